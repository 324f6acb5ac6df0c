/*
 * Parses JSON response strings into register and unregister result objects, returning null for
 * null or empty input.
 */
package com.heytap.ups.model.result;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HeyTapUPSResultDataUtils {

    /**
     * Expects a body like {"code":0,"message":"ok","data":{"ups_registrationId":"r1"}}, which
     * yields code 0 and id r1; data may also be a JSON string. If the outer JSON is invalid the
     * result is null. If only data is invalid, code and message are kept and the id stays null.
     */
    public static HeyTapUPSRegisterResult parseRegisterResult(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        HeyTapUPSRegisterResult registerResult = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            registerResult = new HeyTapUPSRegisterResult();
            registerResult.setCode(jsonObject.optInt("code"));
            registerResult.setMessage(jsonObject.optString("message"));
            String data = jsonObject.optString("data");
            if (!TextUtils.isEmpty(data)) {
                JSONObject inner = new JSONObject(data);
                registerResult.setRegistrationId(inner.optString("ups_registrationId"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return registerResult;
    }


    /**
     * Only code and success are filled. A message of "SUCCESS" yields true and "ok" yields false.
     * Invalid JSON yields null.
     */
    public static HeyTapUPSUnRegisterResult parseUnRegisterResult(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        HeyTapUPSUnRegisterResult unRegisterResult = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            unRegisterResult = new HeyTapUPSUnRegisterResult();
            unRegisterResult.setCode(jsonObject.optInt("code"));
            unRegisterResult.setSuccess("success".equalsIgnoreCase(jsonObject.optString("message")));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return unRegisterResult;
    }
}
