/*
 * Builds the pieces every upload needs: signed request headers, an MD5 hex digest used as the
 * token, and a LogEvent filled with device and app details stored in AnalyticsPrefs. It also holds
 * the flag that tells OaidTimer whether the OAID callback has arrived.
 */
package cn.nt.lib.analytics;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import java.security.MessageDigest;

import okhttp3.Headers;

public class ReportUtils {
    /**
     * Set by OaidListener and read by OaidTimer. Being static, it lasts for the life of the
     * process.
     */
    public static boolean oaidCallbackReceived;

    public static void setOaidCallbackReceived(boolean oaidCallbackReceived) {
        ReportUtils.oaidCallbackReceived = oaidCallbackReceived;
    }

    public static String getAppVersion() {
        try {
            PackageInfo packageInfo = AppContext.context.getPackageManager().getPackageInfo(
                    AppContext.context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned when the package lookup fails, so records carry an empty version rather than
        // null.
        return "";
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + "-" + Build.MODEL;
    }

    public static Headers buildRequestHeaders() {
        Headers.Builder builder = new Headers.Builder();
        builder.add("appid", AnalyticsPrefs.getInstance().getAppId());
        long timestamp = System.currentTimeMillis() / 1000;
        builder.add("timeStamp",  timestamp+"");
        // Token is md5(appId + appKey + seconds), with the seconds of the timeStamp header.
        String str = AnalyticsPrefs.getInstance().getAppId() + AnalyticsPrefs.getInstance().getAppKey() + timestamp;
        // For example, appId "a", appKey "k" and timestamp 1000 give md5("ak1000"). The header and
        // the token must use the same seconds value.
        String token = md5(str);
        builder.add("token", token);
        return builder.build();
    }

    public static String md5(String string) {
        if (string == null) {
            return null;
        }
        String s = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(string.getBytes("UTF-8"));
            byte[] messageDigest = digest.digest();
            StringBuffer hexString = new StringBuffer("");
            // Each byte becomes two lowercase hex digits. A negative byte is shifted into 0–255
            // (-1 becomes 255, "ff"), and values under 16 get a leading zero (5 becomes "05"). A
            // successful digest therefore yields 32 characters.
            for (int i = 0; i < messageDigest.length; i++) {
                int temp = messageDigest[i];
                if (temp < 0) {
                    temp += 256;
                }
                if (temp < 16) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(temp));
            }
            s = hexString.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Still null here when the digest or encoding fails, as it is for null input.
        return s;
    }

    /**
     * Timestamps are seconds stored as strings. Both imei and idfa carry the stored device id. The
     * real IMEI and Android ID are sent only through HashUtil.md5 and become empty strings when
     * absent. oaid, ua, channel, vip and ztid are copied as stored, even when empty.
     */
    public static LogEvent buildRecord(String behavior, long timeBefore, long timeHappen) {
        LogEvent record = new LogEvent();
        record.setAppid(AnalyticsPrefs.getInstance().getAppId());
        record.setSystem("android");
        String imei = AnalyticsPrefs.getInstance().getDeviceId();
        record.setImei(TextUtils.isEmpty(imei) ? "" : imei);
        record.setIdfa(TextUtils.isEmpty(imei) ? "" : imei);
        record.setChannel(AnalyticsPrefs.getInstance().getChannel());
        String device = ReportUtils.getDeviceName();
        record.setDevice(TextUtils.isEmpty(device) ? "" : device);
        record.setAppVersion(ReportUtils.getAppVersion());
        record.setSystemVersion(Build.VERSION.RELEASE);
        record.setBehavior(behavior);
        String user_id = AnalyticsPrefs.getInstance().getUserId();
        record.setUid(TextUtils.isEmpty(user_id) ? "" : user_id);
        record.setTimeBefore(timeBefore+"");
        record.setTimeHappen(timeHappen+"");
        record.setSdkVersion("122");
        if (TextUtils.isEmpty(AnalyticsPrefs.getInstance().getRealImei())) {
            record.setImeiO("");
        } else {
            record.setImeiO(HashUtil.md5(AnalyticsPrefs.getInstance().getRealImei()));
        }
        if (TextUtils.isEmpty(AnalyticsPrefs.getInstance().getAndroidId())) {
            record.setAndroidId("");
        } else {
            record.setAndroidId(HashUtil.md5(AnalyticsPrefs.getInstance().getAndroidId()));
        }
        record.setOaid(AnalyticsPrefs.getInstance().getDeviceOaid());
        record.setUa(AnalyticsPrefs.getInstance().getDeviceUa());
        record.setVip(AnalyticsPrefs.getInstance().getVip());
        record.setTag(1);
        record.setZtid(AnalyticsPrefs.getInstance().getZtid());
        return record;
    }
}
