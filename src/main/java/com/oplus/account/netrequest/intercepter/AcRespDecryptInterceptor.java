/*
 * Decrypts OkHttp response bodies for requests that carry the AcNeedEncrypt annotation. Each
 * request is sent down the chain exactly once. After that, the ignore check, the annotation lookup
 * and the debug-skip check can each return the response untouched. For any other response whose
 * code is neither 233 nor 222, the whole body is read as a string and decrypted with
 * AES/CTR/NoPadding, using the key and IV from AcAesUtils. It is then swapped for a JSON body, and
 * an empty result fails the call with an IOException.
 */
package com.oplus.account.netrequest.intercepter;

import android.text.TextUtils;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.oplus.account.netrequest.utils.AcAesUtils;
import com.oplus.account.netrequest.utils.AcInterceptorUtils;
import com.oplus.account.netrequest.utils.AcNetRequestLogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AcRespDecryptInterceptor extends AcBaseInterceptor {
    /**
     * 日志Tag.
     */
    private static final String LOG_TAG = "AcIntercept.Decrypt";
    /**
     * aes_key.
     */
    private static byte[] aesKey = AcAesUtils.AES_KEY;
    /**
     * aes_iv.
     */
    private static byte[] aesIv = AcAesUtils.AES_IV;
    /**
     * MediaType :application/json; charset=UTF-8.
     */
    private final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
    /**
     * CipherTransformation.AES/CTR/NoPadding.
     */
    private final String cipherTransformation = "AES/CTR/NoPadding";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request request = chain.request();
        if (isIgnoreIntercept(request)) {
            AcNetRequestLogUtil.info(LOG_TAG, "ignore intercept!");
            return chain.proceed(request);
        }
        // The network call happens before the annotation and debug checks, so the paths that skip
        // decryption still return the real server response rather than skipping the request.
        Response originalResponse = chain.proceed(request);
        final AcNeedEncrypt needEncrypt = AcInterceptorUtils.getAnnotation(request, AcNeedEncrypt.class);
        if (null == needEncrypt) {
            AcNetRequestLogUtil.info(LOG_TAG, "ignore intercept! AcNeedEncrypt null");
            return originalResponse;
        }
        if (isDebugSkipInterceptor(request)) {
            AcNetRequestLogUtil.info(LOG_TAG, "ignore intercept! debug skip");
            return originalResponse;
        }
        // 233、222 响应码不解密, 其中222 原样返回
        if (null != originalResponse && 233 != originalResponse.code()) {
            // Only codes other than 233 and 222 are decrypted. A 222 response passes through here
            // unchanged and without the log line that a 233 response gets in the else branch.
            if (222 != originalResponse.code()) {
                ResponseBody oldResponseBody = originalResponse.body();
                // string() reads and consumes the whole body, so the original body cannot be read
                // again and must be replaced below.
                String decryptedBody = AcAesUtils.decrypt(cipherTransformation,
                        oldResponseBody.string(), aesKey, aesIv);
                // TextUtils.isEmpty is also true for null, so a decrypt result that is either null
                // or empty becomes an IOException, and the caller sees a failed call instead of an
                // empty response.
                if (TextUtils.isEmpty(decryptedBody)) {
                    AcNetRequestLogUtil.error(LOG_TAG, "intercept decryptedBody is empty");
                    throw new IOException("response decrypt failed");
                }
                // The new body is always labelled UTF-8 JSON, whatever the server sent. newBuilder
                // keeps the status code and headers and swaps only the body.
                ResponseBody body = ResponseBody.create(mediaType, decryptedBody);
                originalResponse = originalResponse.newBuilder().body(body).build();
            }
            return originalResponse;
        } else {
            AcNetRequestLogUtil.info(LOG_TAG, "not intercept!, response http code is: "
                    + ((null != originalResponse) ? originalResponse.code() : "null"));
            return originalResponse;
        }
    }
}
