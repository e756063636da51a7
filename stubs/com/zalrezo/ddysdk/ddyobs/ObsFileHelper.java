// Stand-in for the cloud-phone vendor SDK (see DdyOrderHelper): uploads a local file for a user;
// no storage service is reached, a readable file counts as uploaded.
package com.zalrezo.ddysdk.ddyobs;

import android.os.Handler;
import android.os.Looper;

import com.zalrezo.ddy.thirdlib.lib_hwobs.UploadApkInfo;

import java.io.File;

public final class ObsFileHelper {
    private static final ObsFileHelper instance = new ObsFileHelper();
    private long nextId = 1;

    public static ObsFileHelper getInstance() {
        return instance;
    }

    public void uploadFile(String path, String ucid, ObsContract.UploadCallback<UploadApkInfo> callback) {
        long id = nextId++;
        File file = new File(path);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!file.canRead()) {
                callback.onFail(id, 404, "file not found: " + path);
                return;
            }
            UploadApkInfo info = new UploadApkInfo();
            info.path = path;
            info.ucid = ucid;
            info.size = file.length();
            callback.onSuccess(info);
        });
    }
}
