/*
 * Shows an agreement page in a WebView: onBundleExtras keeps the web_url extra, initData loads it,
 * and initView sets nothing up. With no web_url extra, nothing is loaded.
 */
package com.veldara.cloudphone.mhome.ui

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import cn.renlenor.fcore.extension.FBinding
import com.fenrania.and.libapp.app.CloudBaseActivity
import com.veldara.cloudphone.mhome.databinding.ActPrivacyWebBinding

/**
 * 协议网页：隐私政策、用户协议、三方SDK目录，由 web_url 区分
 */
class ActPrivacyWeb : CloudBaseActivity() {
    val mBinding: ActPrivacyWebBinding by FBinding()
    var webUrl: String? = null

    override fun getViewBinding(): ViewBinding = mBinding

    override fun onBundleExtras(extras: Bundle) {
        webUrl = extras.getString("web_url")
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initData(savedInstanceState: Bundle?) {
        webUrl?.let { mBinding.webView.loadUrl(it) }
    }
}
