/*
 * Declares the verification-center entry point: an implementation starts verification from an
 * activity using the given parameters and delivers the result through the callback.
 */
package com.oplus.accountsdk.base.sdk.verifysystembasic;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.oplus.accountsdk.base.sdk.verifysystembasic.callback.VerifySysCallBack;
import com.oplus.accountsdk.base.sdk.verifysystembasic.data.VerifyParam;

/**
 * 验证中心接口抽象类
 */
public interface AcIVerifyAgent {

    void startVerifyForResult(@NonNull Activity activity, @NonNull VerifyParam param, @NonNull VerifySysCallBack callBack);
}
