package cn.nt.lib.analytics;

import android.content.Context;

public class AppContext {
    /**
     * Holds the application context that NTAnalytics.preInit sets. It is null until then.
     */
    public static Context context;
    /**
     * Whether OAID may be read (set through NTAnalytics.setInitOaid).
     */
    public static boolean initEnabled;
}
