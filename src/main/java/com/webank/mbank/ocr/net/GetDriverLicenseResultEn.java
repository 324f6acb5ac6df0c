/*
 * Builds and sends an encrypted driver-licence recognition request. requestExec fills a
 * RequestParam with device info, the order number, a millisecond timestamp and the image bytes as
 * Base64. It serializes that object with WeJson and encrypts the JSON with secretKey through the
 * ResponseDecoder singleton. The ciphertext and ocrSecretKey go into a RequestParamEn, which is
 * handed with the callback to the chained calls on weOkHttp starting from url.
 * GetDriverLicenseResultResponseEn holds the reply fields.
 */
package com.webank.mbank.ocr.net;

import android.util.Base64;

import com.webank.mbank.ocr.tools.Utils;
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

public class GetDriverLicenseResultEn {

    private static final String TAG = "GetDriverLicenseResultE";

    public static void requestExec(WeOkHttp weOkHttp, String url, String
            secretKey, String ocrSecretKey, String base64, WeReq.Callback<GetDriverLicenseResultResponseEn> callback) {
        RequestParamEn paramEn = new RequestParamEn();
        RequestParam param = new RequestParam();
        param.deviceInfo = Param.getDeviceInfo();
        param.orderNo = Param.getOrderNo();
        // Milliseconds since the epoch as decimal text, despite the field name.
        param.unixTimeStamp = String.valueOf(System.currentTimeMillis());

        try {
            byte[] fileBytes = Utils.readFileBytes(base64);
            param.base64String = Base64.encodeToString(fileBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            // On a read or encode failure the error is logged, base64String stays null, and the
            // request is still built.
            e.printStackTrace();
            WLogger.d(TAG, "GetDriverLicenseResultEn encodeToString exception:" + e.toString());
        }

        String jsonBody = new WeJson().toJson(param);
        WLogger.d(TAG, "驾驶证加密前参数：" + param.toString());
        String requestBody = null;
        try {
            requestBody = ResponseDecoder.getInstance().encrypt(jsonBody, secretKey);
        } catch (Exception e) {
            // If encryption throws, requestBody stays null and that null is placed in the wrapper.
            e.printStackTrace();
            WLogger.e(TAG, "encry request failed:" + e.getMessage());
        }
        paramEn.requestBody = requestBody;
        paramEn.encryptedAESKey = ocrSecretKey;
        WLogger.d(TAG, "驾驶证加密后参数：" + requestBody);
        WLogger.d(TAG, "驾驶证加密后AESKey：" + ocrSecretKey);

        weOkHttp.j(url).H(paramEn).a(callback);
    }

    public static class RequestParamEn extends BaseParam {
        public String requestBody;
        public String encryptedAESKey;

        @Override
        public String toJson() {
            Map<String, String> map = new HashMap<>();
            // The outer body has exactly two keys: encryptedAESKey and requestBody.
            map.put("encryptedAESKey", encryptedAESKey);
            map.put("requestBody", requestBody);
            JSONObject jsonObject = new JSONObject(map);
            return jsonObject.toString();
        }
    }

    public static class GetDriverLicenseResultResponseEn implements Serializable {
        public String msg;
        public String code;
        public String bizSeqNo;
        public String enMsg;
    }

    public static class RequestParam extends Param {
        /**
         * Read when the object is built; requestExec then assigns Param.getOrderNo() to it again
         * before serializing.
         */
        public String orderNo = getOrderNo();
        public String deviceInfo;
        /**
         * Starts as "0"; requestExec leaves it unchanged.
         */
        public String channel = "0";//默认
        public String unixTimeStamp;
        public String base64String;

        @Override
        public String toJson() {
            // Flat JSON of orderNo, deviceInfo, channel and unixTimeStamp; base64String is not
            // among its keys.
            Map<String, String> map = new HashMap<>();
            map.put("orderNo", orderNo);
            map.put("deviceInfo", deviceInfo);
            map.put("channel", channel);
            map.put("unixTimeStamp", unixTimeStamp);
            JSONObject jsonObject = new JSONObject(map);
            return jsonObject.toString();
        }

        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("RequestParam{");
            sb.append("orderNo='").append(orderNo).append('\'');
            sb.append(", deviceInfo='").append(deviceInfo).append('\'');
            sb.append(", channel='").append(channel).append('\'');
            sb.append(", unixTimeStamp='").append(unixTimeStamp).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }
}
