package com.platform.usercenter.account.ams.ipc;

/**
 * The answer of an authorisation: the tokens issued to the calling package, its signature, the
 * device id, extra data as JSON, and for each token when it expires and how long before that it
 * should be refreshed (milliseconds; null when the server sent none).
 */
public class AcAuthResponse {

    private String idToken;
    private String accessToken;
    private String refreshToken;
    private String pkgSign;
    private String deviceId;
    private String extraDataJson;
    private Long accessTokenExp;
    private Long refreshTokenExp;
    private Long accessTokenRfAdv;
    private Long refreshTokenRfAdv;
    /** Server time minus device time when the answer came, in milliseconds. */
    private long serverDiffTime;

    public AcAuthResponse(String idToken, String accessToken, String refreshToken, String pkgSign,
                          String deviceId, String extraDataJson, Long accessTokenExp, Long refreshTokenExp,
                          Long accessTokenRfAdv, Long refreshTokenRfAdv) {
        this.idToken = idToken;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.pkgSign = pkgSign;
        this.deviceId = deviceId;
        this.extraDataJson = extraDataJson;
        this.accessTokenExp = accessTokenExp;
        this.refreshTokenExp = refreshTokenExp;
        this.accessTokenRfAdv = accessTokenRfAdv;
        this.refreshTokenRfAdv = refreshTokenRfAdv;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getPkgSign() {
        return pkgSign;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getExtraDataJson() {
        return extraDataJson;
    }

    public Long getAccessTokenExp() {
        return accessTokenExp;
    }

    public Long getRefreshTokenExp() {
        return refreshTokenExp;
    }

    public Long getAccessTokenRfAdv() {
        return accessTokenRfAdv;
    }

    public Long getRefreshTokenRfAdv() {
        return refreshTokenRfAdv;
    }

    public long getServerDiffTime() {
        return serverDiffTime;
    }

    public void setServerDiffTime(long serverDiffTime) {
        this.serverDiffTime = serverDiffTime;
    }
}
