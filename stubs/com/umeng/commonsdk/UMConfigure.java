// Stand-in for UMeng's SDK set-up (its served build does not run under Robolectric): keeps the
// app key and channel; events go to MobclickAgent only after init.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    static String appKey;
    static String channel;
    static boolean initialized;
    static boolean logEnabled;

    private UMConfigure() {
    }

    public static void preInit(Context context, String key, String ch) {
        appKey = key;
        channel = ch;
    }

    public static void init(Context context, String key, String ch, int deviceType, String pushSecret) {
        preInit(context, key, ch);
        initialized = true;
    }

    public static boolean isInit() {
        return initialized;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setProcessEvent(boolean enabled) {
    }

    public static void log(String text) {
        if (logEnabled) Log.i("UMeng", text);
    }
}
