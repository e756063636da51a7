/*
 * Startup task that initialises the shared data store singleton with the Context passed in at
 * construction.
 */
package com.fenrania.and.libapp.task

import android.content.Context
import cn.renlenor.fcore.tools.task.FAsyncTasks
import cn.renlenor.fmmkv.FDataStore

class TaskDataStore(val cxt: Context) : FAsyncTasks.FTask{
    override fun run() {
        FDataStore.get().init(cxt)
    }
}
