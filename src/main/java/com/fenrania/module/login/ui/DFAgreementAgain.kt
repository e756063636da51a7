/*
 * Shows a full-screen dialog that asks the user again to accept the privacy terms and reports the
 * answer through OnCallback. The companion's show creates the fragment, attaches the callback and
 * shows it under the tag "DFAgreement". initView wires the two buttons. initData blocks back and
 * outside dismissal, then calls initAdapter before initContent, so the permission list has an
 * adapter before content fills it. initContent builds the topic text from string resources and
 * three colored clickable spans, each of which routes to a document page.
 */
package com.fenrania.module.login.ui

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import cn.renlenor.fcore.extension.FBinding
import com.fenrania.and.libapp.R
import com.fenrania.and.libapp.app.CloudBaseDialogFragment
import com.fenrania.and.libapp.app.CloudHelper
import com.fenrania.and.libapp.helper.FastClickCheckUtil
import com.fenrania.cloudphone.phome.helper.HomeServiceHelper
import com.fenrania.module.login.databinding.DialogAgreementAgainBinding
import com.fenrania.module.login.repository.entity.PermissionPolo
import com.fenrania.module.login.ui.adapter.AdapterPermissions

/**
 * Neither button handler here dismisses the dialog; each one only reports through callback.
 */
class DFAgreementAgain : CloudBaseDialogFragment() {
    val mFBinding by FBinding<DialogAgreementAgainBinding>()

    companion object {
        private fun newInstance(): DFAgreementAgain {
            val args = Bundle()
            val fragment = DFAgreementAgain()
            fragment.arguments = args
            return fragment
        }

        // callback is a plain field, not stored in the arguments Bundle, so a fragment the system
        // recreates comes back with callback null. Passing null leaves the buttons with no visible
        // effect, except that agree still disables itself.
        fun show(fragmentManager: FragmentManager, onCallback: OnCallback?) {
            val dialogFragment = newInstance()
            if (onCallback != null) {
                dialogFragment.callback = onCallback
            }
            dialogFragment.show(fragmentManager, "DFAgreement")
        }
    }


    /**
     * Set in initAdapter; initContent checks isInitialized before it uses the adapter.
     */
    lateinit var mAdapter: AdapterPermissions


    var callback: OnCallback? = null

    override fun initDialog() {
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(resources.getColor(android.R.color.transparent)))
            val wl: WindowManager.LayoutParams = window.attributes
            wl.gravity = Gravity.CENTER
            // The window fills the screen, and the transparent background lets the layout draw its
            // own dim area.
            wl.width = WindowManager.LayoutParams.MATCH_PARENT
            wl.height = WindowManager.LayoutParams.MATCH_PARENT
            window.setAttributes(wl)
            //载入动画
            window.setWindowAnimations(R.style.CenterInDialogAnimation)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

        mFBinding.agreeView.setOnClickListener { agreePrivacy(it) }
        mFBinding.disagreeView.setOnClickListener { disagreePrivacy(it) }
    }


    override fun initData(savedInstanceState: Bundle?) {
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        // 拦截返回键
        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event -> keyCode == KeyEvent.KEYCODE_BACK })
        initAdapter()
        initContent()
    }

    override fun onBundleExtras(extras: Bundle) {
        super.onBundleExtras(extras)
    }

    override fun getViewBinding(): ViewBinding = mFBinding

    private fun agreePrivacy(view: View) {
        // One answer only, as in DFAgreement.
        view.isEnabled = false
        // If callback is null, the click is lost and the button stays disabled.
        callback?.onResult(true)
    }

    private fun disagreePrivacy(view: View) {
        // This button is never disabled, so a false result can be reported any number of times.
        callback?.onResult(false)
    }


    private fun initAdapter() {
        mAdapter = AdapterPermissions()
        mFBinding.permissionRecyclerView.adapter = mAdapter
        // Starts empty; initContent later replaces the list through setList.
        mAdapter.setNewInstance(arrayListOf())
    }

    private fun initContent() {

        //设置字体颜色
        mFBinding.tvAgreeTopic.setTextColor(Color.parseColor("#333333"))

        /**设置字体大小 */
        mFBinding.tvAgreeTopic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        //设置行间距，从左往右依次是extra(行间距增量)，multiple(行间距乘数)
        mFBinding.tvAgreeTopic.setLineSpacing(0f, 1.4f)
        //设置内间距
        mFBinding.tvAgreeTopic.setPadding(0, 0, 0, CloudHelper.dpToPx(10f, resources).toInt())
        //内容靠左并垂直居中
        mFBinding.tvAgreeTopic.setGravity(Gravity.START or Gravity.CENTER_VERTICAL)

        // Each span covers the whole string, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended next
        // to it from taking on the color or the click.
        val agreePrivacyString = SpannableString("《隐私政策》")
        agreePrivacyString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    com.fenrania.module.login.R.color.argeement_3DB5F4
                )
            ), 0, agreePrivacyString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        agreePrivacyString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                FastClickCheckUtil.check(widget)
                HomeServiceHelper().routeToPrivacyAgreement()
            }

            // super is not called here, so ClickableSpan's default link color and underline are
            // never applied; only the ForegroundColorSpan color shows, without an underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, 0, agreePrivacyString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val userAgreePrivacyString = SpannableString("《用户协议》")
        userAgreePrivacyString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    com.fenrania.module.login.R.color.argeement_3DB5F4
                )
            ), 0, userAgreePrivacyString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        userAgreePrivacyString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                FastClickCheckUtil.check(widget)
                HomeServiceHelper().routeToUserAgreement()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, 0, userAgreePrivacyString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val thirdPartyPrivacyString = SpannableString("《三方SDK目录》")
        thirdPartyPrivacyString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    com.fenrania.module.login.R.color.argeement_3DB5F4
                )
            ), 0, thirdPartyPrivacyString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        thirdPartyPrivacyString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                FastClickCheckUtil.check(widget)
                HomeServiceHelper().routeToSDKBooks()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, 0, thirdPartyPrivacyString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The pieces are appended in this order: lead text, the three links joined by "、" and "和",
        // then two closing strings. They are added after any text the layout already holds, so
        // running this twice would duplicate the sentence.
        mFBinding.tvAgreeTopic.append(resources.getText(com.fenrania.module.login.R.string.privacy_agreement1))
        mFBinding.tvAgreeTopic.append(agreePrivacyString)
        mFBinding.tvAgreeTopic.append("、")
        mFBinding.tvAgreeTopic.append(userAgreePrivacyString)
        mFBinding.tvAgreeTopic.append("和")
        mFBinding.tvAgreeTopic.append(thirdPartyPrivacyString)
        mFBinding.tvAgreeTopic.append(resources.getText(com.fenrania.module.login.R.string.privacy_agreement2))
        mFBinding.tvAgreeTopic.append(resources.getText(com.fenrania.module.login.R.string.privacy_agreement3))
        // TextView设置超链接必加此句
        mFBinding.tvAgreeTopic.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight hides the press color that LinkMovementMethod paints over a
        // tapped span.
        mFBinding.tvAgreeTopic.highlightColor = Color.TRANSPARENT

        // On the initData path this check is always true, because initAdapter runs first; it only
        // matters if initContent is called before the adapter is set.
        if (::mAdapter.isInitialized) {
            mAdapter.setList(getPermissionItemList())
        }
    }

    /**
     * Returns two fixed entries, each a numbered title and its description, in display order.
     */
    private fun getPermissionItemList(): List<PermissionPolo> {
        val arrayList = ArrayList<PermissionPolo>()
        arrayList.add(PermissionPolo("1、存储权限", "用于存储应用使用过程中的缓存数据"))
        arrayList.add(PermissionPolo("2、手机信息权限", "我们将获取手机的设备信息，比如imei，mac地址等用于统计软件状态和稳定性"))
        return arrayList
    }

    /**
     * onResult receives true from the agree button and false from the disagree button.
     */
    interface OnCallback {
        fun onResult(agree: Boolean)
    }


}
