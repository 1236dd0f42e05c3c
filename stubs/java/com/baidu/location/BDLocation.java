package com.baidu.location;

/**
 * Stand-in for Baidu location (not served): one fix. A failed fix carries Double.MIN_VALUE as
 * latitude and longitude, as the SDK reports it.
 */
public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String addrStr;

    public BDLocation(double latitude, double longitude, String addrStr) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
