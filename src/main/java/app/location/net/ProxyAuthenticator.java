/*
 * Answers OkHttp proxy challenges by resending the challenged request with a Basic
 * Proxy-Authorization header built from the stored username and password. HttpHelper installs it
 * only when both values are non-empty.
 */
package app.location.net;

import okhttp3.Authenticator;
import okhttp3.Credentials;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class ProxyAuthenticator implements Authenticator {
    public final String username;
    public final String password;

    public ProxyAuthenticator(HttpHelper outerClass, String username, String password) {
        this.username = username;
        this.password = password;
    }

    @Override
    public Request authenticate(Route route, Response response) {
        String credential = Credentials.basic(username, password);
        // header replaces any earlier Proxy-Authorization value. A request is always returned,
        // never null.
        return response.request().newBuilder()
                .header("Proxy-Authorization", credential)
                .build();
    }
}
