// Stand-in for XUpdate (see XUpdate): the version the user chose to ignore.
package com.xuexiang.xupdate.utils;

import android.content.Context;

public class UpdateUtils {
    public static boolean isIgnoreVersion(Context context, String versionName) {
        return versionName != null && versionName.equals(
                context.getSharedPreferences("xupdate", Context.MODE_PRIVATE).getString("ignore_version", null));
    }
}
