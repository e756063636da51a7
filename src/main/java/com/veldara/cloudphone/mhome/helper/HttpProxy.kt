/*
 * Keeps one HttpProxyCacheServer per process: the holder comes from a synchronized lazy, and
 * getProxy builds the server on its first call from the given context and returns that same server
 * afterwards, ignoring later contexts.
 */
package com.veldara.cloudphone.mhome.helper

import android.content.Context
import com.danikula.videocache.HttpProxyCacheServer

/**
 * 全局的
 */
class HttpProxy {

    private var proxy: HttpProxyCacheServer? = null

    fun getProxy(context: Context): HttpProxyCacheServer {
        proxy = proxy ?: newProxy(context)
        return proxy!!
    }

    private fun newProxy(context: Context): HttpProxyCacheServer {

        return HttpProxyCacheServer(context)

    }

    companion object {
        val instance: HttpProxy by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            HttpProxy()
        }


    }
}
