// Stand-in for the Baidu location SDK (not served by any registry): options of a location request (kept, read back by LocationClient).
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy,
        Battery_Saving,
        Device_Sensors,
        Fuzzy_Locating
    }

    LocationMode mode = LocationMode.Hight_Accuracy;
    boolean onceLocation;
    boolean openGps;
    int scanSpan;
    int timeOut;
    String coorType = "gcj02";

    public void setLocationMode(LocationMode mode) { this.mode = mode; }
    public void setOnceLocation(boolean onceLocation) { this.onceLocation = onceLocation; }
    public void setOpenGps(boolean openGps) { this.openGps = openGps; }
    public void disableCache(boolean disable) { }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
    public void setTimeOut(int timeOut) { this.timeOut = timeOut; }
    public void setIsNeedAddress(boolean need) { }
    public void setNeedDeviceDirect(boolean need) { }
    public void setNeedNewVersionRgc(boolean need) { }
}
