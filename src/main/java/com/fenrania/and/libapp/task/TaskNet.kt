/*
 * Startup task that turns on network logging and builds the default API client with observers
 * attached; the response observer parses each body as JSON and calls exitLogin when its code is
 * 403.
 */
package com.fenrania.and.libapp.task

import cn.renlenor.fcore.extension.FLogD
import cn.renlenor.fcore.netService.config.FNetConfigDefault
import cn.renlenor.fcore.netService.imp.FDefaultAPIClient
import cn.renlenor.fcore.tools.task.FAsyncTasks
import com.fenrania.and.libapp.app.CloudHelper
import org.json.JSONObject

class TaskNet: FAsyncTasks.FTask {
    override fun run() {
        FNetConfigDefault.logOpen = true
        FDefaultAPIClient
            .setRequestObserver {}
            .setResponseObserver {
                try {
                    val jsonObject = JSONObject(it)
                    // A body that isn't JSON, lacks "code" or holds a non-Int code throws, and
                    // that is only logged, so no logout happens.
                    if (403==jsonObject.get("code") as Int){
                        CloudHelper.exitLogin()
                        return@setResponseObserver
                    }
                } catch (err: Throwable){
                    err.printStackTrace()
                }
            }
            .initClient(FNetConfigDefault)
        FLogD("okhttp 初始化完成")
    }
}
