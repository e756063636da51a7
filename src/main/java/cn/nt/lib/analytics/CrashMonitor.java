package cn.nt.lib.analytics;

/**
 * Installs itself as the default uncaught-exception handler: the crash goes to the set
 * Reportable first, then to the handler that was there before.
 */
public class CrashMonitor implements Thread.UncaughtExceptionHandler {
    private static final CrashMonitor instance = new CrashMonitor();
    private Thread.UncaughtExceptionHandler previous;
    private Reportable crashHandler;
    private boolean started;

    public static CrashMonitor getInstance() {
        return instance;
    }

    /**
     * The started flag makes a second call do nothing. Without it, previous would become this
     * monitor, and every crash would loop back into itself.
     */
    public synchronized void start() {
        if (!started) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
            started = true;
        }
    }

    public void setCrashHandler(Reportable crashHandler) {
        this.crashHandler = crashHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // A reporter that throws must not keep the crash from the previous handler, so its own
        // throwable is swallowed.
        try {
            if (crashHandler != null) {
                crashHandler.uncaughtException(thread, throwable);
            }
        } catch (Throwable ignored) {
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
