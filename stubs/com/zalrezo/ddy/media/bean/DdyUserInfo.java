// Stand-in for the cloud-phone vendor SDK (see DdyOrderHelper): who opens which order.
package com.zalrezo.ddy.media.bean;

public class DdyUserInfo {
    public String UCID;
    public long OrderId;
}
