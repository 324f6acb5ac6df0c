package com.oplus.web.container.jsbridge.account.model;

/**
 * The signed-in account as the account JS APIs hand it to a page: tokens, profile fields and the
 * device id. classifyByAge is the account's age group as the account service names it.
 */
public class AccountInfo {

    public boolean isLogin;

    public String secondaryToken;

    public String ssoid;

    public String classifyByAge;

    public String accountName;

    public String country;

    public String avatarUrl;

    public String boundPhone;

    public String boundEmail;

    public String deviceId;
}
