package com.platform.account.third.api.utils;

import android.content.Context;

import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.api.interfaces.IBiometricApi;
import com.platform.account.third.api.interfaces.IGgSmartLockApi;
import com.platform.account.third.api.interfaces.IThirdOauthApi;

import java.util.EnumMap;

/**
 * Finds the implementations of the third-party sign-in APIs. Each provider ships as its own module;
 * none is part of this build, so no sign-in kind is registered and the biometric and smart-lock
 * APIs are absent (null), which ThirdOauthManager reads as "not available".
 */
public final class ApiInitHelper {

    private ApiInitHelper() {
    }

    public static void initApiClasses(EnumMap<ThirdOauthType, Class<IThirdOauthApi>> apiClasses) {
        LogUtils.info("no third oauth api module in this build");
    }

    public static IBiometricApi initBiometricApi(Context context) {
        return null;
    }

    public static IGgSmartLockApi initSmartLockApi(Context context) {
        return null;
    }
}
