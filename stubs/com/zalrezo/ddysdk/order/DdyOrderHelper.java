// Stand-in for the cloud-phone vendor SDK (a service that logs users in at the vendor and
// commands remote devices): it answers from its input, through the callbacks, on the main
// thread. SDK login needs the key set by initKey and a user id, and gives that user's UCID.
package com.zalrezo.ddysdk.order;

import android.os.Handler;
import android.os.Looper;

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
}
