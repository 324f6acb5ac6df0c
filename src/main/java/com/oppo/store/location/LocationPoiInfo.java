/*
 * Holds one point of interest (name, coordinates, province, city, address, distance, city code,
 * district) and carries it in two forms: a small JSON form and an Android Parcel. The JSON form is
 * partial. toJson writes name, lat, lgt, address and cityCode, while fromJson reads back only lat,
 * lgt and address, so a round trip keeps just the coordinates and the address. Identity rests on
 * the address alone, which both equals and hashCode use.
 */
package com.oppo.store.location;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationPoiInfo implements Parcelable {
    private String name;
    private double latitude;
    private double longitude;
    private String province;
    private String city;
    private String address;
    private int distance;
    private String cityCode;
    private String district;

    public LocationPoiInfo() {

    }

    public static LocationPoiInfo fromJson(String json) {
        // Empty input or the literal text "null" gives null without parsing. A missing or
        // non-numeric lat or lgt, or a missing address, throws JSONException, which is printed and
        // also yields null.
        if (TextUtils.isEmpty(json) || "null".equals(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            LocationPoiInfo info = new LocationPoiInfo();
            info.setLatitude(jsonObject.getDouble("lat"));
            // The longitude key is "lgt", the same key toJson writes.
            info.setLongitude(jsonObject.getDouble("lgt"));
            info.setAddress(jsonObject.getString("address"));
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("name", name);
            // put with a double throws JSONException for NaN or infinite values, so such a
            // coordinate makes toJson return null.
            json.put("lat", latitude);
            json.put("lgt", longitude);
            // Android's JSONObject drops a key whose value is null, so a null address is left out,
            // and fromJson on that text then returns null.
            json.put("address", address);
            json.put("cityCode", cityCode);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    @Override
    public boolean equals(Object obj) {
        // Two POIs with the same address are equal even if their coordinates differ, and
        // TextUtils.equals also counts two null addresses as equal.
        if (obj == null || !(obj instanceof LocationPoiInfo)) {
            return false;
        }
        LocationPoiInfo info = (LocationPoiInfo) obj;
        return TextUtils.equals(this.address, info.getAddress());
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only the address, with 0 for null, so equal POIs always share
        // a hash.
        return address == null ? 0 : address.hashCode();
    }

    public String getCityCode() {
        return cityCode;
    }

    public int getDistance() {
        return distance;
    }

    public String getDistrict() {
        return district;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    @Override
    public String toString() {
        return "LocationPoiInfo{" +
                "name='" + name + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", address='" + address + '\'' +
                ", distance=" + distance +
                ", cityCode='" + cityCode + '\'' +
                ", district='" + district + '\'' +
                '}';
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values are read back by position, so this write order must match the Parcel
        // constructor field for field. For example, swapping the city and address writes would
        // swap those fields on read.
        dest.writeString(this.name);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.address);
        dest.writeInt(this.distance);
        dest.writeString(this.cityCode);
        dest.writeString(this.district);
    }

    protected LocationPoiInfo(Parcel in) {
        this.name = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.province = in.readString();
        this.city = in.readString();
        this.address = in.readString();
        this.distance = in.readInt();
        this.cityCode = in.readString();
        this.district = in.readString();
    }

    /**
     * Lets Parcelable consumers rebuild instances through the protected Parcel constructor and
     * allocate typed arrays.
     */
    public static final Parcelable.Creator<LocationPoiInfo> CREATOR = new Parcelable.Creator<LocationPoiInfo>() {
        @Override
        public LocationPoiInfo createFromParcel(Parcel source) {
            return new LocationPoiInfo(source);
        }

        @Override
        public LocationPoiInfo[] newArray(int size) {
            return new LocationPoiInfo[size];
        }
    };
}
