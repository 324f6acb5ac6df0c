/*
 * Mutable bean for one located point: coordinates, a heading and address parts from country down
 * to street number. Every field starts at 0 or null until set, and nothing checks the values.
 * @Keep stops code shrinking from removing or renaming the class and its members. Tools that rely
 * on field names, such as Gson reflection, therefore keep working after shrinking.
 */
package com.heytap.store.platform.location.base.entity;

import androidx.annotation.Keep;

/**
 * A located point with its address parts.
 */
@Keep
public class LocationInfo {
    /**
     * Latitude and longitude stay 0.0 when never set, which is also a valid point on the map;
     * callers cannot tell "unset" from (0, 0) by value.
     */
    private double latitude;
    private double longitude;
    private String name;
    private String address;
    private String country;
    private String countryCode;
    private String province;
    private String city;
    private String cityCode;
    private String district;
    private String town;
    private String street;
    private String streetNumber;
    /**
     * Heading as a float, 0 when unset; its unit and reference are whatever the setter's caller
     * supplies.
     */
    private float direction;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    /**
     * Prints only the coordinates and four address parts. Unset strings appear as the text null
     * inside quotes, for example city='null'.
     */
    @Override
    public String toString() {
        return "LocationInfo{latitude=" + latitude + ", longitude=" + longitude + ", province='" + province
                + "', city='" + city + "', district='" + district + "', street='" + street + "'}";
    }
}
