/*
 * Holds one picked location: a name, latitude and longitude, province, city, address description,
 * an integer type and a city id. Instances are built from JSON through GsonUtils, written back out
 * as a smaller JSON object, and passed between Android components as a Parcelable. Equality and
 * hashing look only at the address, so two points with different coordinates but the same address
 * count as the same entry in sets and maps.
 */
package com.oppo.store.location.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.heytap.store.base.core.util.GsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationPoiInfo implements Parcelable {

    /** 地址名 */
    private String name;

    /** 纬度 */
    private double lat;

    /** 经度 */
    private double lgt;

    private String province;

    private String city;

    /** 地址描述 */
    private String address;

    private int type;

    /** 城市id */
    private String cityCode;

    public LocationPoiInfo() {
    }

    public static LocationPoiInfo fromJson(String json) {
        return GsonUtils.jsonToObject(json, LocationPoiInfo.class);
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLgt(double lgt) {
        this.lgt = lgt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * Only name, lat, lgt, address and cityCode are written; province, city and type are dropped,
     * so a toJson then fromJson round trip loses those three fields.
     */
    public String toJson() {
        try {
            JSONObject jo = new JSONObject();
            jo.put("name", this.name);
            // JSONObject.put with a double throws JSONException for NaN or infinite values, so a
            // non-finite lat or lgt makes the method log the stack trace and return null.
            jo.put("lat", this.lat);
            jo.put("lgt", this.lgt);
            jo.put("address", this.address);
            jo.put("cityCode", this.cityCode);
            return jo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException; callers get null instead of a string.
        return null;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Equality uses the address alone; name and coordinates are ignored.
     */
    @Override
    public boolean equals(Object object) {
        if (object != null && object instanceof LocationPoiInfo) {
            LocationPoiInfo otherInfo = (LocationPoiInfo) object;
            // TextUtils.equals treats two null addresses as equal, so two instances with no
            // address match each other.
            return TextUtils.equals(this.address, otherInfo.getAddress());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: a null address hashes to 0, and equal addresses give equal
        // hashes.
        return address == null ? 0 : address.hashCode();
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public int getType() {
        return type;
    }

    public double getLat() {
        return lat;
    }

    public double getLgt() {
        return lgt;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly; a new
        // field has to go at the same position in both, or every later value is read into the
        // wrong field.
        dest.writeString(this.name);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lgt);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.address);
        dest.writeInt(this.type);
        dest.writeString(this.cityCode);
    }

    /**
     * Reads fields in the same sequence writeToParcel wrote them: name, lat, lgt, province, city,
     * address, type, cityCode.
     */
    protected LocationPoiInfo(Parcel in) {
        this.name = in.readString();
        this.lat = in.readDouble();
        this.lgt = in.readDouble();
        this.province = in.readString();
        this.city = in.readString();
        this.address = in.readString();
        this.type = in.readInt();
        this.cityCode = in.readString();
    }

    /**
     * The Parcelable framework looks up this static CREATOR to rebuild instances and typed arrays
     * from a Parcel.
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
