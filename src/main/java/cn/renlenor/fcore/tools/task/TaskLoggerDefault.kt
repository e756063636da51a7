/*
 * Registers an Android log adapter for Logger whose pretty-format output uses tagName, which
 * defaults to flog, as its tag.
 */
package cn.renlenor.fcore.tools.task

import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.FormatStrategy
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy

class TaskLoggerDefault(var tagName: String = "flog") : FAsyncTasks.FTask {
    override fun run() {
        val formatStrategy: FormatStrategy = PrettyFormatStrategy.newBuilder()
            .tag(tagName)
            .build()
        // Adapters are added rather than replaced, so running this task twice registers a second
        // adapter.
        Logger.addLogAdapter(AndroidLogAdapter(formatStrategy))
    }
}
