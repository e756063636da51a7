/*
 * Shows the signed-in user's avatar and name, an unread-message badge and benefit amounts, and
 * sends taps on its rows to devices, messages, user settings, the app's system settings page or
 * customer service. User, message and benefit data come from a ViewModelHome shared with the host
 * activity. initData registers observers that redraw the header, the badge and the amounts, and
 * onResume asks for fresh benefits each time the screen comes back. The last benefit received is
 * kept in userBenefit so the withdraw dialog can choose its branch. Customer service opens only
 * after a server status check, which falls back to local holiday and working-hours checks.
 */
package com.veldara.cloudphone.mhome.ui.frag

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import cn.renlenor.fcore.extension.FBinding
import cn.renlenor.fcore.extension.FObserve
import cn.renlenor.fcore.extension.Method
import cn.renlenor.fmmkv.FDataStore
import com.bumptech.glide.Glide
import com.veldara.cloudphone.mhome.R
import com.veldara.cloudphone.mhome.databinding.FragUserCenterBinding
import com.veldara.cloudphone.mhome.helper.TimeHelper
import com.veldara.cloudphone.mhome.repository.resp.RespBenefit
import com.veldara.cloudphone.mhome.repository.viewmodel.ViewModelHome
import com.fenrania.and.libapp.app.CPCallback
import com.fenrania.and.libapp.app.CloudBaseFragment
import com.fenrania.and.libapp.app.CloudHelper
import com.fenrania.and.libapp.app.CommonDialogFragment
import com.fenrania.and.libapp.helper.FastClickCheckUtil
import com.fenrania.and.libapp.linkedme.LinkMeHelper
import com.fenrania.cloudphone.phome.helper.HomeServiceHelper

class FragUserCenter:CloudBaseFragment(), View.OnClickListener{

    val mFBinding :FragUserCenterBinding by FBinding(Method.INFLATE)
    /**
     * Scoped to the host activity, so this fragment sees the same login, message and benefit state
     * as other fragments of that activity.
     */
    val mViewModelHome : ViewModelHome by activityViewModels()
    /**
     * Holds the latest value delivered to updateUserBenefit and stays null until the first benefit
     * response arrives.
     */
    var userBenefit: RespBenefit?=null
    private val serviceOffLine = "抱歉，客服小姐姐不在线~请在工作时间与客服联系。"
    companion object{
        fun newInstance():FragUserCenter{
            // Arguments are set to an empty Bundle, so nothing is passed in at creation.
            return FragUserCenter() . apply {
                val args = Bundle()
                arguments = args
            }
        }
    }
    override fun initView(savedInstanceState: Bundle?) {
        mFBinding.actionRlDevice.setOnClickListener(this)
        mFBinding.actionRlService.setOnClickListener(this)
        mFBinding.actionRlPermission.setOnClickListener(this)
        mFBinding.actionRlSetting.setOnClickListener(this)
        mFBinding.actionMsgHotZone.setOnClickListener(this)
        mFBinding.actionUserCenterBenefit.setOnClickListener(this)
        // At this point only the receiver flag is checked. The unread count is added to the check
        // in onResume and in the respMSg observer.
        mFBinding.msgCount.visibility = if (FDataStore.get().getBoolean(CloudHelper.STATUS_MSG_RECEIVER,false)) View.VISIBLE else View.INVISIBLE
        // While CloudHelper.isAuditStatus() is true, both the income block and the benefit entry
        // are hidden.
        mFBinding.incomeLayout.visibility = if (CloudHelper.isAuditStatus()) { View.GONE } else { View.VISIBLE }
        mFBinding.actionUserCenterBenefit.visibility = if (CloudHelper.isAuditStatus()) { View.GONE } else { View.VISIBLE }
    }

    override fun onResume() {
        super.onResume()
        // The badge shows only when the receiver flag is on and the last known unread count is
        // above zero; a missing message response counts as 0.
        mFBinding.msgCount.visibility = if (FDataStore.get().getBoolean(CloudHelper.STATUS_MSG_RECEIVER,false) && (mViewModelHome.respMSg.value?.unreadCount?:0) > 0) View.VISIBLE else View.INVISIBLE
        // Runs on every resume, so the amounts and userBenefit are refreshed whenever the user
        // returns to this screen.
        mViewModelHome.getUserBenefit()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Drawn once up front, because the observer below only fires when loginStatusUpdate emits.
        updateUserShow()
        mViewModelHome.loginStatusUpdate.observe(this){
            updateUserShow()
        }
        mViewModelHome.respMSg.observe(this){
            // The elvis binds tighter than the comparison, so a count of 3 shows "3", while 0 or
            // null leaves the text empty.
            mFBinding.msgCount.text = if (it.unreadCount?:0>0) it.unreadCount.toString() else ""
            mFBinding.msgCount.visibility = if (FDataStore.get().getBoolean(CloudHelper.STATUS_MSG_RECEIVER,false) && (mViewModelHome.respMSg.value?.unreadCount?:0) > 0) View.VISIBLE else View.INVISIBLE
        }
        // Benefit responses flow into updateUserBenefit, which is the only place userBenefit is
        // assigned.
        FObserve(mViewModelHome.userBenefit, this::updateUserBenefit)
        mFBinding.withdrawView.setOnClickListener { doWithdraw(it) }
    }

    private fun updateUserBenefit(data: RespBenefit?) {
        userBenefit = data
        // With null data the safe call yields null, and toString() on it puts the text "null" in
        // both amount views.
        mFBinding.totalIncomeAmountView.text= data?.benefit_total.toString()
        mFBinding.availableCashAmountView.text= data?.benefit_cash.toString()
    }
    private fun doWithdraw(view: View?) {
        // 10.0 is the least that can be withdrawn. A null benefit or null cash counts as 0.0.
        if ((userBenefit?.benefit_cash?:0.0) >= 10.0){
            CommonDialogFragment.Companion.Builder()
                .showCloseView(false)
                .title("提现提示")
                .msg("你满足提现要求，最低10元秒提现！")
                .positiveBtn("联系客服")
                .negativeBtn("取消")
                .callBack(object : CPCallback<View> {
                    override fun onPositive(t: View) {
                        routeToCustomerService()
                    }
                    override fun onNegative(t: View) {
                    }
                }).showDialog(childFragmentManager,"doWithdrawYes")
        }else{
            CommonDialogFragment.Companion.Builder()
                .showCloseView(false)
                .title("提现提示")
                .msg("你还不满足提现要求，最低10元秒提现！")
                .positiveBtn("邀请好友拿钱")
                .negativeBtn("取消")
                .callBack(object : CPCallback<View> {
                    override fun onPositive(t: View) {
                        HomeServiceHelper().routeToWeb(LinkMeHelper.link_url)
                    }
                    override fun onNegative(t: View) {
                    }
                }).showDialog(childFragmentManager,"doWithdrawNo")
        }
    }

    private fun updateUserShow() {
        // When logged in, an avatar that is missing or fails to load falls back to the launcher
        // icon.
        if (CloudHelper.isLogin()){
            Glide.with(this)
                .load(mViewModelHome.user?.avatar)
                .error(R.mipmap.ic_launcher)
                .into(mFBinding.userLogo)
            mFBinding.userName.text = mViewModelHome.user?.nickname
        }else{
            Glide.with(this)
                .load(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(mFBinding.userLogo)
            mFBinding.userName.text = "请登录"
        }
    }
    override fun getViewBinding(): ViewBinding = mFBinding
    override fun onClick(v: View?) {
        FastClickCheckUtil.check(v)
        // Ids not listed here do nothing beyond the fast-click check.
        when(v?.id){
            R.id.action_user_center_benefit ->{
                HomeServiceHelper().routeToWeb(LinkMeHelper.link_url)
            }
            R.id.action_msg_hot_zone ->{
                HomeServiceHelper().routeToMsgCenter()
            }
            R.id.action_rl_device ->{
                HomeServiceHelper().routeToDevices()
            }
            R.id.action_rl_service ->{
                routeToCustomerService()
            }
            R.id.action_rl_permission ->{
                routeToSettings()
            }
            R.id.action_rl_setting ->{
                HomeServiceHelper().routeToUserSetting()
            }
        }
    }
    private fun routeToSettings() {
        val intent = Intent()
        intent.run {
            // NEW_TASK is added because the settings screen belongs to another app's task.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // Points the system app-details page at this app's own package.
            data = Uri.fromParts("package", activity?.packageName, null)
        }
        startActivity(intent)
    }
    private fun routeToCustomerService() {
        try {
            val servicesStatus = CloudHelper.getServicesStatus()
            // The server status decides first: "2" means offline and "1" means online. Any other
            // value, including null, falls through to the local time checks.
            if ("2" == servicesStatus) {
                /**客服不在线*/
                showToast(serviceOffLine)
            }else if ("1" == servicesStatus) {
                /**客服在线*/
                conServiceConnect()
            }else{
                /**没获取到服务状态根据本地时间*/
                val helper = TimeHelper()
                if (helper.todayIsHoliday()){
                    /**客服不在线*/
                    showToast(serviceOffLine)
                }else{
                    // Working hours are 9:30 to 18:00 on days that are not holidays. For example,
                    // 10:15 opens the chat, while 18:30 shows the offline toast.
                    val scopePass = helper.isCurrentInTimeScope(9, 30, 18, 0)
                    if (scopePass) {
                        /**客服在线*/
                        conServiceConnect()
                    } else {
                        /**客服不在线*/
                        showToast(serviceOffLine)
                    }
                }
            }
        } catch (ignored: Throwable) {
            // If the status or time checks throw, the chat still opens instead of showing the
            // offline toast.
            conServiceConnect()
        }
    }
    private fun conServiceConnect() {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://wpa1.qq.com/YOUR_WPA_ID?_type=wpa&qidian=true")
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // If no app can handle the link, the failure is swallowed and the tap does nothing.
        try {
            startActivity(intent)
        } catch (e: Throwable) {
        }
    }
}
