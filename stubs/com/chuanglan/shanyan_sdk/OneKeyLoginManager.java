// Stand-in for the one-key (carrier) login SDK, a sign-in service: it reads this phone's own
// number from the SIM (TelephonyManager) and answers on the main thread. getPhoneInfo gives 1022
// with the masked number, loginAuth gives 1000 with a token that carries the app id and the
// number; without init or without a number on the SIM both fail (1023, 1011).
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.LoginAuthListener;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public final class OneKeyLoginManager {
    private static final OneKeyLoginManager instance = new OneKeyLoginManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private String appId;

    public static OneKeyLoginManager getInstance() {
        return instance;
    }

    public void init(Context context, String appId, InitListener listener) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        // init always reports success and never checks the app id, where the real SDK can report a
        // failed init.
        main.post(() -> listener.getInitStatus(1022, "{\"message\":\"初始化成功\"}"));
    }

    private String number() {
        if (context == null) return null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String n = tm == null ? null : tm.getLine1Number();
            return n == null || n.length() < 7 ? null : n;
        } catch (SecurityException e) {
            return null;
        }
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        String number = number();
        String result;
        int code;
        try {
            if (number == null) {
                code = 1023;
                result = new JSONObject().put("innerCode", 1023).put("innerDesc", "未获取到本机号码").toString();
            } else {
                code = 1022;
                String masked = number.substring(0, 3) + "****" + number.substring(number.length() - 4);
                // Carrier and terms are always those of CMCC, whatever the SIM, while the real SDK
                // reports the SIM's own operator.
                result = new JSONObject().put("innerCode", 0).put("innerDesc", "预取号成功").put("message", "获取成功")
                        .put("number", masked).put("telecom", "CMCC").put("protocolName", "中国移动认证服务条款")
                        .put("protocolUrl", "https://wap.cmpassport.com/resources/html/contract.html").toString();
            }
        } catch (Exception e) {
            code = 1023;
            result = "{}";
        }
        final int c = code;
        final String r = result;
        main.post(() -> listener.getPhoneInfoStatus(c, r));
    }

    public void loginAuth(LoginAuthListener listener) {
        String number = number();
        String result;
        int code;
        try {
            if (number == null || appId == null) {
                code = 1011;
                result = new JSONObject().put("innerDesc", "取号失败").toString();
            } else {
                code = 1000;
                String token = Base64.encodeToString((appId + ":" + number).getBytes(StandardCharsets.UTF_8),
                        Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                result = new JSONObject().put("token", token).toString();
            }
        } catch (Exception e) {
            code = 1011;
            result = "{}";
        }
        final int c = code;
        final String r = result;
        main.post(() -> listener.getLoginTokenStatus(c, r));
    }
}
