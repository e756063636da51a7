package com.fenrania.and.libapp.proxy

import android.os.SystemClock
import android.view.View
import com.fenrania.and.libapp.app.CloudHelper

/**
 * Throttles clicks: the original listener runs only if enough time has passed since the last accepted click.
 */
class ProxyClickListener(private val className: String?, private val originalListener: View.OnClickListener) :
		  View.OnClickListener {
	var lastClickTime: Long = 0
	/**
	 * Read once when the listener is built, so a later login or logout does not change the window
	 * for an existing listener.
	 */
	val time: Int = if (CloudHelper.isLogin()) 500 else 3000
	
	override fun onClick(v: View?) {
		if (v == null) {
			return
		}
		try {
			val currentTime = SystemClock.uptimeMillis()
			// A click is accepted only if more than time milliseconds have passed since the last
			// accepted one. uptimeMillis does not change when the wall clock is changed.
			if (currentTime - lastClickTime > time) {
				// The time is stored before the original listener runs, so a click that throws is
				// throttled too.
				lastClickTime = currentTime
				originalListener.onClick(v)
			}
			
		} catch (e: Throwable) {
			e.printStackTrace()
		}
		
	}
}
