/*
 * An abstract Application base for the app. On creation it queues startup tasks for the data
 * store, router, database, logger, toast, network and app lifecycle into FAsyncTasks and starts
 * them with runAsyncTasks. It then runs a TaskProcessListener with a lazily created
 * ApplicationObserver. Its companion keeps an in-memory audit flag for the whole process, separate
 * from the stored config that CloudHelper.isAuditStatus reads.
 */
package com.fenrania.and.libapp.app

import cn.renlenor.fcore.app.FAppBase
import cn.renlenor.fcore.processlifecycle.ApplicationObserver
import cn.renlenor.fcore.tools.task.FAsyncTasks
import cn.renlenor.fcore.tools.task.TaskARouter
import cn.renlenor.fcore.tools.task.TaskFToast
import cn.renlenor.fcore.tools.task.TaskLoggerDefault
import cn.renlenor.fcore.tools.task.TaskProcessListener

import com.fenrania.and.libapp.task.TaskAppLifecycle
import com.fenrania.and.libapp.task.TaskDataBase
import com.fenrania.and.libapp.task.TaskDataStore
import com.fenrania.and.libapp.task.TaskNet

abstract class FApp : FAppBase() {

    companion object{
        /**
         * Starts as false on each process start and changes only through setAuditStatus.
         */
        private var isAuditStatus:Boolean = false

        fun isAuditStatus() = isAuditStatus

        fun setAuditStatus(auditStatus:Boolean){
            isAuditStatus = auditStatus
        }
    }

    private val applicationObserver: ApplicationObserver by lazy { ApplicationObserver() }

    override fun onCreate() {
        super.onCreate()
        FAsyncTasks().addTask(TaskDataStore(this))
            .addTask(TaskARouter(this, false))
            .addTask(TaskDataBase(this))
            .addTask(TaskLoggerDefault())
            .addTask(TaskFToast(this)).addTask(TaskNet())
            .addTask(TaskAppLifecycle())
            .runAsyncTasks()
        TaskProcessListener(applicationObserver).run()
    }
}
