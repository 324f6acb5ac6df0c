/*
 * Builds and sends an encrypted ID-card recognition request. requestExec fills a
 * RequestParamCipher with device info, the order number, ocrId, an idType chosen from
 * isFrontCamera, a millisecond timestamp, the configured retCrop value and the image bytes as
 * Base64. It serializes that object with WeJson and encrypts the JSON with secretKey through the
 * ResponseDecoder singleton. The ciphertext and ocrSecretKey go into a RequestParamEn, which is
 * handed with the callback to the chained calls on weOkHttp starting from url.
 */
package com.webank.mbank.ocr.net;

import android.util.Base64;

import com.webank.mbank.ocr.tools.Utils;
import com.webank.mbank.ocr.tools.WbCloudOcrConfig;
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

public class GetIDCardResultEn {

    private static final String TAG = "GetIDCardResultEncode";

    public static void requestExec(WeOkHttp weOkHttp, String url, String
            secretKey, String ocrSecretKey, boolean isFrontCamera, String base64, WeReq.Callback<GetIDCardResultEnResponse> callback) {
        RequestParamEn paramEn = new RequestParamEn();
        RequestParamCipher param = new RequestParamCipher();
        param.deviceInfo = Param.getDeviceInfo();
        param.orderNo = Param.getOrderNo();
        // isFrontCamera true gives idType "0"; false gives "1".
        param.idType = isFrontCamera ? "0" : "1";
        param.ocrId = Param.getOcrId();
        param.unixTimeStamp = String.valueOf(System.currentTimeMillis());
        // Read from the WbCloudOcrConfig singleton on each call, so the value set before this call
        // is the one used.
        param.retCrop = WbCloudOcrConfig.getInstance().getRetCrop();
        try {
            byte[] fileBytes = Utils.readFileBytes(base64);
            param.base64String = Base64.encodeToString(fileBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            // Here a read or encode failure is only printed; base64String stays null and the
            // request goes on.
            e.printStackTrace();
        }

        String jsonBody = new WeJson().toJson(param);
        WLogger.d(TAG, "身份证加密前参数：" + param.toString());
        String requestBody = null;
        try {
            requestBody = ResponseDecoder.getInstance().encrypt(jsonBody, secretKey);
        } catch (Exception e) {
            // If encryption throws, requestBody stays null and that null is placed in the wrapper.
            e.printStackTrace();
            WLogger.e(TAG, "GetIDCardResultEnNew request failed:" + e.getMessage());
        }
        paramEn.requestBody = requestBody;
        paramEn.encryptedAESKey = ocrSecretKey;
        WLogger.d(TAG, "身份证加密后参数：" + requestBody);
        WLogger.d(TAG, "身份证加密后参数AESKey：" + ocrSecretKey);

        weOkHttp.j(url).H(paramEn)
                .a(callback);
    }

    public static class GetIDCardResultEnResponse implements Serializable {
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
            Map<String, String> map = new HashMap<>();
            map.put("encryptedAESKey", encryptedAESKey);
            map.put("requestBody", requestBody);
            JSONObject jsonObject = new JSONObject(map);
            return jsonObject.toString();
        }
    }
}
