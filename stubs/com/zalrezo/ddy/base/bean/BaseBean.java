// Stand-in for the cloud-phone vendor SDK (see DdyOrderHelper): marker of its beans.
package com.zalrezo.ddy.base.bean;

public interface BaseBean {
}
