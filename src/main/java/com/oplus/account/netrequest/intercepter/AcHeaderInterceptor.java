/*
 * Adds device, system, app and signing headers to each outgoing request before it continues down
 * the OkHttp chain. intercept copies the request, adds device and locale headers from
 * AcDeviceInfoUtil, and reads the envelope version from the AcNeedEncrypt annotation. It then
 * signs the request through buildSignature. The signature covers three values: the algorithm name,
 * the MD5 of the body and a millisecond timestamp. The string is built in key order, has appKey
 * appended, and is HMAC-SHA1 signed with secretKey. The same timestamp string goes into both
 * X-RequestTime and the signature, so a receiver can rebuild the signed string from the headers.
 */
package com.oplus.account.netrequest.intercepter;

import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.oplus.account.netrequest.utils.AcDeviceInfoUtil;
import com.oplus.account.netrequest.utils.AcInterceptorUtils;
import com.oplus.account.netrequest.utils.AcMd5Utils;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class AcHeaderInterceptor extends AcBaseInterceptor {
    private static final String LOG_TAG = "AcIntercept.AcHeader";

    /**
     * 密钥签名算法，固定传值
     */
    public static final String SIGN_ALGORITHM = "HMAC1_SK";

    private Context context;
    /**
     * Sent twice as a header (X-Sign-Key and X-App-AcAppKey) and also appended to the string that
     * gets signed.
     */
    private String appKey;
    /**
     * Used only as the HMAC key in buildSignature; it is never written into a header.
     */
    private String secretKey;

    public AcHeaderInterceptor(Context context, String appKey, String secretKey) {
        this.context = context;
        this.appKey = appKey;
        this.secretKey = secretKey;
    }

    /**
     * 计算Requeset-Body的Md5值
     */
    private static String calculateBodyMd5(RequestBody body) {
        // Serializes the body into a temporary okio Buffer and hashes those bytes. A null body, or
        // an IOException while writing, leaves bytes null and the method returns "".
        byte[] bytes = null;
        if (body != null) {
            try {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                bytes = buffer.readByteArray();
                buffer.close();
            } catch (IOException e) {
                Log.e(LOG_TAG, "calculateBodyMd5 Exception " + e.getMessage());
            }
        }
        if (bytes != null) {
            String bodyMd5 = AcMd5Utils.getMd5(bytes);
            Log.i(LOG_TAG, "calculate  bytes.length:" + bytes.length + ", md5:" + bodyMd5);
            return bodyMd5;
        }
        // With an empty result the signed string contains "requestBody=" with nothing after the
        // equals sign, and signing still goes ahead.
        Log.e(LOG_TAG, "calculateBodyMd5 readByteArray empty");
        return "";
    }

    /**
     * 获取此请求的版本信息
     * @param request
     * @return
     */
    private String getEnvelopeVersion(Request request) {
        // The annotation is looked up on the request; requests without AcNeedEncrypt report "V1"
        // in X-Envelope-Version.
        AcNeedEncrypt needEncrypt = AcInterceptorUtils.getAnnotation(request, AcNeedEncrypt.class);
        if (needEncrypt != null) {
            return needEncrypt.version();
        }
        return "V1";
    }

    /**
     * 使用HMAC算法加密
     * @param data 原文
     * @param secret  密钥
     * @return
     */
    private static String hmacSha1Encrypt(String data, String secret) {
        // Any failure here (bad algorithm, bad key) is logged and yields "", which intercept then
        // sends as an empty X-Sign value.
        try {
            // 创建密钥规范
            byte[] keyBytes = secret.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec key = new SecretKeySpec(keyBytes, "HmacSHA1");
            // 初始化 Mac 对象
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(key);
            // 计算 HMAC
            byte[] byteData = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the Base64 text on one line, so it can be used directly as a header
            // value.
            return Base64.encodeToString(byteData, Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e(LOG_TAG, "hmacSHA1Encrypt Exception " + e.getMessage());
        }
        return "";
    }

    /**
     * Filter step of the stream branch of buildSignature: entries with a null value are left out
     * of the signed string.
     */
    private static boolean hasNonNullValue(Map.Entry<String, String> param) {
        return param.getValue() != null;
    }

    /**
     * Formats one entry as key=value, with no URL encoding of either part.
     */
    private static String toQueryPair(Map.Entry<String, String> param) {
        return param.getKey() + "=" + param.getValue();
    }

    /**
     * TreeMap iterates keys in ascending String order: requestBody, requestTime, signAlgorithm.
     * With requestTime "123" and an empty body hash, the query is
     * "requestBody=&requestTime=123&signAlgorithm=HMAC1_SK". The appKey is then appended directly,
     * with no separator, before HMAC.
     */
    public String buildSignature(Request request, String signAlgorithm, String requestTime) {
        TreeMap<String, String> paramSet = new TreeMap<>();
        // step 1: 把请求参数中涉及到的字段和字段值put到签名参数列表(signAlgorithm, requestBody, requestTime)里面
        paramSet.put("signAlgorithm", signAlgorithm);
        paramSet.put("requestBody", calculateBodyMd5(request.body()));
        paramSet.put("requestTime", requestTime);

        // step 2.1: 把签名参数列表的非空字段按key值从a到z排序，并且用&将所有的key-value连接起来
        String query;
        // Streams and method references need API 24. Both branches iterate the same TreeMap and
        // join with "&", so for non-null values they give the same string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            query = paramSet.entrySet().stream()
                    .filter(AcHeaderInterceptor::hasNonNullValue) // 确保值不为空
                    .map(AcHeaderInterceptor::toQueryPair)    // 转换为 key=value 格式
                    .collect(Collectors.joining("&"));        // 用 & 连接
        } else {
            String tmpQuery = "";
            List<Map.Entry<String, String>> entryList = new ArrayList<>(paramSet.entrySet());
            // The TreeMap already yields entries in key order, so this sort keeps the same
            // compareTo order the stream branch sees.
            Collections.sort(entryList, new Comparator<Map.Entry<String, String>>() {
                @Override
                public int compare(Map.Entry<String, String> e1, Map.Entry<String, String> e2) {
                    return e1.getKey().compareTo(e2.getKey());
                }
            });
            for (int i = 0; i < entryList.size(); i++) {
                Map.Entry<String, String> entry = entryList.get(i);
                if (entry == null) {
                    continue;
                }
                String entryStr = entry.getKey() + "=" + entry.getValue();
                // Puts "&" after every entry except the last, matching Collectors.joining("&").
                if (i != entryList.size() - 1) {
                    tmpQuery = tmpQuery + entryStr + "&";
                } else {
                    tmpQuery = tmpQuery + entryStr;
                }
            }

            query = tmpQuery;
        }

        // step 2.2: 签名算法(signAlgorithm)为"HMAC1_SK"，则在query后直接拼接appKey
        String toBeSignedQuery = query;
        // The comparison ignores case, so "hmac1_sk" also triggers the appKey suffix. intercept
        // always passes SIGN_ALGORITHM, so this branch is always taken there.
        if (SIGN_ALGORITHM.equalsIgnoreCase(signAlgorithm)) {
            toBeSignedQuery += appKey;
        }

        // step 3: 使用HMAC算法，以secretKey为密钥，计算出toBeSignedQuery的签名。
        // 得到HMAC1_SK签名串
        return hmacSha1Encrypt(toBeSignedQuery, secretKey);
    }

    /**
     * 设置HeaderInterceptor头参数
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        //从chain中获取请求
        Request requestOld = chain.request();
        //获取请求构建实例 设置请求头信息
        Request.Builder buildershtop = requestOld.newBuilder();
        // OkHttp rejects header values with characters outside printable ASCII. Values that may
        // hold spaces or non-ASCII text are therefore URL-encoded as UTF-8. The "" + prefix turns
        // a null result into the text "null" rather than a null argument.
        buildershtop.addHeader("X-Device-Model", URLEncoder.encode("" +
                AcDeviceInfoUtil.getDeviceModel(), StandardCharsets.UTF_8.name()));
        buildershtop.addHeader("X-Device-HT", "" +
                AcDeviceInfoUtil.getDeviceHeight(context));
        buildershtop.addHeader("X-Device-WD", "" +
                AcDeviceInfoUtil.getDeviceWidth(context));
        buildershtop.addHeader("X-Device-HardwareType", URLEncoder.encode("" +
                AcDeviceInfoUtil.getHardwareType(context), StandardCharsets.UTF_8.name()));
        buildershtop.addHeader("X-Device-LSD", "" +
                AcDeviceInfoUtil.getDeviceLsd(context));
        buildershtop.addHeader("X-Context-TimeZone",
                AcDeviceInfoUtil.getTimeZone());
        buildershtop.addHeader("X-Context-Locale",
                AcDeviceInfoUtil.getLocale());
        buildershtop.addHeader("X-Sys-RomVersion", URLEncoder.encode("" +
                AcDeviceInfoUtil.getRomVersion(), StandardCharsets.UTF_8.name()));
        buildershtop.addHeader("X-Sys-OsVersion",
                AcDeviceInfoUtil.getOsVersion());
        buildershtop.addHeader("X-Sys-AndroidVersion",
                AcDeviceInfoUtil.getAndroidVersion());
        buildershtop.addHeader("X-Sys-OsVersionCode", "" +
                AcDeviceInfoUtil.getOsVersionCode());
        buildershtop.addHeader("X-Sys-OsBuildTime", "" +
                AcDeviceInfoUtil.getOsBuildTime());
        buildershtop.addHeader("X-Sys-RpName", URLEncoder.encode("" +
                AcDeviceInfoUtil.getRpName(), StandardCharsets.UTF_8.name()));
        buildershtop.addHeader("X-Sys-Rotaver", URLEncoder.encode("" +
                AcDeviceInfoUtil.getRotaver(), StandardCharsets.UTF_8.name()));
        buildershtop.addHeader("X-App-HostPackage",
                AcDeviceInfoUtil.getHostPackage(context));
        buildershtop.addHeader("X-App-HostVersion",
                AcDeviceInfoUtil.getHostVersion(context));
        buildershtop.addHeader("X-App-FoldMode",
                AcDeviceInfoUtil.getFoldMode(context));
        buildershtop.addHeader("X-Safety-DeviceName", URLEncoder.encode("" +
                AcDeviceInfoUtil.getDeviceName(context), StandardCharsets.UTF_8.name()));
        buildershtop.addHeader("X-Safety-MarketName", URLEncoder.encode("" +
                AcDeviceInfoUtil.getMarketName(), StandardCharsets.UTF_8.name()));
        // The version comes from the same AcNeedEncrypt annotation that AcReqEncryptInterceptor
        // checks.
        String envelopeVersion = getEnvelopeVersion(requestOld);
        buildershtop.addHeader("X-Envelope-Version", envelopeVersion);
        buildershtop.addHeader("X-Sign-Key", appKey);

        buildershtop.addHeader("X-App-AcAppKey", appKey);
        String signAlgorithm = SIGN_ALGORITHM;
        buildershtop.addHeader("X-Sign-Algorithm", signAlgorithm);
        // One timestamp is read and reused as text for both the header and the signature; two
        // separate reads could differ and break verification.
        long requestTime = System.currentTimeMillis();
        buildershtop.addHeader("X-RequestTime", requestTime + "");
        // The signature hashes the body of requestOld. Only headers are added here, so the body
        // sent onward is the same one that was hashed.
        String appSign = buildSignature(requestOld, signAlgorithm, requestTime + "");
        buildershtop.addHeader("X-Sign", appSign + "");
        buildershtop.addHeader(
                "X-LanguageTag", AcDeviceInfoUtil.getLanguageTag() + ""); //语种
        buildershtop.addHeader(
                "Accept-Language", AcDeviceInfoUtil.getAcceptLanguage(context) + ""); //语种
        //构建请求并继续调用链
        Request requestNew = buildershtop.build();
        // The new request carries every added header. addHeader appends, so a header already on
        // requestOld with the same name stays alongside the new one.
        return chain.proceed(requestNew);
    }
}
