// Stand-in for the cloud-phone vendor SDK (see DdyOrderHelper): upload callbacks.
package com.zalrezo.ddysdk.ddyobs;

public interface ObsContract {
    interface UploadCallback<T> {
        void onSuccess(T t);

        void onFail(long id, int code, String msg);

        void onCancel(long id);
    }
}
