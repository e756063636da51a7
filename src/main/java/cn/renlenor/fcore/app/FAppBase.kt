/*
 * Application base that stores itself in a companion holder during onCreate.
 */
package cn.renlenor.fcore.app

import android.app.Application

import kotlin.properties.Delegates

open class FAppBase : Application() {

    override fun onCreate() {
        super.onCreate()
        mInstance = this
    }

    companion object {
        /**
         * Reading this before onCreate assigns it throws IllegalStateException.
         */
        var mInstance: FAppBase by Delegates.notNull()
    }
}
