package com.heytap.store.usercenter;

/**
 * The signed-in account as the store sees it: ids, token and the profile fields that the
 * account SDK hands back on login. A new instance is empty (no one signed in).
 */
public class AccountInfo {
    private String ssoid;
    private String userId;
    private String accountId;
    private String accountName;
    private String authToken;
    private String deviceId;
    private String country;
    private String sex;
    private String phoneNumber;
    private String avatarUrl;
    private String classifyByAge;
    private String userName;
    private boolean childAccount;
    /**
     * Whether the account is still being signed over (the main screen holds back its page dialogs
     * meanwhile). Nothing in the login flow of this build sets it, so it reads false.
     */
    private boolean transSign;
    /** Secret that goes with the token, when the account SDK hands one back. */
    private String tokenSecret;
    /** Open id of the account, when the account SDK hands one back. */
    private String openId;

    public String getSsoid() {
        return ssoid;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    /** Same as {@link #getAuthToken()}. */
    public String getToken() {
        return authToken;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /** Same as {@link #getPhoneNumber()}. */
    public String getPhone() {
        return phoneNumber;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getClassifyByAge() {
        return classifyByAge;
    }

    public void setClassifyByAge(String classifyByAge) {
        this.classifyByAge = classifyByAge;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isChildAccount() {
        return childAccount;
    }

    public void setChildAccount(boolean childAccount) {
        this.childAccount = childAccount;
    }

    public boolean isTransSign() {
        return transSign;
    }

    public void setTransSign(boolean transSign) {
        this.transSign = transSign;
    }

    public String getTokenSecret() {
        return tokenSecret;
    }

    public void setTokenSecret(String tokenSecret) {
        this.tokenSecret = tokenSecret;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
