/*
 * Answers the "account"/"refreshToken" JS API by asking a subclass for account data as LiveData
 * and relaying each emitted response to the page. intercept observes that LiveData against the
 * fragment's lifecycle. Each response is moved onto ThreadPool, reported to StatisticHelper as
 * success or failure, and on success turned into JSON whose fields are cut down by the host's
 * security level. A subclass returning null from loadAccountInfo makes intercept throw
 * NotImplementException.
 */
package com.oplus.web.container.jsbridge.account;

import android.content.Context;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.oplus.web.container.comunication.common.exception.NotImplementException;
import com.oplus.web.container.comunication.jsapi.BaseJsApiInterceptor;
import com.oplus.web.container.engine.jsapi.IJsApiCallback;
import com.oplus.web.container.engine.jsapi.IJsApiFragment;
import com.oplus.web.container.engine.jsapi.JsApiObject;
import com.oplus.web.container.engine.model.CommonResponse;
import com.oplus.web.container.jsbridge.account.model.AccountInfo;
import com.oplus.web.container.safe.model.HostSecurityLevel;
import com.oplus.web.container.stat.StatisticHelper;
import com.oplus.webcontainer.basic.utils.ThreadPool;
import com.veldatia.custom.trace.BizJsapiAcountSceneTechTrace;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * refresh account token to h5
 */
public abstract class RefreshTokenInterceptor extends BaseJsApiInterceptor {

    private static final String TAG = "RefreshTokenInterceptor";

    public RefreshTokenInterceptor() {
        super("account", "refreshToken");
    }

    @Override
    public boolean intercept(@NonNull IJsApiFragment fragment, @NonNull JsApiObject jsApiObject, @NonNull IJsApiCallback callback) throws Throwable {
        // The fragment's activity is the context handed to the subclass.
        LiveData<CommonResponse<AccountInfo>> liveData = loadAccountInfo(fragment.getActivity());
        if (liveData != null) {
            // The level is read once here, so every later emission is filtered with this captured
            // value.
            HostSecurityLevel securityModel = getHostSecurityLevel(fragment);
            // An observer is registered only when the fragment is a LifecycleOwner, but a non-null
            // LiveData makes the method return true either way.
            if (fragment instanceof LifecycleOwner) {
                liveData.observe((LifecycleOwner) fragment, (commonResponse) -> {
                    postTokenResult(securityModel, callback, commonResponse);
                });
            }
            return true;
        }
        // Reached only when the subclass returns null.
        throw new NotImplementException(TAG + " not impl");
    }

    public abstract LiveData<CommonResponse<AccountInfo>> loadAccountInfo(Context context);

    /**
     * Called once per LiveData emission; the success test and the callback run on ThreadPool
     * rather than on the observer's thread.
     */
    private void postTokenResult(HostSecurityLevel securityModel, IJsApiCallback callback, CommonResponse<AccountInfo> commonResponse) {
        ThreadPool.execute(() -> {
            if (commonResponse.success && commonResponse.data != null) {
                JSONObject json = buildAccountJson(commonResponse.data, securityModel);
                StatisticHelper.report(BizJsapiAcountSceneTechTrace.refreshTokenResult("success"));
                callbackSuccessWithData(callback, json);
            } else {
                StatisticHelper.report(BizJsapiAcountSceneTechTrace.refreshTokenResult("failed"));
                callbackFailure(callback);
            }
        });
    }

    /**
     * Fields are grouped into three maps and merged by level: HIGH gets all ten keys (three token
     * keys, five profile keys, deviceId and isLogin), MEDIUM gets seven without the token keys,
     * and every other level gets only deviceId and isLogin. A null model throws
     * NullPointerException at the switch.
     */
    protected JSONObject buildAccountJson(AccountInfo accountInfo, HostSecurityLevel model) {
        Map<String, Object> fullTokens = new ArrayMap<>();
        // The value exposed under "token" is the secondaryToken field.
        String token = accountInfo.secondaryToken;
        String ssoid = accountInfo.ssoid;
        fullTokens.put("token", token);
        fullTokens.put("ssoid", ssoid);
        fullTokens.put("classifyByAge", accountInfo.classifyByAge);

        Map<String, Object> fullAccountInfos = new ArrayMap<>();
        fullAccountInfos.put("accountName", accountInfo.accountName);
        fullAccountInfos.put("country", accountInfo.country);
        fullAccountInfos.put("avatarUrl", accountInfo.avatarUrl);
        fullAccountInfos.put("boundPhone", accountInfo.boundPhone);
        fullAccountInfos.put("boundEmail", accountInfo.boundEmail);

        Map<String, Object> commonAccountInfos = new ArrayMap<>();
        commonAccountInfos.put("deviceId", accountInfo.deviceId);
        // isLogin is sent as the string "true" or "false", not a JSON boolean.
        commonAccountInfos.put("isLogin", accountInfo.isLogin ? "true" : "false");

        // the lower the host's security level, the fewer fields are exposed
        Map<String, Object> result = new HashMap<>(8);
        switch (model) {
            case HIGH:
                result.putAll(fullTokens);
                result.putAll(fullAccountInfos);
                result.putAll(commonAccountInfos);
                break;
            case MEDIUM:
                result.putAll(fullAccountInfos);
                result.putAll(commonAccountInfos);
                break;
            default:
                result.putAll(commonAccountInfos);
                break;
        }
        return new JSONObject(result);
    }
}
