/*
 * Runs the new-user trial screen: tapping the launch button asks ViewModelHome for a free device,
 * and the launchDevice observer sends the response to launcherDevice. That method branches on
 * device_status to open the cloud phone desk, open the queue screen or show a toast. Tapping a
 * function-rights item opens a video dialog for it. The video player gets each back press first.
 */
package com.veldara.cloudphone.mhome.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import cn.renlenor.fcore.extension.FObserve
import cn.renlenor.fmmkv.FDataStore
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.veldara.cloudphone.mhome.databinding.ActCloudPhoneLauncherBinding
import com.veldara.cloudphone.mhome.helper.DDYHelper
import com.veldara.cloudphone.mhome.helper.MHomeInitImpl
import com.veldara.cloudphone.mhome.repository.resp.CloudPhoneDTO
import com.veldara.cloudphone.mhome.repository.resp.LocalCPFunction
import com.veldara.cloudphone.mhome.repository.resp.RespLaunchDevice
import com.veldara.cloudphone.mhome.repository.viewmodel.ViewModelHome
import com.veldara.cloudphone.mhome.ui.frag.DialogVideoFragment
import com.fenrania.and.libapp.app.CloudBaseActivity
import com.fenrania.cloudphone.phome.helper.HomeServiceHelper
import com.xiao.nicevideoplayer.NiceVideoPlayerManager

class ActCloudPhoneLauncher : CloudBaseActivity() {

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, ActCloudPhoneLauncher::class.java))
        }
    }

    val binding by lazy { ActCloudPhoneLauncherBinding.inflate(layoutInflater) }
    val viewModelHome by viewModels<ViewModelHome>()
    override fun initView(savedInstanceState: Bundle?) {
        setContentView(binding.root)
        setTitle("新用户试用")
        setTitleBarBack()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // This observer is the only way into launcherDevice, so the response to the click below
        // arrives here and not in the click handler.
        FObserve(this, viewModelHome.launchDevice) {
            launcherDevice(it)
        }
        binding.actionLaunchCp.setOnClickListener {
            viewModelHome.launcherFreeDevice()
        }
        binding.cpFuncRights.onItemClickedListener = { holder, item ->
            onItemClickedListener(holder, item)
        }
    }


    private fun onItemClickedListener(holder: BaseViewHolder, item: LocalCPFunction) {
        DialogVideoFragment.showDialog(item.linkUrl, item.title, supportFragmentManager)
    }

    private fun launcherDevice(respLaunchDevice: RespLaunchDevice?) {
        // A null response shows a toast and returns, so the activity stays open and the user can
        // tap again.
        if (respLaunchDevice == null) {
            showToast("网络数据异常，请稍后再试!")
            return
        }
        // Statuses 201 and 203 set "cp_new_order" and start the desk, and 204 passes queue_num and
        // wait_minute to the queue screen; both of these then finish. Status 205 and every other
        // value show the same toast and keep this screen open.
        when (respLaunchDevice.device_status) {
            201, 203 -> {
                FDataStore.get().putBoolean("cp_new_order", true)
                initAndLaunch(respLaunchDevice.facility_info)
                // finish runs even when initAndLaunch returned early with a toast, so the user
                // leaves this screen either way.
                finish()
            }
            204 -> {
                ActCloudPhoneQueue.startCloudPhoneQueue(
                    this,
                    respLaunchDevice.queue_num,
                    respLaunchDevice.wait_minute
                )
                finish()
            }
            205 -> {
                showToast("用户试用次数已用完")
            }
            else -> {
                showToast("用户试用次数已用完")
            }
        }
    }

    /**
     * The checks run in order: a status of "2" stops first, and a null or empty duoduo_id stops
     * second. Only then is the key initialised, app_key saved under DDY_UCID and the desk route
     * called. A null app_key or deviceToken becomes "" and a null restTime becomes 0L.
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
        item.duoduo_id?.let { duoduoIdText ->
            MHomeInitImpl.initDDYKey(item.app_key ?: "", "yunphone")
            FDataStore.get().putString(DDYHelper.DDY_UCID, item.app_key ?: "")
            val helper = HomeServiceHelper()
            // toLong throws NumberFormatException for text that is not a whole decimal number, and
            // nothing here catches it.
            val duoduoId = duoduoIdText.toLong()
            helper.routeToCloudPhoneDesk(
                duoduoId,
                item.deviceToken ?: "",
                item.app_key ?: "",
                true,
                item.restTime ?: 0L
            )
        }
    }

    override fun onBackPressed() {
        // A true result means the player handled the press, so it is consumed; only when it
        // returns false does the default back handling close the activity.
        if (NiceVideoPlayerManager.instance().onBackPressd()) {
            return
        }
        super.onBackPressed()
    }
}
