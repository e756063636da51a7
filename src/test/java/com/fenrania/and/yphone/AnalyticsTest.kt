/*
 * Robolectric tests of analytics reporting, checked against the test backend and the recorded SLS
 * and UMeng calls. The first test follows a session. Opening a screen sends an "open" report,
 * leaving it while offline holds back the "back" report, and coming online sends it. It then
 * checks that a route to the VIP center records a UMeng event. The second test checks that cached
 * SLS logs stay cached offline and are sent and cleared online.
 */
package com.fenrania.and.yphone

import android.content.Context
import android.net.ConnectivityManager
import cn.nt.lib.analytics.AnalyticsPrefs
import cn.nt.lib.analytics.SessionTracker
import com.aliyun.sls.android.producer.LogProducerClient
import cn.renlenor.fmmkv.FDataStore
import com.fenrania.and.libapp.helper.UMInitImpl
import com.fenrania.and.yphone.AppTestSupport.backend
import com.fenrania.and.yphone.AppTestSupport.settle
import com.fenrania.cloudphone.phome.helper.HomeServiceHelper
import com.umeng.analytics.MobclickAgent
import com.veldara.cloudphone.mhome.ui.ActMsgCenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

    @Test
    fun openIsReportedWithAValidTokenAndBackIsCachedOfflineAndSentLater() {
        AppTestSupport.startApp()
        FDataStore.get().putBoolean("cp_agreement_pass", true)
        val app = RuntimeEnvironment.getApplication()
        // A fresh process: no session yet.
        SessionTracker.getInstance().apply { sessionStartTime = 0; lastStopTime = 0; inBackground = true; activeActivityCount = 0 }
        UMInitImpl.initSdk(app)
        val before = backend.reports.size

        val screen = Robolectric.buildActivity(ActMsgCenter::class.java).setup()
        settle { backend.reports.size > before }
        assertEquals("open", backend.reports.last().get("behavior").asString)
        assertEquals("YOUR_NT_APP_ID", backend.reports.last().get("appid").asString)

        // Offline, leaving the app keeps the "back" event; back online, it is sent with the next one.
        val network = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = network.activeNetworkInfo
        // A null active network makes the app see itself as offline.
        shadowOf(network).setActiveNetworkInfo(null)
        screen.pause().stop()
        settle(500)
        // Only the open report has arrived, because the back event is not sent while offline.
        assertEquals(before + 1, backend.reports.size)
        shadowOf(network).setActiveNetworkInfo(online)
        screen.start().resume()
        // Back online, resuming the screen lets the held back report go out, and it is the latest
        // one received.
        settle { backend.reports.size > before + 1 }
        assertEquals("back", backend.reports.last().get("behavior").asString)

        // UMeng events go through UMManger.
        HomeServiceHelper().routeToVIPCenter(fromModule = "统计")
        assertTrue(MobclickAgent.events().any { it.startsWith("CP_Center_VipPage") })
    }

    @Test
    fun cachedSlsLogsAreKeptOnceOfflineAndSentOnline() {
        AppTestSupport.startApp()
        FDataStore.get().putBoolean("cp_agreement_pass", true)
        val app = RuntimeEnvironment.getApplication()
        UMInitImpl.initSdk(app)
        val uploader = SessionTracker.getInstance().slsUploader
        AnalyticsPrefs.getInstance().setSlsLog("""{"logs":[{"eventId":"e1","body":"{}"},{"eventId":"e2","body":"{}"}]}""")

        val network = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = network.activeNetworkInfo
        shadowOf(network).setActiveNetworkInfo(null)
        uploader.flushCachedLogs()
        // The offline flush keeps both cached logs, once each and in order.
        assertEquals(listOf("e1", "e2"), uploader.loadCachedBatch().logs.map { it.eventId })

        shadowOf(network).setActiveNetworkInfo(online)
        val before = LogProducerClient.sent().size
        uploader.flushCachedLogs()
        settle { LogProducerClient.sent().size >= before + 2 }
        assertEquals(before + 2, LogProducerClient.sent().size)
        // After both logs are sent, the cache reads as null.
        assertNull(uploader.loadCachedBatch())
    }
}
