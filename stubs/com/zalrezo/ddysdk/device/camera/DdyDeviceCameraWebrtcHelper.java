// Stand-in for the cloud-phone vendor SDK (see DdyOrderHelper): lends this phone's camera to the
// cloud phone. No camera stream is sent (a device); the cloud phone's CloudDevice records which
// camera it is given and when it stops.
package com.zalrezo.ddysdk.device.camera;

import android.app.Activity;

import com.zalrezo.ddysdk.device.CloudDevice;
import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;

public final class DdyDeviceCameraWebrtcHelper {
    private static final DdyDeviceCameraWebrtcHelper instance = new DdyDeviceCameraWebrtcHelper();
    private CloudDevice device;
    private boolean front;

    public static DdyDeviceCameraWebrtcHelper getInstance() {
        return instance;
    }

    public void start(OrderInfoRespone info, Activity activity, String json) {
        if (info == null) return;
        device = CloudDevice.of(info.OrderId);
        front = json != null && json.contains("front");
        record("camera:" + (front ? "front" : "back"));
    }

    public void stop() {
        record("camera:stop");
        device = null;
    }

    public void change() {
        front = !front;
        record("camera:" + (front ? "front" : "back"));
    }

    private void record(String command) {
        CloudDevice d = device;
        if (d != null) synchronized (d) {
            d.commands.add(command);
        }
    }
}
