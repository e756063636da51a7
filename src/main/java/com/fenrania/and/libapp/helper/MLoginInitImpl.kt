/*
 * Wraps the one-key login SDK singleton for two calls, initialization with the app id and fetching
 * phone info, each offered with a caller-supplied listener or with an empty callback.
 */
package com.fenrania.and.libapp.helper

import android.app.Application
import android.content.Context

import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener
import com.chuanglan.shanyan_sdk.listener.InitListener

class MLoginInitImpl {
    companion object {

        @JvmStatic
        fun initSdk(application: Application) {
            // Empty callback: the init result is discarded, so a failed init goes unnoticed by
            // callers of this form.
            OneKeyLoginManager.getInstance().init(application, "YOUR_SHANYAN_APP_ID") { _, _ ->

            }
        }

        @JvmStatic
        fun initSdk(application: Application,initListener: InitListener) {
            OneKeyLoginManager.getInstance().init(application, "YOUR_SHANYAN_APP_ID",initListener)
        }

        @JvmStatic
        fun getPhoneInfo() {
            // The phone-info result is likewise dropped here.
            OneKeyLoginManager.getInstance().getPhoneInfo(GetPhoneInfoListener { _, _ ->

            })
        }

        @JvmStatic
        fun getPhoneInfo(getPhoneInfoListener: GetPhoneInfoListener) {
            OneKeyLoginManager.getInstance().getPhoneInfo(getPhoneInfoListener)
        }
    }
}
