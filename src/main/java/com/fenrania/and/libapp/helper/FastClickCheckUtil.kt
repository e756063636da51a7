/*
 * Stops repeated taps by making the view unclickable and posting a main-thread task that makes it
 * clickable again after the given milliseconds; a null view is ignored, and the one-argument form
 * waits 500 ms.
 */
package com.fenrania.and.libapp.helper

import android.os.Handler
import android.os.Looper
import android.view.View

class FastClickCheckUtil {
    companion object {
        /**
         * 防重复点击工具方法
         *
         * @param view 目标视图
         * @param mills 单位时长内只响应一次点击
         */
        fun check(view: View?, mills: Int) {
            if (view == null) return
            view.isClickable = false
            Handler(Looper.getMainLooper()).postDelayed({
                view.isClickable = true
            }, mills.toLong())
        }

        fun check(view: View?) {
            check(view, 500)
        }
    }
}
