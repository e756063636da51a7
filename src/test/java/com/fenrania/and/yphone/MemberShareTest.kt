/*
 * Exercises the member centre's payment bridge, the link-attribution flow and sharing. @Before
 * runs startApp and stores the agreement as accepted but fetches no config. memberCentre routes to
 * the VIP centre and builds it from its intent. bridge reads the PaymentJsBridge registered as
 * android on the centre's system WebView, and toast waits for a given text.
 */
package com.fenrania.and.yphone

import android.content.Intent
import android.net.Uri
import cn.renlenor.fmmkv.FDataStore
import com.alipay.sdk.app.PayTask
import com.fenrania.and.libapp.linkedme.LMInitImpl
import com.fenrania.and.libapp.linkedme.UriSchemeProcessActivity
import com.fenrania.and.yphone.AppTestSupport.backend
import com.fenrania.and.yphone.AppTestSupport.loginAs
import com.fenrania.and.yphone.AppTestSupport.nextStarted
import com.fenrania.and.yphone.AppTestSupport.open
import com.fenrania.and.yphone.AppTestSupport.settle
import com.fenrania.cloudphone.phome.helper.HomeServiceHelper
import com.fenrania.module.login.repository.repo.RepoLogin
import com.fenrania.module.login.repository.viewModel.ViewModelLogin
import com.veldara.cloudphone.mhome.js.PaymentJsBridge
import com.veldara.cloudphone.mhome.ui.ActHome
import com.veldara.cloudphone.mhome.ui.ActMemberCenter
import com.veldara.cloudphone.mhome.ui.MiddleActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class MemberShareTest {

    @Before
    fun start() {
        AppTestSupport.startApp()
        FDataStore.get().putBoolean("cp_agreement_pass", true)
    }

    private fun memberCentre(): ActMemberCenter {
        HomeServiceHelper().routeToVIPCenter(fromModule = "测试")
        var started = nextStarted()
        // Other activities the route starts on the way are skipped until the member centre's
        // intent comes up.
        while (started?.component?.className != ActMemberCenter::class.java.name) started = nextStarted()
        return Robolectric.buildActivity(ActMemberCenter::class.java, started).setup().get()
    }

    private fun bridge(centre: ActMemberCenter): PaymentJsBridge {
        val web = AppTestSupport.systemWebView(centre.mBinding.webView)!!
        // The bridge is only used once the page loaded is the pay_now_temp page.
        assertTrue(shadowOf(web).lastLoadedUrl.contains("cloud/v1/pay_now_temp"))
        return shadowOf(web).getJavascriptInterface("android") as PaymentJsBridge
    }

    private fun toast(text: String): String? {
        // Waits until the text has been shown at any point, then returns the latest toast, so the
        // assert also checks that nothing was toasted after it.
        settle { ShadowToast.showedToast(text) }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun anOrderIsSignedAndPaidOnlyWhenAlipaySaysSo() {
        loginAs("13800000000")
        val page = bridge(memberCentre())
        // Without the paid flag the Alipay step fails and toasts 支付失败. With
        // PayTask.setPaidForTest(true) it toasts 支付成功, and the flag is cleared in finally even if
        // that assert fails. goods_id 9 ends in 商品不存在.
        page.createPaymentOrder("{\"goods_id\":\"1\",\"pay_type\":\"alipay\"}")
        assertEquals("支付失败", toast("支付失败"))

        PayTask.setPaidForTest(true)
        try {
            page.createPaymentOrder("{\"goods_id\":\"2\",\"pay_type\":\"alipay\"}")
            assertEquals("支付成功", toast("支付成功"))
        } finally {
            PayTask.setPaidForTest(false)
        }

        page.createPaymentOrder("{\"goods_id\":\"9\",\"pay_type\":\"alipay\"}")
        assertEquals("商品不存在", toast("商品不存在"))
    }

    @Test
    fun aLinksUidIsSentAtLoginAndSharingMakesALink() {
        // parent_id is cleared first. The scheme link carries cloud_key_uid=77, and opening home
        // leads to MiddleActivity, which stores 77 as parent_id.
        FDataStore.get().putString("parent_id", "")
        LMInitImpl.agreePrivacy(true)
        Robolectric.buildActivity(UriSchemeProcessActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("cloudphone://open?cloud_key_uid=77"))).setup()
        open(ActHome::class.java)
        // Drains the application's started activities up to MiddleActivity; first throws if the
        // queue runs out before it.
        val middle = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .first { it.component?.className == MiddleActivity::class.java.name }
        Robolectric.buildActivity(MiddleActivity::class.java, middle).setup()
        assertEquals("77", FDataStore.get().getString("parent_id", ""))

        // The lambda copies the back end's recorded requests under the lock on raws. It decodes
        // each code= body as URL-safe Base64 and keeps the last one holding msg_code and this
        // number, which the wait polls until the login request arrives.
        runBlocking { RepoLogin().getCode(mapOf("mobile" to "13500000031")) }
        ViewModelLogin().login("13500000031", backend.smsCode("13500000031"))
        val login = { synchronized(backend.raws) { backend.raws.toList() }.filter { it.startsWith("code=") }
            .map { String(Base64.getUrlDecoder().decode(it.substringAfter("code="))) }
            .lastOrNull { it.contains("msg_code") && it.contains("13500000031") } }
        settle { login() != null }
        val sent = login()!!
        // The login body carries parent_id 77; the key is then cleared so later tests start
        // without it.
        assertTrue(sent, sent.contains("\"parent_id\":\"77\""))
        FDataStore.get().putString("parent_id", "")

        loginAs("13800000000")
        val centre = memberCentre()
        // do_share makes the centre start an ACTION_SEND intent for a result, whose text is a
        // do_share link holding a cloud_key_uid.
        bridge(centre).do_share()
        settle(300)
        val share = shadowOf(centre).nextStartedActivityForResult
        assertEquals(Intent.ACTION_SEND, share.intent.action)
        assertTrue(share.intent.getStringExtra(Intent.EXTRA_TEXT)!!.contains("cloud/v1/do_share?"))
        assertTrue(share.intent.getStringExtra(Intent.EXTRA_TEXT)!!.contains("cloud_key_uid="))
    }
}
