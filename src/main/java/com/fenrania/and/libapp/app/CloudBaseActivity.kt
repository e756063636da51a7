/*
 * A base activity that adds shared plumbing on top of FBaseActivity. It wraps resources through
 * FontCompatUtils and injects ARouter arguments before creation. It also makes the status bar
 * transparent and light, and hooks the bound view in onStart. Title-bar helpers look up their
 * views by id on every call. The activity is its own main-thread coroutine scope: dismissLoading
 * launches into it, and onDestroy cancels it, so a dismissal still waiting out its delay is
 * dropped.
 */
package com.fenrania.and.libapp.app

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import cn.renlenor.fcore.toast.FToast
import cn.renlenor.fcore.ui.activity.FBaseActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrania.and.libapp.R
import com.fenrania.and.libapp.extensions.loading
import com.fenrania.and.libapp.helper.FontCompatUtils
import com.fenrania.and.libapp.proxy.ProxyManager
import com.zackratos.ultimatebarx.ultimatebarx.statusBar
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Delegating to MainScope() gives each activity its own scope on the main dispatcher, so launch
 * blocks here run on the UI thread.
 */
abstract class CloudBaseActivity : FBaseActivity(), CoroutineScope by MainScope() {
    private var tv_activity_menu: TextView? = null
    private var tv_activity_title: TextView? = null
    private var tv_activity_back: View? = null
    var loadingDialog: LoadingDialog? = null

    override fun onConfigurationChanged(newConfig: Configuration) {
        if (FontCompatUtils.shouldChangeFontScale(newConfig)) {
            // The value is discarded; the access only goes through the overridden getResources
            // before super handles the new configuration.
            resources
        }
        super.onConfigurationChanged(newConfig)
    }

    override fun getResources(): Resources {
        // Every resource lookup in this activity passes through FontCompatUtils.getResources.
        return FontCompatUtils.getResources(super.getResources())
    }

    override fun beforeCreate(savedInstanceState: Bundle?) {
        super.beforeCreate(savedInstanceState)
        // Subclasses that receive no route arguments can override needInjectARoute to return false
        // and skip injection.
        if (needInjectARoute()) ARouter.getInstance().inject(this)
    }

    override fun initNavigationBar(isFitWindow: Boolean, islight: Boolean, requireColor: Int) {
        super.initNavigationBar(isFitWindow, islight, requireColor)
        // This runs after the parent's setup, so a transparent, light status bar applies whatever
        // arguments were passed.
        statusBar {
            transparent()
            setLight(true)
        }
    }

    override fun onStart() {
        super.onStart()
        // Activities with no view binding skip hooking; the hook is keyed by the activity's
        // canonical class name.
        getViewBinding()?.let {
            ProxyManager.hookView(this.javaClass.canonicalName,it.root)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope after super.onDestroy stops pending jobs, such as delayed loading
        // dismissals.
        cancel()
    }

    open fun needInjectARoute(): Boolean = true

    fun showLoading() {
        // A repeat call while the dialog is showing keeps the current one instead of stacking a
        // second.
        if (loadingDialog?.mDialog?.isShowing == true) return
        loadingDialog = loading(this)
    }

    open fun dismissLoading(delay: Long? = 100L) {
        loadingDialog?.let {
            launch {
                // A null delay falls back to 100 ms, so dismissLoading(null) waits 100 ms like the
                // default.
                delay(delay?:100)
                it.dismissAllowingStateLoss()
            }
        }
    }

    fun <T : Fragment> findFragment(fragmentManager: FragmentManager, fragment: Class<T>): T? {
        val fragments = fragmentManager.fragments
        if (fragments.isEmpty()) {
            return null
        }

        for (item in fragments) {
            // Only CloudBaseFragment instances match, by exact class name, so a subclass of the
            // requested class is never returned, and the first match wins.
            if (item is CloudBaseFragment) {
                if (item.javaClass.name == fragment.name) {
                    // The cast holds because the runtime class name equals the requested class's
                    // name.
                    return item as T
                }
            }
        }
        return null
    }

    /**
     * 设置标题栏返回事件
     */
    fun setTitleBarBack(listener: View.OnClickListener) {
        // The view is looked up on each call; if the layout lacks this id, nothing is set.
        tv_activity_back = this.findViewById(R.id.tv_activity_back)

        tv_activity_back?.setOnClickListener(listener)
    }

    /**
     * 设置标题栏返回事件
     */
    fun setTitleBarBack() {
        tv_activity_back = this.findViewById(R.id.tv_activity_back)

        // The version without arguments wires the back view to onBackPressed.
        tv_activity_back?.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * 设置标题栏标题名
     */
    fun setTitle(title: String) {
        tv_activity_title = this.findViewById(R.id.tv_activity_title)
        tv_activity_title?.text = title
    }

    /**
     * 设置标题栏右侧文字
     */
    fun setMenu(menu: String, listener: View.OnClickListener?) {
        tv_activity_menu = this.findViewById(R.id.tv_activity_menu)
        tv_activity_menu?.let {
            it.text = menu
            // A null listener leaves any click listener already on the menu view in place.
            if (listener != null) {
                it.setOnClickListener(listener)
            }
        }
    }

    /**
     * 普通Toast
     */
    fun showToast(msg: String?) {
        // A null message shows no toast.
        msg?.let {
            FToast.showToast(it)
        }
    }

    protected fun hideSoftInput(token: IBinder?) {
        token?.let {
            // Any Throwable from getting the service or hiding the keyboard is swallowed, and a
            // null token does nothing.
            try {
                val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(it, InputMethodManager.HIDE_NOT_ALWAYS)
            } catch (ignored: Throwable) {
            }
        }
    }
}
