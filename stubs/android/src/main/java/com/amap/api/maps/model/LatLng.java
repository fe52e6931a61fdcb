/*
 * Stand-in for AMap's com.amap.api.maps.model.LatLng (AMap's SDK is not served by any reachable
 * registry): a point given by latitude and longitude in degrees.
 */
package com.amap.api.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
