// Stand-in for the cloud-phone vendor SDK (see DdyOrderHelper): stream callbacks.
package com.zalrezo.ddysdk.device.media;

import com.zalrezo.ddysdk.device.base.constants.DdyDeviceErrorConstants;

public interface DdyDeviceMediaContract {
    interface Callback {
        void success(Object o);

        void failuer(DdyDeviceErrorConstants error, String msg);
    }
}
