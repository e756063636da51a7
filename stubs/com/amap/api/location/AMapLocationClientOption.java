// Stand-in for AMap's location and search SDK (it needs AMap's servers): the members the app
// calls. Locations come from Android's LocationManager, addresses and search tips from a small
// place list (places.tsv in core/).
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    private boolean onceLocation;
    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;

    public boolean isOnceLocation() { return onceLocation; }

    public void setOnceLocation(boolean once) {
        onceLocation = once;
    }

    public AMapLocationMode getLocationMode() { return locationMode; }

    public void setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
    }
}
