/*
 * Shows a Lottie loading animation as a dialog fragment. The companion's showLoading builds an
 * instance with an empty argument bundle, shows it on the given FragmentManager under a fixed tag,
 * and returns it so the caller can dismiss it later. The binding comes from FBinding and is passed
 * to the base class through getViewBinding.
 */
package com.fenrania.and.libapp.app

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import cn.renlenor.fcore.extension.FBinding
import com.fenrania.and.libapp.databinding.DialogCpLoadingBinding

class LoadingDialog : CloudBaseDialogFragment(){

    /**标配*/
    val mFBinding: DialogCpLoadingBinding by FBinding()
    override fun getViewBinding(): ViewBinding = mFBinding

    override fun onBundleExtras(extras: Bundle) {
        super.onBundleExtras(extras)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mFBinding.cpLoading.playAnimation()
        mFBinding.cpLoading.addAnimatorUpdateListener{

        }
        mFBinding.cpLoading.addLottieOnCompositionLoadedListener{

        }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    companion object {

        private fun newInstance(): LoadingDialog {
            val args = Bundle()
            return LoadingDialog().apply {
                arguments = args
            }
        }

        /**显示动画加载框*/
        fun showLoading(fm: FragmentManager): LoadingDialog {
            val dialog = newInstance()
            // Each call creates and shows a new dialog, and nothing here checks whether one with
            // this tag is already visible.
            dialog.show(fm, "CPLoadingDialog")
            return dialog
        }
    }

}
