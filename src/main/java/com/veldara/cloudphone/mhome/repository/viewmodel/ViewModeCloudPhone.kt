/*
 * Holds cloud phone screen state: a home repository and LiveData for messages and ping status.
 * closeFreeDevice sends a close request through doNetRun and ignores the result. dealPing turns a
 * ping round-trip string into a rounded integer and posts it to lvPingStatus.
 */
package com.veldara.cloudphone.mhome.repository.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.renlenor.fcore.repository.FBaseViewModel
import com.veldara.cloudphone.mhome.repository.repo.RepoHome
import com.fenrania.and.libapp.app.CloudHelper
import com.fenrania.and.libapp.extensions.getBaseParam
import kotlin.math.roundToInt

class ViewModeCloudPhone : FBaseViewModel() {

    val mRepoHome by lazy { RepoHome() }

    val showMsg by lazy { MutableLiveData<String>() }

    val lvPingStatus by lazy { MutableLiveData<Int>() }

    /** 关闭免费云手机*/
    fun closeFreeDevice(duoduo_id: String) {
        doNetRun(
            {
                val requestParam = getBaseParam()
                // Sends an empty uid when none is available.
                requestParam.put("uid", CloudHelper.getUid() ?: "")
                requestParam.put("duoduo_id", duoduo_id)
                mRepoHome.closeFreeDevice(requestParam)
            }, { _, _, _ ->

            }, { _, _ ->

            })
    }

    fun dealPing(pingRttStr: String?) {
        // postValue lets this be called from a background thread.
        lvPingStatus.postValue(getRTT(pingRttStr))
    }

    /**
     * Rounds the second slash-separated field, so "1.2/3.6/5.0" gives 4; returns -1 for null,
     * empty, short or non-numeric input.
     */
    fun getRTT(pingRttStr: String?): Int {
        return try {
            if (pingRttStr == null || pingRttStr.isEmpty()) return -1
            val data = pingRttStr.split("/")
            data[1].toFloat().roundToInt()
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }

}
