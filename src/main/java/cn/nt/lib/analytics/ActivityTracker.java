/*
 * Counts started activities to tell when the app enters the foreground or leaves it, and passes
 * each transition to SessionTracker's static handlers. The shared SessionTracker holds the counter
 * and the inBackground flag. A start while inBackground is true calls handleForeground, which
 * clears the flag. The stop that brings the count to zero calls handleBackground. When
 * trackSingleActivity is set, both handlers run only while trackedActivity is present and not
 * finishing.
 */
package cn.nt.lib.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public final SessionTracker tracker;

    public ActivityTracker(SessionTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The count goes up before the check. Switching between two activities starts the next one
        // before the previous one stops, so the count never reaches zero in between.
        tracker.activeActivityCount++;
        if (tracker.inBackground) {
            try {
                if (tracker.trackSingleActivity) {
                    if (tracker.trackedActivity != null && !tracker.trackedActivity.isFinishing()) {
                        // If this gate skips the call, inBackground stays true, so the next
                        // activity start tries again.
                        SessionTracker.handleForeground(tracker, activity);
                    }
                } else {
                    SessionTracker.handleForeground(tracker, activity);
                }
                // This sits outside the single-activity gate, so the cached SLS logs are flushed
                // even when handleForeground was skipped.
                if (tracker.slsUploader != null) {
                    tracker.slsUploader.flushCachedLogs();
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
        tracker.activeActivityCount--;
        // Only the last remaining started activity brings the count to zero, so one background
        // record is produced per visit rather than one per activity.
        if (tracker.activeActivityCount == 0) {
            try {
                if (tracker.trackSingleActivity) {
                    if (tracker.trackedActivity != null && !tracker.trackedActivity.isFinishing()) {
                        SessionTracker.handleBackground(tracker, activity);
                    }
                } else {
                    SessionTracker.handleBackground(tracker, activity);
                }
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
