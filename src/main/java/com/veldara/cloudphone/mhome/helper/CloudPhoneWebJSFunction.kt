/*
 * Wraps a callback object that exposes a single login action.
 */
package com.veldara.cloudphone.mhome.helper

class CloudPhoneWebJSFunction(private var callBack: CPJSCallback) {

    interface CPJSCallback {

        fun login();
    }

}
