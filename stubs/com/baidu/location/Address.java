// Stand-in for the Baidu location SDK's Address (com.baidu.location, not served by a registry).
package com.baidu.location;

public class Address {
    public final String province;
    public final String city;
    public final String district;
    public final String adcode;
    public final String address;

    public Address(String province, String city, String district, String adcode) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.adcode = adcode;
        this.address = (province == null ? "" : province) + (city == null ? "" : city)
                + (district == null ? "" : district);
    }
}
