/*
 * Plain mutable holder of an account profile: twelve private fields, each with a getter and setter
 * that store and return the value as given, without checks. equals and hashCode both read every
 * field in the same order, so the hash stays consistent with equality. Because every field can be
 * changed, an instance kept in a hash-based collection must not be modified while it is there.
 */
package com.platform.usercenter.account.ams.ipc;

import java.util.Objects;

/**
 * The profile of the signed-in account as the account APIs hand it to the app (the same fields the
 * open SDK stores in ac_open_account_info_tb). Equal profiles have equal hash codes, which callers
 * store to notice a changed profile.
 */
public class AcAccountInfo {

    private String avatarUrl;
    private String userName;
    private String accountName;
    private String ssoid;
    private String sex;
    private String classifyByAge;
    private String status;
    private String maskedMobile;
    private String maskedEmail;
    private String country;
    /**
     * The only primitive field: 0 until set, and compared with == in equals.
     */
    private int nameHasModified;
    /**
     * Kept as text; no format is parsed or checked here.
     */
    private String registerTime;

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

    public String getSsoid() {
        return ssoid;
    }

    public void setSsoid(String ssoid) {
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses instanceof rather than a class check, so a subclass instance with the same field
        // values also compares equal; null gives false here.
        if (!(o instanceof AcAccountInfo)) {
            return false;
        }
        AcAccountInfo that = (AcAccountInfo) o;
        // Objects.equals treats two nulls as equal, so profiles that both lack, say, a masked
        // email still match on that field.
        return Objects.equals(avatarUrl, that.avatarUrl) && Objects.equals(userName, that.userName) && Objects.equals(accountName, that.accountName) && Objects.equals(ssoid, that.ssoid) && Objects.equals(sex, that.sex) && Objects.equals(classifyByAge, that.classifyByAge) && Objects.equals(status, that.status) && Objects.equals(maskedMobile, that.maskedMobile) && Objects.equals(maskedEmail, that.maskedEmail) && Objects.equals(country, that.country) && nameHasModified == that.nameHasModified && Objects.equals(registerTime, that.registerTime);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes nameHasModified and folds the twelve values left to right as 31*h +
        // element, with null counting as 0. Changing any one field, or the order here, changes the
        // result.
        return Objects.hash(avatarUrl, userName, accountName, ssoid, sex, classifyByAge, status, maskedMobile, maskedEmail, country, nameHasModified, registerTime);
    }
}
