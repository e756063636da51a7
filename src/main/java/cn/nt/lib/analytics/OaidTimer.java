/*
 * Covers the case where the OAID callback never arrives. When the countdown finishes, it marks the
 * device as not supporting OAID and flushes a non-empty cache. It does this only if no callback
 * came and the support flag still reads -1, so a late answer from OaidListener is never
 * overwritten.
 */
package cn.nt.lib.analytics;

import android.os.CountDownTimer;
import android.text.TextUtils;

public final class OaidTimer extends CountDownTimer {
    public OaidTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (!ReportUtils.oaidCallbackReceived && AnalyticsPrefs.getInstance().getDeviceSupportOaid() == -1) {
            Logger.debug("无回调，该设备不支持获取oaid");
            AnalyticsPrefs.getInstance().setDeviceSupportOaid(0);
            if (!TextUtils.isEmpty(AnalyticsPrefs.getInstance().getLog())) {
                SessionTracker.getInstance().report(null);
            }
        }
    }
}
