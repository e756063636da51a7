/*
 * Receives the calls that PaymentJsBridge relays from page JavaScript.
 */
package com.veldara.cloudphone.mhome.js

interface PaymentJsBridgeObserver {
    fun onCreatePaymentOrder(paramsJson:String?)

    fun weChatPaySuccess(orderID: String?)

    fun do_share()
}
