/*
 * Watches successful HTTP replies for business codes that mean the server no longer accepts the
 * account's token, and when it finds one, clears the cached account and notifies listeners through
 * AcOpenCoreAccountHelper. The request's trace-id header is passed along. The reply is always
 * returned as received; parse errors and failures while clearing are logged and not rethrown.
 */
package com.oplus.accountsdk.open.core.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.oplus.account.netrequest.bean.AcCommonResponse;
import com.oplus.account.netrequest.bean.AcErrorBean;
import com.oplus.account.netrequest.intercepter.AcBaseInterceptor;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.open.core.helper.AcOpenCoreAccountHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 检测后端token失效的错误码，触发客户端账号状态重新校正和账号变化回调
 */
public class AcOpenTokenInvalidInterceptor extends AcBaseInterceptor {

    private static final String TAG = "AcOpenTokenInvalidInterceptor";

    private final Context context;

    /**
     * 构造函数
     *
     * @param context 应用上下文
     */
    public AcOpenTokenInvalidInterceptor(Context context) {
        this.context = context;
    }

    /**
     * 处理token失效情况
     *
     * @param errorCode 错误代码
     * @param errorMsg  错误消息
     * @param request   当前请求，用于获取traceId
     */
    private void handleTokenInvalid(int errorCode, String errorMsg, Request request) {
        // A missing or empty trace-id header is replaced by an empty string before it is passed
        // on.
        String traceId = request.header("X-App-TraceId");
        if (TextUtils.isEmpty(traceId)) {
            AcLogUtil.w(TAG, "Error code detected: " + errorCode + ", message: " + errorMsg + ", traceId not found in header");
            traceId = "";
        } else {
            AcLogUtil.w(TAG, "Error code detected: " + errorCode + ", message: " + errorMsg + ", traceId: " + traceId);
        }

        // Becomes true only after the clear call returns, so the catch block reports a partial
        // failure whenever that call itself threw.
        boolean cleanAccount = false;

        try {
            AcOpenCoreAccountHelper.getInstance().clearAccountCacheAndNotify(context, traceId);
            cleanAccount = true;

            AcLogUtil.i(TAG, "Successfully handled error code: " + errorCode + ", traceId: " + traceId);

        } catch (Exception e) {
            AcLogUtil.e(TAG, "Failed to handle error code: " + errorCode + ", traceId: " + traceId, e);

            // 如果某些操作失败，记录具体情况
            if (!cleanAccount) {
                AcLogUtil.e(TAG, "Partial failure - cleanAccount: " + cleanAccount);
            }
        }
    }

    /**
     * 判断错误码是否表示token失效
     *
     * @param errorCode 错误代码
     * @return 是否token失效
     */
    public static boolean isTokenInvalidCode(int errorCode) {
        // A plain membership test over fourteen fixed codes; being public and static, other code
        // can use it without an instance.
        return 3040 == errorCode
                || 3041 == errorCode
                || 4046 == errorCode
                || 1117001 == errorCode
                || 3031 == errorCode
                || 4039 == errorCode
                || 4040 == errorCode
                || 4043 == errorCode
                || 4044 == errorCode
                || 1012108 == errorCode
                || 3005 == errorCode
                || 3012 == errorCode
                || 3018 == errorCode
                || 4010000 == errorCode;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        if (isIgnoreIntercept(request)) {
            return chain.proceed(request);
        }
        Response response = chain.proceed(request);

        // Non-2xx replies and replies without a body are returned without parsing.
        if (response.isSuccessful() && response.body() != null) {
            try {
                AcCommonResponse commonResponse = preParseResponse(response,
                        new TypeToken<AcCommonResponse<Object, Object>>() {
                        }.getType());
                // Handling runs only when the parsed code is not 200 and is in the invalid-token
                // list; a null parse result is skipped.
                if (commonResponse != null && 200 != commonResponse.code && isTokenInvalidCode(commonResponse.code)) {
                    AcErrorBean error = commonResponse.error;
                    String errorMsg = error != null ? error.message : "";
                    handleTokenInvalid(commonResponse.code, errorMsg, request);
                }
            } catch (Exception e) {
                AcLogUtil.e(TAG, "Parse response failed: " + e.getMessage());
            }
        }


        // The caller gets the original reply whether or not the account was cleared, so this
        // interceptor only adds the side effect.
        return response;
    }
}
