// Stand-in for the Toast library: shows a system Toast on the main thread with the set gravity.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private static Application application;
    private static int gravity = -1;

    private ToastUtils() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void setGravity(int g) {
        gravity = g;
    }

    public static void show(CharSequence text) {
        if (application == null || text == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            Toast toast = Toast.makeText(application, text, Toast.LENGTH_SHORT);
            if (gravity != -1) toast.setGravity(gravity, 0, 0);
            toast.show();
        });
    }
}
