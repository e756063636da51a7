// Stand-in for AMap's location and search SDK (it needs AMap's servers): the members the app
// calls. Locations come from Android's LocationManager, addresses and search tips from a small
// place list (places.tsv beside this file).
package com.amap.api.services.core;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** Not AMap API: the places AMap's search server would know, read once from places.tsv. */
public final class AMapPlaces {
    public final String name, address, city;
    public final double lat, lng;
    private static List<AMapPlaces> places;

    private AMapPlaces(String[] f) {
        name = f[0];
        address = f[1];
        city = f[2];
        lat = Double.parseDouble(f[3]);
        lng = Double.parseDouble(f[4]);
    }

    public static synchronized List<AMapPlaces> all() throws IOException {
        if (places == null) {
            List<AMapPlaces> read = new ArrayList<>();
            for (String line : Files.readAllLines(Paths.get(System.getProperty("amap.places", "stubs/com/amap/api/services/core/places.tsv")), StandardCharsets.UTF_8)) {
                if (!line.isEmpty() && !line.startsWith("#")) read.add(new AMapPlaces(line.split("\t")));
            }
            places = read;
        }
        return places;
    }

    /** Metres between this place and a point, on a sphere. */
    public double distanceTo(double latitude, double longitude) {
        double p1 = Math.toRadians(lat), p2 = Math.toRadians(latitude);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(longitude - lng) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
