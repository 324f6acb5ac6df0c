/*
 * Declares fingerprint and face operations: setting an auth key, checking availability and status,
 * authenticating from an activity or a fragment with the result sent to a Callback of
 * BiometricBean, and deciding whether an error code allows a retry. BiometricPromptInfo on the
 * authenticate methods is a type variable, not a class, so any prompt-info object can be passed.
 */
package com.platform.account.third.api.interfaces;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.platform.account.third.api.Callback;
import com.platform.account.third.api.data.BiometricBean;

/**
 * 指纹和面部接口
 */
public interface IBiometricApi {
    /**
     * 设置authKey
     */
    void setAuthKey(String key);

    boolean isBiometricAvailable();

    /**
     * Returns an int status for the given op string and asset type.
     */
    int getAuthStatus(String op, int assetType);

    /**
     * Activity生物登录的接口
     */
    <BiometricPromptInfo> void authenticate(
            FragmentActivity activity, String authenticationId, BiometricPromptInfo biometricPromptInfo,
            boolean isNeedFingerPrint, Callback<BiometricBean> callback);

    /**
     * Fragment生物登录的接口
     */
    <BiometricPromptInfo> void authenticateFragment(
            Fragment fragment, String authenticationId, BiometricPromptInfo biometricPromptInfo,
            boolean isNeedFingerPrint, Callback<BiometricBean> callback);

    /**
     * Determines if a biometric authentication can be retried.
     */
    boolean canRetry(int errorCode);
}
