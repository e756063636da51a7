/*
 * Shows a dialog that plays a video from a URL through a proxy, with a title and a close icon.
 * showDialog builds the fragment with a Bundle holding "url" and "vtitle". onBundleExtras keeps
 * the Bundle, initView copies it into videoUrl and vtitle, and onStart uses those fields to set up
 * and start the player. The player's error and completion events toggle the video container's
 * visibility, and onDestroyView releases the shared NiceVideoPlayerManager player.
 */
package com.veldara.cloudphone.mhome.ui.frag

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding

import cn.renlenor.fcore.extension.FBinding

import com.veldara.cloudphone.mhome.databinding.DialogCpVideoBinding
import com.veldara.cloudphone.mhome.helper.HttpProxy
import com.veldara.cloudphone.mhome.ui.widget.WkTxVideoPlayerController
import com.fenrania.and.libapp.R
import com.fenrania.and.libapp.app.CloudBaseDialogFragment
import com.xiao.nicevideoplayer.NiceVideoPlayerManager

class DialogVideoFragment : CloudBaseDialogFragment(), View.OnClickListener {

    val mFBinding by FBinding<DialogCpVideoBinding>()

    override fun getViewBinding(): ViewBinding = mFBinding

    var extras: Bundle? = null

    /**
     * Start as "" and are replaced in initView by whatever the Bundle holds, which can be null if
     * a key is missing.
     */
    var videoUrl: String? = ""
    var vtitle: String? = ""

    override fun onBundleExtras(extras: Bundle) {
        super.onBundleExtras(extras)
        this.extras = extras
    }

    override fun initView(savedInstanceState: Bundle?) {
        mFBinding.apply {
            ivCommonClose.setOnClickListener(this@DialogVideoFragment)
        }
        // initVideo reads these fields in onStart, so they must be filled before it runs.
        // Otherwise the empty-URL branch hides the video.
        extras?.apply {
            videoUrl = getString("url")
            vtitle = getString("vtitle")
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_common_close -> dismissAllowingStateLoss()
        }
    }

    /**
     * onStart can run more than once for the same view, and each run sets up a new controller and
     * starts playback again.
     */
    override fun onStart() {
        super.onStart()
        initVideo()
    }

    private fun initVideo() {
        // A null or empty URL hides the container and skips player setup entirely.
        if (videoUrl.isNullOrEmpty()) {
            changeVideoUiStatus(false)
            return
        }
        val httpProxy =
            HttpProxy.instance.getProxy(requireContext().applicationContext)
        mFBinding.cloudVideoPlayer.apply {
            setPlayerType(222)
            setUp(httpProxy?.getProxyUrl(videoUrl), null)
            val controller = WkTxVideoPlayerController(requireActivity(), false)
            controller.setTitle(vtitle)
            // Only error and completion change the UI. The other states are ignored.
            controller.setOnPlayStatusListener(object : WkTxVideoPlayerController.OnPlayStatusListener {
                override fun onPreparing() {

                }

                override fun onPrepared() {

                }

                override fun onPlaying() {

                }

                override fun onPause() {

                }

                override fun onBuffering() {

                }

                override fun onError() {
                    changeVideoUiStatus(false)
                }

                override fun onCompleted() {
                    // Shows the container again and restarts, so playback loops after each
                    // completion.
                    changeVideoUiStatus(true)
                    mFBinding.cloudVideoPlayer.restart()
                }

            })
            // The container is made visible before playback starts, so onError can hide it again
            // if loading fails.
            changeVideoUiStatus(true)
            setController(controller)
            start(1L)
        }
    }

    /**
     * Writes visibility only when it differs. Hiding uses INVISIBLE, so the container keeps its
     * layout size.
     */
    private fun changeVideoUiStatus(isShow: Boolean) {
        if (isShow) {
            if (mFBinding.rlVideoContainer.visibility != View.VISIBLE)
                mFBinding.rlVideoContainer.visibility = View.VISIBLE
        } else {
            if (mFBinding.rlVideoContainer.visibility != View.INVISIBLE)
                mFBinding.rlVideoContainer.visibility = View.INVISIBLE
        }
    }

    override fun onDestroyView() {
        try {
            // Runs before super, and any exception is swallowed so view teardown always continues.
            NiceVideoPlayerManager.instance().releaseNiceVideoPlayer()
        } catch (e: Exception) {
        }
        super.onDestroyView()
    }

    override fun initData(savedInstanceState: Bundle?) {}

    companion object {
        /**
         * Builds the dialog, shows it under the tag "videoDialog", and returns it to the caller.
         */
        fun showDialog(
            url: String? = "",
            vtitle: String? = "",
            fm: FragmentManager
        ): DialogVideoFragment {
            val fragment = newInstance(url, vtitle)
            fragment.show(fm, "videoDialog")
            return fragment
        }

        /**
         * Null url or title are stored as "", so initView reads non-null strings.
         */
        private fun newInstance(url: String? = "", vtitle: String? = ""): DialogVideoFragment {
            val bundle = Bundle()
            bundle.putString("url", url ?: "")
            bundle.putString("vtitle", vtitle ?: "")
            val dialog = DialogVideoFragment()
            dialog.arguments = bundle
            return dialog
        }
    }
}
