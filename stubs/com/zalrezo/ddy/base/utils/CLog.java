// Stand-in for the cloud-phone vendor SDK (see DdyOrderHelper): its log.
package com.zalrezo.ddy.base.utils;

import android.util.Log;

public final class CLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
