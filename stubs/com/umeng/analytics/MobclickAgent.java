// Stand-in for UMeng's event API (analytics service): after UMConfigure.init, each event is
// recorded (readable through events()) and logged.
package com.umeng.analytics;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class MobclickAgent {
    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    private static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    private static void record(String id, Object value) {
        if (!UMConfigure.isInit()) return;
        String event = value == null ? id : id + " " + value;
        events.add(event);
        UMConfigure.log(event);
    }

    public static void onEvent(Context context, String id) {
        record(id, null);
    }

    public static void onEvent(Context context, String id, String label) {
        record(id, label);
    }

    public static void onEventObject(Context context, String id, Map<String, Object> map) {
        record(id, map);
    }

    /**
     * The value is dropped, while UMeng's onEventValue records it as the event's number.
     */
    public static void onEventValue(Context context, String id, Map<String, String> map, int value) {
        record(id, map);
    }

    public static List<String> events() {
        return new ArrayList<>(events);
    }
}
