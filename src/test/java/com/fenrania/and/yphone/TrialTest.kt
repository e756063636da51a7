package com.fenrania.and.yphone

import cn.renlenor.fmmkv.FDataStore
import com.fenrania.and.yphone.AppTestSupport.loginAs
import com.fenrania.and.yphone.AppTestSupport.nextStarted
import com.fenrania.and.yphone.AppTestSupport.open
import com.fenrania.and.yphone.AppTestSupport.settle
import com.fenrania.and.yphone.AppTestSupport.tap
import com.veldara.cloudphone.mhome.repository.viewmodel.ViewModelHome
import com.veldara.cloudphone.mhome.ui.ActCloudPhoneLauncher
import com.veldara.cloudphone.mhome.ui.ActCloudPhoneQueue
import org.junit.Assert.assertEquals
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
    fun theLauncherGivesTheFreeDeviceThenAQueueThenUsedUp() {
        launch("13500000001")
        settle { FDataStore.get().getString("ddy_ucid", "").isNotEmpty() }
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
    }
}
