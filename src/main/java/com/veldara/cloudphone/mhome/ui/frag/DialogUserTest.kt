/*
 * Shows a confirmation dialog whose close icon, title, message and one or two buttons are set from
 * an argument Bundle. newInstance writes the options under string keys, onBundleExtras keeps the
 * Bundle, and initView reads the same keys to fill the views and attach click handling. A click on
 * either button reports to mCallBack and then dismisses the dialog, while the close icon only
 * dismisses it. Builder gathers the options, builds the dialog once, keeps it, and gives it the
 * callback as a field rather than through the Bundle.
 */
package com.veldara.cloudphone.mhome.ui.frag

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding

import cn.renlenor.fcore.extension.FBinding

import com.veldara.cloudphone.mhome.databinding.DialogUserTestBinding
import com.fenrania.and.libapp.R
import com.fenrania.and.libapp.app.CPCallback
import com.fenrania.and.libapp.app.CloudBaseDialogFragment
import com.fenrania.and.libapp.app.CloudHelper

class DialogUserTest : CloudBaseDialogFragment(), View.OnClickListener {

    val mFBinding by FBinding<DialogUserTestBinding>()

    override fun getViewBinding(): ViewBinding = mFBinding

    var mCallBack: CPCallback<View>? = null

    var extras: Bundle? = null

    override fun onBundleExtras(extras: Bundle) {
        super.onBundleExtras(extras)
        this.extras = extras
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        // With no stored extras, the texts and visibilities keep their layout values, but the
        // click listeners below are still attached.
        extras?.let { e ->
            mFBinding?.apply {
                // INVISIBLE rather than GONE keeps the icon's space in the layout, so the header
                // does not shift when the icon is hidden.
                ivCommonClose.visibility =
                    if (e.getBoolean("showClose", false)) View.VISIBLE else View.INVISIBLE
                val title = e.getString("title")
                // newInstance can store a null title, and getString then returns null, which
                // TextUtils.isEmpty treats as empty, the same as "".
                if (!TextUtils.isEmpty(title)) {
                    tvCommonTitle.text = title
                    tvCommonTitle.visibility = View.VISIBLE
                } else {
                    tvCommonTitle.visibility = View.INVISIBLE
                    // With the title hidden, the message gets a small top padding computed by
                    // CloudHelper.dpToPx from 2f.
                    tvCommonMsg.setPadding(0, CloudHelper.dpToPx(2f, resources).toInt(), 0, 0)
                }
                // newInstance always stores a non-null message, so the "" default only applies
                // when the key is absent.
                tvCommonMsg.text = e.getString("msg", "")

                tvCommonAgreeView.text = e.getString("positiveBtn")
                val negativeBtn = e.getString("negativeBtn")
                // newInstance stores "" for a null negativeBtn, so this check hides the button in
                // both cases. GONE removes its space, leaving only the positive button.
                if (!TextUtils.isEmpty(negativeBtn)) {
                    tvCommonDisagreeView.text = negativeBtn
                    tvCommonDisagreeView.visibility = View.VISIBLE
                } else {
                    tvCommonDisagreeView.visibility = View.GONE
                }
            }
        }
        mFBinding?.apply {
            ivCommonClose.setOnClickListener(this@DialogUserTest)
            tvCommonAgreeView.setOnClickListener(this@DialogUserTest)
            tvCommonDisagreeView.setOnClickListener(this@DialogUserTest)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {}

    override fun onClick(v: View?) {
        // A null view or an unknown id matches no branch, so nothing happens.
        when (v?.id) {
            R.id.iv_common_close -> dismissAllowingStateLoss()
            R.id.tv_common_agree_view -> {
                // The callback runs before dismissal, and a null callback still lets the dialog
                // close.
                mCallBack?.onPositive(v)
                dismissAllowingStateLoss()
            }
            R.id.tv_common_disagree_view -> {
                mCallBack?.onNegative(v)
                dismissAllowingStateLoss()
            }
        }
    }

    companion object {
        fun newInstance(
            showClose: Boolean = false,
            title: String? = null,
            msg: String? = null,
            positiveBtn: String,
            negativeBtn: String? = null
        ): DialogUserTest {
            // These keys must match the ones initView reads, e.g. "showClose" for the close icon.
            val bundle = Bundle()
            bundle.putBoolean("showClose", showClose)
            bundle.putString("title", title)
            bundle.putString("msg", msg ?: "")
            bundle.putString("positiveBtn", positiveBtn)
            bundle.putString("negativeBtn", negativeBtn ?: "")
            val dialog = DialogUserTest()
            dialog.arguments = bundle
            return dialog
        }

        class Builder {
            /**
             * Cached by showDialog, so setters called after the first show do not change an
             * already built dialog's arguments.
             */
            var dialog: DialogUserTest? = null
            var showCloseView: Boolean = false
            var msg: String? = null
            var title: String? = null
            /**
             * Default positive label, used when positiveBtn is never called.
             */
            var positiveBtn: String = "知道了"
            var negativeBtn: String? = null
            var callBack: CPCallback<View>? = null

            fun showCloseView(showCloseView: Boolean): Builder {
                this.showCloseView = showCloseView
                return this
            }

            fun msg(msg: String?): Builder {
                this.msg = msg
                return this
            }

            fun title(title: String?): Builder {
                this.title = title
                return this
            }

            fun positiveBtn(positiveBtn: String): Builder {
                this.positiveBtn = positiveBtn
                return this
            }

            fun negativeBtn(negativeBtn: String?): Builder {
                this.negativeBtn = negativeBtn
                return this
            }

            fun callBack(callBack: CPCallback<View>?): Builder {
                this.callBack = callBack
                return this
            }

            private fun buildDialog(): DialogUserTest {
                return newInstance(showCloseView, title, msg, positiveBtn, negativeBtn)
            }

            fun showDialog(fm: FragmentManager, tag: String? = "commonDialog") {
                if (dialog == null) dialog = buildDialog()
                // The callback is applied on every show, but a null callBack leaves any earlier
                // callback on the dialog in place.
                if (callBack != null && dialog != null) dialog?.mCallBack = callBack
                dialog?.show(fm, tag)
            }
        }
    }
}
