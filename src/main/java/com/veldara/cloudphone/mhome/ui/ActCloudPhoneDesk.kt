/*
 * Shows a remote cloud phone's screen, streamed through DdyDeviceMediaHelper, and forwards key
 * presses, menu actions and requests from the remote side to it. initView restores state from the
 * Bundle. initData loads the user and order info and wires the floating menu. Each onResume builds
 * a new media helper, registers the named process requests and plays the stream, and each onPause
 * releases that helper. A failed connection or an error exit from the remote side retries through
 * initCloudPhone until tryConnectPhone passes maxTryConnectPhone, and then the desk closes. In
 * free-use mode a countdown of restTime seconds ends by closing the free device.
 */
package com.veldara.cloudphone.mhome.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import cn.renlenor.fcore.extension.FBinding
import cn.renlenor.fcore.extension.FObserve
import cn.renlenor.fmmkv.FDataStore
import com.amap.api.services.core.LatLonPoint
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalrezo.ddy.media.bean.DdyUserInfo
import com.zalrezo.ddy.media.media.ActionCode
import com.zalrezo.ddy.media.media.listener.IHwySDKListener
import com.zalrezo.ddysdk.device.base.constants.DdyDeviceErrorConstants
import com.zalrezo.ddysdk.device.camera.DdyDeviceCameraWebrtcHelper
import com.zalrezo.ddysdk.device.command.DdyDeviceCommandContract
import com.zalrezo.ddysdk.device.media.DdyDeviceMediaContract
import com.zalrezo.ddysdk.device.media.DdyDeviceMediaHelper
import com.zalrezo.ddysdk.order.DdyOrderContract
import com.zalrezo.ddysdk.order.base.bean.DdyOrderInfo
import com.zalrezo.ddysdk.order.base.bean.DefineOrderInfo
import com.zalrezo.ddysdk.order.base.bean.NoticeSyncInfo
import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone
import com.zalrezo.ddysdk.order.base.constants.DdyOrderErrorConstants
import com.google.gson.Gson
import com.king.zxing.DefaultCameraScan
import com.veldara.cloudphone.mhome.R
import com.veldara.cloudphone.mhome.databinding.ActCloudPhoneDeskBinding
import com.veldara.cloudphone.mhome.helper.DDYHelper
import com.veldara.cloudphone.mhome.repository.resp.SMSDao
import com.veldara.cloudphone.mhome.repository.viewmodel.ViewModeCloudPhone
import com.veldara.cloudphone.mhome.ui.adapter.CPControlUnitAdapter
import com.veldara.cloudphone.mhome.ui.frag.DialogRateFragment
import com.veldara.cloudphone.mhome.ui.phonedesk.ControlUnit
import com.veldara.cloudphone.mhome.ui.phonedesk.ControlUnitManager
import com.veldara.cloudphone.mhome.ui.phonedesk.PingShow
import com.fenrania.and.libapp.app.CPCallback
import com.fenrania.and.libapp.app.CloudBaseActivity
import com.fenrania.and.libapp.app.CloudHelper
import com.fenrania.and.libapp.app.CommonDialogFragment
import com.fenrania.and.libapp.helper.FastClickCheckUtil
import com.fenrania.and.libapp.permission.FPermission
import com.fenrania.cloudphone.phome.helper.HomeServiceHelper
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Fields are read and written from lifecycle callbacks and SDK callbacks, and many are mirrored in
 * onSaveInstanceState so a recreated activity resumes with the same order, menu geometry, retry
 * count and remaining time.
 */
class ActCloudPhoneDesk : CloudBaseActivity(), View.OnClickListener {
    /**
     * setContentView(mBinding.root) runs in initView, so the bound views are attached before
     * initData touches them.
     */
    val mBinding: ActCloudPhoneDeskBinding by FBinding()

    /**
     * ddyOrderID also keys several FDataStore entries: "rate_<id>", "cp_root_<id>", "ddy_<id>",
     * and the bare id for the stored location.
     */
    @JvmField
    var ddyOrderID: Long? = 0
    @JvmField
    var ddyDeviceToken: String? = ""
    @JvmField
    var ddyUCID: String? = ""

    /**
     * Stays null until initOrderInfo succeeds; shake, scan and camera actions skip their work
     * while it is null, and setGps and qrcode receive it as it stands.
     */
    var ddyOrderInfo: DdyOrderInfo? = null
    /**
     * initDdyUser fills OrderId and UCID here, and each media, key and order request takes them
     * from this object.
     */
    var ddyUserInfo: DdyUserInfo = DdyUserInfo()
    /**
     * Created fresh in initCloudPhone and released and nulled in uninitData; every call goes
     * through ?., so a key press between onPause and onResume does nothing.
     */
    private var hwyManager: DdyDeviceMediaHelper? = null
    /**
     * Holds the payload of the last "openCamera" request; openRealCamera passes it to
     * DdyDeviceCameraWebrtcHelper.start. isCamera is set by "openCamera" and cleared by
     * "closeCamera".
     */
    private var mCameraJson = ""
    private var isCamera = false

    //免费实验 true
    @JvmField
    var freeUse = false
    /**
     * Remaining free time in seconds: startCountDown multiplies it by 1000, and each tick writes
     * the remainder back, so a saved state resumes from the last tick.
     */
    @JvmField
    var restTime = 0L
    private var countDownTimer: CountDownTimer? = null

    //横屏时为 true
    private var screenFullScreen = false

    /**
     * Zero until the menu is first opened in portrait, then 10dp in pixels; it shifts the menu
     * panel away from the side the toggle sits on.
     */
    var marginsPadding = 0

    /**
     * -1 means not yet captured; the first portrait menu opening records the container's laid-out
     * bounds, and every later placement reuses that width and height.
     */
    var actionZoomLeft = -1
    var actionZoomRight = -1
    var actionZoomTop = -1
    var actionZoomBottom = -1

    val ddyHelper by lazy { DDYHelper() }

    /**
     * Counts connection attempts starting at 1. A failure retries while it is <=
     * maxTryConnectPhone and increments it first, so with 3 the attempts run at 1, 2, 3 and 4, and
     * the fourth failure exits.
     */
    private var tryConnectPhone: Int = 1
    private var maxTryConnectPhone: Int = 3

    /**
     * Passes false for isFitWindow whatever the caller asks for; the other two arguments go
     * through unchanged.
     */
    override fun initStatusBar(isFitWindow: Boolean, islight: Boolean, requireColor: Int) {
        super.initStatusBar(false, islight, requireColor)
    }

    /**
     * A fresh start only resets tryConnectPhone; the public fields keep whatever values they were
     * given before this runs.
     */
    override fun initView(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            ddyOrderID = savedInstanceState.getLong("ddyOrderID")
            actionZoomLeft = savedInstanceState.getInt("actionZoomLeft")
            actionZoomRight = savedInstanceState.getInt("actionZoomRight")
            actionZoomTop = savedInstanceState.getInt("actionZoomTop")
            actionZoomBottom = savedInstanceState.getInt("actionZoomBottom")
            ddyDeviceToken = savedInstanceState.getString("ddyDeviceToken")
            mCameraJson = savedInstanceState.getString("mCameraJson", "")
            isCamera = savedInstanceState.getBoolean("isCamera")
            freeUse = savedInstanceState.getBoolean("freeUse")
            tryConnectPhone = savedInstanceState.getInt("tryConnectPhone", 1)
            maxTryConnectPhone = savedInstanceState.getInt("maxTryConnectPhone", 3)
            restTime = savedInstanceState.getLong("restTime")
            screenFullScreen = savedInstanceState.getBoolean("currentScreenOrientationISLand", false)
        } ?: let {
            tryConnectPhone = 1
        }
        setContentView(mBinding.root)

        // The close button is shown only in free-use mode; it needs freeUse restored first, which
        // is why it comes after the Bundle reads.
        mBinding.attCloseFrame.visibility = if (freeUse.not()) View.GONE else View.VISIBLE
    }

    /**
     * Order matters: initControlAdapter needs ddyOrderID and freeUse from initView, and
     * initDdyUser must fill ddyUserInfo.UCID before initOrderInfo sends it. The stream itself is
     * started later, in onResume.
     */
    override fun initData(savedInstanceState: Bundle?) {
        showLoading()
        initControlAdapter()
        initDdyUser()
        initOrderInfo()
        mBinding.btnTasks.setOnClickListener(this)
        mBinding.btnHome.setOnClickListener(this)
        mBinding.btnBack.setOnClickListener(this)
        mBinding.actionDeskMenu.setOnClickListener(this)
        mBinding.actionMenuCloseZone.setOnClickListener(this)
        mBinding.attCloseFrame.setOnClickListener(this)
        FObserve(this, mViewModel.lvPingStatus, ::updatePing)
        // First call creates the dim timer with 5 seconds; later startTimer calls restart that
        // same timer, so its duration stays 5 seconds.
        startTimer(5000)
    }

    lateinit var controlAdapter: CPControlUnitAdapter

    private fun initControlAdapter() {
        controlAdapter = CPControlUnitAdapter()
        controlAdapter.onItemSingleClickedListener = ::onItemSingleClicked
        mBinding.cpControlUnits.adapter = controlAdapter
        // The list of control units depends on the order id and on freeUse.
        controlAdapter.setNewInstance(ControlUnitManager().allControlUnits(ddyOrderID.toString(), freeUse))
    }

    /**
     * Maps a level to a pull-stream rate: 1→"600", 2→"1000", 3→"1500", 4→"2000", anything else
     * "1500". The same value goes into both arguments of setPullStreamRate before changeMedia
     * applies it, so level 2 sends ("1000", "1000").
     */
    private fun changeRate(rateLevel: Int) {
        showLoading()
        val rate: String = when (rateLevel) {
            1 -> {
                "600"
            }
            2 -> {
                "1000"
            }
            3 -> {
                "1500"
            }
            4 -> {
                "2000"
            }
            else -> {
                "1500"
            }
        }
        hwyManager?.setPullStreamRate(rate, rate)
        hwyManager?.changeMedia(
            ddyUserInfo.OrderId,
            ddyUserInfo.UCID,
            "",
            object : DdyDeviceMediaContract.Callback {
                override fun success(obj: Any?) {
                    // Stored under "rate_<id>" so the next initCloudPhone starts the stream at
                    // this rate.
                    FDataStore.get().putString("rate_$ddyOrderID", rate)
                    showToast("切换清晰度成功")
                    if (controlAdapter != null) controlAdapter.updateRateIcon(ddyOrderID.toString())
                    // The two-argument overload closes the loading view without the audit check
                    // that the one-argument override applies.
                    dismissLoading(500, false)
                }

                override fun failuer(errcode: DdyDeviceErrorConstants?, msg: String?) {
                    showToast("切换清晰度失败")
                    dismissLoading(500, false)
                }
            })
    }

    /**
     * Dispatches a menu tap by ControlUnit id. Root, reboot and factory reset first ask for
     * confirmation: the positive button ("继续使用") only closes the dialog, and the negative button
     * runs the request, whose result goes to APDYCallBackFactory.
     */
    private fun onItemSingleClicked(holder: BaseViewHolder, item: ControlUnit) {
        when (item.id) {
            // 关闭菜单
            ControlUnitManager.id_Scan, ControlUnitManager.id_Phone -> {
                dismissMenu()
            }
            // 退出桌面
            ControlUnitManager.id_Exit -> {
                dismissMenu()
                finish()
            }
            // Root 切换
            ControlUnitManager.id_Root -> {
                // The stored root flag picks the dialog's wording, so the same confirmation offers
                // either Root or non-Root.
                val isRoot =
                    FDataStore.get().getBoolean("cp_root_$ddyOrderID", false)
                val commonDialog = CommonDialogFragment.Companion.Builder()
                    .showCloseView(false)
                    .title("当前设备" + if (isRoot) "已Root" else "未Root")
                    .msg(
                        "请注意！您目前正在执行设备" + (if (isRoot) "非Root" else "Root") + "操作，执行操作后，该页面将退出，" +
                                ("请重启完毕后再使用该云手机，请确认是否执行" + (if (isRoot.not()) "Root" else "非Root")) + "操作？"
                    )
                    .positiveBtn("继续使用")
                    .negativeBtn("确认执行")
                    .callBack(object : CPCallback<View> {
                        override fun onPositive(t: View) {}
                        override fun onNegative(t: View) {
                            dismissMenu()
                            ddyHelper.requestOrderRoot(
                                ddyUserInfo, ddyDeviceToken, APDYCallBackFactory(this@ActCloudPhoneDesk)
                            )
                        }
                    })
                commonDialog.showDialog(supportFragmentManager, "rootDevice")
            }
            // 重启
            ControlUnitManager.id_Reboot -> {
                val commonDialog = CommonDialogFragment.Companion.Builder()
                    .showCloseView(false)
                    .title("提示")
                    .msg("请注意！您目前正在执行设备重启操作，执行操作后，该页面将退出，请重启完毕后再使用该云手机，请确认是否重启？")
                    .positiveBtn("继续使用")
                    .negativeBtn("确认重启")
                    .callBack(object : CPCallback<View> {
                        override fun onPositive(t: View) {}
                        override fun onNegative(t: View) {
                            dismissMenu()
                            ddyHelper.requestOrderReboot(ddyUserInfo, ddyDeviceToken, APDYCallBackFactory(this@ActCloudPhoneDesk))
                        }
                    })
                commonDialog.showDialog(supportFragmentManager, "reBootDevice")
            }
            // 恢复出厂设置
            ControlUnitManager.id_Recover -> {
                val commonDialog = CommonDialogFragment.Companion.Builder()
                    .showCloseView(false)
                    .title("警告")
                    .msg("请注意！您目前正在执行设备恢复出厂设置操作，执行操作后，所有数据会被清除，云手机返回初始状态，请重启完毕后再使用该云手机，请确认是否执行恢复出厂设置？")
                    .positiveBtn("继续使用")
                    .negativeBtn("确认执行")
                    .callBack(object : CPCallback<View> {
                        override fun onPositive(t: View) {}
                        override fun onNegative(t: View) {
                            dismissMenu()
                            ddyHelper.requestOrderReset(
                                ddyUserInfo, ddyDeviceToken, APDYCallBackFactory(this@ActCloudPhoneDesk)
                            )
                        }
                    })
                commonDialog.showDialog(supportFragmentManager, "reBootDevice")
            }
            // 摇一摇
            ControlUnitManager.id_Shake -> {
                // Without loaded order info the shake is skipped, but the menu still closes.
                ddyOrderInfo?.let { ddyHelper.shake(it) }
                dismissMenu()
            }
            // 定位
            ControlUnitManager.id_Location -> {
                // Reads the location stored under the bare order id; when none is stored, both
                // coordinates go out as the text "null".
                val mDdyPhone: LatLonPoint? =
                    FDataStore.get().getParcelable(ddyOrderID.toString(), LatLonPoint::class.java)
                // The chosen point comes back in onActivityResult under REQUEST_CODE_FOR_LOCATION.
                HomeServiceHelper().routeToWebLocation(
                    this@ActCloudPhoneDesk,
                    mDdyPhone?.latitude.toString(),
                    mDdyPhone?.longitude.toString(),
                    REQUEST_CODE_FOR_LOCATION
                )
                dismissMenu()
            }
            // 清晰度
            ControlUnitManager.id_Rate -> {
                DialogRateFragment.showDialog(
                    ddyOrderID.toString(),
                    supportFragmentManager,
                    object : DialogRateFragment.RateCallback<Int> {
                        override fun onResult(t: Int) {
                            // Only a positive level changes the rate; any other result just closes
                            // the menu.
                            if (t > 0) changeRate(t)
                            dismissMenu()
                        }
                    })
            }
        }
    }


    /**
     * The back key is always consumed here, so it never reaches super: it closes the menu or is
     * sent to the remote phone.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            keyEventBack(null)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onClick(v: View?) {
        FastClickCheckUtil.check(v)
        when (v?.id) {
            // Toggles the menu panel. In portrait the panel is placed next to the toggle; in
            // landscape it keeps the centered gravity set in onConfigurationChanged.
            R.id.action_desk_menu -> {
                if (mBinding.actionCpDeskContainer.isVisible) {
                    dismissMenu()
                } else {
                    if (!screenFullScreen) {
                        if (actionZoomLeft == -1) {
                            actionZoomLeft = mBinding.actionCpDeskContainer.left
                        }
                        if (actionZoomRight == -1) {
                            actionZoomRight = mBinding.actionCpDeskContainer.right
                        }
                        if (actionZoomTop == -1) {
                            actionZoomTop = mBinding.actionCpDeskContainer.top
                        }
                        if (actionZoomBottom == -1) {
                            actionZoomBottom = mBinding.actionCpDeskContainer.bottom
                        }
                        if (marginsPadding == 0) {
                            marginsPadding = CloudHelper.dpToPx(10f, resources).toInt()
                        }

                        // h is the panel height from the first captured bounds, nowLocation[1] the
                        // toggle's top on screen and scale the bottom of actionDeskMenuHot. Near
                        // the top the panel hangs down from the toggle, near the bottom it ends at
                        // the toggle, otherwise it is centered. With h = 600: y = 200 gives
                        // 200..800; y = 1000 with scale 1800 gives 700..1300.
                        val nowLocation = IntArray(2)
                        val h = kotlin.math.abs(actionZoomBottom - actionZoomTop)
                        mBinding.actionDeskMenu.getLocationOnScreen(nowLocation)
                        val scale = mBinding.actionDeskMenuHot.bottom
                        // On the left side the panel moves right by marginsPadding; on the right
                        // side it moves left by the same amount.
                        if (mBinding.actionDeskMenu.isLeftSide()) {
                            if (kotlin.math.abs(nowLocation[1]) < (h / 2)) {
                                mBinding.actionCpDeskContainer.layout(
                                    actionZoomLeft + marginsPadding,
                                    nowLocation[1],
                                    actionZoomRight + marginsPadding,
                                    nowLocation[1] + h
                                )
                            } else if (scale - kotlin.math.abs(nowLocation[1]) < (h / 2)) {
                                mBinding.actionCpDeskContainer.layout(
                                    actionZoomLeft + marginsPadding,
                                    nowLocation[1] - h,
                                    actionZoomRight + marginsPadding,
                                    nowLocation[1]
                                )
                            } else {
                                mBinding.actionCpDeskContainer.layout(
                                    actionZoomLeft + marginsPadding,
                                    nowLocation[1] - h / 2,
                                    actionZoomRight + marginsPadding,
                                    nowLocation[1] + h / 2
                                )
                            }
                        } else {
                            if (kotlin.math.abs(nowLocation[1]) < (h / 2)) {
                                mBinding.actionCpDeskContainer.layout(
                                    actionZoomLeft - marginsPadding,
                                    nowLocation[1],
                                    actionZoomRight - marginsPadding,
                                    nowLocation[1] + h
                                )
                            } else if (scale - kotlin.math.abs(nowLocation[1]) < (h / 2)) {
                                mBinding.actionCpDeskContainer.layout(
                                    actionZoomLeft - marginsPadding,
                                    nowLocation[1] - h,
                                    actionZoomRight - marginsPadding,
                                    nowLocation[1]
                                )
                            } else {
                                mBinding.actionCpDeskContainer.layout(
                                    actionZoomLeft - marginsPadding,
                                    nowLocation[1] - h / 2,
                                    actionZoomRight - marginsPadding,
                                    nowLocation[1] + h / 2
                                )
                            }
                        }
                    }
                    // While the panel is visible, setDrag(false) fixes the toggle in place. The
                    // close zone catches outside taps, and the toggle stays fully opaque because
                    // the dim timer is cancelled.
                    mBinding.actionCpDeskContainer.isVisible = true
                    mBinding.actionDeskMenu.setDrag(!mBinding.actionCpDeskContainer.isVisible)
                    mBinding.actionMenuCloseZone.isVisible = true
                    mBinding.actionCpDeskMenuToggle.alpha = 1.0f
                    stopTimer()
                }
            }
            R.id.action_menu_close_zone -> {
                dismissMenu()
            }
            R.id.btn_back -> {
                keyEventBack(v)
            }
            R.id.btn_tasks -> {
                keyEventMenu(v)
            }
            R.id.btn_home -> {
                keyEventHome(v)
            }
            R.id.att_close_frame -> {
                // Free users confirm before leaving, because leaving also closes the free device;
                // others finish at once.
                if (freeUse) showBackConfirmDialog()
                else finish()
            }
        }
    }

    lateinit var timer: CountDownTimer

    fun startTimer(delayMillis: Long = 3000) {
        if (!::timer.isInitialized) {
            // Ticks are ignored; only the finish, which dims the toggle to 0.4 alpha, matters.
            timer = object : CountDownTimer(delayMillis, 1000) {
                override fun onTick(millisUntilFinished: Long) {}

                override fun onFinish() {
                    mBinding.actionCpDeskMenuToggle.alpha = 0.4f
                }
            }
        }
        timer.start()
    }

    private fun stopTimer() {
        // Cancels only a timer that exists, and any Throwable from cancel is swallowed.
        try {
            if (::timer.isInitialized) timer.cancel()
        } catch (ignore: Throwable) {
        }
    }

    fun keyEventMenu(view: View?) {
        // Sends the key codes to the remote phone by order id; the View argument lets these be
        // used from onClick.
        hwyManager?.doKeyEvent(ddyUserInfo.OrderId, KeyEvent.KEYCODE_APP_SWITCH)
    }

    fun keyEventHome(view: View?) {
        hwyManager?.doKeyEvent(ddyUserInfo.OrderId, KeyEvent.KEYCODE_HOME)
    }

    fun keyEventBack(view: View?) {
        if (mBinding.actionCpDeskContainer.isVisible) {
            dismissMenu()
        } else {
            hwyManager?.doKeyEvent(ddyUserInfo.OrderId, KeyEvent.KEYCODE_BACK)
        }
    }

    /**
     * isInvisible keeps the panel's layout space, while the close zone is removed outright. The
     * toggle becomes draggable again and the dim timer restarts.
     */
    fun dismissMenu() {
        mBinding.actionCpDeskContainer.isInvisible = true
        mBinding.actionMenuCloseZone.isGone = true
        mBinding.actionDeskMenu.setDrag(!mBinding.actionCpDeskContainer.isVisible)
        startTimer()
    }

    private fun initDdyUser() {
        // Only a null ddyUCID falls back to the stored DDY_UCID; an empty string is kept as it is.
        ddyUserInfo.UCID = ddyUCID ?: FDataStore.get().getString(DDYHelper.DDY_UCID, "")
        ddyUserInfo.OrderId = ddyOrderID ?: 0L

    }

    /**
     * lvPingStatus is observed in initData; dealPing is fed from the SDK's upPing callback.
     */
    val mViewModel: ViewModeCloudPhone by viewModels()

    /**
     * Steps run in this order: refresh order info, release any old helper, create a new one with
     * voice on, init it with user info and tokens, register the process requests, apply the stored
     * rate (default "1500"), enable reconnect, then play. init receives antiControlToken as it
     * stands at that moment.
     */
    private fun initCloudPhone() {
        initOrderInfo()
        // A retry replaces a helper still open: it lets its connection go first.
        uninitData()
        hwyManager = DdyDeviceMediaHelper(this)
        hwyManager?.switchVoice(true)
        initHwyManager(ddyUserInfo)
        initBusinessProcess()
        val rate = FDataStore.get().getString("rate_$ddyOrderID", "1500")
        hwyManager?.setPullStreamRate(rate, rate)
        hwyManager?.setReConnect(true)
        hwyManager?.playMedia(
            ddyUserInfo.OrderId,
            ddyUserInfo.UCID,
            "",
            object : DdyDeviceMediaContract.Callback {
                // On success the free countdown starts from restTime, the menu panel is hidden and
                // the loading view closes, unless the audit check in the override keeps it up.
                override fun success(obj: Any?) {
                    startCountDown(restTime)
                    mBinding.actionCpDeskContainer.isInvisible = true
                    dismissLoading()
                }

                override fun failuer(errcode: DdyDeviceErrorConstants?, msg: String?) {
                    LogUtils.e("连接失败playMedia", "$errcode,$msg")
                    dismissLoading()
                    // Shares the retry counter with the error-exit branch in actionCodeCallback,
                    // so both kinds of failure use up the same attempts.
                    if (tryConnectPhone <= maxTryConnectPhone) {
                        tryConnectPhone++
                        initCloudPhone()
                    } else {
                        showToast("连接失败$msg")
                        exitCloudDesk()
                    }
                }
            })
    }

    /**
     * Empty until order info arrives as a DefineOrderInfo with a non-empty AntiControlToken.
     */
    private var antiControlToken = ""

    /**
     * Every resume reconnects, paired with the teardown in onPause.
     */
    override fun onResume() {
        super.onResume()
        initCloudPhone()
    }

    /**
     * Releases the stream, stops the camera relay, the free countdown (restTime keeps the last
     * tick) and the dim timer.
     */
    override fun onPause() {
        super.onPause()
        uninitData()
        DdyDeviceCameraWebrtcHelper.getInstance().stop()
        stopCountDown()
        stopTimer()
    }

    private fun uninitData() {
        hwyManager?.uninit()
        hwyManager = null
    }

    override fun dismissLoading(delay: Long?) {
        // When both isHuaWeiChannel() and isAuditStatus() return true, the loading view stays up;
        // the setPresetApp callback in initOrderInfo closes it through the two-argument overload.
        if (ddyHelper.isHuaWeiChannel() && CloudHelper.isAuditStatus()) return
        super.dismissLoading(delay)
    }

    // 不经过华为审核判断，直接关闭加载框
    fun dismissLoading(delay: Long?, hwOk: Boolean? = false) {
        super.dismissLoading(delay)
    }

    /**
     * On success it keeps the anti-control token, sets ddyOrderInfo, caches the order under
     * "ddy_<id>" and queries root state. In audit mode it first sets the preset app and closes the
     * loading view whether that succeeds or fails. On failure it only shows a toast and leaves
     * ddyOrderInfo as it was.
     */
    private fun initOrderInfo() {
        ddyHelper.getDdyOrderInfo(ddyOrderID.toString(), ddyUserInfo.UCID, ddyDeviceToken, "",
            object : DdyOrderContract.TCallback<DdyOrderInfo> {
                override fun onSuccess(info: DdyOrderInfo?) {
                    info?.let {
                        if (it is DefineOrderInfo && !TextUtils.isEmpty(it.AntiControlToken)) {
                            antiControlToken = it.AntiControlToken
                        }
                        ddyOrderInfo = it
                        if (ddyHelper.isHuaWeiChannel() && CloudHelper.isAuditStatus()) {
                            ddyHelper.setPresetApp(
                                ddyOrderInfo,
                                ddyUserInfo.UCID,
                                object : DdyDeviceCommandContract.Callback<String> {
                                    override fun success(obj: String?) {
                                        this@ActCloudPhoneDesk.dismissLoading(null, true)
                                    }

                                    override fun failuer(errcode: DdyDeviceErrorConstants?, msg: String?) {
                                        this@ActCloudPhoneDesk.dismissLoading(null, true)
                                    }
                                }
                            )
                        }
                        FDataStore.get().putParcelable("ddy_${ddyOrderID}", it)
                        ddyHelper.queryRootState(it)
                    }
                }

                override fun onFail(error: DdyOrderErrorConstants?, msg: String?) {
                    showToast("设备信息获取失败，请稍后再试")
                }
            })
    }

    internal fun openRealCamera() {
        // Starts the camera relay only when the order info is an OrderInfoRespone; otherwise it
        // returns without doing anything.
        DdyDeviceCameraWebrtcHelper.getInstance().start(ddyOrderInfo as? OrderInfoRespone ?: return, this, mCameraJson)
    }

    /**
     * Registers handlers on the current helper, keyed by the request names the remote side sends,
     * each with a string payload. It must run for every new helper, because the handlers belong to
     * that instance.
     */
    private fun initBusinessProcess() {
        //添加业务流程
        hwyManager?.addProcessRequest(
            "toDDYBuy"
        ) { jsonObject ->
            HomeServiceHelper().routeToVIPCenter(
                true, "v-$ddyOrderID", "云手机桌面-功能"
            )
        }
        hwyManager?.addProcessRequest(
            "phone"
        ) { phone ->
            val intent = Intent(Intent.ACTION_DIAL)
            // The payload is used directly as the number in a tel: URI for the dialer.
            val uri = Uri.parse("tel:$phone")
            intent.data = uri
            startActivity(intent)
        }
        hwyManager?.addProcessRequest(
            "message"
        ) { json ->
            val information = Gson().fromJson(json, SMSDao::class.java)
            val uri = Uri.parse("smsto:${information.msgnum}")
            val intent = Intent(Intent.ACTION_SENDTO, uri)
            intent.putExtra("sms_body", information.message)
            startActivity(intent)
        }
        hwyManager?.addProcessRequest(
            "scan"
        ) {
            ddyOrderInfo?.let { ddyOrder ->
                ddyHelper.run {
                    // Both run on the helper in this order, and only after order info has loaded.
                    haveSysEnvironment(ddyOrder)
                    scan(ddyOrder)
                }
            }
        }
        hwyManager?.addProcessRequest(
            "openCodeImg"
        ) {
            showToast("暂不支持该功能")

        }
        hwyManager?.addProcessRequest(
            "photograph"
        ) {
            showToast("暂不支持该功能")

        }
        hwyManager?.addProcessRequest(
            "getQRCode"
        ) {
            HomeServiceHelper().routeToQRCode(this@ActCloudPhoneDesk, REQUEST_CODE_FOR_QRCODE)
        }

        hwyManager?.addProcessRequest(
            "openCamera"
        ) { json ->
            mCameraJson = json
            // The payload is stored before the permission request, so openRealCamera has it when
            // the camera starts; isCamera is set right after asking, before any grant.
            FPermission().requestCloudPhoneCameraPermission(
                this@ActCloudPhoneDesk,
                APDRealCameraFactory(this@ActCloudPhoneDesk),
                APDPermissionDeniedFactory(this@ActCloudPhoneDesk)
            )
            isCamera = true
        }
        hwyManager?.addProcessRequest(
            "closeCamera"
        ) {
            DdyDeviceCameraWebrtcHelper.getInstance().stop()
            isCamera = false
        }
        hwyManager?.addProcessRequest(
            "changeCamera"
        ) {
            DdyDeviceCameraWebrtcHelper.getInstance().change()
        }
        hwyManager?.addProcessRequest(
            "shake"
        ) {
            ddyOrderInfo?.let { orderInfo ->
                dismissLoading()
                ddyHelper.shake(orderInfo)
            }
        }
        hwyManager?.addProcessRequest(
            "nroot"
        ) {
            // Runs the same root request as the menu entry, but without the confirmation dialog.
            ddyHelper.requestOrderRoot(
                ddyUserInfo,
                ddyDeviceToken,
                APDYCallBackFactory(this@ActCloudPhoneDesk)
            )
        }

    }

    internal fun exitCloudDesk() {
        launch {
            // Sets the "cp_new_order" flag, then finishes after a 2-second delay.
            FDataStore.get().putBoolean("cp_new_order", true)
            delay(2000)
            finish()
        }
    }

    private fun initHwyManager(ddyUserInfo: DdyUserInfo) {
        // init returns null when no helper exists, so only an explicit false shows the error
        // toast. Video is rendered into llVideoContainer.
        val success = hwyManager?.init(ddyUserInfo, ddyDeviceToken ?: "", antiControlToken, "", object : IHwySDKListener {
            override fun upFps(fps: String?) {
            }

            override fun upFrameTime(frameTime: Long) {
            }

            override fun upPing(pingRtt: String?) {
                // The raw RTT text goes to the ViewModel, which posts the number that updatePing
                // shows.
                mViewModel.dealPing(pingRtt)
                if (isCamera) {
                    if (pingRtt.isNullOrEmpty()) return
                    val ping = PingShow(pingRtt)
                    val pingNum =
                        ping.avg?.substring(0, ping.avg?.indexOf(".") ?: 0) ?: return
                }
            }

            override fun autoRotateScreen(rotate: Int) {
            }

            override fun upClipboard(text: String?) {
            }

            override fun upNoticeSyncInfo(noticeSyncInfo: NoticeSyncInfo?) {
            }

            override fun upTraffic(upload: Long, download: Long) {
            }

            override fun actionCodeCallback(actionCode: Int, message: String?) {
                // Only error-exit action codes act here: they retry while attempts remain and
                // otherwise exit the desk.
                if (ActionCode.isErrExitAction(actionCode)) {
                    if (tryConnectPhone <= maxTryConnectPhone) {
                        tryConnectPhone++
                        initCloudPhone()
                    } else {
                        showToast("设备正在初始化，请稍后重试！")
                        exitCloudDesk()
                    }
                }
            }
        }, mBinding.llVideoContainer, false)
        success?.let {
            if (!it) {
                showToast("初始化失败，请联系客服")
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results count only on RESULT_OK; anything else is ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_FOR_LOCATION -> {
                    if (data != null) {
                        val mDdyPhone: LatLonPoint? =
                            data.getParcelableExtra("latlng")
                        // The point picked in the location screen is sent to the remote phone as
                        // its GPS position.
                        ddyHelper.setGps(ddyOrderInfo, mDdyPhone, APDYCallBackFactory(this@ActCloudPhoneDesk))
                    }
                }
                REQUEST_CODE_FOR_QRCODE -> {
                    showLoading()
                    val qrCodeResult = data?.getStringExtra(DefaultCameraScan.SCAN_RESULT)
                    // When the loaded order reports OrderId 0, ddyUserInfo is filled again before
                    // the scanned text, which may be null, is sent.
                    if (ddyOrderInfo != null && ddyOrderInfo!!.OrderId == 0L) {
                        initDdyUser()
                    }
                    ddyHelper.qrcode(ddyOrderInfo, qrCodeResult, APDYCallBackFactory(this@ActCloudPhoneDesk))
                }
            }
        }
    }

    /**
     * Request codes that match the location and QR screens' results in onActivityResult.
     */
    val REQUEST_CODE_FOR_QRCODE = 202108
    val REQUEST_CODE_FOR_LOCATION = 202109

    /**
     * Formats the countdown's remaining milliseconds as minutes and seconds, so 125000 ms shows
     * "02:05".
     */
    private val timeFormat by lazy { SimpleDateFormat("mm:ss") }

    /**
     * Colors by range: 1–49 green, 50–99 yellow, null changes nothing, anything else (0,
     * negatives, 100 and up) red. So 75 shows "75 ms" in yellow.
     */
    private fun updatePing(ping: Int?) {
        val s = "$ping ms"
        when (ping) {
            in 1..49 -> {
                mBinding.tvPingStatus?.setTextColor(Color.GREEN)
            }
            in 50..99 -> {
                mBinding.tvPingStatus?.setTextColor(Color.YELLOW)
            }
            null -> return
            else -> {
                mBinding.tvPingStatus?.setTextColor(Color.RED)
            }
        }
        mBinding.tvPingStatus?.text = s
    }

    /**
     * Asks free users to confirm; only the positive button exits and closes the free device.
     */
    private fun showBackConfirmDialog() {
        val dialog = CommonDialogFragment.Companion.Builder()
            .showCloseView(false)
            .title("请注意")
            .msg(getString(R.string.dialog_cloud_phone_back_confirm_content))
            .positiveBtn(getString(R.string.dialog_cloud_phone_back_confirm_ok))
            .negativeBtn(getString(R.string.dialog_cloud_phone_back_confirm_cancel))
            .callBack(object : CPCallback<View> {
                override fun onPositive(t: View) {
                    exitFreeCloudDesk()
                }

                override fun onNegative(t: View) {
                }
            })
        dialog.showDialog(supportFragmentManager, "exitCloudphone")
    }

    private fun exitFreeCloudDesk() {
        // Sets "cp_new_order", asks the ViewModel to close the free device, then finishes after
        // 500 ms.
        launch {
            FDataStore.get().putBoolean("cp_new_order", true)
            mViewModel.closeFreeDevice(ddyOrderID.toString())
            delay(500)
            finish()
        }
    }

    /**
     * Runs only in free-use mode and replaces any earlier countdown. Seconds become milliseconds
     * with a one-second tick, so restTime 90 starts a 90000 ms timer that first shows about
     * "01:30".
     */
    private fun startCountDown(time: Long) {
        if (this.freeUse) {
            stopCountDown()
            countDownTimer = object : CountDownTimer(time * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    mBinding.tvCountDown.text = timeFormat.format(Date(millisUntilFinished))
                    restTime = millisUntilFinished / 1000
                }

                // Time is up: restTime is cleared so a saved state holds no time left, and the
                // free desk closes.
                override fun onFinish() {
                    restTime = 0
                    mBinding.tvCountDown.text = "剩余0s"
                    exitFreeCloudDesk()
                }
            }.start()
        }
    }

    private fun stopCountDown() {
        countDownTimer?.cancel()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape sets screenFullScreen, which skips the portrait placement in onClick; the
        // toggle updates its position and the panel's gravity is set to CENTER.
        screenFullScreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        mBinding.actionDeskMenu.updateXY(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        val params: FrameLayout.LayoutParams =
            mBinding.actionCpDeskContainer.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.CENTER
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keys match the reads in initView; a null order id is saved as 0, and
        // "currentScreenOrientationISLand" carries screenFullScreen.
        outState.putLong("ddyOrderID", ddyOrderID ?: 0L)
        outState.putInt("actionZoomLeft", actionZoomLeft)
        outState.putInt("actionZoomRight", actionZoomRight)
        outState.putInt("actionZoomTop", actionZoomTop)
        outState.putInt("actionZoomBottom", actionZoomBottom)
        outState.putString("ddyDeviceToken", ddyDeviceToken)
        outState.putString("mCameraJson", mCameraJson)
        outState.putBoolean("isCamera", isCamera)
        outState.putBoolean("freeUse", freeUse)
        outState.putInt("tryConnectPhone", tryConnectPhone)
        outState.putInt("maxTryConnectPhone", maxTryConnectPhone)
        outState.putLong("restTime", restTime)
        outState.putBoolean("currentScreenOrientationISLand", screenFullScreen)
    }


}
