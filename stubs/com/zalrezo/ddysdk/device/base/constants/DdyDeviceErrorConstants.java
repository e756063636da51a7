// Stand-in for the cloud-phone vendor SDK (see DdyOrderHelper): device errors.
package com.zalrezo.ddysdk.device.base.constants;

import com.zalrezo.ddy.base.bean.b;

public enum DdyDeviceErrorConstants implements b {
    DDE_Exception(2001, "设备异常"),
    DDE_ParamError(2002, "参数错误"),
    DDE_NoDevice(2003, "设备不存在");

    private final int code;
    private final String msg;

    DdyDeviceErrorConstants(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public int getCode() { return code; }

    @Override
    public String getMsg() { return msg; }
}
