// Stand-in for the Baidu location SDK (not served by any registry): a location fix with its address parts.
package com.baidu.location;

public class BDLocation {
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private String province;
    private String city;
    private String cityCode;
    private String country;
    private String countryCode;
    private String street;
    private String streetNumber;
    private String town;
    private String district;
    private String addrStr;
    private String adCode;
    /**
     * No setter exists here, so this stays "bd09ll" whatever coordinate type LocationClientOption
     * asked for, whereas the SDK reports the coordinate type of the fix it delivers.
     */
    private String coorType = "bd09ll";
    private float direction;
    private float radius;

    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public String getCountry() { return country; }
    public String getCountryCode() { return countryCode; }
    public String getStreet() { return street; }
    public String getStreetNumber() { return streetNumber; }
    public String getTown() { return town; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public String getAddrStr() { return addrStr; }
    public void setAddress(String address) { this.addrStr = address; }
    public String getAdCode() { return adCode; }
    public String getCoorType() { return coorType; }
    public float getDirection() { return direction; }
    public float getRadius() { return radius; }
    public void setRadius(float radius) { this.radius = radius; }
    /**
     * The SDK describes the outcome of the location request; this stub only checks whether an
     * address was set.
     */
    public String getLocTypeDescription() { return addrStr == null ? "no address" : "ok"; }
}
