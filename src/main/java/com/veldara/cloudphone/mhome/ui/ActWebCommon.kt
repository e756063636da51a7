/*
 * Loads the web_url extra in a WebView with JavaScript and DOM storage turned on. With no extra,
 * nothing loads.
 */
package com.veldara.cloudphone.mhome.ui

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import cn.renlenor.fcore.extension.FBinding
import com.fenrania.and.libapp.app.CloudBaseActivity
import com.veldara.cloudphone.mhome.databinding.ActHomeWebCommonBinding

/**
 * 普通网页：加载路由传入的 web_url
 */
class ActWebCommon : CloudBaseActivity() {
    val mBinding: ActHomeWebCommonBinding by FBinding()
    var webUrl: String? = null

    override fun getViewBinding(): ViewBinding = mBinding

    override fun onBundleExtras(extras: Bundle) {
        webUrl = extras.getString("web_url")
    }

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.webView.settings.javaScriptEnabled = true
        mBinding.webView.settings.domStorageEnabled = true
    }

    override fun initData(savedInstanceState: Bundle?) {
        webUrl?.let { mBinding.webView.loadUrl(it) }
    }

    override fun onBackPressed() {
        // Back walks the page history first and leaves the activity only when there is nothing
        // left to go back to.
        if (mBinding.webView.canGoBack()) mBinding.webView.goBack() else super.onBackPressed()
    }
}
