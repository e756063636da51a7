/*
 * Initialises ARouter on the given Application as a startup task, first turning on its log and
 * debug modes when debuggable is set.
 */
package cn.renlenor.fcore.tools.task

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter

class TaskARouter(val cxt: Application, var debuggable: Boolean) : FAsyncTasks.FTask {

    override fun run() {
        if (debuggable) {
            ARouter.openLog()
            ARouter.openDebug()
        }
        ARouterRegister.register()
        ARouter.init(cxt)
    }
}
