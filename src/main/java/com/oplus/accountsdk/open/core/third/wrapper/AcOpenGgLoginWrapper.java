/*
 * Wraps the third-party OAuth manager for the GG type. isGgAvailable reports whether GG is among
 * the manager's available types. startGgLogin fetches the GG API from the manager: if none is
 * returned it answers at once with the provider error, otherwise it requests authorization and
 * deliverSuccess reports the result to the IAcOpenThirdLoginCallback as an AcSdkNetResponse.
 */
package com.oplus.accountsdk.open.core.third.wrapper;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.oplus.accountsdk.base.common.net.data.AcSdkNetResponse;
import com.oplus.accountsdk.open.core.constants.AcOpenResponseEnum;
import com.oplus.accountsdk.open.core.third.IAcOpenThirdLoginCallback;
import com.platform.account.third.api.ThirdOauthManager;
import com.platform.account.third.api.ThirdOauthType;
import com.platform.account.third.api.data.AuthorizedBean;
import com.platform.account.third.api.data.ThirdOauthResponse;
import com.platform.account.third.api.interfaces.IThirdOauthApi;

public class AcOpenGgLoginWrapper {
    /**
     * GG账号是否可以登录
     *
     * @param context 上下文
     * @return true 表示可以登录， false表示不可以登录
     */
    public boolean isGgAvailable(Context context) {

        return ThirdOauthManager.getInstance(context).listAvailableTypes().contains(ThirdOauthType.GG);

    }

    public void prepareGgLogin(FragmentActivity fragmentActivity, @NonNull IAcOpenThirdLoginCallback<AuthorizedBean> listener) {

    }

    public void startGgLogin(FragmentActivity fragmentActivity, @NonNull IAcOpenThirdLoginCallback<AuthorizedBean> listener) {
        IThirdOauthApi oauthApi = ThirdOauthManager.getInstance(fragmentActivity).getThirdOauthApi(ThirdOauthType.GG);
        // A null API means no GG provider is registered; the listener gets the code and remark of
        // THIRD_AUTH_GG_PROVIDER_ERROR, and reqOauth is never called.
        if (oauthApi == null) {
            AcOpenResponseEnum providerError = AcOpenResponseEnum.THIRD_AUTH_GG_PROVIDER_ERROR;
            listener.onResult(AcSdkNetResponse.createError(providerError.getCode(), providerError.getRemark(), ""));
            return;
        }
        oauthApi.reqOauth(fragmentActivity, response -> deliverSuccess(listener, response));
    }

    /**
     * Every response from reqOauth is passed on as a success; its data is cast to AuthorizedBean,
     * so data of another type throws ClassCastException here.
     */
    private static void deliverSuccess(IAcOpenThirdLoginCallback<AuthorizedBean> listener, ThirdOauthResponse response) {
        listener.onResult(AcSdkNetResponse.createSuccess((AuthorizedBean) response.getData()));
    }
}
