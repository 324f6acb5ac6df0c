/*
 * Plain holder of location request settings, read by whatever ILocation implementation receives it
 * in init(). Unchanged defaults ask for high accuracy with GPS on, repeated fixes every 3000 ms, a
 * 5000 ms time-out and bd09ll coordinates.
 */
package com.heytap.store.platform.location.base.config;

/**
 * Settings of a location request.
 */
public class BaseLocationConfig {

    /**
     * Accuracy mode of the fix.
     */
    public enum LocationType {
        /**
         * The constant names are used as they stand, so renaming one breaks callers that refer to
         * it.
         */
        Hight_Accuracy,
        Battery_Saving,
        Device_Sensors
    }

    private LocationType locationType = LocationType.Hight_Accuracy;
    /** Interval between fixes, in ms. */
    private int scanSpan = 3000;
    /** Time-out of a fix, in ms. */
    private int timeOut = 5000;
    private boolean openGps = true;
    /**
     * False by default, so unless set the request is for repeated fixes rather than a single one.
     */
    private boolean onceLocation = false;
    /** Coordinate system of the results ("bd09ll", "gcj02", ...). */
    private String coorType = "bd09ll";

    public LocationType getLocationType() {
        return locationType;
    }

    public void setLocationType(LocationType locationType) {
        this.locationType = locationType;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public boolean isOpenGps() {
        return openGps;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    public String getCoorType() {
        return coorType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }
}
