/*
 * Maps the stored tokens of the signed-in account for Room. The DAO's update helper deletes every
 * row before inserting the new one, so the table holds a single row. AcOpenStorageHelper reads
 * that row as the first one, and its accessors turn a missing row or a null field into an empty
 * string.
 */
package com.oplus.accountsdk.open.core.storage.table;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.oplus.accountsdk.base.common.util.AcJsonUtils;

import java.io.Serializable;

/**
 * Room entity for table ac_open_account_token_tb: the tokens of the signed-in account, one row per ssoid.
 */
@Keep
@Entity(tableName = "ac_open_account_token_tb")
public class AcOpenAccountToken implements Serializable {

    /**
     * Room requires the key non-null; AcOpenStorageHelper.getSsoid returns an empty string when no
     * row exists.
     */
    @NonNull
    @PrimaryKey
    private String ssoid;
    /**
     * hasLoginState counts the account as signed in when this or primaryToken is non-empty; the
     * other tokens do not count.
     */
    private String idToken;
    private String accessToken;
    private String refreshToken;
    private String secondaryToken;
    /**
     * Also checked by hasLoginState, so a row holding only a primary token still counts as signed
     * in and makes needConvert return false.
     */
    private String primaryToken;
    private String refreshTicket;
    private String deviceId;

    /**
     * Parameter names must match the fields, since Room builds rows through this constructor.
     */
    public AcOpenAccountToken(@NonNull String ssoid, String idToken, String accessToken, String refreshToken, String secondaryToken, String primaryToken, String refreshTicket, String deviceId) {
        this.ssoid = ssoid;
        this.idToken = idToken;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.secondaryToken = secondaryToken;
        this.primaryToken = primaryToken;
        this.refreshTicket = refreshTicket;
        this.deviceId = deviceId;
    }

    @NonNull
    public String getSsoid() {
        return ssoid;
    }

    public void setSsoid(@NonNull String ssoid) {
        this.ssoid = ssoid;
    }

    public String getIdToken() {
        return idToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getSecondaryToken() {
        return secondaryToken;
    }

    public void setSecondaryToken(String secondaryToken) {
        this.secondaryToken = secondaryToken;
    }

    public String getPrimaryToken() {
        return primaryToken;
    }

    public void setPrimaryToken(String primaryToken) {
        this.primaryToken = primaryToken;
    }

    public String getRefreshTicket() {
        return refreshTicket;
    }

    public void setRefreshTicket(String refreshTicket) {
        this.refreshTicket = refreshTicket;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * JSON of every field, every token included.
     */
    @NonNull
    @Override
    public String toString() {
        return AcJsonUtils.toJson(this);
    }
}
