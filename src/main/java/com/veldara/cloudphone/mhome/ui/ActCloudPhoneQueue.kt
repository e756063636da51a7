/*
 * Shows a waiting-queue screen for a cloud phone and hands the user a device once the queue
 * clears. It binds SerCloudPhoneQueue, whose IQueueCallBack reports queue data, waited seconds,
 * success and errors. These reports are posted into ViewModelHome LiveData, and the observers
 * registered in setupViewModel route them to the view-update methods. Once the queue succeeds, a
 * 120-second window opens for launching the device. A CountDownTimer runs that window; it is
 * paused in onPause and corrected by the elapsed background seconds in onResume. Leaving the
 * screen sends a quit request, unless a device was already issued, and then finishes.
 */
package com.veldara.cloudphone.mhome.ui

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.CountDownTimer
import android.os.IBinder
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import cn.jalviro.and.wkfenshen.extensions.setSingleClickListener
import cn.renlenor.fcore.extension.FObserve
import cn.renlenor.fmmkv.FDataStore
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.veldara.cloudphone.mhome.R
import com.veldara.cloudphone.mhome.databinding.ActCloudPhoneQueueLayoutBinding
import com.veldara.cloudphone.mhome.helper.DDYHelper
import com.veldara.cloudphone.mhome.helper.MHomeInitImpl
import com.veldara.cloudphone.mhome.repository.resp.CloudPhoneDTO
import com.veldara.cloudphone.mhome.repository.resp.LocalCPFunction
import com.veldara.cloudphone.mhome.repository.resp.RespLaunchDevice
import com.veldara.cloudphone.mhome.repository.viewmodel.ViewModelHome
import com.veldara.cloudphone.mhome.ui.frag.DialogVideoFragment
import com.veldara.cloudphone.mhome.ui.service.IQueueCallBack
import com.veldara.cloudphone.mhome.ui.service.SerCloudPhoneQueue
import com.veldara.cloudphone.mhome.ui.service.binder.CloudPhoneQueueBinder
import com.fenrania.and.libapp.app.CPCallback
import com.fenrania.and.libapp.app.CloudBaseActivity
import com.fenrania.and.libapp.app.CloudHelper
import com.fenrania.and.libapp.app.CommonDialogFragment
import com.fenrania.cloudphone.phome.helper.HomeServiceHelper
import com.umeng.analytics.MobclickAgent
import com.xiao.nicevideoplayer.NiceVideoPlayerManager
import java.util.HashMap
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 排队等候
 */
class ActCloudPhoneQueue : CloudBaseActivity() {

    companion object {

        /**
         * Only the entry point that passes the initial queue size and wait minutes; setupData
         * reads both extras back with a default of 0, so callers that omit them show "0人" and
         * "0分钟".
         */
        fun startCloudPhoneQueue(context: Context, personNum: Int, timeOutMin: Long) {
            val intent = Intent(context, ActCloudPhoneQueue::class.java)
            intent.putExtra("personNum", personNum)
            intent.putExtra("timeOutMin", timeOutMin)
            context.startActivity(intent)
        }

    }

    /**
     * Inflated on first access; initView uses it in setContentView, so every later binding access
     * hits the same view tree.
     */
    val binding by lazy {
        ActCloudPhoneQueueLayoutBinding.inflate(layoutInflater)
    }

    /**
     * Activity-scoped, so its LiveData survives configuration changes; the service callbacks write
     * into it and the observers read from it.
     */
    private val cloudPhoneQueueViewModel by viewModels<ViewModelHome>()

    /**
     * Kept so updateQueueReady can dismiss a video that is still playing when the device is
     * issued.
     */
    private var mVideoDialog: DialogVideoFragment? = null
    /**
     * Only one timer runs at a time, because startCountDown cancels the previous one before
     * creating another.
     */
    private var mCountDownTimer: CountDownTimer? = null

    /**
     * 是否已经排队完毕
     */
    private var isQueueReady: Boolean = false

    /**
     * 排队已等待的时长（秒）
     */
    var mWaitingTime: Long = 0
    /**
     * True between onPause and onResume; onQueueSucceed uses it to decide between starting the
     * countdown now and recording a pause timestamp for onResume to settle.
     */
    var mIsRunInBg: Boolean = false

    /**
     * 进入后台的时间戳
     */
    var mPauseTime: Long = 0

    /**
     * 排队完成，发送设备链接剩余的倒计时
     */
    var mRestTime: Long = 0
    /**
     * Saves the queue state but not the timer itself; after recreation, onResume restarts the
     * countdown from the restored mRestTime.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putLong("restTime", mRestTime)
        outState.putLong("pauseTime", mPauseTime)
        outState.putBoolean("isQueueReady", isQueueReady)
        outState.putBoolean("isRunInBg", mIsRunInBg)
        outState.putLong("waitingTime", mWaitingTime)
        super.onSaveInstanceState(outState)
    }

    /**
     * Saved state is restored before the views are set up, and the lineup analytics event fires
     * only on a fresh start. Observers are registered in setupViewModel before setupData binds the
     * service that feeds them.
     */
    override fun initData(savedInstanceState: Bundle?) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        savedInstanceState?.run {
            mRestTime = getLong("restTime")
            mPauseTime = getLong("pauseTime")
            isQueueReady = getBoolean("isQueueReady")
            mIsRunInBg = getBoolean("isRunInBg")
            mWaitingTime = getLong("waitingTime")
        } ?: run {
            MobclickAgent.onEventValue(this, "event_Cloudphone_Lineup", null, 1)
        }
        setupView()
        setupViewModel()
        setupData()
    }

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        setTitle("排队等候")
        setTitleBarBack {
            showBackConfirmDialog()
        }
    }

    private fun setupView() {
        // INVISIBLE rather than GONE keeps the rights list's layout space while in audit status.
        binding.cpFuncRightsLl.visibility = if (CloudHelper.isAuditStatus()) View.INVISIBLE else View.VISIBLE

        // The listener drops repeated taps for 1000 ms; the launch result comes back through the
        // launchDevice observer into launcherDevice.
        binding.btnLaunchCloudPhone.setSingleClickListener(1000) {
            cloudPhoneQueueViewModel.launcherFreeDevice()
        }

        binding.cpFuncRights.onItemClickedListener = this::onItemClickedListener
    }

    /**
     * The fragment returned by showDialog replaces any earlier reference, so only the most recent
     * dialog can be dismissed later.
     */
    private fun onItemClickedListener(viewHolder: BaseViewHolder, item: LocalCPFunction) {
        val linkUrl = item.linkUrl
        val title = item.title
        mVideoDialog = DialogVideoFragment.showDialog(linkUrl, title, supportFragmentManager)
    }

    /**
     * 初始化数据后，准备秒启设备
     */
    private fun initAndLaunch(device: CloudPhoneDTO) {
        // Status is compared as the string "2", so a device still being prepared is rejected
        // before any SDK setup.
        if ("2" == device.status) {
            showToast("设备正在加紧准备中，请稍后再试")
            return
        }
        val duoduoId = device.duoduo_id
        if (duoduoId.isNullOrEmpty()) {
            showToast("设备出现故障，正在加紧处理，请稍后再试")
            return
        }
        // A missing app key becomes an empty string; it initializes the SDK, is stored under
        // DDY_UCID, and is passed to the desk route together with the numeric id, the token and
        // the remaining time, which defaults to 0.
        val appKey = device.app_key ?: ""
        MHomeInitImpl.initDDYKey(appKey, "yunphone")
        FDataStore.get().putString(DDYHelper.DDY_UCID, appKey)
        HomeServiceHelper().routeToCloudPhoneDesk(
            duoduoId.toLong(),
            device.deviceToken ?: "",
            device.app_key ?: "",
            true,
            device.restTime ?: 0
        )
    }

    /**
     * launchDeviceQueue carries the service's queue reports, launchDevice carries the result of a
     * manual launch, and lvCloudPhoneUpDateWaiting carries the waited seconds.
     */
    private fun setupViewModel() {
        cloudPhoneQueueViewModel.apply {
            launchDeviceQueue.FObserve(this@ActCloudPhoneQueue, this@ActCloudPhoneQueue::onDataInfoBack)
            launchDevice.FObserve(this@ActCloudPhoneQueue, this@ActCloudPhoneQueue::launcherDevice)
            showMsg.FObserve(this@ActCloudPhoneQueue, this@ActCloudPhoneQueue::showMsg)
            lvCloudPhoneUpDateWaiting.FObserve(this@ActCloudPhoneQueue, this@ActCloudPhoneQueue::updateWaitingTime)
        }
    }

    private fun showMsg(msg: String?) {
        msg?.run {
            showToast(this)
        }
    }

    /**
     * 成功排队时，记录等待时长。
     */
    private fun postWaitingTimeEvent() {
        // Nothing is reported when the service never reported any waiting time.
        if (mWaitingTime <= 0) {
            return
        }
        val hashMap = HashMap<String, String>()
        // The truncated minutes plus one, e.g. 90 s gives 1 + 1 = 2 and 120 s gives 2 + 1 = 3.
        hashMap["Time"] = ((mWaitingTime / 60f).toInt() + 1).toString()
        MobclickAgent.onEventValue(this, "event_Cloudphone_Lineup", hashMap, 1)
    }

    /**
     * 主动排队之后，获取设备状态
     */
    private fun launcherDevice(resp: RespLaunchDevice?) {
        // A null result means the launch request failed; the user gets a toast and the screen
        // stays as it is.
        resp ?: run {
            showToast("网络数据异常，请稍后再试!")
            return
        }
        // 201 and 203 store the new-order flag, route to the device and close this screen. 204
        // keeps the queue display. Any other status disables launching.
        when (resp.device_status) {
            //可以直接发设备
            201, 203 -> {
                FDataStore.get().putBoolean("cp_new_order", true)
                initAndLaunch(resp.facility_info!!)
                finish()
            }
            //允许排队
            204 -> updateQueueWaiting(resp)
            //禁止排队
            205 -> updateQueueDisable()
            else -> updateQueueDisable()
        }
    }

    /**
     * Handles the service's periodic reports; a null report is ignored, leaving the current
     * display unchanged.
     */
    private fun onDataInfoBack(phoneInfo: RespLaunchDevice?) {
        phoneInfo ?: return
        when (phoneInfo.device_status) {
            //后台异常
            -1, 205 -> {
                updateQueueDisable()
            }
            //设备准备就绪
            201, 203 -> {
                // The waiting event is sent before isQueueReady is set; from then on, onPause and
                // onResume manage the 120-second launch window.
                FDataStore.get().putBoolean("cp_new_order", true)
                postWaitingTimeEvent()
                isQueueReady = true
                updateQueueReady()
            }
            //设备排队
            204 -> {
                updateQueueWaiting(phoneInfo)
            }
            else -> {
                updateQueueDisable()
            }
        }
    }

    /**
     * 更新当前为不可点 状态
     */
    private fun updateQueueDisable() {
        // Used for both an explicit refusal and unknown statuses. The exit warning is only set
        // visible when it is not already visible.
        binding.apply {
            tvNumValue.text = "未知"
            tvTimeValue.text = "未知"
            tvTimeWaitingValue.text = "无法排队"
            tvTimeWaitingValue.setTextColor(ContextCompat.getColor(this@ActCloudPhoneQueue, R.color.cloud_phone_queue_time_color))
            btnLaunchCloudPhone.isEnabled = false
            tvQueueExitWarning.takeIf { it.visibility != View.VISIBLE }?.visibility = View.VISIBLE
        }
    }

    /**
     * 当前处于排队状态
     */
    private fun updateQueueWaiting(data: RespLaunchDevice) {
        // Leaves the waiting-label text alone, because updateWaitingTime keeps filling it with the
        // elapsed time.
        binding.apply {
            tvNumValue.text = "${data.queue_num}人"
            tvTimeValue.text = "${data.wait_minute}分钟"
            tvTimeWaitingValue.setTextColor(ContextCompat.getColor(this@ActCloudPhoneQueue, R.color.cloud_phone_queue_time_color))
            btnLaunchCloudPhone.isEnabled = false
            tvQueueExitWarning.takeIf { it.visibility != View.VISIBLE }?.visibility = View.VISIBLE
        }
    }

    /**
     * 当前已经排队，切可以发设备
     */
    private fun updateQueueReady() {
        // Any failure while dismissing the video is swallowed, so the ready display below is still
        // scheduled.
        try {
            mVideoDialog?.takeIf { it.isVisible }
                ?.run {
                    dismissAllowingStateLoss()
                }
        } catch (e: Throwable) {
        }
        // The ready display is applied 1000 ms later, on the root view's handler; only then is the
        // launch button enabled and the exit warning hidden.
        binding.root.postDelayed({
            binding.apply {
                tvNumValue.text = "0人"
                tvTimeValue.text = "0分钟"
                tvTimeWaitingValue.text = "排队完成，已分发设备"
                tvTimeWaitingValue.setTextColor(ContextCompat.getColor(this@ActCloudPhoneQueue, R.color.cloud_phone_queue_succeed))
                btnLaunchCloudPhone.isEnabled = true
                tvQueueExitWarning.takeIf { it.visibility != View.GONE }?.let { it.visibility = View.GONE }
            }
        }, 1000)
    }

    /**
     * BIND_AUTO_CREATE creates the service if needed; the queue request itself starts in
     * onServiceConnected.
     */
    private fun setupData() {
        intent.apply {
            val personNum = getIntExtra("personNum", 0)
            val timeOutMin = getLongExtra("timeOutMin", 0)
            binding.apply {
                tvNumValue.text = "${personNum}人"
                tvTimeValue.text = "${timeOutMin}分钟"
            }
        }
        // 开启排队操作
        bindService(Intent(this, SerCloudPhoneQueue::class.java), mServiceConnection, BIND_AUTO_CREATE)
    }


    /**
     * The pause timestamp is in whole seconds and is recorded only once the queue is ready.
     * Cancelling the timer leaves mRestTime at its last tick.
     */
    override fun onPause() {
        super.onPause()
        mIsRunInBg = true
        if (isQueueReady) {
            mPauseTime = System.currentTimeMillis() / 1000
        }
        stopCountDown()
    }

    /**
     * Every stop quits the queue (unless a device was issued) and finishes the screen after the
     * 500 ms delay in quitQueueAndExit.
     */
    override fun onStop() {
        quitQueueAndExit()
        super.onStop()
    }

    override fun onDestroy() {
        try {
            // unbindService throws if the connection is not registered; that exception is
            // swallowed here.
            unbindService(mServiceConnection)
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    private fun updateWaitingTime(waitedSeconds: Long?) {
        waitedSeconds?.run {
            // The value is waiting seconds shown as minutes and seconds, past 60 minutes too.
            val time = "已等待 %02d:%02d".format(waitedSeconds / 60, waitedSeconds % 60)
            binding.tvTimeWaitingValue.text = time
        }
    }

    /**
     * Set once the binder connects; it is used right away to register the listener and start the
     * request.
     */
    private var mService: SerCloudPhoneQueue? = null

    /**
     * Callbacks are forwarded with postValue and runOnUiThread, so views and the timer are touched
     * on the main thread whichever thread the service calls from.
     */
    private val mServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            mService = (service as CloudPhoneQueueBinder).getService()
            mService?.setOnQueueListener(object : IQueueCallBack {
                override fun onQueueDataBack(data: RespLaunchDevice) {
                    cloudPhoneQueueViewModel.launchDeviceQueue.postValue(data)
                }

                override fun onTipCallBack(countDownTime: Long) {
                    // Stored so that a rebind after recreation resumes counting from this value,
                    // and so postWaitingTimeEvent can report it.
                    mWaitingTime = countDownTime
                    cloudPhoneQueueViewModel.lvCloudPhoneUpDateWaiting.postValue(countDownTime)
                }

                override fun onQueueSucceed() {
                    // The launch window is 120 seconds. In the background, the current time is
                    // stored instead, so onResume can subtract the seconds spent away.
                    mRestTime = 120L
                    if (mIsRunInBg) {
                        mPauseTime = System.currentTimeMillis() / 1000
                    } else {
                        runOnUiThread { startCountDown(mRestTime) }
                    }
                }

                override fun onErrorMessage(message: String) {
                    cloudPhoneQueueViewModel.showMsg.postValue(message)
                }
            })
            // Passes the seconds already waited, which is 0 on a fresh start and the restored
            // value after recreation, together with the view model's request map.
            mService?.startRequest(mWaitingTime, cloudPhoneQueueViewModel.getCloudPhoneMap())
        }

        override fun onServiceDisconnected(name: ComponentName?) {

        }
    }

    /**
     * Each tick stores the remaining whole seconds in mRestTime, so a pause can restart the timer
     * from there. When it finishes, the queue is quit and the screen closes.
     */
    fun startCountDown(time: Long) {
        stopCountDown()
        mCountDownTimer = object : CountDownTimer(time * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                mRestTime = millisUntilFinished / 1000
            }

            override fun onFinish() {
                mRestTime = 0
                quitQueueAndExit()
                finish()
            }
        }
        mCountDownTimer?.start()
    }

    private fun stopCountDown() {
        mCountDownTimer?.cancel()
    }

    /**
     * Example: with mRestTime 90 and 30 s in the background, the timer restarts at 60; after 100 s
     * away it would be -10, so a toast is shown and the screen closes.
     */
    override fun onResume() {
        super.onResume()
        mIsRunInBg = false
        if (isQueueReady) {
            if (mPauseTime > 0) {
                val lastTime: Long = System.currentTimeMillis() / 1000 - mPauseTime
                mWaitingTime += lastTime
                mRestTime -= lastTime
            }
            if (mRestTime <= 0) {
                showToast(resources.getString(R.string.cloud_phone_queue_finish))
                finish()
            } else {
                startCountDown(mRestTime)
            }
        }
    }

    /**
     * Back first leaves a fullscreen video, then asks for confirmation while the queue is still
     * waiting.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean =
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!NiceVideoPlayerManager.instance().onBackPressd()) showBackConfirmDialog()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }

    /**
     * Once the queue is ready, back simply closes the screen. While still waiting, the user must
     * confirm, and the positive button quits the queue.
     */
    private fun showBackConfirmDialog() {
        if (isQueueReady) {
            finish()
        } else {
            CommonDialogFragment.Companion
                .Builder()
                .showCloseView(false)
                .title("请注意")
                .msg(getString(R.string.dialog_cloud_phone_queue_confirm_title))
                .positiveBtn(getString(R.string.dialog_cloud_phone_back_confirm_ok))
                .negativeBtn(getString(R.string.dialog_cloud_phone_queue_confirm_cancel))
                .callBack(object : CPCallback<View> {
                    override fun onPositive(t: View) {
                        quitQueueAndExit()
                    }

                    // Cancelling only closes the dialog; the queue and the service keep running.
                    override fun onNegative(t: View) {

                    }
                })
                .showDialog(supportFragmentManager, "quitQueue")
        }

    }

    private fun quitQueueAndExit() {
        launch {
            val value = cloudPhoneQueueViewModel.launchDeviceQueue.value
            // Statuses 201 and 203 mean a device was already issued, so the quit request is
            // skipped for them. Every other status, including a queue that has no value yet, sends
            // the quit request first.
            if (value?.device_status != 201 && value?.device_status != 203) {
                cloudPhoneQueueViewModel.quitQueue()
            }
            // The screen closes only 500 ms after the quit call is made.
            delay(500)
            finish()
        }
    }

    //region 播放器 处理返回键问题

    override fun onBackPressed() {
        // A back press that the video player consumes never reaches the activity's default
        // handling.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return
        super.onBackPressed()
    }

//endregion 播放器处理返回键问题
}
