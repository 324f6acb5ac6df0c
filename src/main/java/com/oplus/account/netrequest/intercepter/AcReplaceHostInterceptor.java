/*
 * Points a request at a configured domain by replacing its scheme, host and port, while keeping
 * its path, query and headers. The original scheme and host are first stored in the
 * AcHostConfigManager singleton through setHostKey, and getHostUrl is read afterwards, so the two
 * calls must stay in that order. Requests marked as ignored, or with no configured domain, pass
 * through unchanged.
 */
package com.oplus.account.netrequest.intercepter;

import android.text.TextUtils;

import com.oplus.account.netrequest.mgr.AcHostConfigManager;
import com.oplus.account.netrequest.utils.AcNetRequestLogUtil;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AcReplaceHostInterceptor extends AcBaseInterceptor {
    private static final String LOG_TAG = "AcIntercept.Host";

    /**
     * 根据请求原有的scheme和host，替换为配置的Host
     * @param chain okHttp请求调用链
     * @return okhttp response返回结果
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request requestOld = chain.request();

        //处理request请求，调整请求的Host
        boolean ignoreIntercept = isIgnoreIntercept(requestOld);
        if (ignoreIntercept) {
            AcNetRequestLogUtil.log(LOG_TAG, "ignore intercept!");
            return chain.proceed(requestOld);
        }
        // Scheme and host are joined with no separator; "https" and "a.example" become
        // "httpsa.example".
        String defaultHost = requestOld.url().scheme() + requestOld.url().host();
        AcHostConfigManager.getInstance().setHostKey(defaultHost);
        String globalDomain = AcHostConfigManager.getInstance().getHostUrl();
        if (TextUtils.isEmpty(globalDomain)) {
            AcNetRequestLogUtil.log(LOG_TAG, "ignore intercept: global domain empty!");
            return chain.proceed(requestOld);
        }

        //更新Host
        AcNetRequestLogUtil.log(LOG_TAG, "change host to : " + globalDomain);
        Request.Builder requestBuilder = requestOld.newBuilder();
        HttpUrl urlOld = requestOld.url();
        // HttpUrl.get needs a full URL including the scheme, and throws IllegalArgumentException
        // for a malformed value.
        HttpUrl urlNew = HttpUrl.get(globalDomain);
        Request requestNew = requestBuilder
                .url(urlOld.newBuilder().scheme(urlNew.scheme()).host(
                                urlNew.host())
                        .port(urlNew.port())
                        .build())
                .build();
        return chain.proceed(requestNew);
    }
}
