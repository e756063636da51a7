// Stand-in for the cloud-phone vendor SDK (see DdyOrderHelper): a notice from the cloud phone.
package com.zalrezo.ddysdk.order.base.bean;

public class NoticeSyncInfo {
    public String title;
    public String content;
}
