/*
 * A fragment that shows the user's cloud phones in a horizontal list, followed by an add tile,
 * plus an image banner, all fed by LiveData from the activity-scoped ViewModelHome. initData
 * builds the adapter, registers observers and then loads data; every list response rebuilds
 * phonesData and can stop polling. Taps on items lead to the cloud phone desk, the free-device
 * flow or the VIP centre, and the free-device results come back through the freeDevice and
 * launchDevice observers. After an order sets the "cp_new_order" flag, a 5-second timer runs while
 * the fragment is resumed and re-requests the list. It stops once the count changes or tryCount
 * reaches maxAutoCount, and phoneCount, tryCount, maxAutoCount and ddyUCID survive recreation
 * through the saved-state bundle.
 */
package com.veldara.cloudphone.mhome.ui.frag

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import cn.renlenor.fcore.extension.FBinding
import cn.renlenor.fcore.extension.FObserve
import cn.renlenor.fcore.extension.Method
import cn.renlenor.fmmkv.FDataStore
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.veldara.cloudphone.mhome.helper.DDYHelper
import com.zalrezo.ddysdk.order.DdyOrderContract
import com.zalrezo.ddysdk.order.base.bean.SdkLoginRespone
import com.zalrezo.ddysdk.order.base.constants.DdyOrderErrorConstants
import com.veldara.cloudphone.mhome.databinding.FragCloudPhoneBinding
import com.veldara.cloudphone.mhome.helper.MHomeInitImpl
import com.veldara.cloudphone.mhome.repository.resp.AddPhoneDTO
import com.veldara.cloudphone.mhome.repository.resp.CloudPhoneDTO
import com.veldara.cloudphone.mhome.repository.resp.HomeBannerDTO
import com.veldara.cloudphone.mhome.repository.resp.PhoneData
import com.veldara.cloudphone.mhome.repository.resp.RespCheckFreeDevice
import com.veldara.cloudphone.mhome.repository.resp.RespLaunchDevice
import com.veldara.cloudphone.mhome.repository.viewmodel.ViewModelHome
import com.veldara.cloudphone.mhome.ui.ActCloudPhoneLauncher
import com.veldara.cloudphone.mhome.ui.ActCloudPhoneQueue
import com.veldara.cloudphone.mhome.ui.adapter.AdapterCloudPhone
import com.fenrania.and.libapp.analysis.UMManger
import com.fenrania.and.libapp.app.CloudBaseFragment
import com.fenrania.and.libapp.app.CloudHelper
import com.fenrania.and.libapp.app.FApp
import com.fenrania.and.libapp.helper.FastClickCheckUtil
import com.fenrania.and.libapp.linkedme.LinkMeHelper
import com.fenrania.cloudphone.phome.helper.HomeServiceHelper
import com.fenrania.proxy.login.helper.LoginServiceHelper
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.Indicator
import com.youth.banner.util.BannerUtils
import java.util.Timer

class FragCloudPhone : CloudBaseFragment() {

    val mFBinding: FragCloudPhoneBinding by FBinding(Method.INFLATE)

    /**
     * activityViewModels shares one ViewModelHome with the host activity, so these LiveData values
     * and hasTryCount are the activity's, not this fragment's.
     */
    val mViewModelHome: ViewModelHome by activityViewModels()

    /**
     * Created in initCloudPhoneAdapter at the start of initData; onResume and the useTryCount
     * observer check isInitialized before they touch it.
     */
    lateinit var mAdapter: AdapterCloudPhone
    /**
     * The same list object is passed to setNewInstance and then setList; each rebuild ends it with
     * exactly one AddPhoneDTO.
     */
    val phonesData: ArrayList<PhoneData> = arrayListOf()
    // -1 until the first list arrives: polling does not stop on that one.
    var phoneCount = -1
    /**
     * Filled by the DDY login callback in onItemSingleClicked and written to the bundle only when
     * non-null.
     */
    var ddyUCID: String? = null

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (null != ddyUCID)
            outState.putString("ddyUCID", ddyUCID)
        outState.putInt("phoneCount", phoneCount)
        outState.putInt("maxAutoCount", maxAutoCount)
        outState.putInt("tryCount", tryCount)
    }

    /**
     * When a bundle exists, ddyUCID is restored with a default of "", so after recreation it is an
     * empty string rather than null if nothing was saved.
     */
    override fun initView(savedInstanceState: Bundle?) {
        if (null != savedInstanceState) {
            ddyUCID = savedInstanceState.getString("ddyUCID", "")
            phoneCount = savedInstanceState.getInt("phoneCount", -1)
            maxAutoCount = savedInstanceState.getInt("maxAutoCount", 5)
            tryCount = savedInstanceState.getInt("tryCount", 0)
        }
        mFBinding.apply {
            cloudPhoneList.setOnClickListener { cloudPhoneList(it) }
            fabHomeRefresh.setOnClickListener { fabClickRefresh(it) }
            actionHomeBenefitFloat.setOnClickListener {
                doShareLink(it)
            }
            //审核状态下隐藏福利入口
            actionHomeBenefitFloat.visibility =
                if (CloudHelper.isAuditStatus() || (FApp.isAuditStatus())) View.INVISIBLE else View.VISIBLE
        }
    }

    /**
     * The adapter must exist before the observers and initCloudPhone run, because both call
     * mAdapter.
     */
    override fun initData(savedInstanceState: Bundle?) {
        initCloudPhoneAdapter()
        mViewModelHome.apply {
            showMsg.observe(this@FragCloudPhone) {
                showToast(it)
            }
            useTryCount.observe(this@FragCloudPhone) {
                if (this@FragCloudPhone::mAdapter.isInitialized)
                    mAdapter.setUserTryCount(it)
            }
            respCloudPhones.observe(this@FragCloudPhone) {
                // Polling stop rule: phoneCount is -1 for the first list, so only the tryCount
                // test applies then. If 2 phones were shown and 3 arrive, the counts differ and
                // the timer stops; with a steady count it stops once tryCount reaches maxAutoCount
                // (5 by default).
                if ((phoneCount >= 0 && phoneCount != it.size) || tryCount >= maxAutoCount) {
                    stopTimer()
                }
                phoneCount = it.size
                //云手机
                phonesData.clear()
                // An empty list still yields a one-item list holding just the add tile.
                if (it.isNullOrEmpty()) {
                    //无数据，仅显示添加项
                    phonesData.add(AddPhoneDTO())
                } else {
                    // The analytics event is sent only when at least one phone came back, with the
                    // count as a string.
                    val map = HashMap<String, String>()
                    map["count"] = phoneCount.toString()
                    UMManger.getInstance().onAnalysisValue(eventId = "CP_VipUser_Count", map = map)
                    phonesData.addAll(it)
                    phonesData.add(AddPhoneDTO())
                }
                // The adapter receives the RecyclerView's current height before the new list is
                // set.
                mAdapter.setRvHeight(mFBinding.cloudPhoneDevices.height)
                mAdapter.setList(phonesData)
                // A normal list response clears the screenshot-refresh request that
                // fabClickRefresh sets to true.
                updateAdapterStatus(false)
            }
            respHomeBanner.observe(this@FragCloudPhone) {
                initBanner(it)
            }
            // Each login change re-runs initCloudPhone, which either fetches phones or falls back
            // to the add tile alone.
            loginStatusUpdate.observe(this@FragCloudPhone) {
                initCloudPhone()
            }
            // Goes through the refresh button's own click path, so the fast-click check and the
            // hasTryCount reset apply as well.
            userTestRefresh.observe(this@FragCloudPhone) {
                mFBinding.fabHomeRefresh.performClick()
            }
            FObserve(freeDevice, this@FragCloudPhone::checkFreeDevice)
            FObserve(launchDevice, this@FragCloudPhone::launcherDevice)
        }
        initCloudPhone()
        mViewModelHome.getHomeBanner()
    }

    /**
     * Handles a launchDevice result: null shows a network toast. Codes 201 and 203 set
     * "cp_new_order", so the next onResume starts polling, and then open the device. Code 204
     * opens the queue screen, and any other code shows the used-up trial toast.
     */
    private fun launcherDevice(respLaunchDevice: RespLaunchDevice?) {
        if (null == respLaunchDevice){
            showToast("网络数据异常，请稍后再试!")
            return
        }
        when (respLaunchDevice.device_status) {
            201, 203 -> {
                FDataStore.get().putBoolean("cp_new_order", true)
                initAndLaunch(respLaunchDevice.facility_info)
            }
            204 -> {
                //已排队
                ActCloudPhoneQueue.startCloudPhoneQueue(
                    requireContext(),
                    respLaunchDevice.queue_num,
                    respLaunchDevice.wait_minute,
                )
            }
            205 -> {
                //次数用完
                showToast("用户试用次数已用完")
            }
            else -> {
                showToast("用户试用次数已用完")
            }
        }
    }

    /**
     * Refuses devices whose status is "2" or that have no duoduo_id, then registers app_key as the
     * DDY key and stores it under DDY_UCID before routing to the desk with restTime defaulting to
     * 0. duoduo_id must parse as a Long, because toLong throws otherwise.
     */
    private fun initAndLaunch(item: CloudPhoneDTO) {
        if ("2" == item.status) {
            showToast("设备正在加紧准备中，请稍后再试")
            return
        }
        if (item.duoduo_id.isNullOrEmpty()) {
            showToast("设备出现故障，正在加紧处理，请稍后再试")
            return
        }

        item.duoduo_id?.let { duoduo_id ->
            MHomeInitImpl.initDDYKey(item.app_key ?: "", "yunphone")
            FDataStore.get().putString(DDYHelper.DDY_UCID, item.app_key ?: "")
            HomeServiceHelper().routeToCloudPhoneDesk(
                duoduo_id.toLong(),
                item.deviceToken ?: "",
                item.app_key ?: "",
                true,
                item.restTime ?: 0L,
            )
        }
    }

    /**
     * Codes 201 and 203 act the same way: in audit status the free device is launched directly,
     * with its result returning via launchDevice, and otherwise ActCloudPhoneLauncher opens. Code
     * 204 opens the queue with fallbacks of 1 and 15, while null data or any other code does
     * nothing.
     */
    private fun checkFreeDevice(data: RespCheckFreeDevice?) {
        val status = data?.deviceStatus
        if (status == 201) {
            if (CloudHelper.isAuditStatus()) {
                mViewModelHome.launcherFreeDevice()
            } else {
                ActCloudPhoneLauncher.launch(
                    requireContext(),
                )
            }
        } else if (status == 203) {
            if (CloudHelper.isAuditStatus()) {
                mViewModelHome.launcherFreeDevice()
            } else {
                ActCloudPhoneLauncher.launch(
                    requireContext(),
                )
            }
        } else if (status == 204) {
            //已排队
            ActCloudPhoneQueue.startCloudPhoneQueue(
                requireContext(),
                data?.queueNum ?: 1,
                data?.waitMinute ?: 15,
            )
        }
    }

    /**
     * When logged out, the list holds only the add tile and the adapter gets a try count of -1.
     */
    private fun initCloudPhone() {
        if (CloudHelper.isLogin()) {
            initDDY()
        } else {
            phonesData.clear()
            phonesData.add(AddPhoneDTO())
            mAdapter.setUserTryCount(-1)
            mAdapter.setRvHeight(mFBinding.cloudPhoneDevices.height)
            mAdapter.setList(phonesData)
        }
    }

    /**
     * Registers the user's DDY key and type, falling back to " " and "yunphone", then requests the
     * phone list.
     */
    private fun initDDY() {
        MHomeInitImpl.initDDYKey(
            mViewModelHome.user?.ddyKey ?: " ",
            mViewModelHome.user?.ddyType ?: "yunphone"
        )
        refreshCloudPhone(false)
    }

    private fun doShareLink(v: View) {
        HomeServiceHelper().routeToWeb(LinkMeHelper.link_url)
    }

    /**
     * Paired with onPause: polling runs only while the fragment is resumed, and each resume
     * recomputes the list height.
     */
    override fun onResume() {
        super.onResume()
        if (this::mAdapter.isInitialized) {
            mAdapter.setRvHeight(mFBinding.cloudPhoneDevices.height)
        }
        startTimer()
    }


    override fun onPause() {
        super.onPause()
        stopTimer()
    }

    /**
     * Does nothing when logged out or when no new order has set "cp_new_order".
     */
    private fun startTimer() {
        if (!CloudHelper.isLogin()) return
        if (FDataStore.get().getBoolean("cp_new_order", false)) {
            // Polling runs only after an order set "cp_new_order". The first tick fires at once
            // (delay 0), then every 5000 ms on a non-daemon background thread, which hands
            // tryCount and refreshCloudPhone to the main thread.
            timer = kotlin.concurrent.fixedRateTimer("getCP", false, 0, 5000) {
                // Once the fragment is detached, activity is null and the tick does nothing.
                activity?.runOnUiThread {
                    // tryCount counts ticks and is copied into the view model. Because the first
                    // tick fires at 0 ms, the fifth one comes at about 20 s, and the response to
                    // it meets tryCount >= 5 in the list observer.
                    tryCount++
                    mViewModelHome.hasTryCount = tryCount
                    refreshCloudPhone()
                }
            }
        }
    }

    /**
     * Acts only after startTimer has created a timer, with cancel wrapped in runCatching. It
     * resets tryCount and clears "cp_new_order", so polling does not restart on the next resume
     * until a new order sets the flag.
     */
    private fun stopTimer() {
        if (this::timer.isInitialized) {
            runCatching {
                timer.cancel()
            }
            tryCount = 0
            mViewModelHome.hasTryCount = tryCount
            FDataStore.get().putBoolean("cp_new_order", false)
        }
    }

    /**
     * Assigned only in startTimer; stopTimer guards on isInitialized.
     */
    lateinit var timer: Timer
    var maxAutoCount = 5
    var tryCount = 0

    /**
     * When logged out, the login screen opens instead of a list request.
     */
    private fun refreshCloudPhone(check_ddy_ucid: Boolean = true) {
        if (CloudHelper.isLogin()) {
            mViewModelHome.requestCloudPhones()
        } else {
            LoginServiceHelper().jumpToLogin()
        }
    }

    override fun getViewBinding(): ViewBinding {
        return mFBinding
    }

    /**
     * A manual refresh asks the adapter to refresh screenshots and zeroes the view model's
     * hasTryCount, but leaves this fragment's tryCount unchanged.
     */
    private fun fabClickRefresh(v: View) {
        FastClickCheckUtil.check(v)
        //刷新时同时更新设备截图
        updateAdapterStatus(true)
        mViewModelHome.hasTryCount = 0
        refreshCloudPhone()
    }

    private fun updateAdapterStatus(needUpdateScreenCap: Boolean) {
        if (this::mAdapter.isInitialized)
            mAdapter.setNeedUpdateScreenCap(needUpdateScreenCap)
    }

    private fun cloudPhoneList(v: View) {
        FastClickCheckUtil.check(v)
        HomeServiceHelper().routeToDevices()
    }

    /**
     * Sets up a horizontal list with phonesData as its initial data and sends both click callbacks
     * to the handlers below.
     */
    private fun initCloudPhoneAdapter() {
        mAdapter = AdapterCloudPhone()
        mFBinding.cloudPhoneDevices.apply {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        }
        mAdapter.setNewInstance(phonesData)
        mAdapter.setOnItemSingleClickedListener { holder, item ->
            onItemSingleClicked(holder, item)
        }
        mAdapter.setOnRenewClickedListener { holder, item ->
            onRenewClicked(holder, item)
        }
    }

    /**
     * Only real phone items lead to the VIP centre; taps on the add tile are ignored here.
     */
    private fun onRenewClicked(holder: BaseViewHolder, item: PhoneData) {
        if (item is CloudPhoneDTO) {
            HomeServiceHelper().routeToVIPCenter(
                fromModule = "首页-云手机-续费"
            )
        }
    }

    /**
     * Phone items pass the same status and duoduo_id checks as initAndLaunch. Free devices, where
     * is_give is "1", are launched again through the view model, and other devices first log in to
     * DDY with init_open_id, then open the desk with the returned UCID. An add tile with status
     * "1" or "2" starts the free-device check, and any other status opens the VIP centre.
     */
    private fun onItemSingleClicked(holder: BaseViewHolder, item: PhoneData) {
        if (item is CloudPhoneDTO) {
            if ("2" == item.status) {
                //设备更新中不允许
                showToast("设备正在加紧准备中，请稍后再试")
                return
            }

            if (item.duoduo_id.isNullOrEmpty()) {
                showToast("设备出现故障，正在加紧处理，请稍后再试")
                return
            }
            item.duoduo_id?.let { duoduo_id ->
                if ("1" == (item.is_give)){
                    //免费设备,需要重新申请
                    mViewModelHome.launcherFreeDevice()
                }else{
                    MHomeInitImpl.initDDYLogin(item.init_open_id ?: "", object :
                        DdyOrderContract.TCallback<SdkLoginRespone> {

                        override fun onSuccess(result: SdkLoginRespone?) {
                            // The UCID is kept both in the field, for the saved state, and in
                            // FDataStore under DDY_UCID.
                            ddyUCID = result?.UCID
                            FDataStore.get().putString(DDYHelper.DDY_UCID, result?.UCID ?: "")
                            CloudHelper.CPLog("d", "多多雲登錄:" + result?.UCID)
                            HomeServiceHelper().routeToCloudPhoneDesk(
                                duoduo_id.toLong(),
                                item.deviceToken ?: "",
                                ddyUCID ?: ""
                            )
                        }

                        override fun onFail(error: DdyOrderErrorConstants?, msg: String?) {
                            //设备初始化失败
                            CloudHelper.CPLog("w", "$error ;$msg")
                            showToast("设备初始化失败，请稍后再试")
                        }

                    })
                }
            }
        } else if (item is AddPhoneDTO) {
            if ("1" == item.status || "2" == item.status) {
                mViewModelHome.checkFreeDevice()
            } else {
                //直接获取云手机
                HomeServiceHelper().routeToVIPCenter(
                    fromModule = "首页-云手机为空-添加"
                )
            }
        }
    }

    /**
     * Every banner emission applies the round corners, indicator and adapter again and adds the
     * lifecycle observer again. Images load through Glide bound to this fragment, and a tap opens
     * jumpUrl only when it is non-null.
     */
    private fun initBanner(banners: List<HomeBannerDTO>) {
        mFBinding.cloudPhoneBanner.apply {
            addBannerLifecycleObserver(this@FragCloudPhone)
            // The 12 dp corner radius is converted to pixels for setBannerRound.
            this.setBannerRound(BannerUtils.dp2px(12f).toFloat())
            setIndicator(mFBinding.cloudPhoneBannerIndex as Indicator?, false)
            setAdapter(object : BannerImageAdapter<HomeBannerDTO>(banners) {
                override fun onBindView(
                    holder: BannerImageHolder,
                    data: HomeBannerDTO,
                    position: Int,
                    size: Int
                ) {
                    Glide.with(this@FragCloudPhone)
                        .load(data.showUrl)
                        .centerCrop()
                        .into(holder.imageView)
                }
            })
            this.setOnBannerListener { data, position ->
                if (data is HomeBannerDTO)
                    data.jumpUrl?.let {
                        HomeServiceHelper().routeToWeb(it)
                    }
            }
        }
    }

    companion object {
        /**
         * Attaches an empty arguments bundle, since this fragment reads no arguments.
         */
        fun newInstance(): FragCloudPhone {
            val args = Bundle()
            val fragment = FragCloudPhone()
            fragment.arguments = args
            return fragment
        }
    }
}
