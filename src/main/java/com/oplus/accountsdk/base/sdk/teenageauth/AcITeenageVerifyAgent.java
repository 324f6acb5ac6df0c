/*
 * Declares the entry point for teenage identity verification: an implementation opens a
 * verification screen from the given context and reports the outcome later through the required
 * callback.
 */
package com.oplus.accountsdk.base.sdk.teenageauth;

import android.content.Context;

import androidx.annotation.NonNull;

import com.oplus.accountsdk.base.account.AcCallback;
import com.oplus.accountsdk.base.account.beans.AcApiResponse;

public interface AcITeenageVerifyAgent {


    /**
     * 启动实名认证页面
     *
     * @param callback 实名认证结果
     */
    void startTeenageVerifyForResult(Context activity, String country, String sceneId, @NonNull AcCallback<AcApiResponse<AcTeenagerVerifyResult>> callback);


}
