/*
 * Receives payment and share calls from page JavaScript and relays each to observer; while no
 * observer is set, the calls are dropped.
 */
package com.veldara.cloudphone.mhome.js

import android.webkit.JavascriptInterface

class PaymentJsBridge {

    var observer: PaymentJsBridgeObserver? = null

    @JavascriptInterface
    fun createPaymentOrder(paramsJson: String?) {
        observer?.onCreatePaymentOrder(paramsJson)
    }


    @JavascriptInterface
    fun weChatPaySuccess(orderID: Any?) {
        // Taking Any lets a JavaScript number or string both arrive as the order id.
        observer?.weChatPaySuccess(orderID?.toString())
    }

    @JavascriptInterface
    fun do_share() {
        observer?.do_share()
    }

}
