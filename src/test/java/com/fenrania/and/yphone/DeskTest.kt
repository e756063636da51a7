/*
 * Drives the cloud-phone desk screen end to end against the back end set up in AppTestSupport.
 * Each test logs a user in and has the app route to ActCloudPhoneDesk. It waits until CloudDevice
 * for that order reports a bitrate, then taps desk buttons and menu units. Finally it checks what
 * the device recorded (keys, commands, bitrate, root flag) and what the app stored or toasted.
 * CloudDevice.of(orderId) is the state the desk and the test share.
 */
package com.fenrania.and.yphone

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.DialogFragment
import cn.renlenor.fmmkv.FDataStore
import com.fenrania.and.yphone.AppTestSupport.deskMenu
import com.fenrania.and.yphone.AppTestSupport.loginAs
import com.fenrania.and.yphone.AppTestSupport.nextStarted
import com.fenrania.and.yphone.AppTestSupport.open
import com.fenrania.and.yphone.AppTestSupport.openDesk
import com.fenrania.and.yphone.AppTestSupport.settle
import com.fenrania.and.yphone.AppTestSupport.tap
import com.veldara.cloudphone.mhome.R
import com.veldara.cloudphone.mhome.helper.MHomeInitImpl
import com.veldara.cloudphone.mhome.repository.viewmodel.ViewModelHome
import com.veldara.cloudphone.mhome.ui.ActCloudPhoneDesk
import com.veldara.cloudphone.mhome.ui.ActCloudPhoneLauncher
import com.fenrania.cloudphone.phome.helper.HomeServiceHelper
import com.zalrezo.ddysdk.device.CloudDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DeskTest {

    @Before
    fun start() {
        // startApp points the network config and the router at the back end, so it has to come
        // before the config fetch in agreedWithConfig.
        AppTestSupport.startApp()
        AppTestSupport.agreedWithConfig()
    }

    /**
     * Gives a dialog 300 ms to be added, then takes the last DialogFragment in the desk's fragment
     * manager, so when dialogs are stacked the newest one is used. last throws if none is showing,
     * and the !! fail at once if the id is not in that dialog.
     */
    private fun dialogButton(desk: ActCloudPhoneDesk, id: Int): View {
        settle(300)
        val dialog = desk.supportFragmentManager.fragments.last { it is DialogFragment } as DialogFragment
        return dialog.dialog!!.findViewById<View>(id)!!
    }

    @Test
    fun theTrialDeskStreamsSendsKeysAndMenuCommandsAndTheCountdownClosesTheDevice() {
        // With this user, tapping the launcher's launch button routes to the desk for order 20001,
        // which openDesk then waits on through CloudDevice.of(20001).
        loginAs("13500000021")
        tap(open(ActCloudPhoneLauncher::class.java).binding.actionLaunchCp)
        val desk = openDesk(nextStarted()!!, 20001)
        val device = CloudDevice.of(20001)
        // The desk opens at bitrate 1500; the quality change below drops it to 600.
        assertEquals(1500, device.bitrate)
        assertEquals(20001L, desk.ddyOrderInfo!!.OrderId)

        // Each tap first idles the looper 3.1 s, so none of the three button taps falls inside the
        // click throttle; the device keeps the key codes in tap order, hence takeLast(3).
        tap(desk.mBinding.btnBack)
        tap(desk.mBinding.btnHome)
        tap(desk.mBinding.btnTasks)
        assertEquals(listOf(KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME, KeyEvent.KEYCODE_APP_SWITCH), device.keys.takeLast(3))

        // The shake unit sends a "shake" command and toasts on success; settle(300) gives the
        // toast time to post.
        deskMenu(desk, "摇一摇")
        settle(300)
        assertEquals("摇一摇成功", ShadowToast.getTextOfLatestToast())
        assertTrue(device.commands.contains("shake"))

        // The quality unit opens a dialog. Picking rb_low and agreeing sets the device bitrate to
        // 600 and stores "600" under rate_ plus the order id, here rate_20001, which is what the
        // wait polls.
        deskMenu(desk, "清晰度")
        dialogButton(desk, R.id.rb_low).performClick()
        dialogButton(desk, com.fenrania.and.libapp.R.id.tv_common_agree_view).performClick()
        settle { FDataStore.get().getString("rate_20001", "") == "600" }
        assertEquals(600, device.bitrate)
        assertEquals("600", FDataStore.get().getString("rate_20001", ""))

        // The ping label is filled later; the wait ends on any text ending in ms, while the assert
        // also requires the space before the unit.
        settle { desk.mBinding.tvPingStatus.text.endsWith("ms") }
        assertTrue(desk.mBinding.tvPingStatus.text.endsWith(" ms"))

        // The trial runs out: the desk gives the device back to the server and closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1801))
        // The preceding idle moves the main looper's clock 1801 s ahead so the desk's countdown
        // fires; the finish itself is then polled.
        settle { desk.isFinishing }
        assertTrue(desk.isFinishing)
        // A second user asks for the free device, and the back end must now report deviceStatus
        // 201 for it.
        loginAs("13500000022")
        ViewModelHome().run {
            checkFreeDevice()
            settle { freeDevice.value != null }
            assertEquals(201, freeDevice.value!!.deviceStatus)
        }
        // Puts the stored rate back to 1500, so later reads of rate_20001 do not see the 600 set
        // above.
        FDataStore.get().putString("rate_20001", "1500")
    }

    @Test
    fun resetAndRootLeaveTheDeskAndAnUnknownUserCannotOpenIt() {
        // initDDYKey gets a key built from the user id, and the desk route takes a ucid of UC plus
        // that id. The lambda returns the intent that the route started.
        val uid = loginAs("13800000000").id
        MHomeInitImpl.initDDYKey("ddy-key-$uid", "yunphone")
        val intent = { ucid: String ->
            HomeServiceHelper().routeToCloudPhoneDesk(10001, "dt-10001", ucid)
            nextStarted()!!
        }
        var desk = openDesk(intent("UC$uid"), 10001)
        // rooted is cleared first so the root switch has a change to make. Pressing the dialog's
        // disagree-view button goes ahead with it: the desk closes, the device is rooted, and
        // cp_root_10001 is stored true.
        CloudDevice.of(10001).rooted = false
        deskMenu(desk, "root切换")
        dialogButton(desk, com.fenrania.and.libapp.R.id.tv_common_disagree_view).performClick()
        settle { desk.isFinishing }
        assertTrue(CloudDevice.of(10001).rooted)
        assertTrue(FDataStore.get().getBoolean("cp_root_10001", false))

        desk = openDesk(intent("UC$uid"), 10001)
        // The cloud phone asks the app to dial, and to buy.
        CloudDevice.of(10001).request("phone", "10086")
        // A "phone" request makes the desk start a tel: intent itself, read from the desk's
        // shadow. "toDDYBuy" starts a web page whose web_url holds pay_renew_temp, read from the
        // application's started list.
        settle { shadowOf(desk).peekNextStartedActivity() != null }
        assertEquals("tel:10086", shadowOf(desk).nextStartedActivity.data.toString())
        CloudDevice.of(10001).request("toDDYBuy", "{}")
        assertTrue(nextStarted()!!.getStringExtra("web_url")!!.contains("pay_renew_temp"))
        // A HOME key is added by hand so the reset can be seen to empty the key list; the reset
        // also unroots the device and closes the desk.
        CloudDevice.of(10001).keys.add(KeyEvent.KEYCODE_HOME)
        deskMenu(desk, "重置系统")
        dialogButton(desk, com.fenrania.and.libapp.R.id.tv_common_disagree_view).performClick()
        settle { desk.isFinishing }
        assertTrue(desk.isFinishing)
        assertTrue(CloudDevice.of(10001).keys.isEmpty())
        assertTrue(!CloudDevice.of(10001).rooted)

        // Without a user the order detail fails, and the stream cannot start.
        Robolectric.buildActivity(ActCloudPhoneDesk::class.java, intent("")).setup()
        // With an empty ucid both toasts must appear within 500 ms: the initialisation failure at
        // some point, and the connection failure as the latest.
        settle(500)
        assertTrue(ShadowToast.showedToast("初始化失败，请联系客服"))
        assertEquals("连接失败未初始化", ShadowToast.getTextOfLatestToast())
    }
}
