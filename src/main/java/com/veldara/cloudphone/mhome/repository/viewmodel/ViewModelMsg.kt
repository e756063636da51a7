/*
 * Backs a message screen: each action starts from getBaseParam, adds its own fields, and sends the
 * map to RepoMsg through doNetRun with success and failure callbacks. Results reach observers only
 * through the LiveData fields; getMsg and deleteAccount set showLoading true first and clear it in
 * both callbacks.
 */
package com.veldara.cloudphone.mhome.repository.viewmodel

import androidx.lifecycle.MutableLiveData
import cn.renlenor.fmmkv.FDataStore
import cn.renlenor.fcore.repository.FBaseViewModel
import com.fenrania.and.libapp.app.CloudHelper
import com.veldara.cloudphone.mhome.repository.repo.RepoMsg
import com.veldara.cloudphone.mhome.repository.resp.RespMsg
import com.fenrania.and.libapp.extensions.getBaseParam
import com.fenrania.and.libapp.repository.entity.LoginData

class ViewModelMsg : FBaseViewModel() {
    val respMSg: MutableLiveData<RespMsg> by lazy { MutableLiveData() }
    val showMsg: MutableLiveData<String> by lazy { MutableLiveData() }
    val mRepoMsg: RepoMsg by lazy { RepoMsg() }

    /**
     * Read from FDataStore on first access and then kept, so later changes to the stored login are
     * not seen by this instance.
     */
    val user: LoginData? by lazy { FDataStore.get().getParcelable(CloudHelper.LOGIN_USER, LoginData::class.java, null) }

    val showLoading: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    fun msgRead(msgCode: String?) {
        // Null or empty codes send no request and leave the read flag unchanged.
        if (msgCode.isNullOrEmpty()) return
        // The read flag is set only on success; failures are ignored and showLoading is never
        // touched here.
        doNetRun({
            getBaseParam().also {
                it["msg_code"] = msgCode
            }.run {
                mRepoMsg.msgRead(this)
            }
        }, { _, _, _ ->
            FDataStore.get().putBoolean("cp_msg_read", true)
        }, { _, _ ->

        })
    }

    fun getMsg() {
        showLoading.value = true
        doNetRun({
            getBaseParam().also {
                // Without a stored user the request still goes out, with an empty token.
                it["token"] = user?.token ?: ""
            }.run {
                mRepoMsg.getMsg(this)
            }
        }, { resp, _, _ ->
            respMSg.value = resp
            showLoading.value = false
        }, { _, msg ->
            showLoading.value = false
            showMsg.value = msg
        })
    }

    val exitResult: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    /**
     * 删除账号
     */
    fun deleteAccount() {
        showLoading.value = true
        doNetRun(
            {
                getBaseParam().run {
                    mRepoMsg.deleteAccount(this)
                }
            },
            { resp, _, msg ->
                showLoading.value = false
                showMsg.value = msg
                // exitResult receives the response itself, while showMsg receives the message text
                // of the same reply.
                exitResult.value = resp
            },
            { _, msg ->
                showLoading.value = false
                showMsg.value = msg
            })
    }

}
