/*
 * Encrypts the body of POST requests whose Retrofit method carries AcNeedEncrypt, and passes every
 * other request through. The checks run in a fixed order: the ignore flag, the annotation, a GET
 * or POST annotation, then the debug skip. GET requests are sent on as body-less GETs. A POST body
 * is replaced by an envelope of three dot-separated parts: the RSA-OAEP-encrypted AES key, the
 * RSA-OAEP-encrypted IV, and the AES-CTR-encrypted body text. If encryption fails, the request
 * stops with an IOException instead of being sent.
 */
package com.oplus.account.netrequest.intercepter;

import android.content.Context;
import android.util.Base64;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.oplus.account.netrequest.utils.AcAesUtils;
import com.oplus.account.netrequest.utils.AcInterceptorUtils;
import com.oplus.account.netrequest.utils.AcNetRequestLogUtil;
import com.oplus.account.netrequest.utils.AcRsaUtils;
import com.oplus.account.netrequest.utils.AcStringUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import retrofit2.http.GET;
import retrofit2.http.POST;

public class AcReqEncryptInterceptor extends AcBaseInterceptor {
    private static final String LOG_TAG = "AcIntercept.Encrypt";

    private Context context;

    public AcReqEncryptInterceptor(Context context) {
        this.context = context;
    }

    /**
     * 对Request请求，且有请求体的请求，加密
     * @param requestBody 初始请求体
     * @return 加密后的字符串，失败时为空串
     */
    private String encryptBodyV1(RequestBody requestBody) {
        // The key and IV come from AcAesUtils, and each is RSA-encrypted separately with the
        // public key from AcRsaUtils.getPublicKey.
        AcNetRequestLogUtil.log(LOG_TAG, "generateEncryptV1Body begin!!!!");
        byte[] aesKey = AcAesUtils.AES_KEY;
        byte[] ivAes = AcAesUtils.AES_IV;
        try {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            Charset UTF8 = StandardCharsets.UTF_8;
            // The body is always decoded as UTF-8, whatever charset its original content type
            // declares.
            String strBody = buffer.readString(UTF8);
            buffer.close();
            AcNetRequestLogUtil.log(LOG_TAG, "read body content length is:" + strBody.length());

            byte[] publicKey = AcStringUtils.toBytes(AcRsaUtils.getPublicKey(context));
            byte[] aesKeyEncrypt = AcRsaUtils.encrypt("RSA/NONE/OAEPPadding", aesKey, publicKey);
            String aesKeyEncrypt64 = Base64.encodeToString(aesKeyEncrypt, Base64.NO_WRAP);
            byte[] ivKeyEncrypt = AcRsaUtils.encrypt("RSA/NONE/OAEPPadding", ivAes, publicKey);
            String ivKeyEncrypt64 = Base64.encodeToString(ivKeyEncrypt, Base64.NO_WRAP);
            // encrypt data
            String encryptResult = aesKeyEncrypt64 + "." + ivKeyEncrypt64 + "." +
                    AcAesUtils.encrypt("AES/CTR/NoPadding", strBody, aesKey, ivAes);
            AcNetRequestLogUtil.log(LOG_TAG, "Encrypt result is:" + encryptResult);
            return encryptResult;
        } catch (Exception e) {
            AcNetRequestLogUtil.log(LOG_TAG, "generateEncryptV1Body error：" + e.getMessage());
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 对Request请求，且有请求体的请求，加密
     * @param chain okHttp请求调用链
     * @return okhttp response返回结果
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request requestOld = chain.request();
        boolean ignoreIntercept = isIgnoreIntercept(requestOld);
        if (ignoreIntercept) {
            AcNetRequestLogUtil.log(LOG_TAG, "ignore intercept!");
            return chain.proceed(requestOld);
        }

        //请求是否需要加密注解
        AcNeedEncrypt acNeedEncrypt = AcInterceptorUtils.getAnnotation(requestOld, AcNeedEncrypt.class);
        if (acNeedEncrypt == null) {
            AcNetRequestLogUtil.log(LOG_TAG, "ignore intercept! AcNeedEncrypt null");
            return chain.proceed(requestOld);
        }
        //判断请求类型
        GET getAnno = AcInterceptorUtils.getAnnotation(requestOld, GET.class);
        Annotation httpMethodAnno;
        if (getAnno != null) {
            httpMethodAnno = getAnno;
        } else {
            httpMethodAnno = AcInterceptorUtils.getAnnotation(requestOld, POST.class);
        }
        if (httpMethodAnno == null) {
            AcNetRequestLogUtil.log(LOG_TAG, "ignore intercept! httpMethodAnno null");
            return chain.proceed(requestOld);
        }

        boolean debugSkipInterceptor = isDebugSkipInterceptor(requestOld);
        if (debugSkipInterceptor) {
            AcNetRequestLogUtil.log(LOG_TAG, "ignore intercept! debug skip");
            return chain.proceed(requestOld);
        }
        if (httpMethodAnno instanceof GET) {
            //GET请求，不加密
            AcNetRequestLogUtil.log(LOG_TAG, "ignore intercept! Get Method Request");
            // get() sets the method to GET and drops any body, so the request goes out with no
            // body.
            return chain.proceed(requestOld.newBuilder().get().build());
        }

        AcNetRequestLogUtil.log(LOG_TAG, "Post Method Request prepare to encrypt body:" + requestOld.body());
        // Only a POST can reach this point. A POST without a body skips encryption and goes out
        // unchanged at the final proceed.
        if (httpMethodAnno instanceof POST && requestOld.body() != null) {
            //POST请求，对请求体加密
            AcNetRequestLogUtil.log(LOG_TAG, "begin encrypt........");
            String encryptBody = encryptBodyV1(requestOld.body());
            // Throwing here aborts the call rather than sending the body unencrypted.
            if (encryptBody.isEmpty()) {
                throw new IOException("encrypt request body failed");
            }
            // The new body is always labelled JSON in UTF-8, replacing the original content type.
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json; charset=UTF-8"),
                    encryptBody);

            Request requestNew = requestOld.newBuilder()
                    .post(requestBody)
                    .build();
            return chain.proceed(requestNew);
        }
        return chain.proceed(requestOld);
    }
}
