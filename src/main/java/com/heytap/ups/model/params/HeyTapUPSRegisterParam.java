/*
 * Request body for registering a device with the push service. It extends the shared signed fields
 * with device description fields and the original registration id.
 * HeyTapUPSParamsUtils.buildRegisterParam fills it, and registerParamsToMap flattens it.
 */
package com.heytap.ups.model.params;

public class HeyTapUPSRegisterParam extends HeyTapUPSHttpPubParam {

    //    机型品牌
    private String brand;

    //    机型
    private String model;

    //    注册设备系统版本号
    private String androidVersion;

    //    手机版本号
    private String romVersion;

    //    系统版本号
    private String osVersion;

    //    地区
    private String regionCode;

    //    注册推送返回的device(deviceToken)
    private String orgRegistrationId;


    public String getAndroidVersion() {
        return androidVersion;
    }

    public String getBrand() {
        return brand;
    }

    public String getOrgRegistrationId() {
        return orgRegistrationId;
    }

    public String getModel() {
        return model;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getRomVersion() {
        return romVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    /**
     * Filled with the platform code stored in preferences, not read from the device build.
     */
    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * Receives the registerId that HeyTapUPSHttpReqController.registerPush requires to be
     * non-empty.
     */
    public void setOrgRegistrationId(String orgRegistrationId) {
        this.orgRegistrationId = orgRegistrationId;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    /**
     * Filled from HeyTapUPSDeviceUtils.getRegion using the caller's package name and package-check
     * flag.
     */
    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    /**
     * Filled from HeyTapUPSDeviceUtils.getOsDisplayId for the stored platform code.
     */
    public void setRomVersion(String romVersion) {
        this.romVersion = romVersion;
    }

    /**
     * One-line dump of every field, including the inherited app key, sign and timestamp. Fields
     * that were never set print as "null".
     */
    @Override
    public String toString() {
        return " brand :" + brand +
                " model :" + model +
                " android_version:" + androidVersion +
                " rom_version:" + romVersion +
                " os_version:" + osVersion +
                " region_code:" + regionCode +
                " org_registrationId:" + orgRegistrationId +
                " app_key:" + appKey +
                " sign:" + sign +
                " sign_method:" + signMethod +
                " api_version" + apiVersion +
                " timestamp:" + timestamp;
    }
}
