// Stand-in for the HeyTap account SDK (not served by any registry): the login/logout broadcast actions of the account app.
package com.heytap.usercenter.accountsdk.utils;

public final class UCAccountXor8Provider {
    private UCAccountXor8Provider() {
    }

    public static String getProviderUsercenterAccountLoginXor8() {
        return "com.oppo.usercenter.account_login";
    }

    public static String getProviderUsercenterAccountLogoutXor8() {
        return "com.oppo.usercenter.account_logout";
    }
}
