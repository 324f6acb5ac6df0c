/*
 * Answers the "vip"/"showLogin" JS API by first requesting a token through whatever
 * "vip"/"getToken" interceptor the web view supplies for the fragment's product id. When that
 * interceptor is a GetTokenInterceptor and returns LiveData, each emitted response goes to
 * handleLoginResult. There a successful response with data opens the subclass's login page, and
 * the outcome is reported and sent back through the callback. Any other case throws
 * NotImplementException.
 */
package com.oplus.web.container.jsbridge.account;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.oplus.web.container.comunication.common.exception.NotImplementException;
import com.oplus.web.container.comunication.jsapi.BaseJsApiInterceptor;
import com.oplus.web.container.engine.jsapi.IJsApiCallback;
import com.oplus.web.container.engine.jsapi.IJsApiFragment;
import com.oplus.web.container.engine.jsapi.IJsApiInterceptor;
import com.oplus.web.container.engine.jsapi.JsApiObject;
import com.oplus.web.container.engine.model.CommonResponse;
import com.oplus.web.container.stat.StatisticHelper;
import com.veldatia.custom.trace.BizJsapiAcountSceneTechTrace;

/**
 *  login for h5
 */
public abstract class ShowLoginInterceptor extends BaseJsApiInterceptor {

    public ShowLoginInterceptor() {
        super("vip", "showLogin");
    }

    @Override
    public boolean intercept(@NonNull IJsApiFragment fragment, @NonNull JsApiObject jsApiObject, @NonNull IJsApiCallback callback) throws Throwable {
        // The token interceptor is looked up on every call, not cached.
        IJsApiInterceptor interceptor = fragment.getWebView().createJsApiInterceptor(fragment.getProductId(), "vip", "getToken");
        if (interceptor instanceof GetTokenInterceptor) {
            LiveData liveData = ((GetTokenInterceptor) interceptor).requestToken(fragment.getActivity());
            if (liveData != null) {
                // Bound to the activity's lifecycle, so emissions arriving after the activity is
                // destroyed are not delivered.
                liveData.observe(fragment.getActivity(), (Observer<CommonResponse>) commonResponse -> {
                    handleLoginResult(fragment, callback, commonResponse);
                });
                return true;
            }
        }
        // Thrown when the token interceptor is absent or of another type, or when requestToken
        // returns null.
        throw new NotImplementException("GetTokenInterceptor not impl");
    }

    private void handleLoginResult(IJsApiFragment fragment, IJsApiCallback callback, CommonResponse commonResponse) {
        // The activity is checked because showLoginPage needs it as its context; the login page is
        // shown only after a successful token response with data.
        if (!(commonResponse.success && commonResponse.data != null && fragment.getActivity() != null)) {
            StatisticHelper.report(BizJsapiAcountSceneTechTrace.showLoginResult("failed"));
            callbackFailure(callback);
            return;
        }
        showLoginPage(fragment.getActivity());
        StatisticHelper.report(BizJsapiAcountSceneTechTrace.showLoginResult("success"));
        callbackSuccess(callback);
    }

    public abstract void showLoginPage(Context context);
}
