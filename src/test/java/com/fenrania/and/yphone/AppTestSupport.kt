package com.fenrania.and.yphone

import android.app.Activity
import android.app.Application
import android.app.Service
import cn.nt.lib.analytics.HttpHelper
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.startup.InitializationProvider
import backend.CloudBackend
import cn.renlenor.fcore.netService.config.FNetConfigDefault
import cn.renlenor.fcore.netService.staus.FResult
import cn.renlenor.fcore.tools.task.TaskARouter
import cn.renlenor.fmmkv.FDataStore
import com.fenrania.and.libapp.app.CloudHelper
import com.fenrania.and.libapp.repository.entity.LoginData
import com.fenrania.module.login.repository.repo.RepoCommon
import com.fenrania.module.login.repository.repo.RepoLogin
import com.fenrania.module.login.repository.viewModel.ViewModelCommon
import com.veldara.cloudphone.mhome.R
import com.veldara.cloudphone.mhome.ui.ActCloudPhoneDesk
import com.zalrezo.ddysdk.device.CloudDevice
import kotlinx.coroutines.runBlocking
import com.alibaba.android.arouter.launcher.ARouter
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * What every app test needs: the back-end stand-in on port 80 (one per Robolectric sandbox, which all tests share, as the network client is
 * built once), the startup provider, and time for the main looper and the app's threads.
 */
object AppTestSupport {
    /**
     * Lazy, so the server starts on first use and every later test in the run reuses the same one.
     */
    val backend: CloudBackend by lazy { CloudBackend.start(80) }

    fun startApp() {
        // These addresses are set before the startup provider below runs, so whatever it
        // initializes reads the local back end.
        FNetConfigDefault.BASE_URL = backend.baseUrl()
        HttpHelper.reportIndexUrl = backend.baseUrl() + "report/index/"
        HttpHelper.backListUrl = backend.baseUrl() + "report/backList/"
        HttpHelper.slsTokenUrl = backend.baseUrl() + "sls/getToken"
        // Runs the androidx-startup initializers as launch would. The authority has to match the
        // one the app's manifest declares.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.fenrania.and.yphone.androidx-startup")
        // ARouter keeps the first test's application: start it again on this one.
        for (cls in listOf(ARouter::class.java, Class.forName("com.alibaba.android.arouter.launcher._ARouter"))) {
            cls.getDeclaredField("hasInit").apply { isAccessible = true }.setBoolean(null, false)
        }
        // Empties the route tables loaded for the earlier application, so the next start loads
        // them again.
        Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear").apply { isAccessible = true }.invoke(null)
        // With hasInit cleared and the tables empty, this starts ARouter against the current
        // test's application.
        TaskARouter(RuntimeEnvironment.getApplication(), false).run()
    }

    /** Logs [mobile] in through the back end's SMS code, storing the user as the login screen does. */
    fun loginAs(mobile: String): LoginData = runBlocking {
        // The back end issues a code for the number first, and smsCode reads it back.
        RepoLogin().getCode(mapOf("mobile" to mobile))
        // A failed login is not an FResult.Success. The cast then throws, so the test stops at the
        // login.
        val user = (RepoLogin().login(mapOf("mobile" to mobile, "msg_code" to backend.smsCode(mobile))) as FResult.Success).data
        CloudHelper.updateLoginStatus(true)
        // Stores the user under "user" and sets the login flag, so screens see a logged-in user.
        FDataStore.get().putParcelable("user", user)
        user
    }

    /** The services can be bound, as on a phone; gives them, to be destroyed when the test ends. */
    @Suppress("UNCHECKED_CAST")
    fun bindableServices() = Class.forName("phone.Phone").getDeclaredMethod("bindableServices", Application::class.java)
        .apply { isAccessible = true }.invoke(null, RuntimeEnvironment.getApplication()) as List<Service>

    /** Runs the main looper and lets the app's threads work until [done] or [ms] of real time pass. */
    fun settle(ms: Long = 10000, done: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + ms
        // done is checked before each round, so a condition that is already true returns at once.
        while (System.currentTimeMillis() < end && !done()) {
            // Each round moves looper time 50 ms but sleeps only 20 ms, so the default 10 s allows
            // at most 500 rounds, up to 25 s of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** Taps a view as a user would, after the app's click throttle (3 s when logged out) has passed. */
    fun tap(v: View) {
        // 3100 ms is just past the 3 s throttle, and anything due in that span runs too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100))
        v.performClick()
    }

    /** The next activity the app started, waiting for it (routes go through a thread pool). */
    fun nextStarted(): Intent? {
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so it is kept here. The result is
        // null if nothing starts within the wait.
        settle { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.also { next = it } != null }
        return next
    }

    /**
     * setup takes the activity through create, start and resume.
     */
    fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent ?: Intent(RuntimeEnvironment.getApplication(), cls)).setup().get()

    /** As after a first start: the agreement accepted and the config the splash fetches (audit mode off) stored. */
    fun agreedWithConfig() {
        FDataStore.get().putBoolean("cp_agreement_pass", true)
        // Fetches the config from the back end and keeps it as the splash would. A failed fetch
        // throws on the cast.
        runBlocking { ViewModelCommon().keepConfig((RepoCommon().getConfig(mapOf()) as FResult.Success).data) }
    }

    /** Opens the desk the intent asks for and waits until its stream plays (the bitrate is sent). */
    fun openDesk(intent: Intent?, orderId: Long): ActCloudPhoneDesk {
        val desk = Robolectric.buildActivity(ActCloudPhoneDesk::class.java, intent).setup().get()
        // Gives up after the default wait and returns the desk even if no bitrate arrived.
        settle { CloudDevice.of(orderId).bitrate > 0 }
        return desk
    }

    /** Opens the desk menu and taps the unit with that title. */
    fun deskMenu(desk: ActCloudPhoneDesk, title: String) {
        tap(desk.mBinding.actionDeskMenu)
        val units = desk.mBinding.cpControlUnits
        // first throws if no unit carries that title.
        tap((0 until units.childCount).map { units.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.item_cp_control_tv)?.text == title })
    }

    /** The system WebView inside an X5 WebView, which runs on it without the X5 core. */
    fun systemWebView(v: View): WebView? = v as? WebView
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { systemWebView(g.getChildAt(it)) } }
}
