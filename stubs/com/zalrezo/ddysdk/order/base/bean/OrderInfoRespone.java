// Stand-in for the cloud-phone vendor SDK (see DdyOrderHelper): the order detail as answered.
package com.zalrezo.ddysdk.order.base.bean;

public class OrderInfoRespone extends DdyOrderInfo {
}
