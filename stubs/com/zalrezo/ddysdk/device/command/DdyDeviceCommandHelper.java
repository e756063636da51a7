// Stand-in for the cloud-phone vendor SDK (see DdyOrderHelper): commands sent to an order's cloud
// phone (its CloudDevice). Each needs an order; the answer comes on the main thread.
package com.zalrezo.ddysdk.device.command;

import android.os.Handler;
import android.os.Looper;

import com.zalrezo.ddy.thirdlib.lib_hwobs.ObsCert;
import com.zalrezo.ddysdk.device.CloudDevice;
import com.zalrezo.ddysdk.device.base.constants.DdyDeviceErrorConstants;
import com.zalrezo.ddysdk.device.bean.AppInfo;
import com.zalrezo.ddysdk.order.base.bean.DdyOrderInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class DdyDeviceCommandHelper {
    private static final DdyDeviceCommandHelper instance = new DdyDeviceCommandHelper();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static DdyDeviceCommandHelper getInstance() {
        return instance;
    }

    /** Runs a command on the order's device and answers its result, or fails without an order. */
    <T> void run(DdyOrderInfo info, String name, DdyDeviceCommandContract.Callback<T> callback,
                 Function<CloudDevice, T> command) {
        main.post(() -> {
            if (info == null || info.OrderId <= 0) {
                callback.failuer(DdyDeviceErrorConstants.DDE_NoDevice, name + ": no order");
                return;
            }
            CloudDevice device = CloudDevice.of(info.OrderId);
            T result;
            synchronized (device) {
                device.commands.add(name);
                result = command.apply(device);
            }
            if (result == null) callback.failuer(DdyDeviceErrorConstants.DDE_ParamError, name + ": bad parameter");
            else callback.success(result);
        });
    }

    private static String shot(CloudDevice device, long width, long height) {
        return "ddy://" + device.orderId + "/screencap?w=" + width + "&h=" + height + "&t=" + System.currentTimeMillis();
    }

    public void screencap(DdyOrderInfo info, long width, long height, DdyDeviceCommandContract.ScreenCap.IView view) {
        run(info, "screencap", new DdyDeviceCommandContract.Callback<String>() {
            @Override
            public void success(String url) { view.updateScreenCapSuccess(info.OrderId, url); }

            @Override
            public void failuer(DdyDeviceErrorConstants error, String msg) {
                view.updateScreenCapFailure(info == null ? 0 : info.OrderId, error, msg);
            }
        }, d -> shot(d, width, height));
    }

    public void screenCapUrl(DdyOrderInfo info, long width, long height, boolean b, DdyDeviceCommandContract.Callback<String> callback) {
        run(info, "screenCapUrl", callback, d -> shot(d, width, height));
    }

    public void shake(DdyOrderInfo info, DdyDeviceCommandContract.Callback<String> callback) {
        run(info, "shake", callback, d -> "shake");
    }

    public void setGPS(DdyOrderInfo info, double lng, double lat, DdyDeviceCommandContract.Callback<String> callback) {
        run(info, "setGPS", callback, d -> {
            if (Math.abs(lng) > 180 || Math.abs(lat) > 90) return null;
            d.lng = lng;
            d.lat = lat;
            return lng + "," + lat;
        });
    }

    public void qrcode(DdyOrderInfo info, String code, DdyDeviceCommandContract.Callback<String> callback) {
        run(info, "qrcode", callback, d -> code == null || code.isEmpty() ? null : (d.qrcode = code));
    }

    public void haveSysEnvironment(DdyOrderInfo info, DdyDeviceCommandContract.Callback<String> callback) {
        run(info, "haveSysEnvironment", callback, d -> "ok");
    }

    public void scan(DdyOrderInfo info, DdyDeviceCommandContract.Callback<String> callback) {
        run(info, "scan", callback, d -> d.qrcode == null ? "" : d.qrcode);
    }

    public void photograph(DdyOrderInfo info, String path, String target, ObsCert cert, DdyDeviceCommandContract.Callback<String> callback) {
        run(info, "photograph", callback, d -> new File(path).canRead() ? target : null);
    }

    public void queryRootState(DdyOrderInfo info, DdyDeviceCommandContract.Callback<Boolean> callback) {
        run(info, "queryRootState", callback, d -> d.rooted);
    }

    public void getAppsInfo(DdyOrderInfo info, DdyDeviceCommandContract.Callback<List<AppInfo>> callback) {
        run(info, "getAppsInfo", callback, d -> {
            List<AppInfo> apps = new ArrayList<>();
            for (String app : d.apps) apps.add(new AppInfo(app));
            return apps;
        });
    }

    public void getTopApp(DdyOrderInfo info, DdyDeviceCommandContract.Callback<String> callback) {
        run(info, "getTopApp", callback, d -> d.apps.get(d.apps.size() - 1));
    }

    public void uninstallApps(DdyOrderInfo info, List<String> packages, DdyDeviceCommandContract.Callback<Integer> callback) {
        run(info, "uninstallApps", callback, d -> {
            int before = d.apps.size();
            d.apps.removeAll(packages);
            return before - d.apps.size();
        });
    }

    public void installApp(DdyOrderInfo info, String url, String packageName, String activityName, boolean run,
                           Map<String, String> extras, DdyDeviceCommandContract.Callback<Integer> callback) {
        run(info, "installApp", callback, d -> {
            if (url == null || !url.startsWith("http") || packageName == null || packageName.isEmpty()) return null;
            if (!d.apps.contains(packageName)) d.apps.add(packageName);
            return d.apps.size();
        });
    }

    public void setPresetApp(DdyOrderInfo info, String ucid, DdyDeviceCommandContract.Callback<String> callback) {
        run(info, "setPresetApp", callback, d -> ucid == null || ucid.isEmpty() ? null : ucid);
    }
}
