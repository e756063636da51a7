package com.fenrania.and.libapp.task

import android.app.Application
import cn.renlenor.fcore.tools.task.FAsyncTasks
import com.fenrania.and.libapp.database.FDataBase

/**
 * Holds the Application context, so the task keeps no activity alive.
 */
class TaskDataBase(val cxt: Application) : FAsyncTasks.FTask {
    override fun run() {
        // The database itself is built on first use of FDataBase.db.
        FDataBase.init(cxt)
    }
}
