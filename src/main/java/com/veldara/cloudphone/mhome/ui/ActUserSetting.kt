/*
 * Shows the user settings screen: it wires each row's click to one branch of onClick, persists the
 * message-receiving switch to FDataStore, and fills in a version label. It also reacts to three
 * LiveData streams from ViewModelMsg: a toast message, a loading flag, and an exit result. When
 * the exit result is emitted, the screen logs out and closes. Account deletion goes through a
 * confirmation dialog first, and only then calls the view model.
 */
package com.veldara.cloudphone.mhome.ui

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import cn.renlenor.fcore.netService.config.FNetConfigDefault
import cn.renlenor.fcore.tools.FChannelUtil
import cn.renlenor.fmmkv.FDataStore
import com.veldara.cloudphone.mhome.R
import com.veldara.cloudphone.mhome.databinding.ActUserSettingBinding
import com.veldara.cloudphone.mhome.repository.viewmodel.ViewModelMsg
import com.veldara.cloudphone.mhome.ui.update.CloudPhoneUpdateParse
import com.fenrania.and.libapp.app.CPCallback
import com.fenrania.and.libapp.app.CloudBaseActivity
import com.fenrania.and.libapp.app.CloudHelper
import com.fenrania.and.libapp.app.CommonDialogFragment
import com.fenrania.and.libapp.permission.FPermission
import com.fenrania.cloudphone.phome.helper.HomeServiceHelper
import com.xuexiang.xupdate.XUpdate
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ActUserSetting : CloudBaseActivity(), View.OnClickListener {

    /**
     * Inflated on first access, which is the setContentView call in initView, so every later use
     * of mBinding shares that same view tree.
     */
    val mBinding: ActUserSettingBinding by lazy { ActUserSettingBinding.inflate(layoutInflater) }
    val mViewModel: ViewModelMsg by viewModels()

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(mBinding.root)
        setTitle("设置")
        setTitleBarBack()
        mBinding.let {
            it.actionRlUpdate.setOnClickListener(this)
            it.actionRlPrivacy.setOnClickListener(this)
            it.actionRlDelete.setOnClickListener(this)
            it.homeUserExit.setOnClickListener(this)
            it.actionRlUserBook.setOnClickListener(this)
            it.actionRlOthers.setOnClickListener(this)
            // The initial state comes from storage and defaults to false. The change listener is
            // attached later, in initData, so if initData runs after initView, this assignment
            // does not write back to storage.
            it.switchMsg.isChecked = FDataStore.get().getBoolean(CloudHelper.STATUS_MSG_RECEIVER, false)
        }

        mViewModel.run {
            showMsg.observe(this@ActUserSetting) {
                // Null messages are ignored, and only non-null text becomes a toast.
                it?.run { showToast(this) }
            }
            // Any emitted value, whatever it is, schedules logout: the coroutine waits 1000 ms and
            // then calls exitLogin, which also finishes this activity.
            exitResult.observe(this@ActUserSetting) {
                launch {
                    delay(1000)
                    exitLogin()
                }
            }
            showLoading.observe(this@ActUserSetting) {
                if (it) {
                    showLoading()
                } else {
                    // The loading view is hidden with a 500 ms delay instead of at once.
                    dismissLoading(500)
                }
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        setVersionInfo()
        mBinding.run {
            // Each user toggle is written straight to storage, with no confirmation and no server
            // call from this screen.
            switchMsg.setOnCheckedChangeListener { _, isCheck ->
                updateMsgReceiverStatus(isCheck)
            }
        }

    }

    fun updateMsgReceiverStatus(isCheck: Boolean) {
        FDataStore.get().putBoolean(CloudHelper.STATUS_MSG_RECEIVER, isCheck)
    }

    fun exitLogin() {
        // Logout runs before finish(), so the activity closes only after CloudHelper has handled
        // the exit.
        CloudHelper.exitLogin()
        finish()
    }

    override fun onClick(v: View?) {
        // A null view or an unlisted id falls through to the empty else branch and does nothing.
        when (v?.id) {
            R.id.home_user_exit -> {
                exitLogin()
            }
            R.id.action_rl_privacy -> {
                HomeServiceHelper().routeToPrivacyAgreement()
            }
            R.id.action_rl_user_book -> {
                HomeServiceHelper().routeToUserAgreement()
            }
            R.id.action_rl_others -> {
                HomeServiceHelper().routeToSDKBooks()
            }
            R.id.action_rl_delete -> {
                deleteUserAccount()
            }
            R.id.action_rl_update -> {
                // When the audit status is true, no update check is made; the toast shows after a
                // 1000 ms delay.
                if (CloudHelper.isAuditStatus()) {
                    launch {
                        delay(1000)
                        showToast("已是最新版本！")
                    }
                } else {
                    // If storage permission is granted, XUpdate checks FNetConfigDefault.baseUrl,
                    // parses the reply with CloudPhoneUpdateParse and allows background download.
                    // If permission is refused, the same toast as the audit branch is shown
                    // instead.
                    FPermission().requestStorage(this@ActUserSetting, { _, _ ->
                        XUpdate.newBuild(this@ActUserSetting).updateUrl(FNetConfigDefault.baseUrl).promptThemeColor(
                            ContextCompat.getColor(this@ActUserSetting, R.color.color_0F79FF)
                        ).updateParser(
                            CloudPhoneUpdateParse()
                        ).supportBackgroundUpdate(true).update() }
                        , { _, _ ->
                            showToast("已是最新版本！")
                        })
                }
            }
            else -> {}
        }
    }

    private fun deleteUserAccount() {
        CommonDialogFragment.Companion
            .Builder()
            .showCloseView(false)
            .title("注销账号警告")
            .msg("请注意！您目前正在执行账号注销操作，注销本账号后，将删除您账户中的个人信息及历史信息，且注销后不可恢复，请确认是否执行注销？")
            .positiveBtn("继续使用")
            .negativeBtn("注销账号")
            .callBack(object : CPCallback<View> {
                override fun onPositive(t: View) {//继续使用

                }

                // Only the negative button starts deletion; the positive button and any other way
                // of leaving the dialog do nothing.
                override fun onNegative(t: View) {//执行注销
                    mViewModel.deleteAccount()
                }
            })
            .showDialog(supportFragmentManager, "deleteUserAccount")
    }

    private fun setVersionInfo() {
        val name = CloudHelper.getVersionName(applicationContext)
        val channel = FChannelUtil.getChannel(applicationContext)
        // For example, name 1.2.0 and channel abc produce 版本号1.2.0  (abc_r), with two spaces
        // before the bracket.
        val text = "版本号${name}  (${channel}_r)"
        mBinding.tvVersion?.text = text
    }
}
