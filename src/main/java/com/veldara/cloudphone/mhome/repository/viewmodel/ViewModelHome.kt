/*
 * Home-screen view model that asks RepoHome and RepoMsg for messages, banners, cloud phones,
 * notices, benefits and free-device actions, and hands each result to a LiveData field the screen
 * observes. Every network call goes through the base class's doNetRun with success and failure
 * callbacks, and the one database call goes through doDbRun. Requests that need a token take it
 * from the cached user, which setUser loads from FDataStore when it is still null. Most failures
 * put the server message into showMsg. Some callbacks use postValue and others assign value
 * directly.
 */
package com.veldara.cloudphone.mhome.repository.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.renlenor.fcore.extension.FLogI
import cn.renlenor.fcore.repository.FBaseViewModel
import cn.renlenor.fmmkv.FDataStore
import cn.nt.lib.analytics.NTAnalytics
import com.veldara.cloudphone.mhome.repository.repo.RepoHome
import com.veldara.cloudphone.mhome.repository.repo.RepoMsg
import com.veldara.cloudphone.mhome.repository.resp.CloudPhoneDTO
import com.veldara.cloudphone.mhome.repository.resp.HomeBannerDTO
import com.veldara.cloudphone.mhome.repository.resp.RespBenefit
import com.veldara.cloudphone.mhome.repository.resp.RespCheckFreeDevice
import com.veldara.cloudphone.mhome.repository.resp.RespLaunchDevice
import com.veldara.cloudphone.mhome.repository.resp.RespMsg
import com.veldara.cloudphone.mhome.repository.resp.RespUserMsg
import com.fenrania.and.libapp.app.CloudHelper
import com.fenrania.and.libapp.extensions.getBaseParam
import com.fenrania.and.libapp.repository.entity.LoginData
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

class ViewModelHome : FBaseViewModel() {

    val lvHome: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }
    val mRepoHome: RepoHome by lazy { RepoHome() }
    val respCloudPhones: MutableLiveData<List<CloudPhoneDTO>> by lazy { MutableLiveData<List<CloudPhoneDTO>>() }
    val respHomeBanner: MutableLiveData<List<HomeBannerDTO>> by lazy { MutableLiveData<List<HomeBannerDTO>>() }

    val showMsg: MutableLiveData<String> by lazy { MutableLiveData<String>() }      // 异常信息

    val useTryCount: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }            //试用次数

    /**
     * requestCloudPhones turns the loading indicator on only while this is 0.
     */
    var hasTryCount = 0
    val mRepoMsg: RepoMsg by lazy { RepoMsg() }
    val respMSg: MutableLiveData<RespMsg> by lazy { MutableLiveData<RespMsg>() }

    //登录状态更新
    val loginStatusUpdate by lazy { MutableLiveData<Boolean>() }

    /**
     * Cached login data, null until setUser runs; when it is still null, the token sent is an
     * empty string.
     */
    var user: LoginData? = null

    val showLoading by lazy { MutableLiveData<Boolean>() }

    val userBenefit by lazy { MutableLiveData<RespBenefit>() }
    val userNotice by lazy { MutableLiveData<RespUserMsg>() }
    val freeDevice by lazy { MutableLiveData<RespCheckFreeDevice>() }
    val launchDevice by lazy { MutableLiveData<RespLaunchDevice>() }
    val launchDeviceQueue by lazy { MutableLiveData<RespLaunchDevice>() }
    val userTestRefresh by lazy { MutableLiveData<Boolean>() }  //测试 刷新

    //云机版本更新 等待 回调
    val lvCloudPhoneUpDateWaiting by lazy { MutableLiveData<Long>() }

    /**
     * Loads the user first if needed, then skips the request entirely when CloudHelper reports no
     * login; on failure respMSg keeps its previous value.
     */
    fun getMsg() {
        if (user == null) {
            setUser()
        }

        if (!CloudHelper.isLogin()) {
            return
        }

        doNetRun({
            mRepoMsg.getMsg(getBaseParam().apply {
                put("token", user?.token ?: "")
            })
        }, success = { msg, _, _ ->
            respMSg.value = msg
        }, failed = { _, _ ->
        })
    }

    fun getHomeBanner() {
        doNetRun({
            mRepoHome.getHomeBanner(getBaseParam())
        }, success = { list, _, _ ->
            respHomeBanner.value = list
        }, failed = { _, msg ->
            showMsg.value = msg
        })
    }

    /**
     * Returns only the base request parameters, with no token added.
     */
    fun getCloudPhoneMap(): HashMap<String, Any> {
        return getBaseParam()
    }

    /**
     * Fetches the device list, removes expired gift devices, then publishes the list, trial count
     * and analytics VIP flag; showLoading is cleared on both success and failure.
     */
    fun requestCloudPhones() {

        if (hasTryCount == 0) {
            showLoading.postValue(true)
        }

        if (user == null) {
            setUser()
        }

        doNetRun({
            mRepoHome.getCloudPhonesV2(getBaseParam().apply {
                put("token", user?.token ?: "")
            })
        }, success = { cloudResp, _, _ ->
            // 检测限免设备
            val list = cloudResp?.list
            val listFilter = ArrayList<CloudPhoneDTO>()
            if (list != null) {
                // Non-gift devices are always kept; a gift device (is_give "1") is kept only while
                // it has time left.
                list.forEach {
                    if (it.is_give == "1") {
                        // A missing restTime counts as 0, so such a gift device is dropped and
                        // closed; restTime 300 keeps it.
                        val restTime = it.restTime ?: 0L
                        if (restTime > 0) {
                            listFilter.add(it)
                        } else {
                            // With no duoduo_id, return@forEach moves on to the next device, so
                            // this one is dropped without a close request.
                            val duoapp_uuid = it.duoduo_id ?: return@forEach
                            closeFreeDevice(duoapp_uuid)
                        }
                    } else {
                        listFilter.add(it)
                    }
                }
                // Replaces the server list so that the checks below only see the devices that were
                // kept.
                cloudResp?.list = listFilter
            }


            if (cloudResp != null && !cloudResp.list.isNullOrEmpty()) {
                // -1 tells observers that devices exist, so the trial count does not apply.
                useTryCount.postValue(-1)
                respCloudPhones.postValue(cloudResp.list)
                // Example: facility_status 1 gives VIP 0; facility_status 3 with try_num 0 gives
                // VIP 1; facility_status 3 with try_num 2 gives VIP 0.
                if (1 == cloudResp.facility_status || 2 == cloudResp.facility_status) {
                    NTAnalytics.setVip(0)
                } else {
                    if (cloudResp.try_num == 0) {
                        NTAnalytics.setVip(1)
                    } else {
                        NTAnalytics.setVip(0)
                    }
                }

            } else {
                // May post null when the whole response is null; an empty list is still posted so
                // observers get cleared.
                useTryCount.postValue(cloudResp?.try_num)
                respCloudPhones.postValue(Collections.emptyList())
                NTAnalytics.setVip(0)
            }
            showLoading.postValue(false)
        }, failed = { _, msg ->
            showLoading.postValue(false)
            showMsg.value = msg
        })
    }

    /**
     * Runs a test database query and puts whatever it returns into lvHome.
     */
    fun request() {
        doDbRun({
            mRepoHome.testDb("1")
        }, success = { ed ->
            FLogI("database返回数据${ed}")
            lvHome.value = ed
        })
    }

    /**
     * On failure, RespUserMsg(0) is substituted, so observers get a value either way.
     */
    fun getUserNotice() {
        doNetRun({
            mRepoHome.getUserNotice(getBaseParam())
        }, success = { data, _, _ ->
            userNotice.value = data
        }, failed = { _, _ ->
            userNotice.value = RespUserMsg(0)
        })
    }

    fun setUser() {
        // The default is null, so user stays null when no login has been stored.
        user = FDataStore.get().getParcelable(CloudHelper.LOGIN_USER, LoginData::class.java, null)
    }

    fun getUserBenefit() {
        doNetRun({
            mRepoHome.getUserBenefit(getBaseParam())
        }, success = { data, _, _ ->
            userBenefit.value = data
        }, failed = { _, _ ->

        })
    }

    /**
     * The result goes out with postValue, unlike launcherFreeDevice, which assigns value.
     */
    fun checkFreeDevice() {
        doNetRun({
            mRepoHome.checkFreeDevice(getBaseParam())
        }, success = { data, _, _ ->
            freeDevice.postValue(data)
        }, failed = { _, msg -> 
            showMsg.value = msg
        })
    }

    fun launcherFreeDevice() {
        doNetRun({
            mRepoHome.launchFreeDevice(getBaseParam())
        }, success = { data, _, _ ->
            launchDevice.value = data
        }, failed = { _, msg ->
            showMsg.value = msg
        })
    }

    /**
     * Fire-and-forget: both outcomes are ignored; a missing uid is sent as an empty string.
     */
    fun closeFreeDevice(duoduo_id: String) {
        doNetRun({
            mRepoHome.closeFreeDevice(getBaseParam().apply {
                put("uid", CloudHelper.getUid() ?: "")
                put("duoduo_id", duoduo_id)
            })
        }, success = { _, _, _ ->

        }, failed = { _, _ ->
        })
    }

    /**
     * Same pattern as closeFreeDevice, but it sends only uid, and the outcome is not reported
     * anywhere.
     */
    fun quitQueue() {
        doNetRun({
            mRepoHome.quitQueue(getBaseParam().apply {
                put("uid", CloudHelper.getUid() ?: "")
            })
        }, success = { _, _, _ ->

        }, failed = { _, _ ->
        })
    }
}
