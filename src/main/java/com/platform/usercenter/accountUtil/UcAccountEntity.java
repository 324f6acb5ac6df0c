/*
 * Plain public-field holder that UcAccountApiProvider.getAccountEntity fills by parsing the
 * default account string.
 */
package com.platform.usercenter.accountUtil;

import androidx.annotation.Keep;

@Keep
public class UcAccountEntity {
    public String authToken;
    public String ssoid;
    public String deviceId;
    public String accountName;
    public String country;
    public String avatar;
    public String showUserName;
}
