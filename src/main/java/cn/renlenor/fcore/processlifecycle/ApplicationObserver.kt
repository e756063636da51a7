/*
 * Turns lifecycle events into app-wide dispatches. ON_CREATE, ON_RESUME and ON_PAUSE each hand
 * FAppBase.mInstance to FAppLifecycleManager, which runs every registered callback. ON_START,
 * ON_STOP and ON_DESTROY do nothing.
 */
package cn.renlenor.fcore.processlifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import cn.renlenor.fcore.app.FAppBase
import cn.renlenor.fcore.processlifecycle.manager.FAppLifecycleManager

class ApplicationObserver : LifecycleObserver {

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    fun onCreate(){
        FAppLifecycleManager.dispatchCreate(FAppBase.mInstance)
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
    fun onStart(){
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    fun onStop(){

    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    fun onDestroy(){

    }

    /**
     * Foreground is signalled on resume rather than on start, so the foreground and background
     * callbacks pair with ON_RESUME and ON_PAUSE.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    fun onResume(){
        FAppLifecycleManager.dispatchForeground(FAppBase.mInstance)
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_PAUSE)
    fun onPause(){
        FAppLifecycleManager.dispatchBackground(FAppBase.mInstance)
    }

}
