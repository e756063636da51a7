/*
 * Shows a full-screen privacy-consent dialog that the user cannot close with the back key or by
 * touching outside it, and reports the user's choice through a callback. show() creates the
 * fragment, attaches the caller's OnCallback and displays it. The base-class hooks then wire the
 * two buttons, lock cancellation, fill the permission list and build the consent text with three
 * clickable links. Tapping agree only reports true and disables that button, leaving the dialog
 * open for the caller to close. Tapping disagree reports false and dismisses the dialog itself.
 */
package com.fenrania.module.login.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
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
import com.fenrania.module.login.databinding.DialogAgreementBinding
import com.fenrania.module.login.repository.entity.PermissionPolo
import com.fenrania.module.login.ui.adapter.AdapterPermissions

/**
 * 同意隐私协议
 */
class DFAgreement : CloudBaseDialogFragment() {

    /**
     * Resolved by the FBinding delegate and handed to the base class through getViewBinding();
     * every view access in this class goes through it.
     */
    val mFBinding: DialogAgreementBinding by FBinding<DialogAgreementBinding>()
    /**
     * Stays null unless show() receives a non-null callback; both buttons use a safe call, so with
     * no callback a tap reports nothing.
     */
    var callback: OnCallback? = null
    /**
     * Assigned in initAdapter(); initContent() checks isInitialized before filling the list
     * through it.
     */
    lateinit var mAdapter: AdapterPermissions

    companion object {
        private fun newInstance(): DFAgreement {
            // The arguments bundle is empty, and onBundleExtras adds no handling of its own.
            val bundle = Bundle()
            val fragment = DFAgreement()
            fragment.arguments = bundle
            return fragment
        }

        fun show(fragmentManager: FragmentManager, onCallback: (OnCallback?)) {
            val dialogFragment = newInstance()
            // A null argument leaves the field at its null default.
            if (onCallback != null) {
                dialogFragment.callback = onCallback
            }
            // The fragment is added under the tag "DFAgreement".
            dialogFragment.show(fragmentManager, "DFAgreement")
        }
    }

    interface OnCallback {
        fun onResult(agree: Boolean)
    }

    override fun getViewBinding(): ViewBinding? = mFBinding
    override fun onBundleExtras(extras: Bundle) {
        super.onBundleExtras(extras)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mFBinding.agreeView.setOnClickListener { agreePrivacy(it) }
        mFBinding.disagreeView.setOnClickListener { disagreePrivacy(it) }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Together with the outside-touch flag and the key listener below, this leaves the two
        // buttons as the only way to answer.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        //设置事件监听
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Returning true consumes every back-key event, both down and up, so back never
                // closes the dialog; other keys return false and get normal handling.
                true
            } else {
                false
            }
        }
        // The adapter is created before initContent() runs, so the isInitialized guard there
        // passes and the permission list is filled.
        initAdapter()
        initContent()
    }

    /**
     * 同意隐私协议
     */
    private fun agreePrivacy(v: View?) {
        // One answer only: the home route may take a while, and the dialog stays open meanwhile.
        v?.isEnabled = false
        // A disabled button ignores further taps, so true is reported at most once per dialog
        // instance.
        callback?.onResult(true)
    }

    /**
     * 不同意
     */
    private fun disagreePrivacy(v: View?) {
        // The callback receives false before the dismiss; dismissAllowingStateLoss still closes
        // the dialog after the host's state has been saved.
        callback?.onResult(false)
        dismissAllowingStateLoss()
    }

    override fun initDialog() {
        val window = dialog?.window
        if (window != null) {
            // A transparent window background lets the layout's own drawing show; the window spans
            // both dimensions with centred gravity.
            window.setBackgroundDrawable(ColorDrawable(resources.getColor(android.R.color.transparent)))
            val params = window.attributes
            params.gravity = Gravity.CENTER
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = params
            window.setWindowAnimations(R.style.CenterInDialogAnimation)
        }
    }

    private fun initAdapter() {
        mAdapter = AdapterPermissions()
        mFBinding.permissionRecyclerView.adapter = mAdapter
        // Starts empty; initContent() replaces the contents through setList().
        mAdapter.setNewInstance(mutableListOf())
    }

    private fun initContent() {
        mFBinding.tvAgreeTopic.setTextColor(Color.parseColor("#333333"))
        mFBinding.tvAgreeTopic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        mFBinding.tvAgreeTopic.setLineSpacing(0f, 1.4f) //设置行间距

        // Adds a 10dp bottom padding, converted to pixels and truncated to an Int.
        mFBinding.tvAgreeTopic.setPadding(
            0, 0, 0, CloudHelper.dpToPx(10f, resources).toInt()
        )
        mFBinding.tvAgreeTopic.setGravity(Gravity.START or Gravity.CENTER_VERTICAL)
        // Each link is a SpannableString carrying two spans over its full length: a colour span
        // and a click span. EXCLUSIVE_EXCLUSIVE keeps the spans from spreading onto text appended
        // at either edge.
        val agreePrivacyString = SpannableString("《隐私政策》")
        agreePrivacyString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(), com.fenrania.module.login.R.color.argeement_3DB5F4
                )
            ), 0, agreePrivacyString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        agreePrivacyString.setSpan(
            object : ClickableSpan() {
                override fun onClick(view: View) {
                    FastClickCheckUtil.check(view)
                    // Each tap builds a new HomeServiceHelper and routes to the privacy-policy
                    // page.
                    HomeServiceHelper().routeToPrivacyAgreement()
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Not calling super skips ClickableSpan's default link colour and underline,
                    // so the ForegroundColorSpan colour applies without an underline.
                    ds.setUnderlineText(false)
                }
            }, 0, agreePrivacyString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Same two-span pattern as the privacy-policy link, routing to the user agreement.
        val userAgreePrivacyString = SpannableString("《用户协议》")
        userAgreePrivacyString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(), com.fenrania.module.login.R.color.argeement_3DB5F4
                )
            ), 0, userAgreePrivacyString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        userAgreePrivacyString.setSpan(
            object : ClickableSpan() {
                override fun onClick(view: View) {
                    FastClickCheckUtil.check(view)
                    HomeServiceHelper().routeToUserAgreement()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.setUnderlineText(false)
                }
            }, 0, userAgreePrivacyString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Same pattern again, routing to the third-party SDK list.
        val thirdPartyPrivacyString = SpannableString("《三方SDK目录》")
        thirdPartyPrivacyString.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(), com.fenrania.module.login.R.color.argeement_3DB5F4
                )
            ), 0, thirdPartyPrivacyString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        thirdPartyPrivacyString.setSpan(
            object : ClickableSpan() {
                override fun onClick(view: View) {
                    FastClickCheckUtil.check(view)
                    HomeServiceHelper().routeToSDKBooks()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.setUnderlineText(false)
                }
            }, 0, thirdPartyPrivacyString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The sentence is built by appending, in order: the first string resource, the privacy
        // link, "、", the user-agreement link, "和", the SDK link, then the second and third string
        // resources.
        mFBinding.tvAgreeTopic.append(resources.getText(com.fenrania.module.login.R.string.privacy_agreement1))
        mFBinding.tvAgreeTopic.append(agreePrivacyString)
        mFBinding.tvAgreeTopic.append("、")
        mFBinding.tvAgreeTopic.append(userAgreePrivacyString)
        mFBinding.tvAgreeTopic.append("和")
        mFBinding.tvAgreeTopic.append(thirdPartyPrivacyString)
        mFBinding.tvAgreeTopic.append(resources.getText(com.fenrania.module.login.R.string.privacy_agreement2))
        mFBinding.tvAgreeTopic.append(resources.getText(com.fenrania.module.login.R.string.privacy_agreement3))

        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpans.
        mFBinding.tvAgreeTopic.movementMethod = LinkMovementMethod.getInstance() //设置超链接可以跳转
        // Keeps a tapped link from showing a coloured highlight block.
        mFBinding.tvAgreeTopic.setHighlightColor(Color.TRANSPARENT) //把点击中背景色转为透明

        if (::mAdapter.isInitialized) {
            // Replaces the empty list set in initAdapter() with the two fixed entries.
            mAdapter.setList( getPermissionItemList())
        }
    }

    private fun getPermissionItemList(): List<PermissionPolo> {
        // A new list is built on every call and holds exactly two title/description pairs,
        // numbered inside the title strings.
        val permissionList: MutableList<PermissionPolo> = ArrayList()
        permissionList.add(
            PermissionPolo(
                "1、存储权限", "用于存储应用使用过程中的缓存数据"
            )
        )
        permissionList.add(
            PermissionPolo(
                "2、手机信息权限",
                "我们将获取手机的设备信息，比如imei，mac地址等用于统计软件状态和稳定性"
            )
        )
        return permissionList
    }

}
