// Stand-in for AMap's location and search SDK (it needs AMap's servers): the members the app
// calls. Locations come from Android's LocationManager, addresses and tips from Android's Geocoder.
package com.amap.api.services.core;

import android.content.Context;
import android.location.Geocoder;

/** Not AMap API: the one Android Geocoder the search stand-ins ask. */
public final class AMapGeocoder {
    private static Geocoder geocoder;

    public static synchronized Geocoder get(Context context) {
        if (geocoder == null) geocoder = new Geocoder(context.getApplicationContext());
        return geocoder;
    }
}
