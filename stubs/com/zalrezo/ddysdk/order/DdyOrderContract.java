// Stand-in for the cloud-phone vendor SDK (see DdyOrderHelper): its callbacks.
package com.zalrezo.ddysdk.order;

import com.zalrezo.ddysdk.order.base.constants.DdyOrderErrorConstants;

public interface DdyOrderContract {
    interface TCallback<T> {
        void onSuccess(T t);

        void onFail(DdyOrderErrorConstants error, String msg);
    }

    interface Callback {
        void onSuccess(Object o);

        void onFail(DdyOrderErrorConstants error, String msg);
    }
}
