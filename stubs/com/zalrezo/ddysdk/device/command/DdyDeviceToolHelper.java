// Stand-in for the cloud-phone vendor SDK (see DdyOrderHelper): device tools; the log is the
// commands the device has received.
package com.zalrezo.ddysdk.device.command;

import com.zalrezo.ddysdk.order.base.bean.DdyOrderInfo;

public final class DdyDeviceToolHelper {
    private static final DdyDeviceToolHelper instance = new DdyDeviceToolHelper();

    public static DdyDeviceToolHelper getInstance() {
        return instance;
    }

    public void logcatDevice(DdyOrderInfo info, DdyDeviceCommandContract.Callback<String> callback) {
        DdyDeviceCommandHelper.getInstance().run(info, "logcatDevice", callback, d -> String.join("\n", d.commands));
    }
}
