/*
 * Android Binder that hands clients bound to SerCloudPhoneQueue the service instance it was built
 * with.
 */
package com.veldara.cloudphone.mhome.ui.service.binder

import android.os.Binder

import com.veldara.cloudphone.mhome.ui.service.SerCloudPhoneQueue

class CloudPhoneQueueBinder(val mService: SerCloudPhoneQueue): Binder() {

    // 获取当前Service的实例
    fun getService(): SerCloudPhoneQueue {
        return mService
    }
}
