package com.platform.account.third.api.data;

import androidx.annotation.Keep;

/**
 * What a third-party sign-in hands back: the access token the provider issued and the sign-in kind.
 * It is sent to the web page as JSON.
 */
@Keep
public class AuthorizedBean {

    private String accessToken;
    private String thirdType;

    public AuthorizedBean(String accessToken, String thirdType) {
        this.accessToken = accessToken;
        this.thirdType = thirdType;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getThirdType() {
        return thirdType;
    }
}
