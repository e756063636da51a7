// Stand-in for the cloud-phone vendor SDK (see DdyOrderHelper): the error enums' common type.
package com.zalrezo.ddy.base.bean;

public interface b {
    int getCode();

    String getMsg();
}
