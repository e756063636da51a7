// Stand-in for AMap's location and search SDK (it needs AMap's servers): the members the app
// calls. Locations come from Android's LocationManager, addresses and search tips from a small
// place list (places.tsv in core/).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapPlaces;

import java.io.IOException;

/** Reverse geocoding: code 1000 with the nearest place's address within 3 km, 1800 when none, 1900 on error. */
public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        new Thread(() -> {
            RegeocodeResult result = null;
            int code;
            try {
                AMapPlaces nearest = null;
                double nearestMetres = Double.MAX_VALUE;
                for (AMapPlaces p : AMapPlaces.all()) {
                    double d = p.distanceTo(query.point.getLatitude(), query.point.getLongitude());
                    // A fixed 3 km here; AMap searches within the query's radius instead.
                    if (d <= 3000 && d < nearestMetres) {
                        nearest = p;
                        nearestMetres = d;
                    }
                }
                if (nearest != null) {
                    result = new RegeocodeResult(new RegeocodeAddress(nearest.address));
                    code = 1000;
                } else {
                    code = 1800;
                }
            } catch (IOException e) {
                code = 1900;
            }
            RegeocodeResult r = result;
            int c = code;
            OnGeocodeSearchListener l = listener;
            if (l != null) new Handler(Looper.getMainLooper()).post(() -> l.onRegeocodeSearched(r, c));
        }, "amap-regeocode").start();
    }
}
