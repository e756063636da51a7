// Stand-in for the cloud-phone vendor SDK (see DdyOrderHelper): an app on a cloud phone.
package com.zalrezo.ddysdk.device.bean;

public class AppInfo {
    public String packageName;

    public AppInfo(String packageName) {
        this.packageName = packageName;
    }
}
