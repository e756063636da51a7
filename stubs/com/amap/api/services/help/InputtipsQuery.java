// Stand-in for AMap's location and search SDK (it needs AMap's servers): the members the app
// calls. Locations come from Android's LocationManager, addresses and tips from Android's Geocoder.
package com.amap.api.services.help;

public class InputtipsQuery {
    final String keyword, type;
    private boolean cityLimit;

    public InputtipsQuery(String keyword, String type) {
        this.keyword = keyword;
        this.type = type;
    }

    public boolean getCityLimit() { return cityLimit; }

    public void setCityLimit(boolean cityLimit) { this.cityLimit = cityLimit; }
}
