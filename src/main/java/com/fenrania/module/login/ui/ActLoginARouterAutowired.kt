/*
 * Copies the sy_code, sy_result and path extras from the target activity's intent into its fields.
 * If an extra is missing, the field keeps its current value.
 */
package com.fenrania.module.login.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter resolves this injector by the name "<target class>$$ARouter$$Autowired"
class `ActLogin$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        val substitute = target as ActLogin
        // Because of sy_code!!, the field must be non-null before inject runs; its default of 0
        // satisfies this.
        substitute.sy_code =
            substitute.intent.getIntExtra(
                "sy_code",
                substitute.sy_code!!
            )

        // If there are no extras, the field keeps its value; otherwise a missing key falls back to
        // it.
        substitute.sy_result = if (null == substitute.intent.getExtras()) substitute.sy_result else
            substitute.intent.getExtras()!!
                .getString("sy_result", substitute.sy_result)

        substitute.path = if (null == substitute.intent.getExtras()) substitute.path else
            substitute.intent.getExtras()!!
                .getString("path", substitute.path)
    }
}
