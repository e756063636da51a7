// Stand-in for AMap's location and search SDK (it needs AMap's servers): the members the app
// calls. Locations come from Android's LocationManager, addresses and search tips from a small
// place list (places.tsv in core/).
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapPlaces;
import com.amap.api.services.core.LatLonPoint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Tips for a keyword: the places whose name or address holds it (in the query's city if limited), code 1000; 1900 on error. */
public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int code);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<Tip> tips = new ArrayList<>();
            int code = 1000;
            try {
                for (AMapPlaces p : AMapPlaces.all()) {
                    if (query.cityLimit && !query.city.isEmpty() && !p.city.startsWith(query.city)) continue;
                    if (p.name.contains(query.keyword) || p.address.contains(query.keyword)) tips.add(new Tip(p.name, new LatLonPoint(p.lat, p.lng)));
                }
            } catch (IOException e) {
                code = 1900;
            }
            int c = code;
            main.post(() -> { if (listener != null) listener.onGetInputtips(tips, c); });
        }, "amap-inputtips").start();
    }
}
