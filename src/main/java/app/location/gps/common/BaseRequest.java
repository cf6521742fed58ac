package app.location.gps.common;

import app.location.net.HttpHelper;

import java.util.Map;
import java.util.concurrent.ExecutorService;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A POST of form parameters to the location server: {@link #prepare()} fills {@link #params},
 * the reply text lands in {@link #response} and {@link #handleResponse(boolean)} reads it.
 */
public abstract class BaseRequest {

    /** where buffered and cached records are uploaded; set from the server setting */
    public static String bufferUploadUrl = null;
    public static String cacheUploadUrl = null;

    public Map<String, Object> params = null;
    public String requestUrl = null;
    public int requestType = 1;
    public String response = null;
    public String encodedWifi = null;

    public abstract void prepare();

    public abstract void handleResponse(boolean success);

    public void sendRequest(ExecutorService executor, final String url) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                sendRequest(url);
            }
        });
    }

    public void sendRequest(String url) {
        requestUrl = url;
        response = null;
        boolean success = false;
        try {
            prepare();
            HttpHelper http = HttpHelper.getInstance();
            OkHttpClient client = http.client;
            Request request = http.buildRequestBuilder().url(requestUrl).post(http.buildBody(params)).build();
            Response reply = client.newCall(request).execute();
            try {
                success = reply.isSuccessful();
                response = reply.body() == null ? null : reply.body().string();
            } finally {
                reply.close();
            }
        } catch (Exception e) {
            success = false;
        }
        handleResponse(success);
    }
}
