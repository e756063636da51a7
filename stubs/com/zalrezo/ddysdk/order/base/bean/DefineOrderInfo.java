// Stand-in for the cloud-phone vendor SDK (see DdyOrderHelper): the order detail with the token
// that guards the device's controls.
package com.zalrezo.ddysdk.order.base.bean;

public class DefineOrderInfo extends OrderInfoRespone {
    public String AntiControlToken;
}
