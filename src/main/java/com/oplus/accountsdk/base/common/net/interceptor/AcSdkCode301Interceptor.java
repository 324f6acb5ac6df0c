/*
 * Handles a region redirect that the server signals inside the body of an HTTP 200 reply. The
 * reply must parse as a common response with business code 301 whose error data has a country code
 * and a non-empty country-to-domain mapping. When it does, the mapping is stored in
 * AcSdkHostConfigManager under the original scheme+host key and the same request is sent again.
 * Any other outcome returns the first response untouched.
 */
package com.oplus.accountsdk.base.common.net.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oplus.account.netrequest.bean.AcCommonResponse;
import com.oplus.account.netrequest.bean.AcErrorData301;
import com.oplus.account.netrequest.intercepter.AcBaseInterceptor;
import com.oplus.account.netrequest.utils.AcNetRequestLogUtil;
import com.oplus.accountsdk.base.common.net.AcSdkHostConfigManager;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <p>
 * 描述:301 返回码的拦截器
 */
public class AcSdkCode301Interceptor extends AcBaseInterceptor {

    private static final String logTag = "AcIntercept.Code301";

    private Gson gson;
    /**
     * Handed to AcSdkHostConfigManager when the domain mapping is updated.
     */
    private Context context;

    public AcSdkCode301Interceptor(Context context) {
        super();
        this.context = context;
        this.gson = new Gson();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        //ignore intercept?
        if(isIgnoreIntercept(request)) {
            AcNetRequestLogUtil.info(logTag, "ignore intercept!");
            return chain.proceed(request);
        }

        // Non-200 HTTP statuses skip parsing entirely. The 301 checked below is a code inside the
        // JSON body, not the HTTP status.
        Response response = chain.proceed(request);
        if (response == null || HttpURLConnection.HTTP_OK != response.code()) {
            AcNetRequestLogUtil.info(logTag, "response null or code: " + (response!=null?response.code():"") + " return response!");
            return response;
        }
        AcCommonResponse<Object, AcErrorData301> commonResponse = null;
        Type type = new TypeToken<AcCommonResponse<Object, AcErrorData301>>() {}.getType();
        try {
            // A parse failure is only logged; commonResponse stays null and the original response
            // is returned by the next check.
            commonResponse = preParseResponse(response, type);
        } catch (Exception e) {
            AcNetRequestLogUtil.info(logTag, "parse CommonResponse in 301 error:"+e.getMessage());
        }
        // A redirect needs a parsed response with error data and body code exactly 301. Any
        // missing piece leaves the reply for the caller.
        if (commonResponse == null || commonResponse.error == null
                || commonResponse.error.errorData == null
                || 301 != commonResponse.code) {
            AcNetRequestLogUtil.info(logTag, "response or error, errorData null return response! " + (commonResponse!=null?commonResponse.code:""));
            return response;
        }
        final AcErrorData301 errorData301 = commonResponse.error.errorData;

        if (errorData301 == null) {
            AcNetRequestLogUtil.info(logTag, "errorData parse failed return response: " + commonResponse.error.errorData);
            return response;
        }
        // With no mapping or no country code there is nothing to store, so the first reply is
        // kept.
        Map<String, String> domainConfigMap = errorData301.countryDomainMapping;
        if (domainConfigMap == null || domainConfigMap.isEmpty()) {
            AcNetRequestLogUtil.info(logTag, "domainConfigMap null or empty return response!");
            return response;
        }
        if (TextUtils.isEmpty(errorData301.countryCode)) {
            AcNetRequestLogUtil.info(logTag, "errorData301 empty return response!");
            return response;
        }
        String originUrl = request.url().scheme() + request.url().host();
        AcNetRequestLogUtil.info(logTag, "redirect request go to update url by originUrl:" + originUrl);
        AcSdkHostConfigManager.getInstance().updateDomainConfig(
                context, originUrl, errorData301.countryCode, errorData301.countryDomainMapping);
        // Closing the first response releases its body before the request is sent again.
        response.close();
        // The retry reuses the unmodified request and reaches only interceptors after this one.
        // Only the stored domain configuration has changed.
        return chain.proceed(request);
    }
}
