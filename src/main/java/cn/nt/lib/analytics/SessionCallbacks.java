/*
 * Detects app-wide foreground and background transitions by counting started activities and passes
 * them to SessionTracker's handlers. Unlike ActivityTracker, it forwards every transition without
 * a gate. SessionTracker.registerLifecycleCallbacks installs it when trackSingleActivity is false.
 */
package cn.nt.lib.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class SessionCallbacks implements Application.ActivityLifecycleCallbacks {

    public final SessionTracker sessionTracker;

    public SessionCallbacks(SessionTracker sessionTracker) {
        this.sessionTracker = sessionTracker;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        sessionTracker.activeActivityCount++;
        // inBackground starts true, so the first activity start opens the session. After
        // handleForeground clears the flag, later starts only raise the count.
        if (sessionTracker.inBackground) {
            try {
                SessionTracker.handleForeground(sessionTracker, activity);
                if (sessionTracker.slsUploader != null) {
                    sessionTracker.slsUploader.flushCachedLogs();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        sessionTracker.activeActivityCount--;
        // Zero means no started activity remains. Moving between activities never reaches it,
        // because the new one starts before the old one stops.
        if (sessionTracker.activeActivityCount == 0) {
            try {
                SessionTracker.handleBackground(sessionTracker, activity);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
