// Stand-in for Alipay's PayTask (billing): every payment answers "not paid" (user cancelled),
// unless a test's own call to setPaidForTest(true) makes the next payments succeed. A paid
// payment tells the back end through the order string's notify_url, as Alipay notifies the
// merchant's server.
package com.alipay.sdk.app;

import android.app.Activity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paidForTest;

    public PayTask(Activity activity) {
    }

    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        // No payment page is shown here, unlike Alipay; the outcome rests only on setPaidForTest.
        if (!paidForTest) {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
            result.put("result", "");
            return result;
        }
        String notifyUrl = param(orderInfo, "notify_url");
        if (notifyUrl != null) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(notifyUrl).openConnection();
                connection.setRequestMethod("POST");
                connection.getResponseCode();
                connection.disconnect();
            } catch (Exception e) {
                result.put("resultStatus", "6002");
                result.put("memo", "网络连接出错");
                return result;
            }
        }
        result.put("resultStatus", "9000");
        result.put("memo", "");
        result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\"}}");
        return result;
    }

    private static String param(String orderInfo, String key) {
        if (orderInfo == null) return null;
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(key)) {
                try {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }
}
