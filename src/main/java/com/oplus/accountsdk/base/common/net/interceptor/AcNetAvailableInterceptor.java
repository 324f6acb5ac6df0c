/*
 * Short-circuits requests when the shared network check reports no connection. Instead of
 * contacting the server, it returns a locally built HTTP 200 response whose JSON body carries the
 * network-not-available error. Requests that the base class's ignore check skips pass straight
 * down the chain, and so do requests made while AcBaseNetManager holds no checker.
 */
package com.oplus.accountsdk.base.common.net.interceptor;

import androidx.annotation.NonNull;

import com.oplus.account.netrequest.intercepter.AcBaseInterceptor;
import com.oplus.account.netrequest.utils.AcNetRequestLogUtil;
import com.oplus.accountsdk.base.common.net.AcBaseNetManager;
import com.oplus.accountsdk.base.common.net.IAcNetAvailable;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.oplus.accountsdk.base.common.net.data.AcSdkNetResponse;
import com.oplus.accountsdk.base.common.util.AcJsonUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 拦截请求判断网络连接如果不可用则主动返回错误
 *
 */
public class AcNetAvailableInterceptor extends AcBaseInterceptor {

    private static final String logTag = "AcIntercept._NetAvailable";

    /**
     * Content type of the synthetic error body, so callers that parse JSON replies can read it
     * like a server response.
     */
    private final MediaType jsonMediaType = MediaType.parse("application/json; charset=UTF-8");

    @NonNull
    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        //ignore intercept?

        if(isIgnoreIntercept(request)) {
            AcNetRequestLogUtil.info(logTag, "ignore intercept!");
            return chain.proceed(request);
        }

        // A null checker means availability is unknown, so the request proceeds rather than
        // failing.
        IAcNetAvailable netAvailable = AcBaseNetManager.netAvailable;
        if (netAvailable != null && (!netAvailable.isNetAvailable())) {
            AcNetRequestLogUtil.error(logTag, "net not available!");
            // The same remark fills both text arguments of the error object, which is then
            // serialised to JSON for the body.
            String json = AcJsonUtils.toJson(
                    AcSdkNetResponse.createError(ResponseEnum.ERROR_NETWORK_NOT_AVAILABLE.getCode(),
                            ResponseEnum.ERROR_NETWORK_NOT_AVAILABLE.getRemark(),
                            ResponseEnum.ERROR_NETWORK_NOT_AVAILABLE.getRemark()));
            ResponseBody body = ResponseBody.create(jsonMediaType, json);
            // Status 200 lets the error reach callers through normal body parsing. OkHttp's
            // builder needs a request, protocol, code and message to build, hence the fixed
            // HTTP/1.1 and the empty message.
            return new Response.Builder().body(body)
                    .request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .code(200)
                    .message("")
                    .build();
        }
        AcNetRequestLogUtil.info(logTag, "net available!");
        return chain.proceed(request);
    }
}
