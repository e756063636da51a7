/*
 * Attaches the given observer to the whole process lifecycle through ProcessLifecycleOwner when
 * the task runs.
 */
package cn.renlenor.fcore.tools.task

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner

class TaskProcessListener(private val owner: LifecycleObserver) : FAsyncTasks.FTask {

    override fun run() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(owner)
    }

}
