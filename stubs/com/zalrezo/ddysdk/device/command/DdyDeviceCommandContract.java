// Stand-in for the cloud-phone vendor SDK (see DdyOrderHelper): device command callbacks.
package com.zalrezo.ddysdk.device.command;

import com.zalrezo.ddysdk.device.base.constants.DdyDeviceErrorConstants;

public interface DdyDeviceCommandContract {
    interface Callback<T> {
        void success(T t);

        void failuer(DdyDeviceErrorConstants error, String msg);
    }

    interface ScreenCap {
        interface IView {
            default void updateScreenCapSuccess(long orderId, String url) {
            }

            void updateScreenCapFailure(long orderId, DdyDeviceErrorConstants error, String msg);
        }
    }
}
