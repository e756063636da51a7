// Stand-in for the cloud-phone vendor SDK (see DdyOrderHelper): the vendor's cloud phones as its
// servers would hold them, one per order, changed by the commands the app sends. Not SDK API.
package com.zalrezo.ddysdk.device;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

public final class CloudDevice {
    private static final Map<Long, CloudDevice> devices = new HashMap<>();

    public final long orderId;
    public final List<Integer> keys = new ArrayList<>();
    public final List<String> commands = new ArrayList<>();
    public final List<String> apps = new ArrayList<>();
    public boolean rooted;
    public int reboots;
    public double lng, lat;
    public String qrcode;
    public int bitrate;
    /** Where the app's media helper takes the phone's requests (name, json) while it shows it. */
    public volatile BiConsumer<String, String> requests;

    private CloudDevice(long orderId) {
        this.orderId = orderId;
        apps.add("com.android.settings");
    }

    public static synchronized CloudDevice of(long orderId) {
        return devices.computeIfAbsent(orderId, CloudDevice::new);
    }

    /** The cloud phone that an app's media helper shows now (it takes its requests), or null. */
    public static synchronized CloudDevice shown() {
        for (CloudDevice d : devices.values()) if (d.requests != null) return d;
        return null;
    }

    public synchronized void reset() {
        keys.clear();
        apps.clear();
        apps.add("com.android.settings");
        rooted = false;
        lng = lat = 0;
        qrcode = null;
        reboots++;
    }

    /** The cloud phone asks the app for something (buy, phone, message, scan, ...). */
    public void request(String name, String json) {
        BiConsumer<String, String> r = requests;
        if (r != null) r.accept(name, json);
    }
}
