// Stand-in for the cloud-phone vendor SDK (see DdyOrderHelper): an SDK login.
package com.zalrezo.ddysdk.order.base.bean;

import com.zalrezo.ddy.base.bean.BaseBean;

public class SdkLoginRespone implements BaseBean {
    public String UCID;

    @Override
    public String toString() {
        return "SdkLoginRespone{UCID=" + UCID + "}";
    }
}
