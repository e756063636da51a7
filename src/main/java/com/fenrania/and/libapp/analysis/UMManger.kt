/*
 * A process-wide singleton that fronts one UMImpl through the IAnalysis interface. Its three
 * methods pass their arguments straight on, and FAppBase.mInstance is the context whenever the
 * caller gives none.
 */
package com.fenrania.and.libapp.analysis

import android.content.Context
import cn.renlenor.fcore.app.FAppBase
import kotlin.LazyThreadSafetyMode

class UMManger {
    companion object {
        /**
         * SYNCHRONIZED lazy builds exactly one UMManger on first access, even when threads race
         * for it.
         */
        val instance: UMManger by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            UMManger()
        }

        /**
         * The getter of instance already takes the JVM name getInstance, so Java callers reach
         * this function as instanceOf().
         */
        @JvmName("instanceOf")
        fun getInstance() = instance
    }
    /**
     * The implementation is fixed to UMImpl when the manager is built and cannot be swapped later.
     */
    val iAnalysis: IAnalysis = UMImpl()

    /**
     * The defaulted context comes first, so Kotlin callers must pass eventId by name to use the
     * default, as in onCount(eventId = "x").
     */
    fun onCount(context: Context = FAppBase.mInstance, eventId: String, label: String? = null) {
        iAnalysis.onCount(context, eventId, label)
    }

    fun onAnalysis(
        context: Context = FAppBase.mInstance,
        eventId: String,
        map: Map<String, Any>? = null
    ) {
        iAnalysis.onAnalysis(context,eventId,map)
    }

    fun onAnalysisValue(context: Context = FAppBase.mInstance,eventId: String,map: Map<String,String>? = null){
        iAnalysis.onAnalysisValue(context,eventId,map)
    }
}
