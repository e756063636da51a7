// Stand-in for the cloud-phone vendor SDK (see DdyOrderHelper): its preferences, kept in the
// app's SharedPreferences under the given name ("ddy_sdk" by default).
package com.zalrezo.ddy.base.util;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefsUtil {
    private final SharedPreferences prefs;

    private SharedPrefsUtil(String name) {
        prefs = ActivityThread.currentApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPrefsUtil getInstance() {
        return getInstance("ddy_sdk");
    }

    public static SharedPrefsUtil getInstance(String name) {
        return new SharedPrefsUtil(name);
    }

    public boolean getBoolean(String key) { return prefs.getBoolean(key, false); }

    public String getString(String key, String defaultValue) { return prefs.getString(key, defaultValue); }

    public int getInt(String key, int defaultValue) { return prefs.getInt(key, defaultValue); }
}
