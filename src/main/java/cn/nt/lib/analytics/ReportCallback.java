/*
 * Handles the answer to an upload request. A successful response body is read once and parsed
 * twice: first as TokenResponse to pick up a ztid, then as the caller's responseType. A non-2xx
 * status is closed and routed through onFailure, so a handler sees transport and HTTP errors the
 * same way. Any exception while parsing or storing is printed and swallowed, and then the handler
 * is not called.
 */
package cn.nt.lib.analytics;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp callback that stores a server-issued ztid on first receipt and forwards the parsed body,
 * or the failure, to the handler.
 */
public final class ReportCallback<T> implements Callback {
    /**
     * May be null. Then successful results are dropped and failures reach no one.
     */
    public final ResultHandler handler;
    /**
     * Used for the second parse. The result is cast to BaseResponse, so this must be BaseResponse
     * or a subclass; otherwise the ClassCastException is caught and the handler is skipped.
     */
    public final Class responseType;

    public ReportCallback(ResultHandler handler, Class responseType) {
        this.handler = handler;
        this.responseType = responseType;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Logger.debug("send message succeed:" + e.getMessage());
        try {
            if (handler instanceof ResponseCallBack) {
                ((ResponseCallBack) handler).onFailure(e.getMessage());
            } else if (handler != null) {
                // A plain handler learns of the failure as an empty answer.
                handler.onResult(null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        Logger.debug("send message succeed:" + response);
        try {
            if (response.body() != null) {
                if (response.isSuccessful()) {
                    // string() consumes the body, so the text is kept in result and reused for
                    // both parses.
                    String result = response.body().string();
                    Logger.debug("send message succeed:" + result);
                    TokenResponse tokenResponse = JsonUtils.fromJson(result, TokenResponse.class);
                    // Only the first positive ztid is kept; once one is stored this is skipped. A
                    // ztid of "0" or a negative one is ignored. A non-numeric ztid makes parseInt
                    // throw, and a non-JSON body leaves tokenResponse null. In both cases the
                    // outer catch swallows the exception and the handler is never reached.
                    if (TextUtils.isEmpty(AnalyticsPrefs.getInstance().getZtid()) && tokenResponse.getData() != null && tokenResponse.getData().getZtid() != null && Integer.parseInt(tokenResponse.getData().getZtid()) > 0){
                        Logger.debug("保存ztid： " + tokenResponse.getData().getZtid());
                        Logger.debug("网络请求存储ztid ： " + tokenResponse.getData().getZtid());
                        AnalyticsPrefs.getInstance().setZtid(tokenResponse.getData().getZtid());
                        NtDeviceIdFileUtils.writeDeviceId2File(AppContext.context, tokenResponse.getData().getZtid());
                    }
                    BaseResponse responseObject = (BaseResponse) JsonUtils.fromJson(result, responseType);
                    if (handler == null) {
                        return;
                    }
                    handler.onResult(responseObject);
                } else {
                    response.close();
                    // The HTTP status code becomes the failure message, e.g. "HTTP 500".
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
