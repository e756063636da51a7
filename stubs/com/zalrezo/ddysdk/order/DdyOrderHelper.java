// Stand-in for the cloud-phone vendor SDK (a service that logs users in at the vendor and
// commands remote devices): it answers from its input, through the callbacks, on the main
// thread. SDK login needs the key set by initKey and a user id, and gives that user's UCID.
// Order requests need an order id and a UCID; they act on that order's CloudDevice.
package com.zalrezo.ddysdk.order;

import android.os.Handler;
import android.os.Looper;

import com.zalrezo.ddysdk.device.CloudDevice;
import com.zalrezo.ddysdk.order.base.bean.DdyOrderInfo;
import com.zalrezo.ddysdk.order.base.bean.DefineOrderInfo;
import com.zalrezo.ddysdk.order.base.bean.SdkLoginRespone;
import com.zalrezo.ddysdk.order.base.constants.DdyOrderErrorConstants;

public final class DdyOrderHelper {
    private static final DdyOrderHelper instance = new DdyOrderHelper();
    private final Handler main = new Handler(Looper.getMainLooper());
    private String key;

    public static DdyOrderHelper getInstance() {
        return instance;
    }

    public void initKey(String key, String type) {
        this.key = key == null ? null : key.trim();
    }

    public void requestSDKLogin(String uid, DdyOrderContract.TCallback<SdkLoginRespone> callback) {
        main.post(() -> {
            if (key == null || key.isEmpty()) {
                callback.onFail(DdyOrderErrorConstants.DOE_NoKey, DdyOrderErrorConstants.DOE_NoKey.getMsg());
            } else if (uid == null || uid.isEmpty()) {
                callback.onFail(DdyOrderErrorConstants.DOE_ParamError, "uid is empty");
            } else {
                SdkLoginRespone respone = new SdkLoginRespone();
                respone.UCID = "UC" + uid;
                callback.onSuccess(respone);
            }
        });
    }

    public void requestOrderDetail(long orderId, String ucid, String devToken, String userToken,
                                   DdyOrderContract.TCallback<DdyOrderInfo> callback) {
        main.post(() -> {
            String error = check(orderId, ucid);
            if (error != null) {
                callback.onFail(DdyOrderErrorConstants.DOE_NoOrder, error);
                return;
            }
            DefineOrderInfo info = new DefineOrderInfo();
            info.OrderId = orderId;
            info.UCID = ucid;
            info.DeviceToken = devToken;
            info.AntiControlToken = devToken == null || devToken.isEmpty() ? "" : "ac-" + devToken;
            callback.onSuccess(info);
        });
    }

    public void requestOrderReboot(long orderId, String ucid, String devToken, String userToken,
                                   DdyOrderContract.Callback callback) {
        command(orderId, ucid, callback, device -> device.reboots++);
    }

    public void requestOrderReset(long orderId, String ucid, String devToken, String userToken,
                                  DdyOrderContract.Callback callback) {
        command(orderId, ucid, callback, CloudDevice::reset);
    }

    public void requestOrderRoot(long orderId, String ucid, String devToken, String userToken,
                                 boolean root, DdyOrderContract.Callback callback) {
        command(orderId, ucid, callback, device -> device.rooted = root);
    }

    private void command(long orderId, String ucid, DdyOrderContract.Callback callback,
                         java.util.function.Consumer<CloudDevice> action) {
        main.post(() -> {
            String error = check(orderId, ucid);
            if (error != null) {
                callback.onFail(DdyOrderErrorConstants.DOE_NoOrder, error);
                return;
            }
            CloudDevice device = CloudDevice.of(orderId);
            synchronized (device) {
                action.accept(device);
            }
            callback.onSuccess(orderId);
        });
    }

    private String check(long orderId, String ucid) {
        if (key == null || key.isEmpty()) return DdyOrderErrorConstants.DOE_NoKey.getMsg();
        if (orderId <= 0 || ucid == null || ucid.isEmpty()) return "no order " + orderId;
        return null;
    }
}
