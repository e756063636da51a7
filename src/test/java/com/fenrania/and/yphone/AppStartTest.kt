/*
 * Robolectric tests of app start and the agreement flow, each run on a freshly started app. They
 * check the startup wiring of the data store, ARouter routes and network logging. They check that
 * the splash shows the agreement dialog only when no consent flag is stored, and what agreeing and
 * declining twice do. They also check that a link in the agreement text opens its web page, how
 * the audit_model config sets audit status, and that the web route loads its URL in ActWebCommon.
 */
package com.fenrania.and.yphone

import android.text.Spanned
import android.text.style.ClickableSpan
import cn.renlenor.fcore.netService.config.FNetConfigDefault
import cn.renlenor.fmmkv.FDataStore
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.fenrania.and.libapp.app.CloudHelper
import com.fenrania.and.libapp.repository.entity.RespConfig
import com.fenrania.and.yphone.AppTestSupport.nextStarted
import com.fenrania.and.yphone.AppTestSupport.open
import com.fenrania.and.yphone.AppTestSupport.settle
import com.fenrania.cloudphone.phome.helper.HomeServiceHelper
import com.fenrania.module.login.repository.viewModel.ViewModelCommon
import com.fenrania.module.login.ui.ActLogin
import com.fenrania.module.login.ui.ActSplash
import com.fenrania.module.login.ui.DFAgreement
import com.fenrania.module.login.ui.DFAgreementAgain
import com.veldara.cloudphone.mhome.ui.ActPrivacyWeb
import com.veldara.cloudphone.mhome.ui.ActWebCommon
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.Permission

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Before
    fun start() = AppTestSupport.startApp()

    private lateinit var splash: ActSplash

    private fun startSplash() {
        splash = open(ActSplash::class.java)
        // settle(1000) lets the splash run before its dialogs are looked up.
        settle(1000)
    }

    /**
     * Returns the first fragment of the given class that the splash holds, or null when that
     * dialog is not showing.
     */
    private fun <T> dialog(cls: Class<T>): T? = splash.supportFragmentManager.fragments.filterIsInstance(cls).firstOrNull()

    @Test
    fun startupTasksRunAndTheSplashAsksForAgreement() {
        FDataStore.get().putString("k", "v")
        assertEquals("v", FDataStore.get().getString("k", ""))
        val route = ARouter.getInstance().build("/login/act/ActLogin")
        // completion fills in the route's destination, which shows the path is registered for
        // ActLogin.
        LogisticsCenter.completion(route)
        assertEquals(ActLogin::class.java, route.destination)
        assertTrue(FNetConfigDefault.logOpen)
        startSplash()
        assertNotNull(dialog(DFAgreement::class.java))
    }

    @Test
    fun agreeingStoresTheFlagAndTheConfig() {
        startSplash()
        dialog(DFAgreement::class.java)!!.mFBinding.agreeView.performClick()
        // Agreeing leads to the config being stored, so the test waits until services status reads
        // "1".
        settle { CloudHelper.getServicesStatus() == "1" }
        assertTrue(FDataStore.get().getBoolean("cp_agreement_pass", false))
        assertEquals("1", CloudHelper.getServicesStatus())
        // Home is asked for; logged out, the login gate opens login on the way there.
        assertEquals("/home/act/ActHome", nextStarted()!!.getStringExtra("path"))
    }

    @Test
    fun aStoredFlagSkipsTheDialogs() {
        FDataStore.get().putBoolean("cp_agreement_pass", true)
        startSplash()
        assertNull(dialog(DFAgreement::class.java))
    }

    @Test
    fun decliningTwiceEndsTheApp() {
        startSplash()
        dialog(DFAgreement::class.java)!!.mFBinding.disagreeView.performClick()
        settle(500)
        val again = dialog(DFAgreementAgain::class.java)!!
        var exited = false
        // Turns System.exit into a SecurityException the test can catch. The empty checkPermission
        // allows everything else, including removing this manager in finally.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            again.mFBinding.disagreeView.performClick()
        } catch (e: SecurityException) {
            exited = true
        } finally {
            System.setSecurityManager(null)
        }
        assertTrue(exited)
        // Declining a second time both tries to exit and finishes the splash.
        assertTrue(splash.isFinishing)
    }

    @Test
    fun aLinkInTheAgreementOpensItsPage() {
        startSplash()
        val topic = dialog(DFAgreement::class.java)!!.mFBinding.tvAgreeTopic
        val text = topic.text as Spanned
        // The span is picked by the text it covers, so the test does not depend on the order of
        // the links.
        val link = text.getSpans(0, text.length, ClickableSpan::class.java)
            .first { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() == "《隐私政策》" }
        link.onClick(topic)
        val page = nextStarted()!!
        assertEquals(ActPrivacyWeb::class.java.name, page.component!!.className)
        assertEquals(HomeServiceHelper.URL_PRIVACY, page.getStringExtra("web_url"))
    }

    @Test
    fun auditModelFromTheConfigDecidesAuditStatus() = runBlocking {
        // With no stored config, audit status reads as on.
        assertTrue(CloudHelper.isAuditStatus())
        // The fourth argument is the value of the audit_model key: "0" turns audit status off and
        // "1" turns it on.
        fun audit(value: String) = RespConfig("", "1", "audit_model", value, "1", "", "")
        ViewModelCommon().keepConfig(listOf(audit("0")))
        assertFalse(CloudHelper.isAuditStatus())
        ViewModelCommon().keepConfig(listOf(audit("1")))
        assertTrue(CloudHelper.isAuditStatus())
    }

    @Test
    fun theWebRouteOpensTheCommonPageWithItsUrl() {
        HomeServiceHelper().routeToUserGuide()
        val intent = nextStarted()!!
        assertEquals(ActWebCommon::class.java.name, intent.component!!.className)
        val page = open(ActWebCommon::class.java, intent)
        // Opening the page with the route's intent loads the user guide URL into the WebView.
        assertEquals(HomeServiceHelper.URL_USER_GUIDE, page.mBinding.webView.url)
        assertTrue(HomeServiceHelper.URL_USER_GUIDE.startsWith(FNetConfigDefault.baseUrl))
    }
}
