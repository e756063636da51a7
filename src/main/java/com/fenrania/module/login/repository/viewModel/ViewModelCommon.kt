/*
 * Requests the config list through RepoCommon with the base parameters and publishes it to config.
 * It then saves each entry to FDataStore on the IO dispatcher and sets the app's audit status from
 * the audit_model entry.
 */
package com.fenrania.module.login.repository.viewModel

import androidx.lifecycle.MutableLiveData

import cn.renlenor.fcore.repository.FBaseViewModel

import com.fenrania.and.libapp.app.FApp
import com.fenrania.and.libapp.extensions.getBaseParam
import com.fenrania.and.libapp.repository.entity.RespConfig
import com.fenrania.module.login.repository.repo.RepoCommon

import cn.renlenor.fmmkv.FDataStore

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ViewModelCommon : FBaseViewModel() {

    val showLoading by lazy { MutableLiveData<Boolean>() }

    val showMsg by lazy { MutableLiveData<String>() }

    val config by lazy { MutableLiveData<List<RespConfig>>() }

    val mRepoCommon by lazy { RepoCommon() }

    /**
     * 请求配置
     */
    fun requestConfig() {
        doNetRun({
            val map = getBaseParam()
            mRepoCommon.getConfig(map)
        }, { data, _, _ ->
            config.value = data
            // Runs after config is set, so observers get the list before it is saved.
            keepConfig(data)
        }, { _, _ ->

        })
    }

    suspend fun keepConfig(configs: List<RespConfig>?) {
        withContext(Dispatchers.IO) {
            // A null list saves nothing and leaves the audit status unchanged.
            configs?.forEach { item ->
                if ("audit_model" == item.operationKey) {
                    // Passes true only when the value is exactly "1"; any other value, null
                    // included, passes false.
                    FApp.setAuditStatus("1" == item.operationValue)
                }
                // Key is prefixed, e.g. operationKey "audit_model" is stored under
                // "cp_audit_model".
                FDataStore.get().putParcelable("cp_${item.operationKey}",item)
            }
        }
    }

}
