package com.oplus.accountsdk.base.account.beans;

/**
 * The token of the signed-in account that the account APIs hand to the app: the access token, the
 * device id it was issued for, the id token (or open id) and the extra data sent with it as JSON.
 */
public class AcAccountToken {

    private final String accessToken;
    private final String deviceId;
    private final String idToken;
    private final String extraDataJson;

    public AcAccountToken(String accessToken, String deviceId, String idToken) {
        this(accessToken, deviceId, idToken, "");
    }

    public AcAccountToken(String accessToken, String deviceId, String idToken, String extraDataJson) {
        this.accessToken = accessToken;
        this.deviceId = deviceId;
        this.idToken = idToken;
        this.extraDataJson = extraDataJson;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getExtraDataJson() {
        return extraDataJson;
    }
}
