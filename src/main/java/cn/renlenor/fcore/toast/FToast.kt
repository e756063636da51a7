/*
 * Static helper that passes a message straight to ToastUtils.show.
 */
package cn.renlenor.fcore.toast

import com.hjq.toast.ToastUtils

class FToast {
    companion object {
        //执行toast
        fun showToast(message: String) {
            ToastUtils.show(message)
        }
    }
}
