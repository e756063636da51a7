// Stand-in for AMap's location and search SDK (it needs AMap's servers): the members the app
// calls. Locations come from Android's LocationManager, addresses and tips from Android's Geocoder.
package com.amap.api.services.help;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapGeocoder;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/** Tips for a keyword: the places Android's Geocoder finds under that name, code 1000. */
public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int code);
    }

    private final Context context;
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.context = context.getApplicationContext();
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        Handler main = new Handler(Looper.getMainLooper());
        AMapGeocoder.get(context).getFromLocationName(query.keyword, 10, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                List<Tip> tips = new ArrayList<>();
                for (Address a : addresses) {
                    String name = a.getFeatureName() != null ? a.getFeatureName() : a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : query.keyword;
                    tips.add(new Tip(name, a.hasLatitude() && a.hasLongitude() ? new LatLonPoint(a.getLatitude(), a.getLongitude()) : null));
                }
                main.post(() -> { if (listener != null) listener.onGetInputtips(tips, 1000); });
            }

            @Override
            public void onError(String message) {
                main.post(() -> { if (listener != null) listener.onGetInputtips(new ArrayList<>(), 1900); });
            }
        });
    }
}
