/*
 * Mutable holder for a result code, result message, user name and auth token. The constructor sets
 * all four fields and the setters replace them one at a time. toString hands the object to the
 * JSON utility instead of listing the fields itself.
 */
package com.oplus.accountsdk.service.old.heytap.bean;

import androidx.annotation.Keep;

import com.oplus.accountsdk.base.common.util.AcJsonUtils;

@Keep
public class AcUserEntity {

    private int result;

    private String resultMsg;

    private String username;

    private String authToken;

    /**
     * No checks are made, so null strings are stored as given.
     */
    public AcUserEntity(int result, String resultMsg, String username, String authToken) {
        this.result = result;
        this.resultMsg = resultMsg;
        this.username = username;
        this.authToken = authToken;
    }

    public String getAuthToken() {
        return authToken;
    }

    public int getResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getUsername() {
        return username;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // The string form is whatever AcJsonUtils.toJson produces for the whole object.
        return AcJsonUtils.toJson(this);
    }
}
