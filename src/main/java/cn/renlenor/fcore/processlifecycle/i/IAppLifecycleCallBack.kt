/*
 * Callbacks that FAppLifecycleManager invokes on app creation, foreground and background, each
 * given a Context.
 */
package cn.renlenor.fcore.processlifecycle.i

import android.content.Context

interface IAppLifecycleCallBack {
    fun doOnCreate(context: Context)
    fun doOnForeground(context: Context)
    fun doOnBackground(context: Context)
}
