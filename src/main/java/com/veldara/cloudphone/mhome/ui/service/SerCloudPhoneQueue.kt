/*
 * Bound service that polls a device launch request and reports queue progress to a single
 * listener. A client binds, sets the listener, then calls startRequest with a starting count and
 * the request parameters. A timer ticks every second, and every tenth count calls launchFreeDevice
 * in a coroutine. Each response goes to parseData, which forwards it and stops the timer unless
 * the status is 204, and failures become error messages.
 */
package com.veldara.cloudphone.mhome.ui.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.os.VibrationEffect
import android.os.Vibrator
import cn.renlenor.fcore.netService.config.FRetrofitClientConfig.ERROR_SERVER_EMPTY_MSG
import cn.renlenor.fcore.netService.config.FRetrofitClientConfig.ERROR_SERVER_TIME_OUT
import cn.renlenor.fcore.netService.config.FRetrofitClientConfig.ERROR_UNKNOWN
import cn.renlenor.fcore.netService.exception.ServerErrorException
import cn.renlenor.fcore.netService.exception.ServerTimeOutException
import cn.renlenor.fcore.netService.staus.FResult
import com.veldara.cloudphone.mhome.repository.repo.RepoHome
import com.veldara.cloudphone.mhome.repository.resp.RespLaunchDevice
import com.veldara.cloudphone.mhome.ui.service.binder.CloudPhoneQueueBinder
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SerCloudPhoneQueue : Service() {
    /**
     * This is the tick counter: it starts at the value passed to startRequest and decides when a
     * request is sent.
     */
    private var mCount = 0L
    /**
     * Only one listener is held, and callbacks reach it from the timer thread or a coroutine, not
     * the main thread.
     */
    internal var mListener: IQueueCallBack? = null
    private var mTimer: Timer? = null
    private val mQueueBinder = CloudPhoneQueueBinder(this)
    override fun onBind(intent: Intent?): IBinder {
        return mQueueBinder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    fun setOnQueueListener(listener: IQueueCallBack) {
        mListener = listener
    }

    /**
     * For example, startTime 7 gives ticks 8, 9 and 10, so the first request goes out on the third
     * tick, about four seconds in.
     */
    fun startRequest(startTime: Long, map: HashMap<String, Any>) {
        mCount = startTime
        startTimer(map)
    }

    fun requestQueue(map: HashMap<String, Any>) {
        GlobalScope.launch {
            try {
                val data = RepoHome().launchFreeDevice(map)
                when (data) {
                    is FResult.Success -> {
                        try {
                            // A response of another type fails the cast and is reported as a data
                            // error.
                            parseData(data.data as RespLaunchDevice)
                        } catch (e: Throwable) {
                            mListener?.onErrorMessage("数据异常")
                        }
                    }
                    is FResult.Error -> {
                        // The exception is rethrown so the outer catch maps it to a message.
                        throw data.exception
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                when (e) {
                    is ServerErrorException -> {
                        mListener?.onErrorMessage(e.msg ?: ERROR_SERVER_EMPTY_MSG)
                    }
                    is ServerTimeOutException -> {
                        mListener?.onErrorMessage(ERROR_SERVER_TIME_OUT)
                    }
                    else -> {
                        mListener?.onErrorMessage(e.message ?: ERROR_UNKNOWN)
                    }
                }
            }
        }
    }

    internal fun parseData(info: RespLaunchDevice) {
        mListener?.onQueueDataBack(info)
        // 201 is treated as success: the listener is notified, polling stops and the phone
        // vibrates. 204 keeps the timer running, while 205 and any other status stop it.
        if (info.device_status == 201) {
            mListener?.onQueueSucceed()
            stopTimer()
            toastVibrate()
        } else if (info.device_status == 205) {
            stopTimer()
        } else if (info.device_status == 204) {
        } else {
            stopTimer()
        }
    }

    private fun toastVibrate() {
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (vibrator.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(2000, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(2000);
            }
        }
    }

    private fun startTimer(map: HashMap<String, Any>) {
        // Any earlier timer is cancelled so that only one polls at a time, and a cancelled Timer
        // cannot be reused, so a new one is made.
        mTimer?.cancel()
        mTimer = Timer()
        // The first tick comes after 2 s, then one every 1 s.
        mTimer?.schedule(object : TimerTask() {
            override fun run() {
                mCount++
                if (mCount % 10 == 0L) {
                    requestQueue(map)
                }
                mListener?.onTipCallBack(mCount)
            }
        }, 2000, 1000)
    }

    private fun stopTimer() {
        mTimer?.cancel()
    }

    override fun onDestroy() {
        stopTimer()
        super.onDestroy()
    }

}
