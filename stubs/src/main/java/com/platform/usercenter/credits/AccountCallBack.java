// Stand-in for the UserCenter credits SDK (com.platform.usercenter, not served by any registry): AccountCallBack.
package com.platform.usercenter.credits;

/**
 * Hands account data from the host app back to the credits SDK.
 */
public interface AccountCallBack<T> {

    void callBack(T result);

    class AccountEntity {
        public String ssoid;
        public String authToken;
        public String accountName;
        public String accountCountry;
        public String deviceId;
        public String userName;
    }

    class ReSigninInfo {
        public String ssoid;
        public String authToken;
        public String userName;
    }
}
