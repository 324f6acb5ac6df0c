/*
 * Handles a region redirect reported inside a 200 response. The body is pre-parsed as a common
 * response whose error data holds a country code and a country-to-domain map. When the business
 * code is 301 and both are present, the mapping is saved through AcHostConfigManager, keyed by the
 * original scheme and host, and the original request is sent once more. Every other case returns
 * the first response unchanged.
 */
package com.oplus.account.netrequest.intercepter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oplus.account.netrequest.bean.AcCommonResponse;
import com.oplus.account.netrequest.bean.AcErrorData301;
import com.oplus.account.netrequest.constant.AcHttpStatusCode;
import com.oplus.account.netrequest.mgr.AcHostConfigManager;
import com.oplus.account.netrequest.utils.AcNetRequestLogUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 301 重定向
 */
public class AcCode301Interceptor extends AcBaseInterceptor {

    private static final String LOG_TAG = "AcIntercept.Code301";

    private Context context;

    private Gson gson;

    public AcCode301Interceptor(Context context) {
        this.context = context;
        gson = new Gson();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originRequest = chain.request();
        if (isIgnoreIntercept(originRequest)) {
            AcNetRequestLogUtil.info(LOG_TAG, "ignore intercept!");
            return chain.proceed(originRequest);
        }

        Response originResp = chain.proceed(originRequest);
        //服务器正常响应才继续向下判断是否响应的是301
        if (originResp == null || AcHttpStatusCode.HTTP_OK != originResp.code()) {
            AcNetRequestLogUtil.info(LOG_TAG, "response null or code: " +
                    (originResp != null ? originResp.code() : "") + " return response!");
            return originResp;
        }

        TypeToken<AcCommonResponse<Object, AcErrorData301>> typeToken =
                new TypeToken<AcCommonResponse<Object, AcErrorData301>>() {
                };

        AcCommonResponse<Object, AcErrorData301> response = null;
        try {
            // A parse failure is logged and leaves response null, which the next check treats as
            // no redirect.
            response = preParseResponse(originResp, typeToken.getType());
        } catch (Exception e) {
            AcNetRequestLogUtil.info(LOG_TAG, "parse CommonResponse in 301 error:" + e.getMessage());
        }

        // Here code is the business code from the parsed body. A 200 response whose body code is
        // anything but 301 is returned untouched.
        if (response == null || response.error == null || response.error.errorData == null
                || AcHttpStatusCode.HTTP_CODE_301 != response.code) {
            AcNetRequestLogUtil.info(LOG_TAG, "response or error, errorData null return response! " +
                    (response != null ? response.code : ""));
            return originResp;
        }

        AcErrorData301 errorData301 = response.error.errorData;
        if (errorData301 == null) {
            AcNetRequestLogUtil.info(LOG_TAG, "errorData parse failed return response: "
                    + response.error.errorData);
            return originResp;
        }

        // countryDomainMapping为空时不再次请求，也不修改本地的地址
        Map<String, String> domainConfigMap = errorData301.countryDomainMapping;
        if (domainConfigMap == null || domainConfigMap.isEmpty()) {
            AcNetRequestLogUtil.info(LOG_TAG, "domainConfigMap null or empty return response!");
            return originResp;
        }

        // countryCode为空时不再次请求，也不修改本地的地址
        if (TextUtils.isEmpty(errorData301.countryCode)) {
            AcNetRequestLogUtil.info(LOG_TAG, "errorData301 empty return response!");
            return originResp;
        }

        // The key handed to saveHostConfig is the scheme followed directly by the host. Port and
        // path are not part of it.
        String originUrl = originRequest.url().scheme() + originRequest.url().host();
        AcNetRequestLogUtil.info(LOG_TAG, "redirect request go to update url by originUrl:" + originUrl);
        AcHostConfigManager.getInstance().saveHostConfig(this.context,
                originUrl,
                errorData301.countryCode,
                errorData301.countryDomainMapping);

        // The first response is closed before the retry to release it. The retry sends
        // originRequest exactly as it was, because this interceptor does not rewrite the URL
        // itself.
        originResp.close();
        return chain.proceed(originRequest);
    }
}
