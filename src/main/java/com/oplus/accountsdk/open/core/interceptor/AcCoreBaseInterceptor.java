/*
 * Shared helpers for the SDK's OkHttp interceptors. Subclasses call them from their intercept
 * methods to do four things: build a local JSON response instead of making a network call, read
 * trace and app identifiers from request headers, check whether an AcReplaceHeader annotation
 * supplies a non-empty X-Token, and parse a response body into an AcSdkNetResponse. A single Gson
 * instance is held per interceptor object and used for both serializing and parsing.
 */
package com.oplus.accountsdk.open.core.interceptor;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.oplus.account.netrequest.annotation.AcReplaceHeader;
import com.oplus.account.netrequest.intercepter.AcBaseInterceptor;
import com.oplus.account.netrequest.utils.AcInterceptorUtils;
import com.oplus.account.netrequest.utils.AcNetRequestLogUtil;
import com.oplus.accountsdk.base.common.constants.AcBaseConstants;
import com.oplus.accountsdk.base.common.net.data.AcSdkNetResponse;
import com.oplus.accountsdk.open.core.trace.AcOpenCoreSourceInfo;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public abstract class AcCoreBaseInterceptor extends AcBaseInterceptor {
    protected static final String tagPrefix = "Net.IC.";
    private final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private Gson gson = new Gson();

    /**
     * 拦截时本地构建Response
     *
     * @param request       okhttp request
     * @param resultData     本地生成的数据对象
     * @param httpCode http 返回码 一般是200
     * @return Response
     */
    protected Response createResponse(Request request, Object resultData, int httpCode) {
      // Gson serializes resultData into the JSON body. The protocol is fixed at HTTP/1.1 and the
      // message is empty because OkHttp's Response.Builder refuses to build without a request,
      // protocol, code and message.
      String json=  gson.toJson(resultData);
        ResponseBody body = ResponseBody.create(JSON_MEDIA_TYPE,json);
        return new Response.Builder().body(body)
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(httpCode)
                .message("")
                .build();
    }

    /**
     * Absent or empty headers become "", so AcOpenCoreSourceInfo never receives null; for example,
     * a request carrying only X-Biz-TraceId yields ("", thatTraceId, "").
     */
    protected AcOpenCoreSourceInfo extractSourceInfo(Request request){
        Headers headers = request.headers();
        String bizTraceId = headers.get("X-Biz-TraceId");
        String appTraceId = headers.get("X-App-TraceId");
        String appId = headers.get(AcBaseConstants.AcBaseHeaderConstants.BIZ_APP_I);
        if(TextUtils.isEmpty(appId)){
            appId = "";
        }
        if(TextUtils.isEmpty(bizTraceId)){
            bizTraceId = "";
        }
        if(TextUtils.isEmpty(appTraceId)){
            appTraceId = "";
        }
        return new AcOpenCoreSourceInfo(appId,bizTraceId,appTraceId);
    }


    /**
     * 判断请求是否通过替换请求头携带了Token
     * @return true表示请求头中已有替换的Token
     */
    protected boolean isTokenReplaced(Request request,String tag){
        // Returns true only when some index pairs a source header with a target of X-Token
        // (case-insensitive) and that source header has a non-empty value on this request. Pairs
        // are matched by position, so both arrays must be non-empty and of equal length; with
        // formHeaderKey {"A","B"} and toReplacedHeaderKey {"X-Token","X-Other"}, only header A is
        // checked.
        AcReplaceHeader acReplaceHeader = AcInterceptorUtils.getAnnotation(request,AcReplaceHeader.class);
        if (acReplaceHeader == null) {
            AcNetRequestLogUtil.logInfo(tag,"replaceHeader anno null return false!");
            return false;
        }
        String[]  formHeaderKeyArray = acReplaceHeader.formHeaderKey();
        String[]  toReplacedHeaderKeyArray = acReplaceHeader.toReplacedHeaderKey();
        if(formHeaderKeyArray == null || toReplacedHeaderKeyArray == null || formHeaderKeyArray.length == 0
                || toReplacedHeaderKeyArray.length == 0 || formHeaderKeyArray.length != toReplacedHeaderKeyArray.length){
            AcNetRequestLogUtil.logInfo(tag,"keyArray error return false!");
            return false;
        }
        for (int i = 0; i < toReplacedHeaderKeyArray.length; i++) {
            AcNetRequestLogUtil.logInfo(tag,"in for-while keyArray item: " + toReplacedHeaderKeyArray[i]);
            if("X-Token".equalsIgnoreCase(toReplacedHeaderKeyArray[i])) {
                String tokenb = request.header(formHeaderKeyArray[i]);
                if(!TextUtils.isEmpty(tokenb)) {
                    AcNetRequestLogUtil.logInfo(tag,"checked replace token in Header return true!");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 解析SDK自定义格式的Response
     */
    @SuppressWarnings("unchecked")
    protected AcSdkNetResponse<Object, Object> parseResponse(Response response, Type type) {
        if (null != response && null != response.body()) {

            try {
                BufferedSource source = response.body().source();
                // Requesting Long.MAX_VALUE bytes pulls the whole body into the source's buffer,
                // and the string is read from a clone so the buffer itself stays unread for
                // whoever consumes the body later.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.getBuffer();
                Charset charset = StandardCharsets.UTF_8;
                String responseBody = buffer.clone().readString(charset);
                // Gson builds the object from the supplied Type, and the result is cast unchecked
                // to AcSdkNetResponse, so type decides the actual generic parameters.
                return gson.fromJson(responseBody, type);
            } catch (IOException e) {
               // An I/O failure while buffering escapes as an unchecked exception, because this
               // method declares no IOException.
               throw new RuntimeException(e);
            }
        } else {
            // A missing response or body gives null rather than an exception, so callers must
            // check for null.
            return null;
        }
    }

}
