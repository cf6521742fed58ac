/*
 * Builds the shared OkHttp client and the pieces of outgoing requests. The constructor reads proxy
 * settings from AppConfig. When a host is set and the port is not -1, it routes traffic through a
 * SOCKS proxy and registers the credentials with OkHttp and as the process-wide default
 * Authenticator. It then sets 12-second timeouts and a DNS from DnsFactory. Callers get the object
 * from getInstance, then use buildRequestBuilder for headers and buildBody for the payload.
 * buildBody assembles its text under a static lock that all instances share.
 */
package app.location.net;

import app.location.gps.common.AppConfig;

import android.text.TextUtils;

import java.net.Authenticator;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpHelper {

    /**
     * Runs once for each HttpHelper object. If any step throws, the stack trace is printed and
     * client stays null, so users of client have to handle null.
     */
    public HttpHelper() {
        synchronized (this) {
            if (client == null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                try {
                    String host = AppConfig.proxyHost;
                    int port = AppConfig.proxyPort;
                    if (!TextUtils.isEmpty(host) && port != -1) {
                        builder.proxy(new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(host, port)));

                        final String username = AppConfig.proxyUser;
                        final String password = AppConfig.proxyPassword;
                        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                            // ProxyAuthenticator answers challenges that OkHttp receives as HTTP
                            // 407 responses.
                            builder.proxyAuthenticator(new ProxyAuthenticator(this, username, password));
                            // SOCKS credentials are supplied through the platform authenticator.
                            Authenticator.setDefault(new Authenticator() {
                                @Override
                                protected PasswordAuthentication getPasswordAuthentication() {
                                    // This default replaces any Authenticator set elsewhere in the
                                    // process. It answers only SOCKS5 requests and returns null
                                    // for every other protocol, so those get no credentials.
                                    if ("SOCKS5".equals(getRequestingProtocol())) {
                                        return new PasswordAuthentication(username, password.toCharArray());
                                    }
                                    return null;
                                }
                            });
                        }
                    }

                    // The 12000 ms limits apply separately to connecting, reading and writing, not
                    // to the whole call.
                    client = builder
                            .connectTimeout(12000, TimeUnit.MILLISECONDS)
                            .readTimeout(12000, TimeUnit.MILLISECONDS)
                            .writeTimeout(12000, TimeUnit.MILLISECONDS)
                            .dns(DnsFactory.InstanceHolder.INSTANCE.build())
                            .build();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and class
     * initialization makes that happen once.
     */
    public static class InstanceHolder {
        public static final HttpHelper INSTANCE = new HttpHelper();
    }

    public static HttpHelper getInstance() {
        return HttpHelper.InstanceHolder.INSTANCE;
    }

    public OkHttpClient client;
    public final static Lock lock = new ReentrantLock();
    public String cachedValue = null;

    /**
     * Joins params as key=value pairs separated by '&' in the map's iteration order, with no URL
     * encoding. Null keys or values print as "null". For {a=1, b=2} the text is "a=1&b=2", and an
     * empty map gives an empty body.
     */
    public final RequestBody buildBody(Map<String, Object> params) {
        HttpHelper.lock.lock();
        final StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        // Drops the '&' left after the last pair; the length check keeps an empty map from failing
        // here.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        MediaType JSON = MediaType.parse("application/json;charset=UTF-8");

        String tmp = sb.toString();
        // The lock is released before the body is created, so only the string assembly is
        // serialized.
        HttpHelper.lock.unlock();
        return RequestBody.create(JSON, tmp);
    }

    /**
     * Returns a fresh builder on each call, and the caller still sets the URL and method.
     * addHeader appends, so adding Content-Type again leaves two values.
     */
    public final Request.Builder buildRequestBuilder() {
        Request.Builder builder = new Request.Builder();
        builder.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        String postBlsValue = AppConfig.locHeader;
        if (postBlsValue != null) {
            builder.addHeader("bd-loc-android", postBlsValue);
        }
        return builder;
    }
}
