// Stand-in for AMap's location and search SDK (it needs AMap's servers): the members the app
// calls. Locations come from Android's LocationManager, addresses and search tips from a small
// place list (places.tsv in core/).
package com.amap.api.services.help;

public class InputtipsQuery {
    final String keyword, city;
    boolean cityLimit;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city == null ? "" : city;
    }

    public boolean getCityLimit() { return cityLimit; }

    public void setCityLimit(boolean cityLimit) { this.cityLimit = cityLimit; }
}
