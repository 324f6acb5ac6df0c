/*
 * Carries an authorisation message for a license request, adding one settable string to the fields
 * inherited from FaceVerifyBean.
 */
package com.jalrovik.tzhliving.licensemanager;

import com.jalrovik.baseliving.bean.FaceVerifyBean;

/**
 * <p> 授权申请结构体
 *
 */
public class TzhLicenseBean extends FaceVerifyBean {
    private String authMsg;

    public TzhLicenseBean() {
    }

    public TzhLicenseBean(String authMsg) {
        this.authMsg = authMsg;
    }

    public String getAuthMsg() {
        return authMsg;
    }

    public void setAuthMsg(String authMsg) {
        this.authMsg = authMsg;
    }
}
