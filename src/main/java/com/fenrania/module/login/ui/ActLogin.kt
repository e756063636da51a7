/*
 * Runs the login screen in one of two modes: one-key login for a number described by the sy_result
 * JSON, or phone number plus SMS code. initData picks the mode from sy_code and sy_result, lays
 * out the fields and agreement text through initControl, and subscribes to the LiveData of
 * ViewModelLogin. Button taps go through onClick to askCode or login, which check the agreement
 * box and the inputs before calling the view model. The oneKeyLogin flag decides which branch
 * login takes, and a loginResp emission stores the user, records the logged-in state and routes to
 * path before finishing.
 */
package com.fenrania.module.login.ui

import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import cn.renlenor.fmmkv.FDataStore
import cn.renlenor.fcore.tools.param.FParamsCommon
import cn.nt.lib.analytics.NTAnalytics
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.fenrania.cloudphone.phome.TABLE_PATH_HOME
import com.google.gson.Gson
import com.fenrania.and.libapp.analysis.UMManger
import com.fenrania.and.libapp.app.CloudBaseActivity
import com.fenrania.and.libapp.app.CloudHelper
import com.fenrania.and.libapp.repository.entity.LoginData
import com.fenrania.cloudphone.phome.helper.HomeServiceHelper
import com.fenrania.module.login.R
import com.fenrania.module.login.databinding.ActLoginLayoutBinding
import com.fenrania.module.login.helper.AnimHelper
import com.fenrania.module.login.helper.spannable.CircleMovementMethod
import com.fenrania.module.login.helper.spannable.SpannableClickable
import com.fenrania.module.login.repository.entity.ShanYanAuthPolo
import com.fenrania.module.login.repository.entity.ShanYanPolo
import com.fenrania.module.login.repository.viewModel.ViewModelLogin
import com.fenrania.proxy.login.helper.LoginServiceHelper

class ActLogin : CloudBaseActivity(), View.OnClickListener {

    // Binding is inflated reflectively through its generated static inflate(LayoutInflater)
    val mBinding: ActLoginLayoutBinding by lazy {
        ActLoginLayoutBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java
        ).invoke(null, layoutInflater) as ActLoginLayoutBinding
    }
    /**
     * Request results come back to this screen through the codeResp, showMsg, showLoading and
     * loginResp LiveData observed in initData.
     */
    val viewModelLogin: ViewModelLogin by viewModels()

    /**
     * initData sets this when sy_code is 1022 and sy_result parses to a non-null object.
     */
    var mShanYanPolo: ShanYanPolo? = null
    /**
     * Held so that a new countdown and onDestroy can cancel the running one.
     */
    private var mCountDownTimer: CountDownTimer? = null

    /**
     * These are plain fields so the generated injector can assign them from intent extras. sy_code
     * starts at 0 because the injector passes its current value with !! as the fallback.
     */
    @JvmField
    var sy_code: Int? = 0

    @JvmField
    var sy_result: String? = null

    /**
     * This is the route target handed to LoginServiceHelper after a successful login, and it is
     * compared with TABLE_PATH_HOME on back press.
     */
    @JvmField
    var path: String? = null

    /**
     * While this is true, login() asks OneKeyLoginManager for a token instead of reading the code
     * field. The mode toggle clears it.
     */
    var oneKeyLogin = false

    override fun initView(savedInstanceState: Bundle?) {
        setContentView(mBinding.root)
        mBinding.actionLoginCode.setOnClickListener(this)
        mBinding.actionLoginServer.setOnClickListener(this)
        mBinding.loginActionModeToggle.setOnClickListener(this)
        // The reminder is visible whenever the agreement box is unchecked. Because initControl
        // unchecks the box, a mode change brings the reminder back.
        mBinding.protocolAgreeCheck.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean -> mBinding.tvLoginRemind.setVisibility(if (isChecked) View.INVISIBLE else View.VISIBLE) }
        val hashMap: MutableMap<String, String> = HashMap()
        hashMap["type"] = "登录页曝光"
        UMManger.getInstance().onAnalysis(eventId = "CP_LoginPage_Show", map = hashMap)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Every failure on the one-key branch falls back to initControl() with no argument, which
        // gives the SMS-code layout. This covers another sy_code, an empty result, a null parse or
        // a Gson exception.
        if (sy_code != null && sy_code == 1022) {
            if (!TextUtils.isEmpty(sy_result)) {
                try {
                    mShanYanPolo = Gson().fromJson(sy_result, ShanYanPolo::class.java)
                    if (null != mShanYanPolo) {
                        // One-key mode shows the pre-filled number, hides the code row and offers
                        // the toggle back to SMS login. initControl then disables the phone field.
                        mBinding.loginEtPhone.setText(mShanYanPolo!!.number)
                        mBinding.llLoginCodeFrame.visibility = View.GONE
                        mBinding.loginActionModeToggle.visibility = View.VISIBLE
                        oneKeyLogin = true
                        initControl(mShanYanPolo!!)
                    } else {
                        initControl()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    initControl()
                }
            } else {
                initControl()
            }
        } else {
            initControl()
        }
        // A non-null code response moves focus to the code field and locks the resend button for
        // 60 seconds.
        viewModelLogin.codeResp.observe(this, Observer { resp: Any? ->
            if (resp != null) {
                mBinding.loginEtCode.findFocus()
                mBinding.loginEtCode.requestFocus()
                startCountDown(60)
            }
        })
        viewModelLogin.showMsg.observe(this, Observer { msg: String ->
            showToast(
                msg
            )
        })
        viewModelLogin.showLoading.observe(this, Observer { loading: Boolean ->
            if (loading) {
                showLoading()
            } else {
                dismissLoading()
            }
        })
        // On success the user id goes to analytics and the login flag and user are saved. The
        // screen then routes to path with the original extras and closes.
        viewModelLogin.loginResp.observe(this, Observer { userPolo: LoginData ->
            NTAnalytics.setUserId(userPolo.id)
            UMManger.getInstance().onAnalysis(eventId = "CP_LoginSuccessful")
            CloudHelper.updateLoginStatus(true)
            FDataStore.get().putParcelable(CloudHelper.LOGIN_USER, userPolo)
            LoginServiceHelper().routeToPath(path, intent.extras)
            finish()
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.action_login_code -> {
                askCode()
            }

            R.id.action_login_server -> {
                login()
            }

            // Leaving one-key mode resets the screen to the SMS layout, which also clears the
            // pre-filled number.
            R.id.login_action_mode_toggle -> {
                oneKeyLogin = false
                initControl()
            }
        }
    }

    /**
     * This adds the analytics IMEI to the common request parameters when it is present. Any
     * throwable is swallowed, so login continues without it.
     */
    private fun setImei() {
        try {
            val imei: String? = NTAnalytics.getIMEI()
            if (null != imei && imei.isNotEmpty()) {
                FParamsCommon.addExtParams("imei", NTAnalytics.getIMEI())
            }
        } catch (all: Throwable) {
        }
    }

    /**
     * The agreement check comes first in both modes. setImei runs before either request, so the
     * parameter is added before the request is sent.
     */
    private fun login() {
        val phone = mBinding.loginEtPhone.text.toString()
        val code = mBinding.loginEtCode.text.toString()

        if (!checkControl()) {
            showToast("请您阅读同意后勾选隐私协议")
            AnimHelper.setShakeAnim(mBinding.llLoginProtocolFrame)
            return
        }

        setImei()

        if (oneKeyLogin) {
            showLoading()
            OneKeyLoginManager.getInstance().loginAuth { code, result ->
                if (1000 == code) {
                    val polo = Gson().fromJson(result, ShanYanAuthPolo::class.java)
                    if (!TextUtils.isEmpty(polo.token)) {
                        val hashMap: MutableMap<String, String> = HashMap()
                        hashMap["type"] = "本机一键登录"
                        UMManger.getInstance().onAnalysis(eventId = "CP_LoginPage_Show", map = hashMap)
                        viewModelLogin.requestSYOneKeyLogin(polo.token)
                    } else {
                        dismissLoading()
                        showToast("一键登录失败，换个登录方式试试")
                    }
                } else {
                    dismissLoading()
                    showToast("一键登录失败，换个登录方式试试")
                }
            }
        } else {
            // The phone number is validated before the code, so an empty form shakes the phone
            // field first.
            if (TextUtils.isEmpty(phone) || !CloudHelper.checkPhone(phone)) {
                AnimHelper.setShakeAnim(mBinding.loginEtPhone)
                showToast("手机号码格式错误！")
                return
            }
            if (TextUtils.isEmpty(code)) {
                AnimHelper.setShakeAnim(mBinding.loginEtCode)
                showToast("验证码不能为空！")
                return
            }
            hideSoftInput(mBinding.loginEtCode.windowToken)
            val hashMap: MutableMap<String, String> = HashMap()
            hashMap["type"] = "手机号登录"
            UMManger.getInstance().onAnalysis(eventId = "CP_LoginPage_Show", map = hashMap)
            viewModelLogin.login(phone, code)
        }
    }

    /**
     * Unlike login, the phone is checked before the agreement box. The keyboard is hidden even
     * when the agreement check then fails.
     */
    private fun askCode() {
        val phone = mBinding.loginEtPhone.text.toString()
        if (TextUtils.isEmpty(phone) || !CloudHelper.checkPhone(phone)) {
            showToast("请您输入可用的手机号码")
            return
        }
        hideSoftInput(mBinding.loginEtPhone.windowToken)

        if (!checkControl()) {
            showToast("请您阅读同意后勾选隐私协议")
            AnimHelper.setShakeAnim(mBinding.llLoginProtocolFrame)
            return
        }
        viewModelLogin.requestCode(phone)
    }

    private fun checkControl(): Boolean {
        return mBinding.protocolAgreeCheck.isChecked
    }

    private fun initControl() {
        initControl(null)
    }

    /**
     * With null it resets to the editable SMS layout and clears the phone text. With data it only
     * locks the phone field and relabels the button; the caller handles the visibility changes. In
     * both cases the agreement box is unchecked and its text is rebuilt.
     */
    private fun initControl(shanYanPolo: ShanYanPolo?) {
        if (shanYanPolo == null) {
            mBinding.loginEtPhone.isEnabled = true
            mBinding.loginEtPhone.setText("")
            mBinding.loginActionModeToggle.visibility = View.GONE
            mBinding.llLoginCodeFrame.visibility = View.VISIBLE
            mBinding.actionLoginServer.text = "登录"
        } else {
            mBinding.loginEtPhone.isEnabled = false
            mBinding.actionLoginServer.text = "一键登录"
        }
        mBinding.protocolAgreeCheck.isChecked = false
        val mobileAgreement = "登录即同意"
        val movementMethod = CircleMovementMethod(
            ResourcesCompat.getColor(
                resources,
                R.color.transparent, null
            ),
            ResourcesCompat.getColor(
                resources,
                R.color.transparent, null
            )
        )
        // Without one-key data the text reads 登录即同意《用户隐私政策》、《三方SDK目录》和《用户服务协议》. With it the last
        // joiner becomes 、 and 和 《protocolName》 is appended after the service agreement.
        val stringBuilder = SpannableStringBuilder()
        stringBuilder.append(mobileAgreement)
        stringBuilder.append(setClickableSpanSecret())
        stringBuilder.append("、")
        stringBuilder.append(setClickableSpanSDKBooks())
        stringBuilder.append(if (shanYanPolo == null) "和" else "、")
        stringBuilder.append(setClickableSpanService())
        if (shanYanPolo != null) {
            stringBuilder.append("和")
            stringBuilder.append(setClickableSpanOperator(shanYanPolo))
        }
        mBinding.protocolAgreeMessage.text = stringBuilder
        // A movement method must be set on the TextView for the ClickableSpans to receive taps.
        mBinding.protocolAgreeMessage.movementMethod = movementMethod
    }

    /**
     * Each span builder wraps its whole label in one ClickableSpan colored color_333333.
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended next to it out of the link.
     */
    private fun setClickableSpanSDKBooks(): SpannableString {
        val protocolName = "《三方SDK目录》"
        val spannableString = SpannableString(protocolName)
        val clickableSpan: ClickableSpan = object : SpannableClickable(
            ResourcesCompat.getColor(
                resources, R.color.color_333333, null
            )
        ) {
            override fun onClick(view: View) {
                HomeServiceHelper().routeToSDKBooks()
            }
        }
        spannableString.setSpan(clickableSpan, 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    private fun setClickableSpanOperator(shanYanPolo: ShanYanPolo): SpannableString {
        // The leading space separates the operator agreement from the preceding 和. If protocolUrl
        // is null, tapping the link does nothing.
        val protocolName = " 《" + shanYanPolo.protocolName + "》"
        val spannableString = SpannableString(protocolName)
        val clickableSpan: ClickableSpan = object : SpannableClickable(
            ResourcesCompat.getColor(
                resources, R.color.color_333333, null
            )
        ) {
            override fun onClick(view: View) {
                if (null != shanYanPolo.protocolUrl) {
                    HomeServiceHelper().routeToPrivacyWeb(shanYanPolo.protocolUrl!!)
                }
            }
        }
        spannableString.setSpan(clickableSpan, 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    private fun setClickableSpanSecret(): SpannableString {
        val protocolName = "《用户隐私政策》"
        val spannableString = SpannableString(protocolName)
        val clickableSpan: ClickableSpan = object : SpannableClickable(
            ResourcesCompat.getColor(
                resources, R.color.color_333333, null
            )
        ) {
            override fun onClick(view: View) {
                HomeServiceHelper().routeToPrivacyAgreement()
            }
        }
        spannableString.setSpan(clickableSpan, 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    private fun setClickableSpanService(): SpannableString {
        val protocolName = "《用户服务协议》"
        val spannableString = SpannableString(protocolName)
        val clickableSpan: ClickableSpan = object : SpannableClickable(
            ResourcesCompat.getColor(
                resources, R.color.color_333333, null
            )
        ) {
            override fun onClick(view: View) {
                HomeServiceHelper().routeToUserAgreement()
            }
        }
        spannableString.setSpan(clickableSpan, 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * Any earlier timer is cancelled first, so two countdowns never write the label at once. For
     * time 60 the timer runs 60000 ms and ticks every second; at 45999 ms left the label shows
     * 45s后重发. The button stays unclickable until onFinish restores it.
     */
    private fun startCountDown(time: Int) {
        mCountDownTimer?.cancel()
        mBinding.actionLoginCode.isClickable = false
        mCountDownTimer = object : CountDownTimer(time.times(1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val s = String.format("%ss后重发", (millisUntilFinished / 1000).toString())
                mBinding.actionLoginCode.text = s
            }

            override fun onFinish() {
                mBinding.actionLoginCode.isClickable = true
                mBinding.actionLoginCode.text = "获取验证码"
            }
        }.start()
    }

    /**
     * Cancelling stops further ticks from touching the binding after the activity is destroyed.
     */
    override fun onDestroy() {
        mCountDownTimer?.cancel()
        super.onDestroy()
    }

    /**
     * When the target is the home tab, back routes there with the extras and a true flag instead
     * of returning to the previous screen.
     */
    override fun onBackPressed() {
        if (TABLE_PATH_HOME == path) {
            LoginServiceHelper().routeToPath(path, intent.extras, true)
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
