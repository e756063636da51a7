/*
 * Writes debug and error messages under the tag "NTAnalytics"; both are dropped while debugEnabled
 * is false, and it starts true.
 */
package cn.nt.lib.analytics;

import android.util.Log;

public class Logger {
    public static boolean debugEnabled = true;

    public static void debug(String message) {
        if (debugEnabled) {
            Log.d("NTAnalytics", message);
        }
    }

    public static void error(String message, Throwable throwable) {
        if (debugEnabled) {
            Log.e("NTAnalytics", message, throwable);
        }
    }
}
