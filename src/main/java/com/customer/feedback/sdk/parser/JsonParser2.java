/*
 * Turns raw JSON response strings into a BooleanResponse, an IntResponse or an fid string,
 * returning a fallback instead of throwing when the JSON cannot be parsed.
 */
package com.customer.feedback.sdk.parser;

import android.text.TextUtils;

import com.customer.feedback.sdk.model.BooleanResponse;
import com.customer.feedback.sdk.model.IntResponse;
import com.customer.feedback.sdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser2 {
    /**
     * Only data is set; msg, status and success keep their defaults.
     */
    private static BooleanResponse markDataFalse(BooleanResponse response) {
        response.data = false;
        return response;
    }

    public static BooleanResponse parseBooleanResponse(String jsonData) {

        BooleanResponse response = new BooleanResponse();

        if (null == jsonData) {
            return markDataFalse(response);
        }
        try {
            JSONObject jb = new JSONObject(jsonData);
            // Only "data" is read, and org.json also accepts the strings "true" and "false" here;
            // success and msg stay unset.
            response.data = jb.getBoolean("data");
        } catch (JSONException e) {
            LogUtil.e("JsonParser", "exceptionInfo\uff1a" + e);
            return markDataFalse(response);
        }
        return response;

    }


    /**
     * Returns "" for null or empty input, unparsable JSON, or a missing "fid" key.
     */
    public static String parseFid(String result) {
        String fid = "";
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jb = new JSONObject(result);
                fid = jb.getString("fid");
            } catch (Exception e) {
                LogUtil.e("JsonParser", "exceptionInfo\uff1a" + e);
            }
        }
        return fid;

    }

    public static IntResponse parseIntResponse(String jsonData) {

        IntResponse response = new IntResponse();

        // Null input returns success false with data still null, unlike the JSONException path,
        // which sets data to 0.
        if (null == jsonData)
            return response;
        try {
            JSONObject jb = new JSONObject(jsonData);
            response.success = jb.getBoolean("success");
            // On failure subMsg becomes msg; if subMsg is absent, the catch replaces msg with the
            // exception's message.
            if (response.success) {
                response.data = jb.getInt("data");
            } else {
                response.data = 0;
                response.msg = jb.getString("subMsg");
            }
        } catch (JSONException e) {
            LogUtil.e("JsonParser", "exceptionInfo\uff1a", e);
            response.msg = e.getMessage();
            response.success = false;
            response.data = 0;
            return response;
        }
        return response;
    }
}
