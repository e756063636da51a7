/*
 * Shows a full-screen invite dialog with a transparent background, offering two actions. The share
 * button opens the LinkMeHelper.link_url page through HomeServiceHelper.routeToWeb and then closes
 * the dialog. The close button only dismisses it. Callers use showDialog, which builds the
 * fragment through the private newInstance and shows it on the given FragmentManager.
 */
package com.veldara.cloudphone.mhome.ui.frag

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import cn.renlenor.fcore.extension.FBinding
import com.veldara.cloudphone.mhome.databinding.DialogHomeInviteShareBinding
import com.fenrania.and.libapp.R
import com.fenrania.and.libapp.app.CloudBaseDialogFragment
import com.fenrania.and.libapp.linkedme.LinkMeHelper
import com.fenrania.cloudphone.phome.helper.HomeServiceHelper

class DialogHomeInviteShare:CloudBaseDialogFragment() {

    companion object{


        /**
         * Attaches an empty Bundle, so arguments is non-null even though no extras are passed.
         */
        private fun newInstance():DialogHomeInviteShare{
            val args = Bundle()

            val fragment = DialogHomeInviteShare()
            fragment.arguments = args
            return fragment

        }

        /**
         * The tag defaults to "inviteDialog"; passing null shows the dialog with no tag.
         */
        fun showDialog(fm:FragmentManager,tag:String? = "inviteDialog"){
            newInstance().show(fm,tag)
        }

    }



    val mBinding by FBinding<DialogHomeInviteShareBinding>()



    /**
     * If the dialog has no window yet, nothing is applied. Otherwise the transparent background
     * and MATCH_PARENT size let the layout fill the whole screen, centred, with the centre-in
     * animation.
     */
    override fun initDialog() {
        val window = dialog?.window
        if (window != null){
            window.setBackgroundDrawable(ColorDrawable(resources.getColor(android.R.color.transparent)))
            val attr = window.attributes
            attr.gravity = Gravity.CENTER
            attr.width = ViewGroup.LayoutParams.MATCH_PARENT
            attr.height = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = attr
            window.setWindowAnimations(R.style.CenterInDialogAnimation)

        }
    }

    override fun getViewBinding(): ViewBinding {
        return mBinding

    }

    override fun onBundleExtras(extras: Bundle) {
        super.onBundleExtras(extras)



    }

    override fun initView(savedInstanceState: Bundle?) {


        mBinding.dialogActionInviteClose.setOnClickListener { onClickClose(it) }
        mBinding.dialogActionInviteShare.setOnClickListener { onClickInvite(it) }

    }

    override fun initData(savedInstanceState: Bundle?) {


    }

    private fun onClickInvite(view: View){

        // Routes first and dismisses second, so the web page is requested before this dialog goes
        // away.
        HomeServiceHelper().routeToWeb(LinkMeHelper.link_url)
        dismissAllowingStateLoss()


    }

    private fun onClickClose(view: View){
        dismissAllowingStateLoss()


    }


}
