/*
 * Tracks app sessions and uploads them as "open", "back" and "crash" LogEvent records. init fills
 * AnalyticsPrefs with device identifiers, starts the OAID lookup and registers SessionCallbacks,
 * whose activity counts drive handleForeground and handleBackground. Each handler either sends the
 * current record through report or appends it by cacheRecord to a JSON batch kept in
 * AnalyticsPrefs. Records lacking an appid, or lacking an OAID while OAID support is not ruled
 * out, are cached. report, when online, sends the cached batch with the new record appended in one
 * request and clears the cache.
 */
package cn.nt.lib.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.nt.lib.analytics.device.DeviceUtils;

import com.bun.miitmdid.core.MdidSdkHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Headers;
import okhttp3.Request;

public class SessionTracker {

    /**
     * Created lazily by getInstance; OaidListener and OaidTimer reach the tracker through it.
     */
    public static SessionTracker instance;
    /**
     * Optional. When set, its cached logs are flushed each time the app returns to the foreground.
     */
    public SlsUploader slsUploader;
    /**
     * Shared by the foreground, background and crash paths. The background and crash paths may
     * reuse this object, overwriting its behavior and times, so one object can be cached or sent
     * again under a new behavior.
     */
    public LogEvent currentRecord;
    public boolean initialized = false;
    /**
     * When true, init does not register SessionCallbacks, and ActivityTracker passes transitions
     * on only while trackedActivity is present and not finishing.
     */
    public boolean trackSingleActivity = false;
    public Activity trackedActivity = null;
    public int activeActivityCount = 0;
    public boolean inBackground = true;
    public boolean reportEnabled = true;
    /**
     * Seconds; 0 means no session has been opened in this process, which handleForeground treats
     * as a cold start.
     */
    public long sessionStartTime = 0L;
    /**
     * Seconds of the last background record that passed the throttle in handleBackground.
     * handleForeground measures the 30-second gap against it.
     */
    public long lastStopTime = 0L;

    public static void handleBackground(SessionTracker tracker, Activity activity) {
        tracker.inBackground = true;
        long sessionStopTime = System.currentTimeMillis() / 1000L;
        // Background events within AnalyticsConfig.backgroundInterval seconds of the last accepted
        // one are ignored, though inBackground was already set above. lastStopTime moves only when
        // an event passes, so ignored stops do not extend the window.
        if (sessionStopTime - tracker.lastStopTime >= AnalyticsConfig.backgroundInterval) {
            tracker.lastStopTime = System.currentTimeMillis() / 1000L;
            LogEvent record = tracker.currentRecord;
            // A record without appid is rebuilt from prefs rather than reused, so it picks up
            // values set since. A reused record gets the current ztid, which may have arrived
            // after the record was built.
            if (record != null && !TextUtils.isEmpty(record.getAppid())) {
                tracker.currentRecord.setBehavior("back");
                tracker.currentRecord.setTimeBefore(tracker.sessionStartTime + "");
                tracker.currentRecord.setTimeHappen(sessionStopTime + "");
                tracker.currentRecord.setZtid(AnalyticsPrefs.getInstance().getZtid());
            } else {
                tracker.currentRecord = ReportUtils.buildRecord("back", tracker.sessionStartTime, sessionStopTime);
            }
            // This is the same routing as in handleForeground, except that a complete record is
            // sent at once only when NTAnalytics.isBackstageReport() allows it; otherwise it is
            // cached.
            if (TextUtils.isEmpty(tracker.currentRecord.getOaid()) && 0 != AnalyticsPrefs.getInstance().getDeviceSupportOaid()) {
                tracker.cacheRecord(tracker.currentRecord);
            } else if (TextUtils.isEmpty(tracker.currentRecord.getAppid())) {
                tracker.cacheRecord(tracker.currentRecord);
            } else if (NTAnalytics.isBackstageReport()) {
                tracker.report(tracker.currentRecord);
            } else {
                tracker.cacheRecord(tracker.currentRecord);
            }
        }
    }

    public static SessionTracker getInstance() {
        if (instance == null) {
            synchronized (SessionTracker.class) {
                if (instance == null) {
                    instance = new SessionTracker();
                }
            }
        }
        return instance;
    }

    /**
     * registerActivityLifecycleCallbacks exists only on Application, so init checks this before
     * registerLifecycleCallbacks casts.
     */
    public final boolean isApplicationContext() {
        return AppContext.context instanceof Application;
    }

    public final void registerLifecycleCallbacks() {
        if (!trackSingleActivity) {
            ((Application) AppContext.context).registerActivityLifecycleCallbacks(new SessionCallbacks(this));
        }
    }

    /**
     * Looks up each device identifier only while its stored value is empty, and stores what it
     * finds in AnalyticsPrefs, so later launches reuse it.
     */
    public void init() {
        String deviceId = AnalyticsPrefs.getInstance().getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceUtils.getDeviceId(AppContext.context);
        }
        // Last fallback: "unknown-", the manufacturer-model name and the current milliseconds. The
        // result is stored below and reused rather than regenerated.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = String.format("unknown-%s-%s", ReportUtils.getDeviceName(), System.currentTimeMillis());
        }
        AnalyticsPrefs.getInstance().setDeviceId(deviceId);
        String oaid = AnalyticsPrefs.getInstance().getDeviceOaid();
        int supportedOaid = AnalyticsPrefs.getInstance().getDeviceSupportOaid();
        // OAID is requested only when none is stored, the support flag is not 0 and
        // AppContext.initEnabled is set. The 5-second timer covers SDKs that never call back.
        if (TextUtils.isEmpty(oaid) && 0 != supportedOaid && AppContext.initEnabled) {
            MdidSdkHelper.InitSdk(AppContext.context, true, new OaidListener());
            new OaidTimer(5 * 1000, 5 * 1000).start();
        }
        String imei = "";
        if (TextUtils.isEmpty(AnalyticsPrefs.getInstance().getRealImei())) {
            Context context = AppContext.context;
            try {
                if (!TextUtils.isEmpty(AnalyticsPrefs.getInstance().getRealImei())) {
                    imei = AnalyticsPrefs.getInstance().getRealImei();
                } else {
                    TelephonyManager telephonyManager;
                    try {
                        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        telephonyManager = null;
                    }
                    // getImei exists from API 26, and older devices fall back to getDeviceId.
                    // Either call can throw a SecurityException without phone-state permission;
                    // the outer catch then stores an empty string.
                    if (telephonyManager != null && Build.VERSION.SDK_INT >= 26 && !TextUtils.isEmpty(telephonyManager.getImei())) {
                        imei = telephonyManager.getImei();
                    } else if (telephonyManager != null && !TextUtils.isEmpty(telephonyManager.getDeviceId())) {
                        imei = telephonyManager.getDeviceId();
                    } else {
                        imei = "";
                    }
                    AnalyticsPrefs.getInstance().setRealImei(imei);
                }
            } catch (Exception ex) {
                imei = "";
            }
            // An empty result is stored as well. Because the check above tests for empty, the
            // lookup runs again on the next init.
            AnalyticsPrefs.getInstance().setRealImei(imei);
        }
        String deviceUa = "";
        if (TextUtils.isEmpty(AnalyticsPrefs.getInstance().getDeviceUa())) {
            try {
                deviceUa = System.getProperty("http.agent");
                AnalyticsPrefs.getInstance().setDeviceUa(deviceUa);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            AnalyticsPrefs.getInstance().setDeviceUa(deviceUa);
        }
        String androidId = "";
        if (TextUtils.isEmpty(AnalyticsPrefs.getInstance().getAndroidId())) {
            try {
                androidId = Settings.System.getString(AppContext.context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            AnalyticsPrefs.getInstance().setAndroidId(androidId);
        }
        // Keeps the ztid in prefs and in the NtDeviceIdFileUtils file in step. An empty prefs
        // value is copied from the file, and a stored value is written to the file when the file
        // has none.
        String ztid = AnalyticsPrefs.getInstance().getZtid();
        if (TextUtils.isEmpty(ztid)) {
            String ntZtid = NtDeviceIdFileUtils.readDeviceId2File(AppContext.context);
            AnalyticsPrefs.getInstance().setZtid(ntZtid);
        } else {
            if (TextUtils.isEmpty(NtDeviceIdFileUtils.readDeviceId2File(AppContext.context))) {
                Logger.debug("初始化存储ztid ： " + ztid);
                NtDeviceIdFileUtils.writeDeviceId2File(AppContext.context, ztid);
            }
        }
        // Registration needs an Application context. Without one, init only logs an error, and no
        // transitions are tracked automatically.
        if (!initialized) {
            if (isApplicationContext()) {
                registerLifecycleCallbacks();
            } else {
                Logger.error("初始化失败，请在application中初始化", null);
            }
        } else {
            initialized = false;
        }
    }

    public static void handleForeground(SessionTracker tracker, Activity activity) {
        tracker.inBackground = false;
        // Cold start: the first foreground of the process builds an "open" record, starts
        // CrashMonitor with a CrashHandler bound to this tracker, and routes the record.
        if (tracker.sessionStartTime == 0) {
            Logger.debug("app start");
            long sessionStartTime = System.currentTimeMillis() / 1000L;
            tracker.sessionStartTime = sessionStartTime;
            tracker.currentRecord = ReportUtils.buildRecord("open", sessionStartTime, sessionStartTime);
            CrashMonitor.getInstance().start();
            CrashMonitor.getInstance().setCrashHandler(new CrashHandler(tracker));
            // A support flag of 0 means the device does not support OAID, so records are not held
            // back waiting for it.
            if (TextUtils.isEmpty(tracker.currentRecord.getOaid()) && 0 != AnalyticsPrefs.getInstance().getDeviceSupportOaid()) {   //0不支持
                long timeHappen = System.currentTimeMillis() / 1000;
                tracker.currentRecord.setTimeHappen(timeHappen + "");
                tracker.cacheRecord(tracker.currentRecord);
            } else if (TextUtils.isEmpty(tracker.currentRecord.getAppid())) {
                long timeHappen = System.currentTimeMillis() / 1000;
                tracker.currentRecord.setTimeHappen(timeHappen + "");
                tracker.cacheRecord(tracker.currentRecord);
            } else {
                tracker.report(tracker.currentRecord);
            }
        } else {
            long sessionStartTime = System.currentTimeMillis() / 1000L;
            tracker.sessionStartTime = sessionStartTime;
            // Warm start: a return more than 30 seconds after lastStopTime is a new session. For
            // example, with lastStopTime 1000, a return at 1020 only flushes a non-empty cache,
            // while a return at 1031 builds and routes a new "open" record. sessionStartTime is
            // reset in both cases, so the next "back" record measures from this return.
            if (sessionStartTime - tracker.lastStopTime > 30) {
                tracker.currentRecord = ReportUtils.buildRecord("open", sessionStartTime, sessionStartTime);
                if (TextUtils.isEmpty(tracker.currentRecord.getOaid()) && 0 != AnalyticsPrefs.getInstance().getDeviceSupportOaid()) {
                    tracker.cacheRecord(tracker.currentRecord);
                } else if (TextUtils.isEmpty(tracker.currentRecord.getAppid())) {
                    tracker.cacheRecord(tracker.currentRecord);
                } else {
                    tracker.report(tracker.currentRecord);
                }
            } else {
                EventBatch eventBatch = tracker.getCachedSession();
                if (eventBatch != null && eventBatch.getList() != null && !eventBatch.getList().isEmpty()) {
                    tracker.report(null);
                }
            }
        }
    }

    /**
     * Sends logEvent together with any recent cached records, or caches it when offline. With a
     * non-empty cached batch, everything goes in one back-list request. With no cache, logEvent
     * goes alone to reportIndexUrl, whose TokenResponse may carry a ztid. A null logEvent only
     * flushes the cache and does nothing when the cache is empty.
     */
    public void report(LogEvent logEvent) {
        if (HttpHelper.isNetworkAvailable()) {
            EventBatch eventBatch = getCachedSession();
            if (eventBatch != null && eventBatch.getList() != null && !eventBatch.getList().isEmpty()) {
                try {
                    if (eventBatch.getList() != null) {
                        for (int i = 0; i < eventBatch.getList().size(); i++) {
                            // A cached record is refilled only when it lacks appid or oaid and
                            // prefs now has that value. It then takes every identifying field from
                            // prefs, overwriting what it was built with.
                            if (TextUtils.isEmpty(eventBatch.getList().get(i).getAppid()) && !TextUtils.isEmpty(AnalyticsPrefs.getInstance().getAppId())
                            || TextUtils.isEmpty(eventBatch.getList().get(i).getOaid()) && !TextUtils.isEmpty(AnalyticsPrefs.getInstance().getDeviceOaid())) {
                            eventBatch.getList().get(i).setChannel(AnalyticsPrefs.getInstance().getChannel());
                            eventBatch.getList().get(i).setVip(AnalyticsPrefs.getInstance().getVip());
                            eventBatch.getList().get(i).setAppid(AnalyticsPrefs.getInstance().getAppId());
                            eventBatch.getList().get(i).setImei(AnalyticsPrefs.getInstance().getDeviceId());
                            eventBatch.getList().get(i).setIdfa(AnalyticsPrefs.getInstance().getDeviceId());
                            eventBatch.getList().get(i).setUid(AnalyticsPrefs.getInstance().getUserId());
                                if (TextUtils.isEmpty(AnalyticsPrefs.getInstance().getRealImei())) {
                                    eventBatch.getList().get(i).setImeiO("");
                                } else {
                                    eventBatch.getList().get(i).setImeiO(HashUtil.md5(AnalyticsPrefs.getInstance().getRealImei()));
                                }
                                if (TextUtils.isEmpty(AnalyticsPrefs.getInstance().getAndroidId())) {
                                    eventBatch.getList().get(i).setAndroidId("");
                                } else {
                                    eventBatch.getList().get(i).setAndroidId(HashUtil.md5(AnalyticsPrefs.getInstance().getAndroidId()));
                                }
                                eventBatch.getList().get(i).setUa(AnalyticsPrefs.getInstance().getDeviceUa());
                                eventBatch.getList().get(i).setOaid(AnalyticsPrefs.getInstance().getDeviceOaid());
                                eventBatch.getList().get(i).setTag(1);
                                eventBatch.getList().get(i).setZtid(AnalyticsPrefs.getInstance().getZtid());
                            }
                        }
                        if (logEvent != null) {
                            // logEvent is added after the refill loop, so its fields stay as
                            // built.
                            eventBatch.getList().add(logEvent);
                        }
                        Request backListRequest = HttpHelper.buildBackListRequest(eventBatch);
                        // The stored log is cleared after this, which also discards records that
                        // getCachedSession left out as older than its cut-off.
                        HttpHelper.enqueue(backListRequest, BaseResponse.class, null);
                        // The cache is cleared once the upload is enqueued, so a request that fails
                        // asynchronously does not put the cached events back.
                        AnalyticsPrefs.getInstance().setLog("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a synchronous failure the cache is still whole; logEvent joins it.
                    if (logEvent != null) {
                        cacheRecord(logEvent);
                    }
                }
            } else {
                if (logEvent != null) {
                    String url = HttpHelper.reportIndexUrl;
                    Headers headers = ReportUtils.buildRequestHeaders();
                    Request request = HttpHelper.buildRequest(url, logEvent, null, headers);
                    HttpHelper.enqueue(request, TokenResponse.class, null);
                }
            }
        } else {
            // Offline, the event is kept for a later flush; a null event is simply ignored.
            if (logEvent != null) {
                cacheRecord(logEvent);
            }
        }
    }

    /**
     * Appends logEvent to the JSON batch stored in AnalyticsPrefs and creates the batch when none
     * is stored. If the stored text cannot be parsed or has no list, the event is not stored and
     * the text is left unchanged.
     */
    public final void cacheRecord(LogEvent logEvent) {
        String log = AnalyticsPrefs.getInstance().getLog();
        if (TextUtils.isEmpty(log)) {
            EventBatch eventBatch = new EventBatch();
            List<LogEvent> logEvents = new ArrayList<>();
            logEvents.add(logEvent);
            eventBatch.setList(logEvents);
            AnalyticsPrefs.getInstance().setLog(JsonUtils.toJson(eventBatch));
        } else {
            EventBatch eventBatch = JsonUtils.fromJson(log, EventBatch.class);
            if (eventBatch != null && eventBatch.getList() != null) {
                eventBatch.getList().add(logEvent);
                AnalyticsPrefs.getInstance().setLog(JsonUtils.toJson(eventBatch));
            }
        }
    }

    /**
     * Returns a copy of the stored batch holding only recent records, or null when none are
     * recent; the stored text is not changed.
     */
    public final EventBatch getCachedSession() {
        String log = AnalyticsPrefs.getInstance().getLog();
        if (TextUtils.isEmpty(log)) {
            return null;
        }
        EventBatch eventBatch = JsonUtils.fromJson(log, EventBatch.class);
        if (eventBatch != null && eventBatch.getList() != null && !eventBatch.getList().isEmpty()) {
            List<LogEvent> newLogTimeList = new ArrayList<>();
            Date date = new Date();
            // cut-off: UTC midnight minus eight hours
            long cutoff = date.getTime() - date.getTime() % (24 * 60 * 60 * 1000) - (8 * 60 * 60 * 1000);

            // timeHappen is in seconds, hence the multiplication by 1000 before comparing with the
            // millisecond cut-off. For example, at 100,000,000 ms the remainder is 13,600,000,
            // which gives 86,400,000 − 28,800,000 = 57,600,000, so only records after 57,600
            // seconds are kept. A timeHappen that is not a decimal number makes parseLong throw
            // out of this method.
            for (int i = 0; i < eventBatch.getList().size(); i++) {
                long timeHappen = Long.parseLong(eventBatch.getList().get(i).getTimeHappen()) * 1000;
                if (timeHappen > cutoff) {
                    newLogTimeList.add(eventBatch.getList().get(i));
                }
            }
            if (newLogTimeList.isEmpty()) {
                return null;
            } else {
                EventBatch recentBatch = new EventBatch();
                recentBatch.setList(newLogTimeList);
                return recentBatch;
            }
        }
        return null;
    }
}
