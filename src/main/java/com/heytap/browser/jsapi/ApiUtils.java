/*
 * Formats the JSON text handed back to page scripts: an object with "code", "message" and an
 * optional "data". The create* methods use code 0 for success and 2 for errors, and fall back to a
 * fixed code-2 string if building fails. formatCallbackReturn builds the same shape for callback
 * results but falls back to "{}".
 */
package com.heytap.browser.jsapi;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class ApiUtils {
    private static final String TAG = "ApiUtils";

    /**
     * For example, "BrowserWeb" and "getCommonBrowserInfo" become
     * "BrowserWeb.getCommonBrowserInfo", the key format ApiScanner stores.
     */
    public static String joinApiName(@NonNull String category, @NonNull String name) {
        return category + "." + name;
    }

    public static String createErrorReturn(String message) {
        return createReturn(2, message);
    }

    public static String createReturn(int code, String message) {
        return createReturnWithData(code, message, null);
    }

    public static String createReturnWithData(int code, String message, JSONObject data) {
        try {
            JSONObject result = new JSONObject();
            result.put("code", code);
            result.put("message", message);
            // When there is no data, the key is left out entirely rather than written as a JSON
            // null.
            if (data != null) {
                result.put("data", data);
            }
            return result.toString();
        } catch (Exception e) {
            ApiLog.d(TAG, e, "createReturn failed");
            return "{\"code\":2,\"message\":\"inner exception\"}";
        }
    }

    public static String createSuccessReturnWithMessage(String message, JSONObject data) {
        return createReturnWithData(0, message, data);
    }

    public static String createSuccessReturn(JSONObject data) {
        return createReturnWithData(0, "", data);
    }

    /**
     * Returns the text before the first dot, so "common.jsApiConfig" gives "common"; empty, null
     * or dot-free input is returned unchanged.
     */
    public static String stripAfterDot(String name) {
        if (!TextUtils.isEmpty(name)) {
            int index = name.indexOf(".");
            if (index > -1) {
                name = name.substring(0, index);
            }
        }
        return name;
    }

    public static String createCallbackReturn(int code, String message) {
        return formatCallbackReturn(code, message, null);
    }

    public static String formatCallbackReturn(int code, String message, Object data) {
        try {
            JSONObject result = new JSONObject();
            result.put("code", code);
            result.put("message", message);
            if (data != null) {
                result.put("data", data);
            }
            return result.toString();
        } catch (Exception e) {
            ApiLog.d("JSAPI-CALLBACK", e, "getFormatString failed");
            return "{}";
        }
    }
}
