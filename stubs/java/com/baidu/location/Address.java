package com.baidu.location;

import location.client.LocationParams;

/**
 * Stand-in for the location SDK's address of a result, read from the engine's address.
 */
public class Address {
    public final String address;
    public final String country;
    public final String province;
    public final String city;
    public final String district;

    Address(LocationParams params) {
        address = params == null ? null : params.fullAddress;
        country = params == null ? null : params.prefix;
        province = params == null ? null : params.province;
        city = params == null ? null : params.city;
        district = params == null ? null : params.district;
    }
}
