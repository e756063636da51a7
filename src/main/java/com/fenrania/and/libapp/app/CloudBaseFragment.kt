/*
 * Base fragment that reapplies its saved hidden or shown state when recreated, passes its view
 * binding root to ProxyManager on each start, and offers toast and loading-dialog helpers. It is
 * also a coroutine scope on the main dispatcher, and onDestroy cancels that scope, so coroutines
 * launched from it end with the fragment.
 */
package com.fenrania.and.libapp.app

import android.os.Bundle

import cn.renlenor.fcore.toast.FToast
import cn.renlenor.fcore.ui.fragment.FBaseFragment

import com.fenrania.and.libapp.extensions.loading
import com.fenrania.and.libapp.proxy.ProxyManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class CloudBaseFragment : FBaseFragment(), CoroutineScope by MainScope() {

    private val STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN"
    var loadingDialog: LoadingDialog? = null


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored so that onCreate can hide or show this fragment again after it is rebuilt from
        // saved state.
        outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            val isSupportHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN)
            val ft = requireFragmentManager().beginTransaction()
            if (isSupportHidden) {
                ft.hide(this)
            } else {
                ft.show(this)
            }
            // Allowing state loss lets this transaction commit even if the host has already saved
            // its state.
            ft.commitAllowingStateLoss()
        }
    }

    override fun onStart() {
        super.onStart()
        getViewBinding()?.let {
            ProxyManager.hookView(javaClass.canonicalName, it.root)
        }
    }

    protected fun showToast(msg: String?) {
        if (msg != null) {
            FToast.showToast(msg)
        }
    }


    fun showLoading() {
        // Returns early while a dialog is still showing, so repeated calls do not stack dialogs.
        if (loadingDialog?.mDialog?.isShowing == true) {
            return
        }
        loadingDialog = loading(this)
    }


    fun dismissLoading(t: Long? = 0L) {
        // Dismisses the dialog last created by showLoading; with no dialog this does nothing.
        loadingDialog?.dismissAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()
        cancel()
    }
}
