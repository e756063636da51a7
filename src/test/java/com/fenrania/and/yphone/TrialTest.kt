package com.fenrania.and.yphone

import cn.renlenor.fmmkv.FDataStore
import com.fenrania.and.yphone.AppTestSupport.loginAs
import com.fenrania.and.yphone.AppTestSupport.nextStarted
import com.fenrania.and.yphone.AppTestSupport.open
import com.fenrania.and.yphone.AppTestSupport.settle
import com.fenrania.and.yphone.AppTestSupport.tap
import com.veldara.cloudphone.mhome.repository.viewmodel.ViewModelHome
import com.veldara.cloudphone.mhome.ui.ActCloudPhoneDesk
import com.veldara.cloudphone.mhome.ui.ActCloudPhoneLauncher
import com.veldara.cloudphone.mhome.ui.ActCloudPhoneQueue
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.veldara.cloudphone.mhome.repository.resp.CloudPhoneDTO
import com.veldara.cloudphone.mhome.ui.ActHome
import com.veldara.cloudphone.mhome.ui.adapter.AdapterCloudPhone
import com.veldara.cloudphone.mhome.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TrialTest {

    @Before
    fun start() {
        AppTestSupport.startApp()
        FDataStore.get().putBoolean("cp_agreement_pass", true)
    }

    private fun launch(mobile: String): ActCloudPhoneLauncher {
        loginAs(mobile)
        return open(ActCloudPhoneLauncher::class.java).also { tap(it.binding.actionLaunchCp) }
    }

    @Test
    fun theQueueTurnsReadyWhenTheDeviceIsFreedAndLeavingCancelsIt() {
        val services = AppTestSupport.bindableServices()
        launch("13500000011")
        assertEquals(ActCloudPhoneDesk::class.java.name, nextStarted()!!.component!!.className)
        launch("13500000012")
        val waiting = Robolectric.buildActivity(ActCloudPhoneQueue::class.java, nextStarted()).setup()
        settle(500)
        loginAs("13500000011")
        ViewModelHome().run { closeFreeDevice("20001"); settle(500) }
        val ready = waiting.get().findViewById<Button>(R.id.btn_launch_cloud_phone)!!
        settle(30000) { ready.isEnabled }
        assertTrue(ready.isEnabled)

        // 13500000013 queues behind the holder, then leaves: the next one is first in the queue.
        launch("13500000013")
        Robolectric.buildActivity(ActCloudPhoneQueue::class.java, nextStarted()).setup().pause().stop()
        settle(1000)
        launch("13500000014")
        assertEquals(0, nextStarted()!!.getIntExtra("personNum", -1))

        // The pool as it was: nobody queued, the device free, no queue page polling.
        waiting.pause().stop().destroy()
        services.forEach { it.onDestroy() }
        ViewModelHome().run { quitQueue(); settle(500) }
        loginAs("13500000012")
        ViewModelHome().run { closeFreeDevice("20001"); settle(500) }
    }

    @Test
    fun theHeldTrialDevicesCardTakesItUpAgain() {
        launch("13500000041")
        assertEquals(ActCloudPhoneDesk::class.java.name, nextStarted()!!.component!!.className)
        val home = open(ActHome::class.java)
        val list = home.findViewById<RecyclerView>(R.id.cloud_phone_devices)!!
        // The card of the trial device the user holds.
        val trial = { (list.adapter as? AdapterCloudPhone)?.data?.indexOfFirst { (it as? CloudPhoneDTO)?.is_give == "1" } ?: -1 }
        settle { trial() >= 0 }
        val card = list.findViewHolderForAdapterPosition(trial())!!.itemView
        assertEquals("试用机-T1", (list.adapter as AdapterCloudPhone).data[trial()].getName())
        tap(card.findViewById<View>(R.id.item_cloud_phone_cl)!!)
        val desk = nextStarted()!!
        assertEquals(ActCloudPhoneDesk::class.java.name, desk.component!!.className)
        assertEquals(20001L, desk.getLongExtra("ddyOrderID", 0))
        ViewModelHome().run { closeFreeDevice("20001"); settle(500) }
    }

    @Test
    fun theLauncherGivesTheFreeDeviceThenAQueueThenUsedUp() {
        launch("13500000001")
        val desk = nextStarted()!!
        assertEquals(ActCloudPhoneDesk::class.java.name, desk.component!!.className)
        assertEquals(20001L, desk.getLongExtra("ddyOrderID", 0))
        assertEquals("ddy-trial-key", FDataStore.get().getString("ddy_ucid", ""))

        launch("13500000002")
        val queue = nextStarted()!!
        assertEquals(ActCloudPhoneQueue::class.java.name, queue.component!!.className)
        assertEquals(30L, queue.getLongExtra("timeOutMin", 0))

        // The first user gives the device back: it goes to the one in the queue, and the first
        // user has no trial left.
        loginAs("13500000001")
        ViewModelHome().run { closeFreeDevice("20001"); settle(1000) }
        loginAs("13500000002")
        ViewModelHome().run {
            launcherFreeDevice()
            settle { launchDevice.value != null }
            assertEquals(201, launchDevice.value!!.device_status)
        }
        launch("13500000001")
        settle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("用户试用次数已用完", ShadowToast.getTextOfLatestToast())

        loginAs("13500000002")
        ViewModelHome().run { closeFreeDevice("20001"); settle(500) }
    }
}
