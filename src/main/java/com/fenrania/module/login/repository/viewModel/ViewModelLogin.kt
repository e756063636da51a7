/*
 * Drives a login screen's network calls: one-key token login, phone and verification-code login,
 * and code requests. Each method raises showLoading, builds a parameter map from getBaseParam
 * inside doNetRun's first lambda, calls RepoLogin, and then reports through LiveData in either the
 * success or the failure lambda. Both outcomes lower showLoading, and every failure posts its
 * message to showMsg.
 */
package com.fenrania.module.login.repository.viewModel

import androidx.lifecycle.MutableLiveData
import cn.renlenor.fcore.repository.FBaseViewModel
import cn.renlenor.fmmkv.FDataStore
import com.fenrania.and.libapp.app.CloudHelper
import com.fenrania.and.libapp.extensions.getBaseParam
import com.fenrania.and.libapp.repository.entity.LoginData
import com.fenrania.module.login.repository.repo.RepoLogin

class ViewModelLogin : FBaseViewModel() {
    val lvHome by lazy { MutableLiveData<Any>() }
    val showMsg by lazy { MutableLiveData<String>() }
    val codeResp by lazy { MutableLiveData<Any>() }
    val loginResp by lazy { MutableLiveData<LoginData>() }

    val mRepoLogin by lazy { RepoLogin() }
    /**
     * Paired per request: set true before doNetRun and false again in both the success and failure
     * callbacks.
     */
    val showLoading by lazy { MutableLiveData<Boolean>() }

    /**
     * 闪验一键登录
     */
    fun requestSYOneKeyLogin(accessToken: String) {
        showLoading.value = true
        doNetRun({
            val map = this.getBaseParam()
            // With an empty default, parent_id is sent only when a non-empty value is stored.
            val parentId = FDataStore.get().getString("parent_id", "")
            if (parentId.isNotEmpty()) {
                map["parent_id"] = parentId
            }
            map["appId"] = "YOUR_SHANYAN_APP_ID"  //闪验appId
            map["accessToken"] = accessToken
            return@doNetRun mRepoLogin.oneKeyLogin(map)
        }, { data, _, _ ->
            CloudHelper.CPLog("d", "$data")
            loginResp.value = data
            showLoading.value = false
        }, { _, msg ->
            showLoading.value = false
            showMsg.value = msg
        })
    }

    fun login(phone:String, code:String){
        showLoading.value = true
        doNetRun({
            val map = this.getBaseParam()
            val parentId = FDataStore.get().getString("parent_id", "")
            if (parentId.isNotEmpty()) {
                map["parent_id"] = parentId
            }
            map["mobile"] = phone
            map["msg_code"] = code
            return@doNetRun mRepoLogin.login(map)
        }, { data, _, _ ->
            showLoading.value = false
            // Both login paths deliver the same LoginData type to loginResp, so one observer
            // serves either.
            loginResp.value = data
        }, { _, msg ->
            showLoading.value = false
            showMsg.value = msg
        })
    }

    fun requestCode(mobile: String) {
        showLoading.value = true
        doNetRun({
            val map = this.getBaseParam()
            map["mobile"] = mobile
            return@doNetRun mRepoLogin.getCode(map)
        }, { _, code, msg ->
            showLoading.value = false
            // On success this posts the callback's code and msg rather than the data, so showMsg
            // fires on success too.
            codeResp.value = code
            showMsg.value = msg
        }, { _, msg ->
            showLoading.value = false
            showMsg.value = msg
        })
    }
}
