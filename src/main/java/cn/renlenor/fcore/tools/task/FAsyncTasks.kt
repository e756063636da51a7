/*
 * Runs a batch of registered FTask instances concurrently on the IO dispatcher, blocking the
 * caller until all finish, then clears the shared list. Tasks are added with the chainable addTask
 * before either run method is called, and both methods wrap the batch in NonCancellable.
 */
package cn.renlenor.fcore.tools.task

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

class FAsyncTasks {

    private val taskList = mutableListOf<FTask>()

    fun addTask(task: FTask) = run {
        taskList.add(task)
        this
    }

    fun runAsyncTasks() = runBlocking {
        withContext(NonCancellable) {
            taskList.map { task ->
                async(Dispatchers.IO) {
                    // Each failure is caught inside its own async, so awaitAll never rethrows it
                    // and the other tasks and the clear still run.
                    try {
                        task.run()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }.awaitAll()
            taskList.clear()
        }
    }

    // A failing task is only logged; the task list is then left uncleared.
    @Throws(InterruptedException::class)
    fun runAsyncTasks1() = runBlocking {
        withContext(NonCancellable) {
            // The supervisor scope keeps one failing task from cancelling its siblings; awaitAll
            // rethrows the first failure, yet the scope still waits for the rest.
            supervisorScope {
                try {
                    taskList.map { task ->
                        async(Dispatchers.IO) {
                            task.run()
                        }
                    }.awaitAll()
                } catch (e: Exception) {
                    e.printStackTrace()
                    return@supervisorScope
                }
                try {
                    taskList.clear()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    interface FTask {
        fun run()
    }
}
