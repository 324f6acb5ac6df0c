/*
 * Builds and sends an encrypted vehicle-licence recognition request. requestExec fills a
 * RequestParam with device info, the order number, ocrId, the licence side, a millisecond
 * timestamp and the image bytes as Base64. It serializes that object with WeJson and encrypts the
 * JSON with secretKey through the ResponseDecoder singleton. The ciphertext and ocrSecretKey go
 * into a RequestParamEn, which is handed with the callback to the chained calls on weOkHttp
 * starting from url. Both failure paths only print the stack trace; neither goes through WLogger.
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

public class GetVehicleLicenseResultEn {

    private static final String TAG = "GetVehicleLicenseResult";

    public static void requestExec(WeOkHttp weOkHttp, String url, String
            secretKey, String ocrSecretKey, String base64, WeReq.Callback<GetVehicleLicenseResultResponseEn> callback) {
        RequestParamEn paramEn = new RequestParamEn();
        RequestParam param = new RequestParam();
        param.deviceInfo = Param.getDeviceInfo();
        param.orderNo = Param.getOrderNo();
        param.ocrId = Param.getOcrId();
        // The field initializer already set this from getVehicleLicenseSide(); this line reads
        // Param.getVehicleLicenseSide() again just before serializing.
        param.vehicleLicenseSide = Param.getVehicleLicenseSide();
        // Milliseconds since the epoch as decimal text, despite the field name.
        param.unixTimeStamp = String.valueOf(System.currentTimeMillis());

        try {
            byte[] fileBytes = Utils.readFileBytes(base64);
            param.base64String = Base64.encodeToString(fileBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            // A read or encode failure leaves base64String null, and the request is still built.
            e.printStackTrace();
        }
        String jsonBody = new WeJson().toJson(param);
        WLogger.d(TAG, "行驶证加密前参数：" + param.toString());
        String requestBody = null;
        try {
            requestBody = ResponseDecoder.getInstance().encrypt(jsonBody, secretKey);
        } catch (Exception e) {
            // An encryption failure leaves requestBody null, and that null is placed in the
            // wrapper.
            e.printStackTrace();
        }
        paramEn.requestBody = requestBody;
        paramEn.encryptedAESKey = ocrSecretKey;
        WLogger.d(TAG, "行驶证加密后参数：" + requestBody);
        WLogger.d(TAG, "行驶证加密后AESKey：" + ocrSecretKey);

        weOkHttp.j(url).H(paramEn).a(callback);
    }

    public static class GetVehicleLicenseResultResponseEn implements Serializable {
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
     * Plain request body whose orderNo and vehicleLicenseSide initializers call Param's getters at
     * construction, before requestExec assigns both fields again.
     */
    public static class RequestParam extends Param {
        public String orderNo = getOrderNo();
        public String deviceInfo;
        public String ocrId;
        public String vehicleLicenseSide = getVehicleLicenseSide();
        public String unixTimeStamp;
        public String base64String;

        @Override
        public String toJson() {
            // Flat JSON of orderNo, deviceInfo, vehicleLicenseSide, unixTimeStamp and ocrId;
            // base64String is not among its keys.
            Map<String, String> map = new HashMap<>();
            map.put("orderNo", orderNo);
            map.put("deviceInfo", deviceInfo);
            map.put("vehicleLicenseSide", vehicleLicenseSide);
            map.put("unixTimeStamp", unixTimeStamp);
            map.put("ocrId", ocrId);
            JSONObject jsonObject = new JSONObject(map);
            return jsonObject.toString();
        }

        @Override
        public String toString() {
            // Omits unixTimeStamp and base64String, so the log line before encryption carries no
            // image data.
            final StringBuffer sb = new StringBuffer("RequestParam{");
            sb.append("orderNo='").append(orderNo).append('\'');
            sb.append(", deviceInfo='").append(deviceInfo).append('\'');
            sb.append(", ocrId='").append(ocrId).append('\'');
            sb.append(", vehicleLicenseSide='").append(vehicleLicenseSide).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }
}
