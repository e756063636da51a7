// Stand-in for the cloud-phone vendor SDK (see DdyOrderHelper): order errors.
package com.zalrezo.ddysdk.order.base.constants;

import com.zalrezo.ddy.base.bean.b;

public enum DdyOrderErrorConstants implements b {
    DOE_NoKey(1001, "未初始化密钥"),
    DOE_ParamError(1002, "参数错误"),
    DOE_NoOrder(1003, "订单不存在");

    private final int code;
    private final String msg;

    DdyOrderErrorConstants(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public int getCode() { return code; }

    @Override
    public String getMsg() { return msg; }
}
