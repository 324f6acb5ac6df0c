/*
 * Maps the stored profile of the signed-in account for Room. AcOpenStorageHelper reads it as the
 * first row of the table. The DAO's replace helper deletes every row before inserting one, which
 * keeps a single profile even though the key would allow one per ssoid. cleanAllDB deletes it
 * along with the tokens when the account is dropped.
 */
package com.oplus.accountsdk.open.core.storage.table;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.oplus.accountsdk.base.common.util.AcJsonUtils;

import java.io.Serializable;

/**
 * Room entity for table ac_open_account_info_tb: the profile of the signed-in account, one row per ssoid. lastRequestTimestamp is when the profile was last fetched from the server.
 */
@Keep
@Entity(tableName = "ac_open_account_info_tb")
public class AcOpenAccountInfo implements Serializable {

    private String avatarUrl;
    private String userName;
    private String accountName;
    /**
     * Key of the row; Room requires it non-null, and a replace called with a null profile leaves
     * the table empty.
     */
    @NonNull
    @PrimaryKey
    private String ssoid;
    /**
     * Free-text columns; no values are checked here, so sex, age class and status are stored
     * exactly as set.
     */
    private String sex;
    private String classifyByAge;
    private String status;
    /**
     * Only the masked forms of the mobile number and email are held by this entity.
     */
    private String maskedMobile;
    private String maskedEmail;
    private String country;
    private int nameHasModified;
    /**
     * A String, unlike the long lastRequestTimestamp, so no time arithmetic is done on it here.
     */
    private String registerTime;
    private long lastRequestTimestamp;

    /**
     * Room builds rows with this constructor by matching parameter names to field names, so both
     * must be renamed together.
     */
    public AcOpenAccountInfo(String avatarUrl, String userName, String accountName, @NonNull String ssoid, String sex, String classifyByAge, String status, String maskedMobile, String maskedEmail, String country, int nameHasModified, String registerTime, long lastRequestTimestamp) {
        this.avatarUrl = avatarUrl;
        this.userName = userName;
        this.accountName = accountName;
        this.ssoid = ssoid;
        this.sex = sex;
        this.classifyByAge = classifyByAge;
        this.status = status;
        this.maskedMobile = maskedMobile;
        this.maskedEmail = maskedEmail;
        this.country = country;
        this.nameHasModified = nameHasModified;
        this.registerTime = registerTime;
        this.lastRequestTimestamp = lastRequestTimestamp;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    @NonNull
    public String getSsoid() {
        return ssoid;
    }

    public void setSsoid(@NonNull String ssoid) {
        this.ssoid = ssoid;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getClassifyByAge() {
        return classifyByAge;
    }

    public void setClassifyByAge(String classifyByAge) {
        this.classifyByAge = classifyByAge;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMaskedMobile() {
        return maskedMobile;
    }

    public void setMaskedMobile(String maskedMobile) {
        this.maskedMobile = maskedMobile;
    }

    public String getMaskedEmail() {
        return maskedEmail;
    }

    public void setMaskedEmail(String maskedEmail) {
        this.maskedEmail = maskedEmail;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getNameHasModified() {
        return nameHasModified;
    }

    public void setNameHasModified(int nameHasModified) {
        this.nameHasModified = nameHasModified;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public long getLastRequestTimestamp() {
        return lastRequestTimestamp;
    }

    public void setLastRequestTimestamp(long lastRequestTimestamp) {
        this.lastRequestTimestamp = lastRequestTimestamp;
    }

    /**
     * JSON of every field, profile details included.
     */
    @NonNull
    @Override
    public String toString() {
        return AcJsonUtils.toJson(this);
    }
}
