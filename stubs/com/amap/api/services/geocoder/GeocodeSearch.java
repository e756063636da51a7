// Stand-in for AMap's location and search SDK (it needs AMap's servers): the members the app
// calls. Locations come from Android's LocationManager, addresses and tips from Android's Geocoder.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapGeocoder;

import java.io.IOException;
import java.util.List;

/** Reverse geocoding: code 1000 with the first address found, 1800 when none, 1900 on error. */
public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        new Thread(() -> {
            RegeocodeResult result = null;
            int code;
            try {
                List<Address> found = AMapGeocoder.get(context).getFromLocation(query.point.getLatitude(), query.point.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    result = new RegeocodeResult(new RegeocodeAddress(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : a.getFeatureName()));
                    code = 1000;
                } else {
                    code = 1800;
                }
            } catch (IOException | IllegalArgumentException e) {
                code = 1900;
            }
            RegeocodeResult r = result;
            int c = code;
            OnGeocodeSearchListener l = listener;
            if (l != null) new Handler(Looper.getMainLooper()).post(() -> l.onRegeocodeSearched(r, c));
        }, "amap-regeocode").start();
    }
}
