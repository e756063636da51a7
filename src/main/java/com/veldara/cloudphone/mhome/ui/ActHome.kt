/*
 * Hosts the app's bottom-tab home screen: four tab buttons drive selectFragmentIndex, which either
 * swaps between two cached fragments or routes away to another screen, then recolors the tab bar.
 * The selected tab is kept in currentTabIndex, which is saved and restored across recreation and
 * re-applied in onRestart. On first creation it starts a delayed coroutine that sets up the
 * download, update and X5 browser libraries one after another. ViewModelHome supplies loading
 * state and the daily user notice, and onRestart refreshes that data when the login state changed
 * while the screen was away.
 */
package com.veldara.cloudphone.mhome.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import androidx.viewbinding.ViewBinding

import cn.renlenor.fmmkv.FDataStore

import com.liulishuo.filedownloader.FileDownloader
import com.veldara.cloudphone.mhome.R
import com.veldara.cloudphone.mhome.databinding.ActivityAppMainBinding
import com.veldara.cloudphone.mhome.helper.DayNoticeHelper
import com.veldara.cloudphone.mhome.repository.resp.RespUserMsg
import com.veldara.cloudphone.mhome.repository.viewmodel.ViewModelHome
import com.veldara.cloudphone.mhome.ui.frag.FragCloudPhone
import com.veldara.cloudphone.mhome.ui.frag.FragUserCenter
import com.veldara.cloudphone.mhome.ui.update.CloudPhoneUpdateHttpService
import com.fenrania.and.libapp.app.CPCallback
import com.fenrania.and.libapp.app.CloudBaseActivity
import com.fenrania.and.libapp.app.CloudBaseFragment
import com.fenrania.and.libapp.app.CloudHelper
import com.fenrania.and.libapp.helper.FastClickCheckUtil
import com.fenrania.and.libapp.linkedme.LMInitImpl
import com.fenrania.cloudphone.phome.helper.HomeServiceHelper
import com.fenrania.proxy.login.helper.LoginServiceHelper
import com.tencent.smtt.sdk.QbSdk
import com.xuexiang.xupdate.XUpdate

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.properties.Delegates

class ActHome : CloudBaseActivity(),
    View.OnClickListener {
    /**
     * Cached tab fragments; selectFragment and hideAll only act on fragments held here.
     */
    private var homeFragment: CloudBaseFragment? = null
    private var userCenterFragment: CloudBaseFragment? = null
    /**
     * Only the home and "my" tabs write this value, because the guide and VIP tabs open other
     * screens instead of changing the visible fragment.
     */
    private var currentTabIndex = HOME_INDEX_MAIN
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This key must match the one read back in initView, or a recreated activity falls back to
        // the home tab.
        outState.putInt("currentTabIndex", currentTabIndex)
    }

    // Inflated reflectively through the binding's static inflate(LayoutInflater)
    val mBinding: ActivityAppMainBinding by lazy {
        ActivityAppMainBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityAppMainBinding
    }
    override fun getViewBinding(): ViewBinding = mBinding

    val mViewModelHome: ViewModelHome by viewModels()

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.actionLlHome.setOnClickListener(this)
        mBinding.actionLlGuide.setOnClickListener(this)
        mBinding.actionLlVip.setOnClickListener(this)
        mBinding.actionLlMy.setOnClickListener(this)
        // A non-null bundle means the activity is being recreated, so the saved tab is restored
        // before the first selection.
        savedInstanceState?.let {
            currentTabIndex =
                it.getInt("currentTabIndex", HOME_INDEX_MAIN)
        }
        mViewModelHome.setUser()
        selectFragmentIndex(currentTabIndex)
        // The loading overlay follows this LiveData, so a true value must later be followed by
        // false to close it.
        mViewModelHome.showLoading.observe(this) {
            if (it) {
                showLoading()
            } else {
                dismissLoading()
            }
        }
        mViewModelHome.userNotice.observe(this) {
            showUserNotice(it)
        }

    }

    override fun initData(savedInstanceState: Bundle?) {
        // Messages and the notice need a logged-in user; without one, userNotice is never fetched
        // here and no notice dialog opens.
        if (CloudHelper.isLogin()) {
            mViewModelHome.getMsg()
            mViewModelHome.getUserNotice()
        }
        // Library setup runs only on a fresh start; a recreation with saved state skips it.
        if (savedInstanceState == null) {
            launch {
                // 初始化任务
                LMInitImpl.agreePrivacy(true)
                // Setup waits one second after the privacy call and then runs in order; each step
                // catches its own Throwable, so a failing library does not stop the later ones.
                delay(1000)
                initFileDownloader()
                initXUpdate()
                initX5()
            }
        }

    }

    private var dayNoticeHelper: DayNoticeHelper? = null
    /**
     * checkInviteShow decides whether anything shows; a null result ends the call. When logged in,
     * isRemind == 1 opens the user-test dialog with userCallback, and any other value, or a null
     * msg, opens the invite dialog.
     */
    private fun showUserNotice(msg: RespUserMsg?) {
        dayNoticeHelper = DayNoticeHelper().checkInviteShow()
        if(dayNoticeHelper==null){
            return
        }
        if (CloudHelper.isLogin()) {
            if (msg?.isRemind == 1) {
                dayNoticeHelper?.showUserTest(supportFragmentManager, userCallback)

            } else {
                dayNoticeHelper?.showInviteDialog(supportFragmentManager)
            }
        }
    }
    //region Init
    /**
     * 设置文件下载器
     * 将核心  [Context] 实例注入到 [FileDownloader] 中
     */
    private suspend fun initFileDownloader() {
        try {
            FileDownloader.setup(application)
        } catch (e: Throwable) {
        }
    }

    /**
     * XUpdate 更新框架初始化
     */
    private suspend fun initXUpdate() {
        try {
            //将核心  [Context] 实例注入到 [XUpdate] 中，
            //并设置网络请求服务
            XUpdate.get()
                .debug(false)
                .isWifiOnly(false)
                .isGet(false)
                .isAutoMode(false)
                .setIUpdateHttpService(CloudPhoneUpdateHttpService())
                .setOnUpdateFailureListener { error -> showToast(error.message) }
                .init(application)
        } catch (e: Throwable) {
        }
    }

    /**
     * 初始化X5浏览器内核
     */
    private suspend fun initX5() {
        try {
            val cb = object : QbSdk.PreInitCallback {
                override fun onViewInitFinished(isX5Core: Boolean) {
                }

                override fun onCoreInitFinished() {
                }
            }
            QbSdk.initX5Environment(application, cb)
        } catch (e: Throwable) {
        }
    }

    override fun onResume() {
        super.onResume()
        LMInitImpl.homeResumeToRun()
    }

    /**
     * Returning to this screen re-applies the tab: a logged-out user is sent back to home, since
     * the VIP and "my" tabs require login.
     */
    override fun onRestart() {
        super.onRestart()
        if (!CloudHelper.isLogin()) {
            selectFragmentIndex(HOME_INDEX_MAIN)
        } else {
            selectFragmentIndex(currentTabIndex)
        }
        // The login-status flag is consumed by resetting it to false, so the user reload, the
        // loginStatusUpdate signal and the fetches run once per change.
        if (CloudHelper.getLoginStatus()) {
            CloudHelper.updateLoginStatus(false)
            mViewModelHome.setUser()
            mViewModelHome.loginStatusUpdate.value = true
            mViewModelHome.getMsg()
            mViewModelHome.getUserNotice()
        } else if (FDataStore.get().getBoolean("cp_msg_read", false)) {
            mViewModelHome.getMsg()
        }
    }
    //endregion

    private var clickTime: Long by Delegates.observable(0L) { _, oldValue, newValue ->
        if (newValue - oldValue < 2000L) {
            // moveTaskToBack keeps the activity alive; only when it returns false does the default
            // back handling finish it.
            if (!moveTaskToBack(false)) {
                super.onBackPressed()
            }
        } else {
            showToast("再按一次返回键退出程序")
        }
    }

    override fun onBackPressed() {
        clickTime = System.currentTimeMillis()
    }

    override fun onClick(v: View?) {
        FastClickCheckUtil.check(v)
        when (v?.id) {
            R.id.action_ll_home -> {
                selectFragmentIndex(HOME_INDEX_MAIN)
            }

            R.id.action_ll_guide -> {
                selectFragmentIndex(HOME_INDEX_GUIDE)
            }

            // The VIP and "my" tabs send logged-out users to login, and onRestart then picks up
            // the new login state when they return.
            R.id.action_ll_vip -> {
                if (!CloudHelper.isLogin()) {
                    LoginServiceHelper().jumpToLogin()
                } else {
                    selectFragmentIndex(HOME_INDEX_VIP)
                }
            }

            R.id.action_ll_my -> {
                if (!CloudHelper.isLogin()) {
                    LoginServiceHelper().jumpToLogin()
                } else {
                    selectFragmentIndex(HOME_INDEX_MY)

                }
            }
        }
    }

    /**
     * The home and "my" cases reuse a fragment already attached under its class (such as after
     * recreation), so the same tab is not added a second time; a new instance is made only when
     * none is found. The guide and VIP cases leave the visible fragment and currentTabIndex
     * unchanged. The tab bar is updated for every index.
     */
    private fun selectFragmentIndex(index: Int) {
        when (index) {
            HOME_INDEX_MAIN -> {
                currentTabIndex = index
                if (homeFragment == null) {
                    homeFragment = findFragment(supportFragmentManager, FragCloudPhone::class.java)
                        ?: FragCloudPhone.newInstance()
                }
                selectFragment(homeFragment)
            }

            HOME_INDEX_GUIDE -> {
                HomeServiceHelper().routeToUserGuide()
            }

            HOME_INDEX_VIP -> {
                HomeServiceHelper().routeToVIPCenter(fromModule = "首页-tab")
            }

            HOME_INDEX_MY -> {
                currentTabIndex = index
                if (userCenterFragment == null) {
                    userCenterFragment = findFragment(supportFragmentManager, FragUserCenter::class.java)
                        ?: FragUserCenter.newInstance()
                }
                selectFragment(userCenterFragment)

            }

        }
        updateSelectTab(index)
    }

    /**
     * All cached fragments are hidden and the target is added, if needed, and shown in one
     * transaction, so only one tab fragment is visible at a time.
     */
    private fun selectFragment(fragment: CloudBaseFragment?) {
        if (fragment != null) {
            val t = supportFragmentManager.beginTransaction()
            try {
                hideAll(t)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            try {
                // The fragment is added under its class name as the tag, in the container from the
                // binding.
                if (!fragment.isAdded) {
                    t.add(
                        mBinding.fragContainer.id,
                        fragment,
                        fragment.javaClass.name
                    )
                }
            } catch (e: Throwable) {

            }
            try {
                // commitAllowingStateLoss does not throw when state was already saved, and
                // executePendingTransactions applies the change right away instead of on a later
                // frame.
                t.show(fragment).commitAllowingStateLoss()
                try {
                    supportFragmentManager.executePendingTransactions()
                } catch (ee: Throwable) {
                    ee.printStackTrace()
                }
            }catch (e:Exception){
                e.printStackTrace()
            }

        }
    }

    private fun hideAll(t: FragmentTransaction) {
        homeFragment?.let {
            t.hide(it)
        }
        userCenterFragment?.let {
            t.hide(it)
        }
    }

    /**
     * Highlights one tab's icon and label and resets the other three; the VIP label uses its own
     * highlight color. An index matching no case leaves the bar unchanged.
     */
    private fun updateSelectTab(position: Int) {
        when (position) {
            HOME_INDEX_MAIN -> {
                mBinding.ivHome.setImageResource(R.mipmap.ic_home_tab1_selected)
                mBinding.ivTools.setImageResource(R.mipmap.ic_home_tab2_unselect)
                mBinding.ivVip.setImageResource(R.mipmap.ic_home_tab3_unselect)
                mBinding.ivMy.setImageResource(R.mipmap.ic_home_tab4_unselect)
                mBinding.tvHome.setTextColor(ContextCompat.getColor(this, R.color.color_0F79FF))
                mBinding.tvTools.setTextColor(ContextCompat.getColor(this, R.color.color_000000))
                mBinding.tvVip.setTextColor(ContextCompat.getColor(this, R.color.color_000000))
                mBinding.tvMy.setTextColor(ContextCompat.getColor(this, R.color.color_000000))
            }
            HOME_INDEX_GUIDE -> {
                mBinding.ivHome.setImageResource(R.mipmap.ic_home_tab1_unselect)
                mBinding.ivTools.setImageResource(R.mipmap.ic_home_tab2_selected)
                mBinding.ivVip.setImageResource(R.mipmap.ic_home_tab3_unselect)
                mBinding.ivMy.setImageResource(R.mipmap.ic_home_tab4_unselect)
                mBinding.tvHome.setTextColor(ContextCompat.getColor(this, R.color.color_000000))
                mBinding.tvTools.setTextColor(ContextCompat.getColor(this, R.color.color_0F79FF))
                mBinding.tvVip.setTextColor(ContextCompat.getColor(this, R.color.color_000000))
                mBinding.tvMy.setTextColor(ContextCompat.getColor(this, R.color.color_000000))
            }
            HOME_INDEX_VIP -> {
                mBinding.ivHome.setImageResource(R.mipmap.ic_home_tab1_unselect)
                mBinding.ivTools.setImageResource(R.mipmap.ic_home_tab2_unselect)
                mBinding.ivVip.setImageResource(R.mipmap.ic_home_tab3_selected)
                mBinding.ivMy.setImageResource(R.mipmap.ic_home_tab4_unselect)
                mBinding.tvHome.setTextColor(ContextCompat.getColor(this, R.color.color_000000))
                mBinding.tvTools.setTextColor(ContextCompat.getColor(this, R.color.color_000000))
                mBinding.tvVip.setTextColor(ContextCompat.getColor(this, R.color.color_EBA86D))
                mBinding.tvMy.setTextColor(ContextCompat.getColor(this, R.color.color_000000))
            }
            HOME_INDEX_MY -> {
                mBinding.ivHome.setImageResource(R.mipmap.ic_home_tab1_unselect)
                mBinding.ivTools.setImageResource(R.mipmap.ic_home_tab2_unselect)
                mBinding.ivVip.setImageResource(R.mipmap.ic_home_tab3_unselect)
                mBinding.ivMy.setImageResource(R.mipmap.ic_home_tab4_selected)
                mBinding.tvHome.setTextColor(ContextCompat.getColor(this, R.color.color_000000))
                mBinding.tvTools.setTextColor(ContextCompat.getColor(this, R.color.color_000000))
                mBinding.tvVip.setTextColor(ContextCompat.getColor(this, R.color.color_000000))
                mBinding.tvMy.setTextColor(ContextCompat.getColor(this, R.color.color_0F79FF))
            }
        }
    }


    /**
     * Passed to the user-test dialog; confirming sets userTestRefresh so observers of the view
     * model can reload, while dismissing does nothing.
     */
    private val userCallback by lazy {
        object : CPCallback<View> {
            override fun onPositive(t: View) {
                mViewModelHome.userTestRefresh.value = true
            }

            override fun onNegative(t: View) {

            }

        }
    }

}
