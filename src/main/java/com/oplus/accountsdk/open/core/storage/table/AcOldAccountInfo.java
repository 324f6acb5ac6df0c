/*
 * Maps one row of the old SDK's account table, keyed by ssoid, so Room can read it through this
 * constructor and these accessors. AcOpenStorageHelper finds the signed-in row through its alive
 * column and checks its primaryToken to decide whether a conversion is needed. It removes the row
 * by ssoid once the account has been carried over, or during a full wipe. The fields mirror the
 * old table's columns, so renaming one breaks reading the data already on the device.
 */
package com.oplus.accountsdk.open.core.storage.table;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.oplus.accountsdk.base.common.util.AcJsonUtils;

import java.io.Serializable;

/**
 * Room entity for the old SDK's table user_tb, read once to carry a signed-in account over to the open SDK's tables.
 */
@Keep
@Entity(tableName = "user_tb")
public class AcOldAccountInfo implements Serializable {

    /**
     * The key used by deleteBySsoid; Room needs it non-null, and each account occupies one row.
     */
    @NonNull
    @PrimaryKey
    private String ssoid;
    /**
     * needConvert reports a pending conversion only when this is non-empty on the alive row and
     * the open SDK holds no login state of its own.
     */
    private String primaryToken;
    private String refreshTicket;
    private String userName;
    private String country;
    private int isNeed2Bind;
    private int isNameModified;
    private long autoTokenExpirationTime;
    private String avatar;
    private String deviceId;
    private String accountName;
    /**
     * AcOpenStorageHelper passes the string "1" to findByAlive to find the signed-in row, so this
     * is compared as text, not as a boolean flag.
     */
    private String alive;
    private String loginStatus;
    private String userTime;
    private String json;

    /**
     * Room builds rows through this constructor by matching each parameter to the field of the
     * same name, so parameter and field names must be renamed together.
     */
    public AcOldAccountInfo(@NonNull String ssoid, String primaryToken, String refreshTicket, String userName, String country, int isNeed2Bind, int isNameModified, long autoTokenExpirationTime, String avatar, String deviceId, String accountName, String alive, String loginStatus, String userTime, String json) {
        this.ssoid = ssoid;
        this.primaryToken = primaryToken;
        this.refreshTicket = refreshTicket;
        this.userName = userName;
        this.country = country;
        this.isNeed2Bind = isNeed2Bind;
        this.isNameModified = isNameModified;
        this.autoTokenExpirationTime = autoTokenExpirationTime;
        this.avatar = avatar;
        this.deviceId = deviceId;
        this.accountName = accountName;
        this.alive = alive;
        this.loginStatus = loginStatus;
        this.userTime = userTime;
        this.json = json;
    }

    @NonNull
    public String getSsoid() {
        return ssoid;
    }

    public void setSsoid(@NonNull String ssoid) {
        this.ssoid = ssoid;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getIsNeed2Bind() {
        return isNeed2Bind;
    }

    public void setIsNeed2Bind(int isNeed2Bind) {
        this.isNeed2Bind = isNeed2Bind;
    }

    public int getIsNameModified() {
        return isNameModified;
    }

    public void setIsNameModified(int isNameModified) {
        this.isNameModified = isNameModified;
    }

    public long getAutoTokenExpirationTime() {
        return autoTokenExpirationTime;
    }

    public void setAutoTokenExpirationTime(long autoTokenExpirationTime) {
        this.autoTokenExpirationTime = autoTokenExpirationTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAlive() {
        return alive;
    }

    public void setAlive(String alive) {
        this.alive = alive;
    }

    public String getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    public String getUserTime() {
        return userTime;
    }

    public void setUserTime(String userTime) {
        this.userTime = userTime;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    /**
     * Writes every field as JSON through AcJsonUtils, primaryToken and refreshTicket included.
     */
    @NonNull
    @Override
    public String toString() {
        return AcJsonUtils.toJson(this);
    }
}
