/*
 * Process-wide cache of device and OS properties, gathered once when getInstance is first called.
 * Each later getInstance call reuses the same object but refreshes two fields. The MAC is re-read
 * when it is empty or "0", and the area is taken from the last saved location when that location
 * parses and is available. Getters return the cached fields, and setArea overwrites the area until
 * a later getInstance replaces it.
 */
package com.platform.usercenter.utils;

import android.content.Context;
import android.text.TextUtils;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.cache.PublicSPreference;
import com.platform.usercenter.open.OpenClient;
import com.platform.usercenter.sim.SysInfoHelper;
import com.platform.usercenter.support.network.LocationInfoEntity;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;

@Keep
public class DeviceContext {

    private static DeviceContext sInstance = null;

    private String androidId;
    private String area;
    private String cpuAbi;
    private String cpuType;
    /**
     * android系统当前版本的设计方案号
     */
    private String display;
    private int dpi;
    private String fingerprint;
    private String osImei;
    private String mac;
    private String model;


    private String osVerRelease;
    private String osVerSdk;
    private long ramMem;
    private long romMem;
    private String screenResolution;
    private String colorOSVersion;
    private String romBuildDisplay;
    private String regionMask;
    private String region;

    private String deviceId;
    private String imei1;

    private String serNum;

    @Deprecated
    private String imsiList;

    private DeviceContext(Context context) {
        System.currentTimeMillis();
        androidId = UCDeviceInfoUtil.getAndroidId(context);
        cpuAbi = UCDeviceInfoUtil.getCPU_ABI();
        cpuType = UCDeviceInfoUtil.getCPUInfo();
        display = UCDeviceInfoUtil.getDisplay();
        dpi = UCDeviceInfoUtil.getDPI(context);
        fingerprint = UCDeviceInfoUtil.getFingerPrint();
        osImei = UCDeviceInfoUtil.getOSIMEI(context);
        mac = UCDeviceInfoUtil.getMacAddress(context);
        model = UCDeviceInfoUtil.getModel();
        osVerRelease = UCDeviceInfoUtil.getOsVersionRelease();
        osVerSdk = UCDeviceInfoUtil.getOsVersionSDK();
        ramMem = UCDeviceInfoUtil.getRamMemoryTotalSize(context);
        romMem = UCDeviceInfoUtil.getRomMemoryTotalSize(context);
        screenResolution = UCDeviceInfoUtil.getResolution(context);
        serNum = UCDeviceInfoUtil.getSerialNum();
        colorOSVersion = SysInfoHelper.getOsVersion();
        romBuildDisplay = UCDeviceInfoUtil.getRomBuildDisplay();
        regionMask = UCDeviceInfoUtil.getRegionMark();
        // Region is captured once here and not refreshed later, unlike mac and area.
        region = OpenClient.get().getOpen().getCurRegion();
        // osImei, deviceId and imei1 all come from the same call, so they hold the same value when
        // captured.
        deviceId = UCDeviceInfoUtil.getOSIMEI(context);
        imei1 = UCDeviceInfoUtil.getOSIMEI(context);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance and the refresh steps
     * below do not interleave.
     */
    public static synchronized DeviceContext getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DeviceContext(context);
        }
        // A MAC of "0" counts as missing, so it is re-read on each call until a real value comes
        // back.
        if (TextUtils.isEmpty(sInstance.mac) || "0".equals(sInstance.mac)) {
            sInstance.mac = UCDeviceInfoUtil.getMacAddress(context);
        }

        // Any Throwable from reading or parsing the stored location is swallowed, and the area
        // keeps its earlier value. The read uses BaseApp's context, not the one passed in.
        try {
            LocationInfoEntity lastProvince = LocationInfoEntity.parseFromJson(
                    PublicSPreference.getLastLocationInfo(BaseApp.mContext));

            if (lastProvince != null && lastProvince.isAvailable()) {

                // The area is the province followed by the city with no separator; an unavailable
                // location leaves the previous area in place.
                sInstance.area = lastProvince.getProvice() + lastProvince.getCity();
            }
        } catch (Throwable ignore) {
            // ignore
        }

        return sInstance;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getArea() {
        return area;
    }

    /**
     * A value set here lasts only until a later getInstance finds an available stored location.
     */
    public void setArea(String area) {
        this.area = area;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * @return ColorOS版本.
     */
    public String getHTOSVersion() {
        return colorOSVersion;
    }

    public String getImei1() {
        return imei1;
    }

    public String getMac() {
        return mac;
    }

    /**
     * @return 返回设备型号
     */
    public String getModel() {
        return model;
    }

    public String getOsImei() {
        return osImei;
    }

    /**
     * @return Android OS版本.
     */
    public String getOsVerRelease() {
        return osVerRelease;
    }

    public String getOsVerSdk() {
        return osVerSdk;
    }

    public String getRegion() {
        return region;
    }

    public String getRegionMask() {
        return regionMask;
    }

    /**
     * @return the romBuildDisplay
     */
    public String getRomBuildDisplay() {
        return romBuildDisplay;
    }

    public String getScreenResolution() {
        return screenResolution;
    }

    public String getSerNum() {
        return serNum;
    }


}
