package com.platform.usercenter.account.ams.ipc;

/**
 * Who calls the account service: the calling package, its signature, its version code and extra
 * text (locale and version), plus the business app id and key that the caller registered.
 */
public class AcBasicInfoBean {

    private String pkgName;
    private String pkgSign;
    private int pkgVersionCode;
    private String pkgVersion;
    private String bizAppI;
    /** The business app id (the same value as getBizAppI()), read directly by the IPC executors. */
    public String bizAppId;
    private String bizAppK;

    public AcBasicInfoBean(String pkgName, String pkgSign, int pkgVersionCode, String pkgVersion) {
        this.pkgName = pkgName;
        this.pkgSign = pkgSign;
        this.pkgVersionCode = pkgVersionCode;
        this.pkgVersion = pkgVersion;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getPkgSign() {
        return pkgSign;
    }

    public int getPkgVersionCode() {
        return pkgVersionCode;
    }

    public String getPkgVersion() {
        return pkgVersion;
    }

    public String getBizAppI() {
        return bizAppI;
    }

    public void setBizAppI(String bizAppI) {
        this.bizAppI = bizAppI;
        this.bizAppId = bizAppI;
    }

    public String getBizAppK() {
        return bizAppK;
    }

    public void setBizAppK(String bizAppK) {
        this.bizAppK = bizAppK;
    }
}
