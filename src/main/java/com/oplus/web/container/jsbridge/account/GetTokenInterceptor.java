/*
 * Answers the vip.getToken call by asking the subclass for the account through requestToken and
 * replying when the LiveData delivers it. How much the page receives depends on how far its host
 * is whitelisted. A subclass supplies only requestToken; everything else about the answer is
 * decided here.
 */
package com.oplus.web.container.jsbridge.account;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.oplus.web.container.comunication.common.exception.NotImplementException;
import com.oplus.web.container.comunication.jsapi.BaseJsApiInterceptor;
import com.oplus.web.container.engine.jsapi.IJsApiCallback;
import com.oplus.web.container.engine.jsapi.IJsApiFragment;
import com.oplus.web.container.engine.jsapi.JsApiObject;
import com.oplus.web.container.engine.model.CommonResponse;
import com.oplus.web.container.jsbridge.account.model.AccountInfo;
import com.oplus.web.container.jsbridge.account.model.JsApiConstant;
import com.oplus.web.container.safe.model.HostSecurityLevel;

import org.json.JSONObject;

/**
 * get account token for h5 (vip.getToken); ShowLoginInterceptor asks it for the token too
 */
public abstract class GetTokenInterceptor extends BaseJsApiInterceptor {

    private static final String TAG = "GetTokenInterceptor";

    public GetTokenInterceptor() {
        super(JsApiConstant.vipProduct, JsApiConstant.Method.getTokenMethod);
    }

    @Override
    public boolean intercept(@NonNull IJsApiFragment fragment, @NonNull JsApiObject jsApiObject, @NonNull IJsApiCallback callback) throws Throwable {
        LiveData<CommonResponse<AccountInfo>> liveData = requestToken(fragment.getActivity());
        // A null LiveData ends the call by throwing NotImplementException, before any observer is
        // added or anything is answered.
        if (liveData == null) {
            throw new NotImplementException(TAG + " not impl");
        }
        // The level is read once, when the call arrives, so the page as it was at that moment
        // decides what a later answer contains.
        HostSecurityLevel level = getHostSecurityLevel(fragment);
        // Observed with the activity as lifecycle owner, so values arrive only while the activity
        // is active, and the observer stays until the activity is destroyed. Each delivered value
        // answers the callback.
        liveData.observe(fragment.getActivity(), commonResponse -> {
            if (commonResponse != null && commonResponse.success && commonResponse.data != null) {
                JSONObject json = new JSONObject();
                try {
                    // as in refreshToken, only a HIGH host gets the token and ssoid
                    if (level == HostSecurityLevel.HIGH) {
                        json.put("token", commonResponse.data.secondaryToken);
                        json.put("ssoid", commonResponse.data.ssoid);
                    }
                    // isLogin is sent to every host, as the text "true" or "false" rather than a
                    // JSON boolean.
                    json.put("isLogin", commonResponse.data.isLogin ? "true" : "false");
                } catch (Exception ignored) {
                }
                // If a put throws, the remaining fields are left out, but the answer is still
                // sent.
                callbackSuccessWithData(callback, json);
            } else {
                // An unsuccessful result, a null response or a response without data all get the
                // generic failure from callbackFailure.
                callbackFailure(callback);
            }
        });
        // Returns true at once: the call counts as handled by this interceptor even though the
        // reply comes later.
        return true;
    }

    /**
     * Returning null marks the call as unsupported and makes intercept throw.
     */
    public abstract LiveData<CommonResponse<AccountInfo>> requestToken(Context context);
}
