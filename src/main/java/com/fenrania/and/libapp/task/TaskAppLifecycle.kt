/*
 * Startup task that initialises the app lifecycle manager, then registers one lifecycle callback
 * class given by its fully qualified name.
 */
package com.fenrania.and.libapp.task

import cn.renlenor.fcore.processlifecycle.manager.FAppLifecycleManager
import cn.renlenor.fcore.tools.task.FAsyncTasks

class TaskAppLifecycle: FAsyncTasks.FTask{
    override fun run() {
        FAppLifecycleManager.init()
        FAppLifecycleManager.registerApplicationLifecycleCallbacks("com.fenrania.module.login.app.LoginApp")
    }
}
