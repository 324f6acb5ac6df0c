package com.platform.account.third.api;

import android.content.Context;

/**
 * The third-party sign-in kinds: Google and the three mobile carriers' number sign-in.
 */
public enum ThirdOauthType {
    GG,
    MOBILE_CM,
    MOBILE_CT,
    MOBILE_CU;

    /**
     * None of these kinds needs a separate app in this build: whether a kind can be used is
     * decided by ApiInitHelper registering an API class for it.
     */
    public boolean isApkAvailable(Context context) {
        return context != null;
    }
}
