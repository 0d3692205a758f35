// Stand-in for the Baidu location SDK's BDLocation (com.baidu.location, not served by a
// registry): one location result.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final Address address;
    private String coorType = "bd09ll";

    public BDLocation(int locType, double latitude, double longitude, float radius, Address address) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.address = address;
    }

    BDLocation withCoorType(String coorType) {
        BDLocation copy = new BDLocation(locType, latitude, longitude, radius, address);
        copy.coorType = coorType;
        return copy;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getCoorType() {
        return coorType;
    }

    public Address getAddress() {
        return address;
    }

    public String getCity() {
        return address == null ? null : address.city;
    }

    public String getDistrict() {
        return address == null ? null : address.district;
    }

    public String getAdCode() {
        return address == null ? null : address.adcode;
    }

    public String getAddrStr() {
        return address == null ? null : address.address;
    }
}
