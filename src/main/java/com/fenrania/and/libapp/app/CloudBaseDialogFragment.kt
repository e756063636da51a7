/*
 * A base dialog fragment that keeps one Dialog per instance, styled full screen and cancelable,
 * including by a touch outside. In onStart it lays the window out centred, full width, content
 * height and transparent. show first removes any fragment already added under the same tag, then
 * shows this one, and swallows an IllegalStateException from showing.
 */
package com.fenrania.and.libapp.app

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import cn.renlenor.fcore.ui.fragment.FBaseDialogFragment
import com.fenrania.and.libapp.R

abstract class CloudBaseDialogFragment : FBaseDialogFragment() {
    var mDialog: Dialog? = null


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The Dialog is built once and kept, so later onCreateDialog calls on this fragment return
        // the same object with its flags reapplied.
        if (mDialog == null) {
            mDialog = Dialog(requireActivity(), R.style.DialogFullScreen)
        }
        mDialog?.setCanceledOnTouchOutside(true)
        mDialog?.setCancelable(true)
        mDialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        setCancelable(true)
        // mDialog is non-null here; falling back to super only guards against null.
        return mDialog ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // initDialog runs in onStart, when the dialog's window exists; subclasses override it to
        // change size, position or animation.
        initDialog()
    }

    open fun initDialog() {
        //可以设置一些dialog的属性，比如背景颜色，大小，位置等
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(resources.getColor(android.R.color.transparent)))
            val layoutParams: WindowManager.LayoutParams = attributes
            layoutParams.gravity = Gravity.CENTER
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Assigning attributes back is what applies the edited layout params to the window.
            attributes = layoutParams
            setWindowAnimations(R.style.CenterInDialogAnimation)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Try to find and remove any existing fragment with the same tag
        val existingFragment = manager.findFragmentByTag(tag)
        // The removal is committed as its own transaction, allowing state loss, before show starts
        // its own.
        if (existingFragment != null) {
            val ft = manager.beginTransaction()
            ft.remove(existingFragment)
            ft.commitAllowingStateLoss()
        }

        // Show the new fragment
        try {
            // If show throws IllegalStateException, for example after state was saved, the trace
            // is printed and the dialog is not shown.
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }
}
