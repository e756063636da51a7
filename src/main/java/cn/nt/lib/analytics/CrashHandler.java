/*
 * Turns an uncaught exception into a "crash" record for the current session and stores it in the
 * local cache instead of sending it. The tracker's currentRecord is reused when present, keeping
 * its device fields. Otherwise a fresh record is built with the same session start and the crash
 * time, both in seconds.
 */
package cn.nt.lib.analytics;

public class CrashHandler implements Reportable {

    public final SessionTracker tracker;

    public CrashHandler(SessionTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Logger.debug("save crash");
        long sessionStopTime = System.currentTimeMillis() / 1000L;
        if (tracker.currentRecord != null) {
            tracker.currentRecord.setBehavior("crash");
            tracker.currentRecord.setTimeBefore(tracker.sessionStartTime + "");
            tracker.currentRecord.setTimeHappen(sessionStopTime + "");
        } else {
            tracker.currentRecord = ReportUtils.buildRecord("crash", tracker.sessionStartTime, sessionStopTime);
        }
        tracker.cacheRecord(tracker.currentRecord);
    }
}
