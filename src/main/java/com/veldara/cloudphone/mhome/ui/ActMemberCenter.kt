/*
 * Hosts a member-center web page and carries its payment requests back to native code. The page at
 * web_url talks to PaymentJsBridge, which is exposed to JavaScript as "android" and reports to
 * this activity as its observer. Each bridge callback is moved to the UI thread before it calls
 * into the payment base class. createPaymentOrder and checkPaymentResult come from
 * CloudBasePaymentActivity, which answers through onPaymentSuccess or onPaymentFail.
 */
package com.veldara.cloudphone.mhome.ui

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import cn.renlenor.fcore.extension.FBinding
import com.fenrania.and.libapp.app.CloudBasePaymentActivity
import com.fenrania.and.libapp.linkedme.LinkMeHelper
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.veldara.cloudphone.mhome.databinding.ActMemberCenterBinding
import com.veldara.cloudphone.mhome.js.PaymentJsBridge
import com.veldara.cloudphone.mhome.js.PaymentJsBridgeObserver

/**
 * 会员中心：网页选择套餐，通过 PaymentJsBridge 下单并用支付宝支付
 */
class ActMemberCenter : CloudBasePaymentActivity(), PaymentJsBridgeObserver {
    val mBinding: ActMemberCenterBinding by FBinding()
    var webUrl: String? = null
    private val jsBridge = PaymentJsBridge()

    override fun getViewBinding(): ViewBinding = mBinding

    override fun onBundleExtras(extras: Bundle) {
        webUrl = extras.getString("web_url")
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mBinding.webView.settings.javaScriptEnabled = true
        mBinding.webView.settings.domStorageEnabled = true
        // Set before the interface is added, so calls from the page reach this activity.
        jsBridge.observer = this
        mBinding.webView.addJavascriptInterface(jsBridge, "android")
        mBinding.webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                mBinding.titleView.text = title
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                mBinding.progressBar.progress = newProgress
                // The bar is shown for any value below 100 and hidden once loading reaches 100.
                mBinding.progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            }
        }
        // Back goes through onBackPressed and so steps back in the page history first, while close
        // ends the activity at once.
        mBinding.backView.setOnClickListener { onBackPressed() }
        mBinding.closeView.setOnClickListener { finish() }
    }

    override fun initData(savedInstanceState: Bundle?) {
        webUrl?.let { mBinding.webView.loadUrl(it) }
    }

    override fun onBackPressed() {
        if (mBinding.webView.canGoBack()) mBinding.webView.goBack() else super.onBackPressed()
    }

    override fun onCreatePaymentOrder(paramsJson: String?) {
        runOnUiThread {
            // from_module is read from web_url's query, so a web_url with from_module=vip passes
            // "vip". Without that parameter, or without web_url, it passes null.
            createPaymentOrder(paramsJson, webUrl?.let { Uri.parse(it).getQueryParameter("from_module") })
        }
    }

    override fun weChatPaySuccess(orderID: String?) {
        // The order id arrives as text, and a non-numeric value becomes null through toIntOrNull.
        runOnUiThread { checkPaymentResult(orderID?.toIntOrNull()) }
    }

    override fun do_share() {
        runOnUiThread { LinkMeHelper().doLinkShare(this) }
    }

    override fun onPaymentSuccess(orderId: Int?) {
        showToast("支付成功")
        // Reloads web_url so the page shows the state after payment.
        webUrl?.let { mBinding.webView.loadUrl(it) }
    }

    override fun onPaymentFail(orderId: Int?) {
        showToast("支付失败")
    }
}
