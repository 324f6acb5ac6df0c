/*
 * Parameters of a search for places near a point: keyword, centre coordinates, radius and paging.
 * It only stores values and checks none of them.
 */
package com.heytap.store.platform.location.config;

/**
 * A search for places around a point.
 */
public class PoiSearchConfig {
    /**
     * Starts as an empty string rather than null, so readers get a non-null keyword until someone
     * sets null.
     */
    private String keyword = "";
    /**
     * The centre stays at (0.0, 0.0) unless set.
     */
    private double latitude;
    private double longitude;
    /** Radius in metres. */
    private int radius = 1000;
    private int pageCapacity = 10;
    /**
     * Paging starts at page 0 with 10 results per page, so page 2 covers results 20 to 29.
     */
    private int pageNum = 0;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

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

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public int getPageCapacity() {
        return pageCapacity;
    }

    public void setPageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
