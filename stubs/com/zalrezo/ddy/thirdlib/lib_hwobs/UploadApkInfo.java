// Stand-in for the cloud-phone vendor SDK (see DdyOrderHelper): an uploaded file.
package com.zalrezo.ddy.thirdlib.lib_hwobs;

public class UploadApkInfo {
    public String path;
    public String ucid;
    public long size;

    @Override
    public String toString() {
        return "UploadApkInfo{" + path + ", " + ucid + ", " + size + "}";
    }
}
