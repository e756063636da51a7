/*
 * Checks a saved flag to see whether the privacy agreement was accepted. If it was, startup begins
 * at once; if not, the agreement dialog is shown, and a second dialog follows a refusal.
 * Acceptance saves the flag, requests config, passes consent on, initialises analytics and the
 * login SDK, then routes home. Refusing both dialogs ends the process.
 */
package com.fenrania.module.login.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import cn.renlenor.fmmkv.FDataStore
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.fenrania.and.libapp.analysis.UMManger
import com.fenrania.and.libapp.app.CloudBaseActivity
import com.fenrania.and.libapp.helper.MLoginInitImpl
import com.fenrania.and.libapp.helper.UMInitImpl
import com.fenrania.and.libapp.linkedme.LMInitImpl
import com.fenrania.cloudphone.phome.helper.HomeServiceHelper
import com.fenrania.module.login.databinding.ActSplashBinding
import com.fenrania.module.login.repository.viewModel.ViewModelCommon
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.system.exitProcess

/**
 * 启动页
 */
class ActSplash : CloudBaseActivity() {
    val mBinding: ActSplashBinding by lazy { ActSplashBinding.inflate(layoutInflater) }

    val vmCommon: ViewModelCommon by viewModels()

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(mBinding.root)

        //已有任务被带到前台时直接关闭启动页
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The flag defaults to false, so a fresh install always shows the agreement; this class
        // only ever writes it as true.
        val isAgree = FDataStore.get().getBoolean("cp_agreement_pass", false)
        if (isAgree) {
            vmCommon.requestConfig()
            // Consent was given on an earlier launch, so analytics starts without the 100 ms delay
            // used after a dialog.
            lifecycleScope.launch {
                LMInitImpl.agreePrivacy(true)
                UMInitImpl.initSdk(application)
                UMManger.getInstance().onAnalysis(eventId = "CP_FirstPager_Show")
            }
            initAndRouteToHome()
        } else showAgreement()
    }

    /**
     * Called only after a dialog is accepted; it sends the agreement-click event rather than the
     * first-page event.
     */
    fun delayInitSdk() {
        lifecycleScope.launch {
            delay(100)
            val map = HashMap<String, String>().also {
                it["click"] = "同意"
            }

            UMInitImpl.initSdk(application)
            UMManger.getInstance().onAnalysis(eventId = "CP_UserAgreement_Top", map = map)
        }
    }

    fun initAndRouteToHome() {
        // The block runs only while the activity is at least started, so routing never begins in
        // the background; the 500 ms pause follows the login SDK init call.
        lifecycleScope.launchWhenStarted {
            //初始化登录SDK，完成后获取手机号信息
            MLoginInitImpl.initSdk(application) { _, _ ->
                MLoginInitImpl.getPhoneInfo()
            }
            delay(500)
            routeToHome()
        }
    }

    /**
     * Both accepting branches run the same steps in the same order: save the flag, request config,
     * pass consent, delay analytics init, then route home.
     */
    private fun showAgreement() {
        DFAgreement.show(supportFragmentManager, object : DFAgreement.OnCallback {
            override fun onResult(agree: Boolean) {
                if (agree) {
                    FDataStore.get().putBoolean("cp_agreement_pass", agree)
                    vmCommon.requestConfig()
                    LMInitImpl.agreePrivacy(true)
                    delayInitSdk()
                    initAndRouteToHome()
                } else {
                    DFAgreementAgain.show(supportFragmentManager,
                        object : DFAgreementAgain.OnCallback {
                            override fun onResult(agree: Boolean) {
                                // A second refusal closes the activity and ends the process with
                                // status 0.
                                if (!agree) {
                                    finish()
                                    exitProcess(0)
                                } else {
                                    FDataStore.get().putBoolean("cp_agreement_pass", agree)
                                    vmCommon.requestConfig()
                                    LMInitImpl.agreePrivacy(true)
                                    delayInitSdk()
                                    initAndRouteToHome()
                                }
                            }
                        })
                }
            }
        })
    }

    /**
     * 跳转首页
     */
    private fun routeToHome() {
        HomeServiceHelper().routeToHome(this, object : NavigationCallback {
            override fun onFound(postcard: Postcard) {
            }

            // A lost route only reports an analytics event; the splash stays open.
            override fun onLost(postcard: Postcard) {
                val map = HashMap<String, String>().also {
                    it["Splash_finish"] = "ARouter_Lost"
                }
                UMManger.getInstance()
                    .onAnalysis(eventId = "CP_Linked_Splash_finish", map = map)
            }

            // Finishing on arrival takes the splash off the back stack, and the zoom animations
            // replace the default transition.
            override fun onArrival(postcard: Postcard) {
                finish()
                overridePendingTransition(
                    cn.renlenor.fcore.R.anim.screen_zoom_in,
                    cn.renlenor.fcore.R.anim.screen_zoom_out
                )
            }

            override fun onInterrupt(postcard: Postcard) {
                // An interrupted navigation still closes the splash, but only after 2000 ms.
                this@ActSplash.launch {
                    delay(2000)
                    finish()
                }
            }
        })
    }

}
