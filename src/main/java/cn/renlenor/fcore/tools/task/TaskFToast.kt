/*
 * Initialises ToastUtils with the Application and centres later toasts, as one task for the
 * startup batch.
 */
package cn.renlenor.fcore.tools.task

import android.app.Application
import android.view.Gravity
import com.hjq.toast.ToastUtils

class TaskFToast(val cxt: Application) : FAsyncTasks.FTask {

    override fun run() {
        ToastUtils.init(cxt)
        ToastUtils.setGravity(Gravity.CENTER)
    }

}
