/*
 * Forwards each analytics call to the Umeng MobclickAgent and fills in absent input first. An
 * empty label picks the overload without a label. An empty attribute map is replaced by one that
 * carries the event id, and a null value map becomes an empty one.
 */
package com.fenrania.and.libapp.analysis

import android.content.Context
import android.text.TextUtils
import com.umeng.analytics.MobclickAgent

/**
 * UM统计实现
 */
class UMImpl : IAnalysis {
    override fun onCount(context: Context, eventID: String, label: String?) {
        // TextUtils.isEmpty treats both null and "" as empty, so a label of "" records the event
        // with no label.
        if (TextUtils.isEmpty(label)) {
            MobclickAgent.onEvent(context, eventID)
        } else {
            MobclickAgent.onEvent(context, eventID, label)
        }
    }

    override fun onAnalysis(context: Context, eventID: String, map: Map<String, Any>?) {
        // Example: onAnalysis(ctx, "share", null) sends {"cp_event": "share"}; an empty map is
        // replaced the same way.
        if (map.isNullOrEmpty()) {
            val m = HashMap<String, Any>()
            m["cp_event"] = eventID
            MobclickAgent.onEventObject(context, eventID, m)
        } else {
            MobclickAgent.onEventObject(context, eventID, map)
        }
    }

    override fun onAnalysisValue(context: Context, eventID: String, map: Map<String, String>?) {
        // The numeric argument passed to onEventValue is always the fixed -1.
        MobclickAgent.onEventValue(context, eventID, map ?: HashMap(), -1)
    }
}
