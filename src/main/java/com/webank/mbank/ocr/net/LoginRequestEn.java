/*
 * Sends an encrypted login request whose only payload is a timestamp. requestExec puts the current
 * time in milliseconds into a TimestampParam and serializes it with WeJson. It encrypts that JSON
 * with secretKey through the ResponseDecoder singleton. The ciphertext and ocrSecretKey go into a
 * RequestParamEn, which is handed with the callback to the chained calls on weOkHttp starting from
 * url. LoginRequestEnResponse and Result are plain Serializable holders of strings.
 */
package com.webank.mbank.ocr.net;

import com.webank.mbank.ocr.tools.ResponseDecoder;
import com.webank.mbank.wehttp2.WeOkHttp;
import com.webank.mbank.wehttp2.WeReq;
import com.webank.mbank.wejson.WeJson;
import com.webank.normal.net.BaseParam;
import com.webank.normal.tools.WLogger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginRequestEn {

    private static final String TAG = "LoginRequestEn";

    public static void requestExec(WeOkHttp weOkHttp, String url, String
            secretKey, String ocrSecretKey, WeReq.Callback<LoginRequestEnResponse> callback) {

        RequestParamEn paramEn = new RequestParamEn();
        TimestampParam param = new TimestampParam();
        param.unixTimeStamp = String.valueOf(System.currentTimeMillis());

        String jsonBody = new WeJson().toJson(param);
        WLogger.d(TAG, "登录接口加密前参数：" + param.toString());
        String requestBody = null;
        try {
            requestBody = ResponseDecoder.getInstance().encrypt(jsonBody, secretKey);
        } catch (Exception e) {
            // If encryption throws, requestBody stays null and that null is placed in the wrapper.
            e.printStackTrace();
            WLogger.e(TAG, "encry request failed:" + e.getMessage());
        }
        paramEn.requestBody = requestBody;
        WLogger.d(TAG, "登录接口加密后参数：" + requestBody);
        WLogger.d(TAG, "登录接口加密后AESKey：" + ocrSecretKey);

        // Set after the log lines; the order has no effect because nothing reads the wrapper
        // before the chain below.
        paramEn.encryptedAESKey = ocrSecretKey;

        weOkHttp.j(url).H(paramEn).a(callback);
    }

    public static class LoginRequestEnResponse implements Serializable {
        public String msg;
        public String code;
        public String bizSeqNo;
        public String enMsg;
    }

    public static class RequestParamEn extends BaseParam {
        public String requestBody;
        public String encryptedAESKey;

        @Override
        public String toJson() {
            // The outer body has exactly two keys: encryptedAESKey and requestBody.
            Map<String, String> map = new HashMap<>();
            map.put("encryptedAESKey", encryptedAESKey);
            map.put("requestBody", requestBody);
            JSONObject jsonObject = new JSONObject(map);
            return jsonObject.toString();
        }
    }

    /**
     * Package-private holder for the timestamp alone.
     */
    static class TimestampParam {
        public String unixTimeStamp;

        @Override
        public String toString() {
            return unixTimeStamp;
        }
    }

    public static class Result implements Serializable {
        public String msg;
        public String code;
        public String bizSeqNo;
        public String csrfToken;
        public String authProtocolVersion;
        public String needAuth;
        public String protocolCorpName;
        public String protocolName;

    }
}
