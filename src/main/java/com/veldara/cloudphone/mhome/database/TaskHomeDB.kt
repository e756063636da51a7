package com.veldara.cloudphone.mhome.database

import android.app.Application
import cn.renlenor.fcore.tools.task.FAsyncTasks
import com.fenrania.and.libapp.database.FDataBase
import com.fenrania.renlenor.fdatabase.table.EntityDefault
import kotlinx.coroutines.runBlocking

/**
 * The home module's database: writes its default user row. Only ViewModelHome.request() reads it
 * back, and nothing calls that.
 */
class TaskHomeDB(val cxt: Application) : FAsyncTasks.FTask {
    override fun run() {
        // runBlocking holds this task's thread, so run() returns only after the insert call has
        // finished.
        runBlocking {
            FDataBase.db.userDao().insertUser(listOf(EntityDefault("1", cxt.packageName)))
        }
    }
}
