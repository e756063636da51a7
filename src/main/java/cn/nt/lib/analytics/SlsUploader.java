/*
 * Uploads cached analytics events to an SLS log store with temporary credentials, and puts an
 * event back into a JSON cache in AnalyticsPrefs when it cannot be sent. flushCachedLogs drains
 * that cache and hands each event to uploadLog. uploadLog reuses the stored access key, secret and
 * token while the stored expiry is still in the future; otherwise it first fetches new ones from
 * slsTokenUrl. sendToSls then builds a one-off producer client, fills a log with device fields
 * from AnalyticsPrefs plus the event's own fields, and reports the result to a ResponseCallBack.
 * The static credential fields are shared by every instance and are reassigned before each send.
 */
package cn.nt.lib.analytics;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.aliyun.sls.android.producer.LogProducerException;
import com.aliyun.sls.android.producer.LogProducerResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

public class SlsUploader {
    /**
     * Picks the logstore in sendToSls: "sdk_android_test" when true, "ods_event_log" otherwise.
     */
    public boolean testMode;
    /**
     * Static, so every instance sees the credentials that uploadLog loaded most recently;
     * sendToSls reads them when it builds its config.
     */
    public static String accessKeyId;
    public static String accessKeySecret;
    public static String securityToken;
    
    
    public SlsUploader(boolean testMode) {
        this.testMode = testMode;
    }
    
    /**
     * Returns null for an empty cache, for JSON that parses to null or throws, and for an empty
     * list, so callers need only one null check; otherwise it returns a new batch.
     */
    public final CachedLogBatch loadCachedBatch() {
        try {
            String logJson = AnalyticsPrefs.getInstance().prefs.getString("NT_ANALYTICS_SLS_LOG", "");
            if (TextUtils.isEmpty(logJson)) {
                return null;
            }
            
            CachedLogBatch src = JsonUtils.fromJson(logJson, CachedLogBatch.class);
            if (null == src || null == src.logs || src.logs.isEmpty()) {
                return null;
            }
            
            // The new list holds the same CachedLog objects, but it is detached from the parsed
            // batch.
            List<CachedLog> logs = new ArrayList<>();
            for (int i = 0, size = src.logs.size(); i < size; i++) {
                logs.add(src.logs.get(i));
            }
            if (logs.isEmpty()) {
                return null;
            }
            CachedLogBatch batch = new CachedLogBatch();
            batch.logs = logs;
            return batch;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Each event is uploaded on its own. An event found offline is cached again at once, while a
     * failed upload is cached again from onError, which can run after this method returns because
     * the token fetch is asynchronous.
     */
    public void flushCachedLogs() {
        //待发送的数据
        try {
            CachedLogBatch batch = loadCachedBatch();
            if (null == batch || null == batch.logs || batch.logs.isEmpty()) {
                return;
            }
            List<CachedLog> logs = batch.logs;
            // The batch is taken out of the cache; each log that is not sent is cached once again.
            AnalyticsPrefs.getInstance().setSlsLog("");
            
            for (final CachedLog log : logs) {
                // Connectivity is checked for each event, so events after a drop in the network go
                // back to the cache instead of being tried.
                if (!HttpHelper.isNetworkAvailable()) {
                    cacheLog(log);
                    continue;
                }
                uploadLog(log, new ResponseCallBack() {
                    @Override
                    public void onSucess(String sucess) {
                    }
                    
                    @Override
                    public void onError(String error) {
                        cacheLog(log);
                    }
                });
                
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("缓存调用失败");
        }
        
    }
    
    public void uploadLog(final CachedLog log, final ResponseCallBack back) {
        // A stored expiry of 0 (the default before any fetch), or any expiry at or before
        // System.currentTimeMillis(), leads to a token fetch; an expiry still in the future reuses
        // the cached credentials.
        if (AnalyticsPrefs.getInstance().prefs.getLong("NT_ANALYTICS_ExpirationTime", 0) <= 0 || AnalyticsPrefs.getInstance().prefs.getLong("NT_ANALYTICS_ExpirationTime", 0) <= System.currentTimeMillis()) {

            if (HttpHelper.isNetworkAvailable()) {
                // The token request posts the JSON of an empty LogEvent, with the standard report
                // headers, to slsTokenUrl.
                Request request = HttpHelper.buildRequest(HttpHelper.slsTokenUrl, null, null, ReportUtils.buildRequestHeaders());
                HttpHelper.enqueue(request, TokenResponse.class, new ResultHandler<TokenResponse>() {
                    @Override
                    public void onResult(TokenResponse response) {
                        // With a null response the event is cached and back is never called, so
                        // flushCachedLogs receives neither success nor error for it.
                        if (response == null) {
                            Logger.debug("服务器返回值为空");
                            cacheLog(log);
                        } else {
                            //解析时间格式
                            String expiration = response.getData().getExpiration();
                            // 'T' and 'Z' are quoted literals, so the text is parsed in the
                            // device's default time zone.
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                            Date date = null;
                            try {
                                date = format.parse(expiration);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date);
                            // A lenient Calendar rolls an HOUR past 11 into the next half-day, so
                            // this adds eight hours. For example, 10 PM has HOUR 10; setting it to
                            // 18 resolves to 6 AM the next day.
                            calendar.set(Calendar.HOUR, calendar.get(Calendar.HOUR) + 8);
                            
                            //存入过期时间到sp
                            AnalyticsPrefs.getInstance().editor.putLong("NT_ANALYTICS_ExpirationTime", calendar.getTimeInMillis());
                            AnalyticsPrefs.getInstance().editor.commit();
                            
                            //存入AccessKeyId到sp
                            AnalyticsPrefs.getInstance().editor.putString("NT_ANALYTICS_accessKeyId", response.getData().getAccessKeyId());
                            AnalyticsPrefs.getInstance().editor.commit();
                            accessKeyId = AnalyticsPrefs.getInstance().getAccessKeyId();
                            
                            //存入AccessKeySecret到sp
                            AnalyticsPrefs.getInstance().editor.putString("NT_ANALYTICS_accessKeySecret", response.getData().getAccessKeySecret());
                            AnalyticsPrefs.getInstance().editor.commit();
                            accessKeySecret = AnalyticsPrefs.getInstance().getAccessKeySecret();
                            
                            //存入SecurityToken到sp
                            AnalyticsPrefs.getInstance().editor.putString("NT_ANALYTICS_securityToken", response.getData().getSecurityToken());
                            AnalyticsPrefs.getInstance().editor.commit();
                            securityToken = AnalyticsPrefs.getInstance().getSecurityToken();
                            
                            // A failure while sending is caught here, inside the HTTP callback,
                            // and the event is cached.
                            try {
                                sendToSls(log, back);
                            } catch (Exception e) {
                                e.printStackTrace();
                                cacheLog(log);
                            }
                            
                        }
                    }
                });
            } else {
                // Offline with stale credentials: the event is cached and back is not called.
                cacheLog(log);
            }
            
        } else {
            //从缓存中提取有效期内的数据和值
            accessKeyId = AnalyticsPrefs.getInstance().prefs.getString("NT_ANALYTICS_accessKeyId", "");
            accessKeySecret = AnalyticsPrefs.getInstance().prefs.getString("NT_ANALYTICS_accessKeySecret", "");
            securityToken = AnalyticsPrefs.getInstance().prefs.getString("NT_ANALYTICS_securityToken", "");
            
            try {
                sendToSls(log, back);
            } catch (Exception e) {
                e.printStackTrace();
                cacheLog(log);
            }
        }
        
    }
    
    /**
     * Builds a new producer client for this one event and destroys it right after addLog, so no
     * client is kept across calls. The addLog result decides between onSucess and onError; a
     * missing client or any exception caches the event instead.
     */
    public void sendToSls(final CachedLog cachedLog, final ResponseCallBack back) {
        try {
            LogProducerConfig config = null;
            LogProducerClient client = null;
            
            try {
                config = new LogProducerConfig("https://cn-hangzhou.log.aliyuncs.com",
                        "zhongtai", testMode ? "sdk_android_test" : "ods_event_log",
                        accessKeyId,
                        accessKeySecret,
                        securityToken);
            } catch (LogProducerException e) {
                e.printStackTrace();
            }
            
            config.setTopic("test_topic");
            config.addTag("test", "test_tag");
            // Packet limits: 1024 * 1024 = 1,048,576 bytes, 1024 logs or 3000 ms per packet, with
            // a 64 MiB buffer and one send thread.
            config.setPacketLogBytes(1024 * 1024);
            config.setPacketLogCount(1024);
            config.setPacketTimeout(3000);
            config.setMaxBufferLimit(64 * 1024 * 1024);
            config.setSendThreadCount(1);
            config.setPersistent(0);
            config.setPersistentFilePath(Environment.getExternalStorageDirectory().getPath() + "/log.dat");
            config.setPersistentForceFlush(1);
            // The persistence file lives on external storage, with at most 10 files of 1 MiB and
            // 64 * 1024 = 65,536 logs.
            config.setPersistentMaxFileCount(10);
            config.setPersistentMaxFileSize(1024 * 1024);
            config.setPersistentMaxLogCount(64 * 1024);
            try {
                client = new LogProducerClient(config, new LogProducerCallback() {
                    @Override
                    public void onCall(int resultCode, String errorMessage, String logBytes, int compressedBytes, int errorCode) {
                    }
                });
            } catch (LogProducerException e) {
                e.printStackTrace();
            }
            
            
            Log log = new Log();
            
            AnalyticsPrefs prefs = AnalyticsPrefs.getInstance();
            log.putContent("appid", prefs.getAppId());
            // system is fixed at "1" and idfa is empty, the Android values that LogEvent's field
            // notes give.
            log.putContent("system", "1");
            // The imei field carries the stored device id; the real IMEI goes, hashed, into
            // imei_0.
            log.putContent("imei", prefs.getDeviceId());
            log.putContent("idfa", "");
            log.putContent("channel", prefs.getChannel());
            String deviceName = ReportUtils.getDeviceName();
            log.putContent("device", TextUtils.isEmpty(deviceName) ? "" : deviceName);
            log.putContent("app_version", ReportUtils.getAppVersion());
            log.putContent("system_version", Build.VERSION.RELEASE);
            log.putContent("uid", cachedLog.uid);
            log.putContent("event_id", cachedLog.eventId);
            log.putContent("sdk_version", "122");
            log.putContent("report_time", String.valueOf(cachedLog.reportTime));
            log.putContent("is_login", String.valueOf(cachedLog.isLogin));
            // Real IMEI and Android ID are sent as MD5 hex when present and as empty strings
            // otherwise, so an unset value is never hashed.
            if (TextUtils.isEmpty(prefs.getRealImei())) {
                log.putContent("imei_0", "");
            } else {
                log.putContent("imei_0", HashUtil.md5(prefs.getRealImei()));
            }
            if (TextUtils.isEmpty(prefs.getAndroidId())) {
                log.putContent("android_id", "");
            } else {
                log.putContent("android_id", HashUtil.md5(prefs.getAndroidId()));
            }
            
            log.putContent("oaid", prefs.getDeviceOaid());
            log.putContent("ua", prefs.getDeviceUa());
            // Numbers are sent as strings; a VIP value of 0 is sent as "0".
            log.putContent("is_vip", "" + prefs.getVip());
            log.putContent("ztid", prefs.getZtid());
            log.putContent("tag", "1");
            log.putContent("json_body", cachedLog.body);

            Logger.debug(cachedLog.body);
            
            LogProducerResult result;
            if (client != null) {
                result = client.addLog(log, 1);
                if (result.isLogProducerResultOk()) {
                    back.onSucess("提交成功");
                } else {
                    back.onError(result.name());
                }
                client.destroyLogProducer();
            } else {
                cacheLog(cachedLog);
            }
            
        } catch (Exception e) {
            e.printStackTrace();
            cacheLog(cachedLog);
        }
        
        
    }

    /**
     * Appends the event to the cached JSON batch, starting a one-element batch when the cache is
     * empty. If the existing JSON parses to null or has no list, nothing is written and the event
     * is not kept. Duplicates are not checked.
     */
    public void cacheLog(CachedLog log) {
        final String json = AnalyticsPrefs.getInstance().prefs.getString("NT_ANALYTICS_SLS_LOG", "");
        
        CachedLogBatch src;
        if (TextUtils.isEmpty(json)) {
            src = new CachedLogBatch();
            List<CachedLog> logs = new ArrayList<>();
            logs.add(log);
            src.logs = logs;
            AnalyticsPrefs.getInstance().setSlsLog(JsonUtils.toJson(src));
        } else {
            src = JsonUtils.fromJson(json, CachedLogBatch.class);
            if (src != null && src.logs != null) {
                List<CachedLog> logs = src.logs;
                logs.add(log);
                AnalyticsPrefs.getInstance().setSlsLog(JsonUtils.toJson(src));
            }
        }
        
    }
}
