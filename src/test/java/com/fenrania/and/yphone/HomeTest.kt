/*
 * Covers the login, home, device-list, message, settings, update and dialog screens against the
 * back end; each test starts from startApp and agreedWithConfig. Activities are opened through
 * Robolectric, and views are tapped through AppTestSupport.tap so the click throttle has passed.
 * Tests then poll with settle until back-end answers show up in views, in FDataStore keys or in
 * CloudHelper's login state. Private helpers look views up by id, gather the visible text under a
 * view, and open the login screen with a target path and extras.
 */
package com.fenrania.and.yphone

import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.renlenor.fmmkv.FDataStore
import com.fenrania.and.libapp.app.CloudHelper
import com.fenrania.and.libapp.app.CommonDialogFragment
import com.fenrania.and.libapp.app.CPCallback
import com.fenrania.and.libapp.helper.MLoginInitImpl
import com.fenrania.and.yphone.AppTestSupport.backend
import com.fenrania.and.yphone.AppTestSupport.loginAs
import com.fenrania.and.yphone.AppTestSupport.nextStarted
import com.fenrania.and.yphone.AppTestSupport.open
import com.fenrania.and.yphone.AppTestSupport.settle
import com.fenrania.and.yphone.AppTestSupport.tap
import com.fenrania.cloudphone.phome.helper.HomeServiceHelper
import com.fenrania.module.login.ui.ActLogin
import com.veldara.cloudphone.mhome.R
import com.veldara.cloudphone.mhome.repository.viewmodel.ViewModelHome
import com.veldara.cloudphone.mhome.ui.ActCloudDevices
import com.veldara.cloudphone.mhome.ui.ActHome
import com.veldara.cloudphone.mhome.ui.ActMsgCenter
import com.veldara.cloudphone.mhome.ui.ActUserSetting
import com.veldara.cloudphone.mhome.ui.frag.DialogRateFragment
import com.veldara.cloudphone.mhome.ui.frag.FragUserCenter
import com.fenrania.renlenor.fdatabase.table.EntityDefault
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @Before
    fun start() {
        AppTestSupport.startApp()
        AppTestSupport.agreedWithConfig()
    }

    /**
     * Find-or-fail lookups: a missing id fails right at the lookup through the !!, not later at
     * use.
     */
    private fun <T : View> android.app.Activity.v(id: Int): T = findViewById<T>(id)!!
    private fun <T : View> View.v(id: Int): T = findViewById<T>(id)!!

    /**
     * Walks the view tree depth first and keeps text only from TextViews whose isShown is true, so
     * labels that are hidden, or under a hidden parent, are left out. Views that are neither
     * TextViews nor groups add nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> if (v.isShown) listOf(v.text.toString()) else emptyList()
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * path is the route login goes on to after success; extras lets a test add more, as the
     * one-key test does with the SDK result. The 500 ms settle lets the screen's start-up work run
     * before the test touches it.
     */
    private fun loginScreen(path: String? = null, extras: Intent.() -> Unit = {}): ActLogin {
        val intent = Intent(RuntimeEnvironment.getApplication(), ActLogin::class.java).putExtra("path", path).apply(extras)
        return open(ActLogin::class.java, intent).also { settle(500) }
    }

    @Test
    fun smsLoginStoresTheUserAndGoesOnToTheAskedPage() {
        val login = loginScreen("/home/act/ActUserSetting")
        // With the agreement ticked and the phone field empty, the login tap ends in the
        // format-error toast. After a valid number, the code button makes the back end issue an
        // SMS code, which is then typed in.
        login.mBinding.protocolAgreeCheck.isChecked = true
        tap(login.mBinding.actionLoginServer)
        settle(200)
        assertEquals("手机号码格式错误！", ShadowToast.getTextOfLatestToast())
        login.mBinding.loginEtPhone.setText("13912345678")
        tap(login.mBinding.actionLoginCode)
        settle { backend.smsCode("13912345678") != null }
        login.mBinding.loginEtCode.setText(backend.smsCode("13912345678"))
        tap(login.mBinding.actionLoginServer)
        // The stored user's nickname is built from the number's tail, 用户5678 for 13912345678, and
        // the next activity is the setting screen that path named.
        settle { CloudHelper.isLogin() }
        assertEquals("用户5678", CloudHelper.run { FDataStore.get().getParcelable(LOGIN_USER, com.fenrania.and.libapp.repository.entity.LoginData::class.java)?.nickname })
        assertEquals(ActUserSetting::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun oneKeyLoginUsesThePhonesOwnNumber() {
        // The line number set on the shadow TelephonyManager is what getPhoneInfo reports. Its
        // code and result go to the login screen as sy_code and sy_result, and the screen shows
        // the number masked as 137****1111.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setLine1Number("13700001111")
        var info: Pair<Int, String>? = null
        MLoginInitImpl.initSdk(RuntimeEnvironment.getApplication()) { _, _ -> MLoginInitImpl.getPhoneInfo { code, result -> info = code to result } }
        settle { info != null }
        val login = loginScreen { putExtra("sy_code", info!!.first).putExtra("sy_result", info!!.second) }
        assertEquals("137****1111", login.mBinding.loginEtPhone.text.toString())
        login.mBinding.protocolAgreeCheck.isChecked = true
        tap(login.mBinding.actionLoginServer)
        settle { CloudHelper.isLogin() }
        assertTrue(CloudHelper.isLogin())
        // Toggling the login mode clears the prefilled number.
        tap(login.mBinding.loginActionModeToggle)
        assertEquals("", login.mBinding.loginEtPhone.text.toString())
    }

    @Test
    fun aLoggedOutUserIsSentToLoginFromAGatedRoute() {
        // While logged out, a route to a gated page starts ActLogin instead, carrying the original
        // route as the path extra.
        HomeServiceHelper().routeToUserSetting()
        val intent = nextStarted()!!
        assertEquals(ActLogin::class.java.name, intent.component!!.className)
        assertEquals("/home/act/ActUserSetting", intent.getStringExtra("path"))
    }

    @Test
    fun theUserTabsNeedLogin() {
        // settle(2000) lets home finish starting. A logged-out tap on the my tab starts login, and
        // the same tap after loginAs shows FragUserCenter in place.
        val home = open(ActHome::class.java)
        settle(2000)
        tap(home.v<View>(R.id.action_ll_my))
        assertEquals(ActLogin::class.java.name, nextStarted()!!.component!!.className)
        loginAs("13800000000")
        tap(home.v<View>(R.id.action_ll_my))
        settle(1500)
        assertTrue(home.supportFragmentManager.fragments.any { it is FragUserCenter })
    }

    @Test
    fun theDeviceCardsComeFromTheBackEndAndATapLogsInAtTheVendor() {
        loginAs("13800000000")
        val home = open(ActHome::class.java)
        val list = home.v<RecyclerView>(R.id.cloud_phone_devices)
        // Two device cards plus the add card make three items; the wait uses >= so the exact count
        // is left to the assert.
        settle { (list.adapter?.itemCount ?: 0) >= 3 }
        assertEquals(3, list.adapter!!.itemCount)
        assertTrue(texts(list).containsAll(listOf("云手机-A01", "云手机-A02", "添加云手机")))
        // Tapping the first card's body logs in at the vendor, which stores ddy_ucid as UCopen-
        // followed by the mobile.
        tap(list.findViewHolderForAdapterPosition(0)!!.itemView.v<View>(R.id.item_cloud_phone_cl))
        settle { FDataStore.get().getString("ddy_ucid", "").isNotEmpty() }
        assertEquals("UCopen-13800000000", FDataStore.get().getString("ddy_ucid", ""))
    }

    @Test
    fun theUserCentreShowsNameIncomeAndUnreadCount() {
        loginAs("13800000000")
        FDataStore.get().putBoolean("cp_msg_status", true)
        val home = open(ActHome::class.java)
        settle(1500)
        tap(home.v<View>(R.id.action_ll_my))
        // The wait keys on the income view with a safe call, since the user centre's views may not
        // be in the tree yet; name and unread count are checked once income is 12.5.
        settle { home.findViewById<TextView>(R.id.total_income_amount_view)?.text == "12.5" }
        assertEquals("云用户0000", home.v<TextView>(R.id.user_name).text)
        assertEquals("12.5", home.v<TextView>(R.id.total_income_amount_view).text)
        assertEquals("2", home.v<TextView>(R.id.msg_count).text)
    }

    @Test
    fun theDeviceListMarksDevicesWithAWeekOrLessLeftAndRenewsTheTickedOnes() {
        loginAs("13800000000")
        // Just after an order: the list is polled for the new device past its first answer.
        FDataStore.get().putBoolean("cp_new_order", true)
        // The controller is kept so the screen can be paused at the end. The wait ends at exactly
        // two rows, not merely a first non-empty answer.
        val screen = Robolectric.buildActivity(ActCloudDevices::class.java).setup()
        val devices = screen.get()
        val list = devices.v<RecyclerView>(R.id.devices_list)
        settle { (list.adapter?.itemCount ?: 0) == 2 }
        val shown = texts(list)
        // One row shows a date ending in 到期 and the other a remaining-hours label; cp_new_order
        // must still be true after the list's first answer.
        assertTrue(shown.any { it.endsWith("到期") })
        assertTrue(shown.contains("仅剩29小时"))
        assertTrue(FDataStore.get().getBoolean("cp_new_order", false))

        // Batch renew: the ticked devices go to the renew page together.
        tap(devices.v<View>(R.id.tv_activity_menu))
        // The menu puts the list in select mode. Both rows are ticked, and batch renew opens one
        // web page. Its URL ends with the URL-encoded from_module and the device names joined by
        // commas, left unencoded.
        settle(300)
        (0..1).forEach { tap(list.findViewHolderForAdapterPosition(it)!!.itemView.v<View>(R.id.item_action_select)) }
        tap(devices.v<View>(R.id.device_action_muit_renew))
        val url = nextStarted()!!.getStringExtra("web_url")!!
        assertTrue(url, url.contains("cloud/v1/pay_renew_temp?"))
        assertTrue(url, url.endsWith("&from_module=" + java.net.URLEncoder.encode("设备列表-批量续费", "utf-8") + "&f_code=云手机-A01,云手机-A02"))
        screen.pause()
    }

    @Test
    fun messagesAreListedAndMarkedRead() {
        loginAs("13800000000")
        val msgs = open(ActMsgCenter::class.java)
        val list = msgs.v<RecyclerView>(R.id.msg_list)
        // The wait needs both rows and the stored cp_msg_read flag, because marking read happens
        // after the list loads; a fresh ViewModelHome then reports 0 unread.
        settle { (list.adapter?.itemCount ?: 0) == 2 && FDataStore.get().getBoolean("cp_msg_read", false) }
        assertTrue(texts(list).contains("欢迎使用云手机！"))
        assertTrue(FDataStore.get().getBoolean("cp_msg_read", false))
        assertEquals(0, ViewModelHome().run { getMsg(); settle { respMSg.value != null }; respMSg.value!!.unreadCount })
    }

    @Test
    fun logoutAndAccountDeletion() {
        loginAs("13800000000")
        val setting = open(ActUserSetting::class.java)
        // Exit logs out at once. Deletion needs the confirm dialog, whose disagree-view button
        // goes ahead; afterwards the user is logged out and the back end holds no SMS code for
        // that number.
        tap(setting.v<View>(R.id.home_user_exit))
        assertFalse(CloudHelper.isLogin())
        loginAs("13600000000")
        val again = open(ActUserSetting::class.java)
        tap(again.v<View>(R.id.action_rl_delete))
        settle(500)
        val confirm = again.supportFragmentManager.fragments.filterIsInstance<CommonDialogFragment>().first()
        tap(confirm.mFBinding.tvCommonDisagreeView)
        settle { !CloudHelper.isLogin() }
        assertFalse(CloudHelper.isLogin())
        assertNull(backend.smsCode("13600000000"))
    }

    @Test
    fun aNewerVersionIsOfferedAndDownloadedTheSameVersionIsNot() {
        // Storage permission is granted and the services bound as on a phone; home then runs for
        // 2.5 s before the settings screen asks for an update.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        AppTestSupport.bindableServices()
        loginAs("13800000000")
        open(ActHome::class.java)
        settle(2500)
        val setting = open(ActUserSetting::class.java)
        tap(setting.v<View>(R.id.action_rl_update))
        var prompt: android.app.AlertDialog? = null
        // The prompt is the latest AlertDialog, polled until it is showing. Its positive button
        // downloads yphone-1.0.1.apk into externalCacheDir/xupdate, and the file is checked by
        // name and content.
        settle { (org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() as android.app.AlertDialog?)?.takeIf { it.isShowing }.also { prompt = it } != null }
        prompt!!.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        val apk = File(setting.externalCacheDir, "xupdate/yphone-1.0.1.apk")
        settle { apk.exists() && apk.length() > 0 }
        assertEquals("cloud phone app 1.0.1", apk.readText())

        // A version_code of 100 makes the back end offer the version the app already has, so the
        // check toasts 已是最新版本. The finally block puts 101 back on the back end the tests share,
        // even if the assert fails.
        backend.upgrade.addProperty("version_code", "100")
        try {
            tap(setting.v<View>(R.id.action_rl_update))
            settle { ShadowToast.getTextOfLatestToast() == "已是最新版本" }
            assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast())
        } finally {
            backend.upgrade.addProperty("version_code", "101")
        }
    }

    @Test
    fun theRateDialogReturnsTheChosenLevelOrZero() {
        // chosen starts at -1 so any delivered level shows as a change. Checking rb_low and
        // agreeing must deliver a positive level, and the common dialog's disagree-view button
        // must call onNegative.
        val home = open(ActHome::class.java)
        var chosen = -1
        DialogRateFragment.showDialog("1", home.supportFragmentManager, object : DialogRateFragment.RateCallback<Int> {
            override fun onResult(t: Int) { chosen = t }
        })
        settle(500)
        val dialog = home.supportFragmentManager.fragments.filterIsInstance<DialogRateFragment>().first()
        dialog.mFBinding.rgRate.check(R.id.rb_low)
        tap(dialog.mFBinding.tvCommonAgreeView)
        assertTrue(chosen > 0)
        var result = ""
        CommonDialogFragment.Companion.Builder().msg("确定吗？").positiveBtn("好").negativeBtn("不").callBack(object : CPCallback<View> {
            override fun onPositive(value: View) { result = "yes" }
            override fun onNegative(value: View) { result = "no" }
        }).showDialog(home.supportFragmentManager)
        settle(500)
        tap(home.supportFragmentManager.fragments.filterIsInstance<CommonDialogFragment>().first().mFBinding.tvCommonDisagreeView)
        assertEquals("no", result)
    }

    @Test
    fun theHomeDatabaseRowIsStoredAndReadBack() {
        // request() loads the home row on a background thread; the row read back has id "1" and a
        // non-null name.
        val vm = ViewModelHome()
        vm.request()
        settle { vm.lvHome.value != null }
        assertEquals("1", (vm.lvHome.value as EntityDefault).id)
        assertNotNull((vm.lvHome.value as EntityDefault).name)
    }
}
