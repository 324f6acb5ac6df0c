/*
 * Points each non-ignored request at a globally configured domain. It first records the request's
 * scheme plus host in AcSdkHostConfigManager, then reads the global domain. When that domain is
 * empty, the request is sent unchanged. Only scheme, host and port are replaced, so path, query,
 * headers and body carry over.
 */
package com.oplus.accountsdk.base.common.net.interceptor;

import android.text.TextUtils;

import com.oplus.account.netrequest.intercepter.AcBaseInterceptor;
import com.oplus.account.netrequest.utils.AcNetRequestLogUtil;
import com.oplus.accountsdk.base.common.net.AcSdkHostConfigManager;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <p>
 * 描述: 替换 host 的拦截器
 */
public class AcReplaceSdkHostInterceptor extends AcBaseInterceptor {

    private static final String logTag = "AcIntercept.Host";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        //ignore intercept?

        if(isIgnoreIntercept(request)) {
            AcNetRequestLogUtil.info(logTag, "ignore intercept!");
            return chain.proceed(request);
        }
        String originUrl = request.url().scheme() + request.url().host();
        AcSdkHostConfigManager.getInstance().setOriginUrl(originUrl);
        String newDomain = AcSdkHostConfigManager.getInstance().getGlobalDomain();
        if (TextUtils.isEmpty(newDomain)) {
            AcNetRequestLogUtil.info(logTag, "ignore intercept: global domain empty!" );
            return chain.proceed(request);
        }
        AcNetRequestLogUtil.info(logTag, "change host to : " + newDomain);
        //重建request
        Request.Builder builder = request.newBuilder();
        HttpUrl url = request.url();
        // HttpUrl.get throws IllegalArgumentException for text that is not a valid http or https
        // URL, and that exception propagates out of intercept.
        HttpUrl baseHttpUrl = HttpUrl.get(newDomain);
        // If the configured domain has no explicit port, its scheme's default applies, for example
        // 443 for https.
        url = url.newBuilder().scheme(baseHttpUrl.scheme()).host(baseHttpUrl.host()).port(baseHttpUrl.port()).build();
        return chain.proceed(builder.url(url).build());
    }
}
