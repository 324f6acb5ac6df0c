/*
 * Builds and sends an encrypted bank-card recognition request. requestExec fills a plain
 * RequestParam with device info, the order number, a timestamp and the image bytes as Base64. It
 * serializes that object with WeJson and encrypts the JSON with secretKey through the
 * ResponseDecoder singleton. The ciphertext and ocrSecretKey go into a RequestParamEn, which is
 * handed with the callback to the chained calls on weOkHttp starting from url.
 * GetBankCardResultEnResponse holds the reply fields.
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

public class GetBankCardResultEn {

    private static final String TAG = "GetIDCardResultEncode";

    public static void requestExec(WeOkHttp weOkHttp, String url, String
            secretKey, String ocrSecretKey, String base64, WeReq.Callback<GetBankCardResultEnResponse> callback) {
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
            // If reading or encoding fails, the error is logged, base64String stays null, and the
            // request is still built.
            e.printStackTrace();
            WLogger.d(TAG, "GetBankCardResultEn encodeToString exception:" + e.toString());
        }
        String jsonBody = new WeJson().toJson(param);
        WLogger.d(TAG, "银行卡加密前参数：" + param.toString());
        String requestBody = null;
        try {
            requestBody = ResponseDecoder.getInstance().encrypt(jsonBody, secretKey);
        } catch (Exception e) {
            // If encryption throws, requestBody stays null and that null is placed in the wrapper.
            e.printStackTrace();
            WLogger.e(TAG, "encry request failed:" + e.getMessage());
        }
        paramEn.requestBody = requestBody;
        // ocrSecretKey goes into the wrapper exactly as given; nothing here transforms it.
        paramEn.encryptedAESKey = ocrSecretKey;
        WLogger.d(TAG, "银行卡加密后参数：" + requestBody);
        WLogger.d(TAG, "银行卡加密后AESKey：" + ocrSecretKey);

        weOkHttp.j(url).H(paramEn).a(callback);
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

    public static class RequestParam {
        public String base64String;
        public String deviceInfo;
        public String orderNo;
        public String unixTimeStamp;
        /**
         * Starts as "0"; requestExec leaves it unchanged.
         */
        public String force = "0";//默认

        @Override
        public String toString() {
            final StringBuffer sb = new StringBuffer("RequestParam{");
            sb.append(", orderNo='").append(orderNo).append('\'');
            sb.append(", unixTimeStamp='").append(unixTimeStamp).append('\'');
            sb.append(", deviceInfo='").append(deviceInfo).append('\'');
            sb.append(", force='").append(force).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    public static class GetBankCardResultEnResponse implements Serializable {
        public String msg;
        public String code;
        public String bizSeqNo;
        public String enMsg;
    }
}
