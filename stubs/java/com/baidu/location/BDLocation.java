package com.baidu.location;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.List;

import location.client.LocationParams;
import vendor.location.core.address.AddressBuilder;

/**
 * Stand-in for the location SDK's location result. The engine reads and writes its fields under
 * the SDK's own short names; a text constructor reads the JSON form the engine and the
 * positioning server write ({"result":{"time","error"},"content":{"point":{"x","y"},"radius",
 * "d","s","n","h","networkLocationType","addr":{...}}}).
 */
public class BDLocation {

    /** location type: 61 GPS, 161 network, 62/63/167 failures, 0 not read */
    public int OooO0o0 = 0;
    /** time of the fix */
    public String OooO0o = null;
    /** latitude */
    public double OooO0oO = Double.MIN_VALUE;
    /** longitude */
    public double OooO0oo = Double.MIN_VALUE;
    /** altitude */
    public double OooOO0 = Double.MIN_VALUE;
    /** speed, km/h */
    public float OooOO0o = 0f;
    /** radius, metres */
    public float OooOOO = 0f;
    /** indoor source */
    public String OooOOOO = null;
    /** recorded in the history */
    public boolean OooOOoo = false;
    /** direction */
    public float OooOo0 = -1f;
    /** satellites used */
    public int OooOo00 = -1;
    /** has an address */
    public boolean OooOo0o = false;
    /** location description */
    public String OooOoO0 = null;
    /** address */
    public LocationParams OooOoo = null;
    /** network location type: "wf" or "cl" */
    public String Oooo0OO = null;
    /** indoor state */
    public int Oooo0oO = -1;
    /** age of the result, seconds */
    public long Ooooo0o = 0;
    /** round-trip time checked */
    public boolean Oooooo = false;
    public PoiRegion OoooooO = null;
    public List<Poi> o000oOoO = null;
    /** GNSS provider */
    public String o00o0O = null;
    /** delay before handing out, milliseconds */
    public int ooOO = 0;
    private Bundle extras = null;

    public BDLocation() {
    }

    public BDLocation(BDLocation other) {
        OooO0o0 = other.OooO0o0;
        OooO0o = other.OooO0o;
        OooO0oO = other.OooO0oO;
        OooO0oo = other.OooO0oo;
        OooOO0 = other.OooOO0;
        OooOO0o = other.OooOO0o;
        OooOOO = other.OooOOO;
        OooOOOO = other.OooOOOO;
        OooOo0 = other.OooOo0;
        OooOo00 = other.OooOo00;
        OooOo0o = other.OooOo0o;
        OooOoO0 = other.OooOoO0;
        OooOoo = other.OooOoo;
        Oooo0OO = other.Oooo0OO;
        Oooo0oO = other.Oooo0oO;
        Ooooo0o = other.Ooooo0o;
        OoooooO = other.OoooooO;
        o000oOoO = other.o000oOoO;
        o00o0O = other.o00o0O;
        extras = other.extras;
    }

    public BDLocation(String json) {
        try {
            JSONObject root = new JSONObject(json);
            JSONObject result = root.getJSONObject("result");
            OooO0o0 = Integer.parseInt(result.getString("error"));
            OooO0o = result.optString("time", null);
            JSONObject content = root.optJSONObject("content");
            if (content == null) {
                return;
            }
            JSONObject point = content.getJSONObject("point");
            OooO0oo = Double.parseDouble(point.getString("x"));
            OooO0oO = Double.parseDouble(point.getString("y"));
            OooOOO = Float.parseFloat(content.optString("radius", "0"));
            OooOo0 = Float.parseFloat(content.optString("d", "-1"));
            OooOO0o = Float.parseFloat(content.optString("s", "0"));
            OooOo00 = Integer.parseInt(content.optString("n", "-1"));
            if (content.has("h")) {
                OooOO0 = content.getDouble("h");
            }
            Oooo0OO = content.optString("networkLocationType", null);
            JSONObject addr = content.optJSONObject("addr");
            if (addr != null) {
                AddressBuilder builder = new AddressBuilder();
                builder.country = addr.optString("country", null);
                builder.province = addr.optString("province", null);
                builder.city = addr.optString("city", null);
                builder.district = addr.optString("district", null);
                builder.street = addr.optString("street", null);
                builder.streetNumber = addr.optString("street_number", null);
                builder.town = addr.optString("town", null);
                OooO0O0(builder.build());
            }
        } catch (Exception e) {
            OooO0o0 = 0;
            OooO0oO = Double.MIN_VALUE;
            OooO0oo = Double.MIN_VALUE;
        }
    }

    /** Sets the location type. */
    public void OooOOOo(int type) {
        OooO0o0 = type;
    }

    /** Sets the radius. */
    public void OooOo00(float radius) {
        OooOOO = radius;
    }

    /** Sets the extras. */
    public void OooO0oO(Bundle bundle) {
        extras = bundle == null ? null : new Bundle(bundle);
    }

    /** Sets the address. */
    public void OooO0O0(LocationParams address) {
        OooOoo = address;
        OooOo0o = address != null;
    }

    public Address getAddress() {
        return new Address(OooOoo);
    }
}
