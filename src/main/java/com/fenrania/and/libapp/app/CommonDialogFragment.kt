/*
 * A reusable confirm dialog with an optional close icon, title and message, and one or two
 * buttons. newInstance packs the texts into an arguments Bundle under fixed keys. The bundle
 * passed to onBundleExtras is kept in extras, and initView reads the same keys to fill each view
 * and show or hide it, then sends all three clicks to onClick. Button clicks call the optional
 * CPCallback before dismissing, while the close icon only dismisses. The nested Builder collects
 * the values, builds the dialog once and shows it through a FragmentManager.
 */
package com.fenrania.and.libapp.app

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding

import cn.renlenor.fcore.extension.FBinding

import com.fenrania.and.libapp.R
import com.fenrania.and.libapp.databinding.DialogLibCommonBinding

class CommonDialogFragment : CloudBaseDialogFragment(), View.OnClickListener {

    /**
     * Null until onBundleExtras runs; if it stays null, initView keeps the layout's default texts
     * and only sets the listeners.
     */
    var extras: Bundle? = null

    override fun initData(savedInstanceState: Bundle?) {
    }

    val mFBinding: DialogLibCommonBinding by FBinding()

    override fun getViewBinding(): ViewBinding = mFBinding

    override fun onBundleExtras(extras: Bundle) {
        super.onBundleExtras(extras)
        this.extras = extras
    }

    override fun initView(savedInstanceState: Bundle?) {
        extras?.let {
            // When hidden, the close icon is INVISIBLE, so it still takes up its space.
            mFBinding.ivCommonClose.visibility = if (it.getBoolean("showClose", false)) View.VISIBLE else View.INVISIBLE
            val title = it.getString("title")
            if (!TextUtils.isEmpty(title)) {
                mFBinding.tvCommonTitle.text = title
                mFBinding.tvCommonTitle.visibility = View.VISIBLE
            } else {
                // Without a title, the title view keeps its space but is hidden, and the message
                // gets a top padding of 2dp converted to pixels.
                mFBinding.tvCommonTitle.visibility = View.INVISIBLE
                mFBinding.tvCommonMsg.setPadding(0, CloudHelper.dpToPx(2f, resources).toInt(), 0, 0)
            }
            mFBinding.tvCommonMsg.text = it.getString("msg", "")
            mFBinding.tvCommonAgreeView.text = it.getString("positiveBtn")

            // newInstance stores "" for a null negative label, so this check covers both cases; an
            // empty label removes the button with GONE, leaving only the positive one.
            val negativeBtn = it.getString("negativeBtn")
            if (!TextUtils.isEmpty(negativeBtn)) {
                mFBinding.tvCommonDisagreeView.text = negativeBtn
                mFBinding.tvCommonDisagreeView.visibility = View.VISIBLE
            } else
                mFBinding.tvCommonDisagreeView.visibility = View.GONE
        }


        mFBinding.ivCommonClose.setOnClickListener(this)
        mFBinding.tvCommonAgreeView.setOnClickListener(this)
        mFBinding.tvCommonDisagreeView.setOnClickListener(this)
    }

    var mCallBack: CPCallback<View>? = null //在需要回调的地方传对象进来时，一定要在弹窗关闭时置空，防止持有Activity等对象造成内存泄漏

    override fun onClick(v: View?) {
        // Dismissing with dismissAllowingStateLoss means a click after the host's state is saved
        // does not throw; the close icon never calls the callback.
        when (v?.id) {
            R.id.iv_common_close -> dismissAllowingStateLoss()
            // The callback runs before dismissal; with no callback set, the button only dismisses.
            R.id.tv_common_agree_view -> mCallBack?.let {
                it.onPositive(v)
                this.dismissAllowingStateLoss()
            } ?: run {
                this.dismissAllowingStateLoss()
            }
            R.id.tv_common_disagree_view -> mCallBack?.let {
                it.onNegative(v)
                this.dismissAllowingStateLoss()
            } ?: run {
                this.dismissAllowingStateLoss()
            }
        }
    }

    companion object {

        /**
         * Only positiveBtn is required; a null msg or negativeBtn is stored as an empty string,
         * while a null title is stored as null.
         */
        fun newInstance(
            showClose: Boolean = false,
            title: String? = null,
            msg: String? = null,
            positiveBtn: String,
            negativeBtn: String? = null
        ): CommonDialogFragment {
            return CommonDialogFragment().apply {
                val bundle = Bundle()
                bundle.putBoolean("showClose", showClose)
                bundle.putString("title", title)
                bundle.putString("msg", msg ?: "")
                bundle.putString("positiveBtn", positiveBtn)
                bundle.putString("negativeBtn", negativeBtn ?: "")
                this.arguments = bundle
            }
        }

        /**
         * Holds the field values until showDialog; each setter returns this so calls can be
         * chained.
         */
        class Builder {
            var dialog: CommonDialogFragment? = null
            var showCloseView: Boolean = false
            var title: String? = null
            var msg: String? = null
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

            private fun buildDialog(): CommonDialogFragment? {
                return newInstance(showCloseView, title, msg, positiveBtn, negativeBtn)
            }

            fun showDialog(fm: FragmentManager, tag: String? = "commonDialog") {
                // The dialog is built only on the first showDialog call and reused after that.
                // Setter changes made later therefore never reach it, except callBack, which is
                // reassigned on each call where it is non-null.
                dialog ?: let {
                    dialog = buildDialog()
                }
                // A null callBack leaves any callback set earlier in place.
                callBack?.let {
                    dialog?.mCallBack = it
                }
                dialog?.show(fm, tag)
            }
        }


    }
}
