/*
 * Holds a home LiveData and a RepoCloneApp, each created lazily on first access.
 */
package com.fenrania.module.login.repository.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cn.renlenor.fcore.repository.FBaseViewModel

import com.fenrania.module.login.repository.repo.RepoCloneApp

class ViewModelCloneApp : FBaseViewModel() {

    /**
     * Typed as Any, so any value can be posted and observers must cast it.
     */
    val lvHome by lazy { MutableLiveData<Any>() }

    val mRepoCloneApp by lazy { RepoCloneApp() }

    /**
     * 测试
     */
    fun test() {
        val data: LiveData<Any> = MutableLiveData()
    }

}
