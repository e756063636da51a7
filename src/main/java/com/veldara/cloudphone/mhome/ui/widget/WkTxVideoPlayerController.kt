/*
 * Overlay controls for a NiceVideoPlayer. On each play state change it shows the loading, error or
 * completed view for that state, hides the others, and then tells the optional listener. Retry and
 * replay both restart the player the controller is attached to. The full-screen button is shown
 * only when the constructor flag asks for it.
 */
package com.veldara.cloudphone.mhome.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.veldara.cloudphone.mhome.databinding.TxVideoPalyerControllerBinding
import com.xiao.nicevideoplayer.NiceVideoPlayer
import com.xiao.nicevideoplayer.NiceVideoPlayerController

/**
 * The video dialog's player controls: title, loading, error and replay states, and the
 * listener that follows the player's state.
 */
class WkTxVideoPlayerController(context: Context, private val fullScreenEnable: Boolean) : NiceVideoPlayerController(context) {

    interface OnPlayStatusListener {
        fun onPreparing()
        fun onPrepared()
        fun onPlaying()
        fun onPause()
        fun onBuffering()
        fun onError()
        fun onCompleted()
    }

    /**
     * Inflated straight into this controller, so the layout is part of the view from construction
     * on.
     */
    private val binding = TxVideoPalyerControllerBinding.inflate(LayoutInflater.from(context), this, true)
    private var listener: OnPlayStatusListener? = null

    init {
        binding.fullScreen.visibility = if (fullScreenEnable) View.VISIBLE else View.GONE
        // While there is no player, the safe call makes a tap do nothing.
        binding.retry.setOnClickListener { mNiceVideoPlayer?.restart() }
        binding.replay.setOnClickListener { mNiceVideoPlayer?.restart() }
    }

    fun setTitle(title: String?) {
        binding.title.text = title
    }

    fun setOnPlayStatusListener(listener: OnPlayStatusListener) {
        this.listener = listener
    }

    override fun onPlayStateChanged(playState: Int) {
        binding.loading.visibility = if (playState == NiceVideoPlayer.STATE_PREPARING) View.VISIBLE else View.GONE
        binding.error.visibility = if (playState == NiceVideoPlayer.STATE_ERROR) View.VISIBLE else View.GONE
        binding.completed.visibility = if (playState == NiceVideoPlayer.STATE_COMPLETED) View.VISIBLE else View.GONE
        when (playState) {
            // Only these five states reach the listener. Any other state just hides the three
            // overlays.
            NiceVideoPlayer.STATE_PREPARING -> listener?.onPreparing()
            NiceVideoPlayer.STATE_PREPARED -> listener?.onPrepared()
            NiceVideoPlayer.STATE_PLAYING -> listener?.onPlaying()
            NiceVideoPlayer.STATE_ERROR -> listener?.onError()
            NiceVideoPlayer.STATE_COMPLETED -> listener?.onCompleted()
        }
    }
}
