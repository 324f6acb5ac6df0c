package com.oplus.accountsdk.open.core.third.wrapper;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.oplus.accountsdk.base.common.net.data.AcSdkNetResponse;
import com.oplus.accountsdk.open.core.constants.AcOpenResponseEnum;
import com.oplus.accountsdk.open.core.third.IAcOpenThirdLoginCallback;

/**
 * Sign-in through the phone's own account app ("OP" sign-in). That app's sign-in service is a
 * plain stand-in here that is never signed in: OP sign-in is reported unavailable, nobody is signed
 * in, and a started sign-in answers LOGIN_FAIL_ERROR.
 */
public class AcOpenOpLoginWrapper {

    /** True when the OP sign-in can be offered; never here. */
    public boolean isOpAvailable(Context context) {
        return false;
    }

    /** True when someone is signed in to the phone's account app; never here. */
    public boolean isLogin(Context context) {
        return false;
    }

    public void startOpLogin(FragmentActivity fragmentActivity, @NonNull IAcOpenThirdLoginCallback<String> listener) {
        AcOpenResponseEnum loginFail = AcOpenResponseEnum.LOGIN_FAIL_ERROR;
        listener.onResult(AcSdkNetResponse.createError(loginFail.getCode(), "op auth not support", ""));
    }
}
