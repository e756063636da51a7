/*
 * Exposes methods that JavaScript in a WebView page can call: mapLoadSuccess and mapMoveCenter are
 * logged and relayed to mOnCallBack, show and call do nothing, and calls that arrive before a
 * callback is set are dropped.
 */
package com.veldara.cloudphone.mhome.js

import android.util.Log
import android.webkit.JavascriptInterface

class MyJavaScript {
    var mOnCallBack: OnCallBack? = null

    interface OnCallBack {
        open fun mapLoaded()
        open fun mapMoveCenter(center: String)
    }
    @JavascriptInterface
    fun show() {
    }

    @JavascriptInterface
    fun mapLoadSuccess() {
        Log.e("---whb--mapLoadSuccess-", "javascript:addMarker")
        if (mOnCallBack != null) {
            mOnCallBack!!.mapLoaded()
        }
    }

    @JavascriptInterface
    fun mapMoveCenter(center: String) {
        Log.e("---whb--mapMoveCenter-", "javascript:mapMoveCenter('" + center + "')")
        if (mOnCallBack != null) {
            mOnCallBack!!.mapMoveCenter(center)
        }
    }

    @JavascriptInterface
    fun call(point: String?) {

    }
}
