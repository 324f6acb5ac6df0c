package com.oplus.accountsdk.base.sdk.verifysystembasic.callback;

import com.oplus.accountsdk.base.sdk.verifysystembasic.data.AcVerifyResultData;

/**
 * Receives the result of a verification started through AcIVerifyAgent.
 */
public interface VerifySysCallBack {

    void callBack(AcVerifyResultData resultData);
}
