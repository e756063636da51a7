// Stand-in for AMap's search SDK (it needs AMap's servers): a point, latitude and longitude in
// degrees.
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a latitude and longitude, fixed once built, parcelled latitude first; AMap's own class
 * also has setters.
 */
public class LatLonPoint implements Parcelable {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    protected LatLonPoint(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<LatLonPoint> CREATOR = new Creator<LatLonPoint>() {
        @Override
        public LatLonPoint createFromParcel(Parcel in) { return new LatLonPoint(in); }

        @Override
        public LatLonPoint[] newArray(int size) { return new LatLonPoint[size]; }
    };

    @Override
    public String toString() {
        return latitude + "," + longitude;
    }
}
