/*
 * Keeps one id string in the file nt_device_ztid under the app's files directory; reading gives
 * the trimmed text, or an empty string when the file is missing or cannot be read, and a failed
 * write is only logged.
 */
package cn.nt.lib.analytics;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Keeps the server-issued ztid in a file beside the preferences.
 */
public class NtDeviceIdFileUtils {
    private static File file(Context context) {
        return new File(context.getFilesDir(), "nt_device_ztid");
    }

    public static String readDeviceId2File(Context context) {
        try {
            File f = file(context);
            return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).trim() : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static void writeDeviceId2File(Context context, String ztid) {
        // Opening the stream truncates the file, so each write replaces the old id.
        try (FileOutputStream out = new FileOutputStream(file(context))) {
            out.write(ztid.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Logger.error("write ztid", e);
        }
    }
}
