/*
 * Builds and sends the SDK's HTTP calls on one lazily created OkHttp client with 10-second
 * connect, write and read timeouts. The request builders serialize a LogEvent or an EventBatch
 * into a JSON POST body, attach the headers from ReportUtils and log the request. enqueue then
 * runs the request asynchronously and passes the handler and the expected response class to
 * ReportCallback. The URL fields are public and static, so callers can repoint them before
 * building requests.
 */
package cn.nt.lib.analytics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpHelper {
    /** Where reports go: a setting, which the start and the tests point at this machine. */
    public static String reportIndexUrl = "https://mapi.analytics.example/report/index/";
    public static String backListUrl = "http://report-api.example/report/backList/";
    public static String slsTokenUrl = "https://report-api.example/sls/getToken";

    public static OkHttpClient client;
    /**
     * Every body built here is sent with this UTF-8 JSON media type.
     */
    public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    public static OkHttpClient getClient() {
        // Same double-checked locking as AnalyticsPrefs, so all callers share one client and its
        // connection pool.
        if (null == client) {
            synchronized (HttpHelper.class) {
                if (null == client) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .writeTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }
    
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) AppContext.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like having no active network, so the method
        // returns false instead of throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }
    
    public static <T extends BaseResponse> void enqueue(Request request, Class<T> clazz,
                                                         ResultHandler<T> handler) {
        // A null request, which buildRequest returns for a null or empty URL, is dropped silently
        // and the handler is never called.
        if (null == request) {
            return;
        }
        getClient().newCall(request).enqueue(new ReportCallback<T>(handler, clazz));
    }
    
    public static Request buildBackListRequest(EventBatch eventBatch) {
        Headers headers = ReportUtils.buildRequestHeaders();
        
        // A null batch still produces a request, with the JSON of an empty EventBatch as its body.
        if (null == eventBatch) {
            eventBatch = new EventBatch();
        }
        
        String json = JsonUtils.toJson(eventBatch);
        RequestBody body = RequestBody.create(JSON_TYPE, json);
        Request.Builder builder = new Request.Builder()
                .url(backListUrl)
                .post(body);
        // When ReportUtils returns null headers, the request goes out with only OkHttp's defaults.
        if (null != headers) {
            builder.headers(headers);
        }
        Request request = builder.build();
        Logger.debug(request.toString() + "\n" + json);
        return request;
    }
    
    public static Request buildRequest(String url, LogEvent event, Object tag, Headers headers) {
        if (null == url || "".equals(url)) {
            return null;
        }
        
        // With no event, an empty LogEvent is serialized instead; SlsUploader relies on this when
        // it posts the token request to slsTokenUrl with a null event.
        if (null == event) {
            event = new LogEvent();
        }
        
        String json = JsonUtils.toJson(event);
        RequestBody body = RequestBody.create(JSON_TYPE, json);
        
        Request.Builder builder;
        // A tag is attached only when one is given, so that it can be read back from the request
        // later.
        if (null == tag) {
            builder = new Request.Builder()
                    .url(url)
                    .post(body);
        } else {
            builder = new Request.Builder()
                    .url(url)
                    .post(body)
                    .tag(tag);
        }
        if (null != headers) {
            builder.headers(headers);
        }
        Request request = builder.build();
        Logger.debug(request.toString() + "\n" + json);
        return request;
    }
}
