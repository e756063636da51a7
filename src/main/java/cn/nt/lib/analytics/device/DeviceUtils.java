package cn.nt.lib.analytics.device;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtils {
    /**
     * The device's Android ID, or null where there is none.
     */
    public static String getDeviceId(Context context) {
        try {
            // Any exception, such as one from a null context, gives null instead.
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return null;
        }
    }
}
