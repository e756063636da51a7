package cn.nt.lib.analytics;

import android.content.Context;
import android.text.TextUtils;

/**
 * Entry point of the session analytics: pre-init keeps the context, init stores the app's keys and
 * starts session tracking (open/back/crash events) with its SLS uploader.
 */
public class NTAnalytics {
    private static boolean backstageReport = true;

    public static void setDebug(boolean debug) {
        Logger.debugEnabled = debug;
    }

    /**
     * Whether OAID may be read; it stays off until the user has agreed to the privacy terms.
     */
    public static void setInitOaid(boolean initOaid) {
        AppContext.initEnabled = initOaid;
    }

    public static void preInit(Context context) {
        // Keeps the application context, not the one passed in, so the static field never holds an
        // activity.
        AppContext.context = context.getApplicationContext();
    }

    public static void init(Context context, String appId, String appKey, String channel, int testMode) {
        preInit(context);
        AnalyticsPrefs prefs = AnalyticsPrefs.getInstance();
        prefs.setAppId(appId);
        prefs.setAppKey(appKey);
        // A null or empty channel is stored as "default".
        prefs.setChannel(TextUtils.isEmpty(channel) ? "default" : channel);
        SessionTracker tracker = SessionTracker.getInstance();
        // The uploader is set before tracker.init() runs. Only testMode 1 passes true; every other
        // value passes false.
        tracker.slsUploader = new SlsUploader(testMode == 1);
        tracker.init();
    }

    public static boolean isBackstageReport() {
        return backstageReport;
    }

    public static void setUserId(String userId) {
        // Null is stored as an empty string, the same value that clearUserId stores.
        AnalyticsPrefs.getInstance().setUserId(userId == null ? "" : userId);
    }

    public static void clearUserId() {
        setUserId("");
    }

    public static void setVip(int vip) {
        AnalyticsPrefs.getInstance().setVip(vip);
    }

    /**
     * The device id that the analytics use; empty, never null, before init.
     */
    public static String getIMEI() {
        return AppContext.context == null ? "" : AnalyticsPrefs.getInstance().getDeviceId();
    }
}
