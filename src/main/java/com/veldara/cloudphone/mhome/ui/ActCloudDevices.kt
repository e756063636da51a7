/*
 * Shows the user's cloud phones in a list and lets them open, renew or batch-renew them. Data
 * flows one way: refreshCloudPhone asks ViewModelHome for phones, and the respCloudPhones observer
 * refills the shared phonesData list and hands it to the adapter. While the stored "cp_new_order"
 * flag is set, a timer started in onResume re-requests the list every 3 seconds. Each response may
 * stop the timer, and stopping clears the flag. Selection mode, polling counters and the ticked
 * codes live in fields, and all but the ticked codes survive recreation through the saved-state
 * bundle.
 */
package com.veldara.cloudphone.mhome.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.activity.viewModels
import cn.renlenor.fmmkv.FDataStore
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.veldara.cloudphone.mhome.helper.DDYHelper
import com.zalrezo.ddysdk.order.DdyOrderContract
import com.zalrezo.ddysdk.order.base.bean.SdkLoginRespone
import com.zalrezo.ddysdk.order.base.constants.DdyOrderErrorConstants
import com.veldara.cloudphone.mhome.R
import com.veldara.cloudphone.mhome.databinding.ActHomeCloudDevicesBinding
import com.veldara.cloudphone.mhome.helper.MHomeInitImpl
import com.veldara.cloudphone.mhome.repository.resp.AddPhoneDTO
import com.veldara.cloudphone.mhome.repository.resp.CloudPhoneDTO
import com.veldara.cloudphone.mhome.repository.resp.PhoneData
import com.veldara.cloudphone.mhome.repository.viewmodel.ViewModelHome
import com.veldara.cloudphone.mhome.ui.adapter.AdapterHomeDevices
import com.fenrania.and.libapp.app.CloudBaseActivity
import com.fenrania.and.libapp.app.CloudHelper
import com.fenrania.and.libapp.app.ItemOffsetDecoration
import com.fenrania.cloudphone.phome.helper.HomeServiceHelper
import java.util.Timer
import kotlin.concurrent.fixedRateTimer

class ActCloudDevices : CloudBaseActivity() {

    val mBinding: ActHomeCloudDevicesBinding by lazy {
        // Inflates the view binding through its generated static inflate(LayoutInflater) method
        ActHomeCloudDevicesBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActHomeCloudDevicesBinding;
    }

    lateinit var mAdapter:AdapterHomeDevices;

    val mViewModelHome: ViewModelHome by viewModels()

    /**
     * Backing list shared with the adapter through setNewInstance; the observer clears and refills
     * it in place.
     */
    val phonesData:ArrayList<PhoneData> = arrayListOf();
    var selectMode:Boolean = false;
    // -1 until the first list arrives: polling does not stop on that one.
    var phoneCount:Int = -1;
    /**
     * Number of timer ticks after which the next response stops polling.
     */
    var maxAutoCount:Int = 5;

    /**
     * Keeps polling progress and selection mode across recreation; tryCount is declared further
     * down.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("selectMode",selectMode);
        outState.putInt("phoneCount",phoneCount);
        outState.putInt("maxAutoCount",maxAutoCount);
        outState.putInt("tryCount",tryCount);
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Restored before the view is built; the fallback values match the field initialisers.
        savedInstanceState?.also {
            selectMode = it.getBoolean("selectMode");
            phoneCount = it.getInt("phoneCount",-1)
            maxAutoCount = it.getInt("maxAutoCount",5)
            tryCount = it.getInt("tryCount",0)
        }

        setContentView(mBinding.root);
        setTitle("设备列表")
        setTitleBarBack()

        setMenu("批量续费",this::menuClick);

    }

    override fun initData(savedInstanceState: Bundle?) {
        initAdapter();

        mViewModelHome.showLoading.observe(this,{
            if (it){
                showLoading();
            }else{
                dismissLoading();
             }
        });
        mViewModelHome.respCloudPhones.observe(this,{

            // Polling stops when the device count changes or the tick limit is reached. Example:
            // phoneCount 2 and a 3-item response stops it; with maxAutoCount 5, the response after
            // the fifth tick stops it.
            if ((phoneCount >= 0 && phoneCount != it.size) || tryCount >= maxAutoCount){
                stopTimer();
            }

            // Stored for the next response's comparison.
            phoneCount = it.size;


            phonesData.clear()

            // An empty list shows the empty view, whose add button routes to the purchase page.
            if (it == null || it.isEmpty()){
                mBinding.emptyHomeDevice.emptyCloudPhoneAdd.setOnClickListener { view-> HomeServiceHelper().routeToVIPCenter(fromModule = "设备列表空-去购买") }
                mBinding.emptyHomeDevice.root.visibility = View.VISIBLE;
            }else{
                mBinding.emptyHomeDevice.root.visibility = View.GONE;
                phonesData.addAll(it);
            }

            mAdapter.setList(phonesData);

        });
        // Initial load, made whether or not polling runs.
        refreshCloudPhone();
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause, so polling only runs while the screen is visible.
        startTimer();
    }

    override fun onPause() {
        super.onPause()
        stopTimer();
    }

    lateinit var timer:Timer;
    /**
     * Ticks since polling last started; reset in stopTimer.
     */
    var tryCount:Int = 0;

    fun startTimer() {
        val newOrder = FDataStore.get().getBoolean("cp_new_order", false);
        if (newOrder){
            // Polling runs only while the "cp_new_order" flag is set; the task fires at once and
            // then every 3000 ms, each tick counting toward maxAutoCount on the main thread.
            timer= fixedRateTimer(name = "getCP", daemon = false, initialDelay = 0, period = 3000, action = {
                runOnUiThread {
                    tryCount++;
                    refreshCloudPhone();
                }
            })
        }
    }

    private fun stopTimer() {
        // If no timer was ever created, nothing is reset and the flag is left as it is. Otherwise
        // the flag is cleared, so a later resume does not poll again until the flag is set once
        // more.
        if (this::timer.isInitialized){
            try { timer.cancel();}catch (e:Throwable){}
            tryCount=0;
            FDataStore.get().putBoolean("cp_new_order",false);
        }
    }


    private fun initAdapter() {
        mAdapter = AdapterHomeDevices();
        // The adapter and the activity share one list instance.
        mAdapter.setNewInstance(phonesData);
        mAdapter.onItemSingleClickedListener = this::onItemClick;
        mAdapter.onRenewClickedListener = this::onRenewClick;
        mAdapter.onCheckedChangeListener = this::onCheckedChangeClick;
        // Ticked codes are passed as one comma-joined string in tick order, for example "a,b".
        mBinding.deviceActionMuitRenew.setOnClickListener {
            HomeServiceHelper().routeToVIPCenter(true, checkedCodes.joinToString(","), "设备列表-批量续费")
        }



        mBinding.devicesList.apply {
            adapter = mAdapter;
            addItemDecoration(ItemOffsetDecoration(context, R.dimen.home_msg_item_divider))
        }
    }

    private fun refreshCloudPhone(check_ddy_ucid:Boolean = true) {
        // The result arrives asynchronously through the respCloudPhones observer, not as a return
        // value.
        mViewModelHome.requestCloudPhones()
    }

    /**
     * Toggles batch mode: the menu title flips, the batch renew button shows or hides, and the
     * adapter is told if it exists yet.
     */
    fun menuClick(view: View){
        selectMode = !selectMode
        setMenu(if (selectMode) "取消" else "批量续费", null)
        mBinding.deviceActionMuitRenew.visibility = if (selectMode)View.VISIBLE else View.GONE;
        if (this::mAdapter.isInitialized) mAdapter.updateStatus(selectMode)
    }


    /**
     * onRenewClick
     * onItemClick
     * onCheckedChangeClick
     */
    fun onRenewClick(holder: BaseViewHolder, item: PhoneData) {
        // Renews just this device, identified by its name.
        HomeServiceHelper().routeToVIPCenter(true, item.getName(), "设备列表-续费")
    }

    fun onItemClick(holder: BaseViewHolder, item: PhoneData) {

        // Status "2" and an empty duoduo_id each block opening with a toast. Otherwise the SDK
        // login runs with init_open_id, or "" when it is null.
        if (item is CloudPhoneDTO){
            if ("2" == item.status){
                showToast("设备正在加紧准备中，请稍后再试")
                return
            }
           val duoduo_id = item.duoduo_id;
            if (duoduo_id.isNullOrEmpty()){
                showToast("设备出现故障，正在加紧处理，请稍后再试")
            }else{
              duoduo_id?.let {
                  val openId = item.init_open_id?:"";
                  MHomeInitImpl.initDDYLogin(openId,object: DdyOrderContract.TCallback<SdkLoginRespone> {
                      override fun onSuccess(result: SdkLoginRespone?) {
                          // The UCID is stored under DDYHelper.DDY_UCID; it is "" when the result
                          // or its UCID is null.
                          FDataStore.get().putString(DDYHelper.DDY_UCID,result?.UCID?:"")

                          CloudHelper.CPLog("d","多多雲登錄:${result?.UCID}")

                          // duoduo_id is converted with toLong for the desk route, along with the
                          // device token and UCID, each defaulting to "".
                          HomeServiceHelper().routeToCloudPhoneDesk(it.toLong(), item.deviceToken?:"",result?.UCID?:"")
                      }

                      override fun onFail(error: DdyOrderErrorConstants?, msg: String?) {
                          CloudHelper.CPLog("w","${error} ;${msg}")
                          showToast("设备初始化失败，请稍后再试")
                      }
                  });
              }
            }
        }else if(item is AddPhoneDTO){
            // The add placeholder item leads to the purchase page.
            HomeServiceHelper().routeToVIPCenter(fromModule = "设备列表-添加")
        }
    }


    /** Codes of the devices ticked for batch renew. */
    private val checkedCodes = linkedSetOf<String>()

    /**
     * A fresh listener is built for each bound item. It adds or removes the item's name in
     * checkedCodes, and the set ignores duplicate adds.
     */
    fun onCheckedChangeClick(holder: BaseViewHolder, item: PhoneData): CompoundButton.OnCheckedChangeListener {
        return CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) checkedCodes.add(item.getName()) else checkedCodes.remove(item.getName())
        }
    }

}
