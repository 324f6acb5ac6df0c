/*
 * Request body for unregistering a device. It holds the shared signed fields plus brand, model,
 * region and the original registration id, and omits the version fields that registration sends.
 */
package com.heytap.ups.model.params;

public class HeyTapUPSUnRegisterParam extends HeyTapUPSHttpPubParam {

    //    机型品牌
    private String brand;

    //    机型
    private String model;

    //    地区
    private String regionCode;

    //    注册推送返回的device(deviceToken)
    private String orgRegistrationId;

    public String getBrand() {
        return brand;
    }

    public String getOrgRegistrationId() {
        return orgRegistrationId;
    }

    public String getModel() {
        return model;
    }

    public String getRegionCode() {
        return regionCode;
    }

    /**
     * Set from the stored platform code, the same source the register request uses for brand.
     */
    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setOrgRegistrationId(String orgRegistrationId) {
        this.orgRegistrationId = orgRegistrationId;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }
}
