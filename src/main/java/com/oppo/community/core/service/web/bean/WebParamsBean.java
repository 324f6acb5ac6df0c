/*
 * Carries device, system and account parameters passed to web pages, as a bean of private string
 * fields with one getter and setter each. The version, model, imei and locale fields start as
 * empty strings, so an unset value reads back as empty rather than null. The udid, aaid, vaid and
 * oaid fields have no initialiser and read back as null until set. Setters store whatever they
 * receive, null included, with no checks or conversion.
 */
package com.oppo.community.core.service.web.bean;

import androidx.annotation.Keep;

import com.heytap.store.base.core.data.IBean;

@Keep
public class WebParamsBean implements IBean {

    /**
     * 手机型号
     */
    private String modal = "";
    private String imei = "";
    /**
     * 手机版本
     */
    private String s_version = "";
    /**
     * 系统版本
     */
    private String oppo_version = "";
    /**
     * rom版本
     */
    private String otaVersion = "";
    /**
     * 系统基础版本号 3.0.1
     */
    private String romVersion = "";
    /**
     * colorOS系统版本号 ColorOS1.0.1
     */
    private String colorOSVersion = "";
    private String uLang = ""; // 账号语言
    private String uRegion = ""; // 账号地区
    /**
     * Unlike the fields above, this and the next three start as null, and Java string
     * concatenation turns a null into the text "null".
     */
    private String udid; // 设备编码
    private String aaid;
    private String vaid;
    private String oaid;
    /**
     * Held separately from imei; nothing in the bean derives one from the other, so each must be
     * set on its own.
     */
    private String encodeImei = "";

    public String getModal() {
        return modal;
    }

    public void setModal(String modal) {
        this.modal = modal;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getS_version() {
        return s_version;
    }

    public void setS_version(String s_version) {
        this.s_version = s_version;
    }

    public String getOppo_version() {
        return oppo_version;
    }

    public void setOppo_version(String oppo_version) {
        this.oppo_version = oppo_version;
    }

    public String getOtaVersion() {
        return otaVersion;
    }

    public void setOtaVersion(String otaVersion) {
        this.otaVersion = otaVersion;
    }

    public String getRomVersion() {
        return romVersion;
    }

    public void setRomVersion(String romVersion) {
        this.romVersion = romVersion;
    }

    public String getColorOSVersion() {
        return colorOSVersion;
    }

    public void setColorOSVersion(String colorOSVersion) {
        this.colorOSVersion = colorOSVersion;
    }

    /**
     * The lower-case u after get and set mirrors the field name uLang; bean tools match accessors
     * to properties by name, so rename both together.
     */
    public String getuLang() {
        return uLang;
    }

    public void setuLang(String uLang) {
        this.uLang = uLang;
    }

    public String getuRegion() {
        return uRegion;
    }

    public void setuRegion(String uRegion) {
        this.uRegion = uRegion;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getAaid() {
        return aaid;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public String getVaid() {
        return vaid;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getEncodeImei() {
        return encodeImei;
    }

    public void setEncodeImei(String encodeImei) {
        this.encodeImei = encodeImei;
    }
}
