/*
 * Holds the string keys for account data; each value matches its field name except the login flag.
 */
package com.oplus.web.container.jsbridge.account.model;

public class AccountConstant {
    public static final String ssoid = "ssoid";
    public static final String authToken = "authToken";
    public static final String secondaryToken = "secondaryToken";
    public static final String accountName = "accountName";
    public static final String deviceId = "deviceId";
    public static final String country = "country";
    public static final String classifyByAge = "classifyByAge";
    /**
     * The field carries a Key suffix while the string it holds is just isLogin.
     */
    public static final String isLoginKey = "isLogin";
}
