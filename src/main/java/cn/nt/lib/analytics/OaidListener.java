/*
 * Receives the OAID SDK's support callback and records whether the device supports OAID and its
 * value. When the cache is not empty, it then flushes the cached events through report(null).
 * Setting the callback flag first keeps OaidTimer from later marking the device as unsupported.
 * Records held back for a missing OAID get the stored value filled in by report's refill loop.
 */
package cn.nt.lib.analytics;

import android.text.TextUtils;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public final class OaidListener implements IIdentifierListener {
    @Override
    public void OnSupport(boolean b, IdSupplier idSupplier) {
        ReportUtils.setOaidCallbackReceived(true);
        if (b && idSupplier != null) {
            // The cached log is read before the OAID is stored, but report re-reads prefs, so the
            // new OAID still reaches the cached records.
            String log = AnalyticsPrefs.getInstance().getLog();
            Logger.debug("oaid初始化 == " + b + " \n oaid == " + idSupplier.getOAID());
            AnalyticsPrefs.getInstance().setDeviceSupportOaid(1);
            AnalyticsPrefs.getInstance().setDeviceOaid(idSupplier.getOAID());
            if (!TextUtils.isEmpty(log)){
                SessionTracker.getInstance().report(null);
            }
        } else {
            Logger.debug("该设备不支持获取oaid");
            AnalyticsPrefs.getInstance().setDeviceSupportOaid(0);
            if (!TextUtils.isEmpty(AnalyticsPrefs.getInstance().getLog())) {
                SessionTracker.getInstance().report(null);
            }
        }
    }
}
