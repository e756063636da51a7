/*
 * Stores the analytics SDK's identifiers, settings, cached logs and upload credentials in one
 * SharedPreferences file, reached through a single lazily created instance. Getters read straight
 * from prefs with a fixed default for each key. Setters write through the shared editor and commit
 * at once, so a value is on disk before the setter returns. getInstance builds the instance from
 * AppContext.context, which must be set before the first call, or the constructor throws on a null
 * context. SlsUploader also reads and writes some of these keys directly through the public prefs
 * and editor fields.
 */
package cn.nt.lib.analytics;

import android.content.Context;
import android.content.SharedPreferences;

public class AnalyticsPrefs {
    public static AnalyticsPrefs instance;
    public SharedPreferences prefs;
    /**
     * One editor, created in the constructor and shared by every setter here and by SlsUploader; a
     * commit writes every put still pending on it, whichever caller made that put.
     */
    public SharedPreferences.Editor editor;
    
    public AnalyticsPrefs(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        prefs = context.getSharedPreferences("NT_ANALYTICS", 0);
        editor = prefs.edit();
    }
    
    public static AnalyticsPrefs getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (AnalyticsPrefs.class) {
                if (instance == null) {
                    instance = new AnalyticsPrefs(AppContext.context);
                }
            }
            
        }
        return instance;
    }
    
    public void setLog(String editText) {
        editor.putString("NT_ANALYTICS_LOG", editText);
        editor.commit();
    }
    
    public void setSlsLog(String slsLog) {
        editor.putString("NT_ANALYTICS_SLS_LOG", slsLog);
        editor.commit();
    }
    
    
    public String getAndroidId() {
        return prefs.getString("NT_ANALYTICS_ANDROID_ID", "");
    }
    
    public String getAppId() {
        return prefs.getString("NT_ANALYTICS_APPID", "");
    }
    
    public String getChannel() {
        // Unlike the other string getters, channel falls back to "default" rather than an empty
        // string when nothing was stored.
        return prefs.getString("NT_ANALYTICS_CHANNEL", "default");
    }
    
    public String getDeviceId() {
        return prefs.getString("NT_ANALYTICS_DEVICE_ID", "");
        
    }
    
    public int getVip() {
        return prefs.getInt("NT_ANALYTICS_VIP", 0);
        
    }
    
    public String getLog() {
        return prefs.getString("NT_ANALYTICS_LOG", "");
    }
    
    public String getDeviceOaid() {
        return prefs.getString("NT_ANALYTICS_DEVICE_OAID", "");
    }
    
    public String getRealImei() {
        return prefs.getString("NT_ANALYTICS_REAL_IMEI", "");
    }
    
    public String getSecurityToken() {
        return prefs.getString("NT_ANALYTICS_securityToken", "");
    }
    
    public int getDeviceSupportOaid() {
        // -1 means nothing has been stored yet, which keeps it apart from any value a caller
        // stores.
        return prefs.getInt("NT_ANALYTICS_DEVICE_SUPPORT_OAID", -1);
    }
    
    public void setDeviceSupportOaid(int deviceSupportOaid) {
        editor.putInt("NT_ANALYTICS_DEVICE_SUPPORT_OAID", deviceSupportOaid);
        editor.commit();
    }
    
    public String getDeviceUa() {
        return prefs.getString("NT_ANALYTICS_DEVICE_UA", "");
    }
    
    public String getZtid() {
        // This key uses a lowercase nt_device_ prefix rather than NT_ANALYTICS_, so renaming it
        // would leave already stored values unread.
        return prefs.getString("nt_device_ztid", "");
    }
    
    public String getAccessKeyId() {
        return prefs.getString("NT_ANALYTICS_accessKeyId", "");
    }
    
    public String getAccessKeySecret() {
        return prefs.getString("NT_ANALYTICS_accessKeySecret", "");
    }

    /**
     * The common write path for the string setters; commit is synchronous, so the caller blocks
     * until the disk write finishes.
     */
    private void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public void setDeviceId(String deviceId) {
        putString("NT_ANALYTICS_DEVICE_ID", deviceId);
    }

    public void setDeviceOaid(String oaid) {
        putString("NT_ANALYTICS_DEVICE_OAID", oaid);
    }

    public void setRealImei(String imei) {
        putString("NT_ANALYTICS_REAL_IMEI", imei);
    }

    public void setDeviceUa(String ua) {
        putString("NT_ANALYTICS_DEVICE_UA", ua);
    }

    public void setAndroidId(String androidId) {
        putString("NT_ANALYTICS_ANDROID_ID", androidId);
    }

    public void setZtid(String ztid) {
        putString("nt_device_ztid", ztid);
    }

    public void setAppId(String appId) {
        putString("NT_ANALYTICS_APPID", appId);
    }

    public String getAppKey() {
        return prefs.getString("NT_ANALYTICS_APPKEY", "");
    }

    public void setAppKey(String appKey) {
        putString("NT_ANALYTICS_APPKEY", appKey);
    }

    public void setChannel(String channel) {
        putString("NT_ANALYTICS_CHANNEL", channel);
    }

    public void setVip(int vip) {
        editor.putInt("NT_ANALYTICS_VIP", vip);
        editor.commit();
    }

    public String getUserId() {
        return prefs.getString("NT_ANALYTICS_USER_ID", "");
    }

    public void setUserId(String userId) {
        putString("NT_ANALYTICS_USER_ID", userId);
    }
}
