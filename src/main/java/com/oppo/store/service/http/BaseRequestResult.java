/*
 * Base type for parsed server results, holding a result code and a message. Its static helpers
 * either verify an RSA-signed JSON envelope and return its Base64-decoded response text, or build
 * an error instance of a given result subclass.
 */
package com.oppo.store.service.http;

import android.util.Base64;

import com.oppo.store.service.utils.RsaCoder;
import com.oppo.store.util.LogUtil;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseRequestResult {
    public int result;
    public String resultMsg;

    public int getResult() {
        return this.result;
    }

    public String getResultMsg() {
        return this.resultMsg;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    /**
     * Returns null when src is null, when the response or sign field is missing, or when the
     * signature check against the embedded public key fails; otherwise the response field is
     * Base64-decoded and read as UTF-8 text.
     */
    public static String parserServerJson(JSONObject src) {
        if(src == null) {
            return null;
        }
        try {
            String response = src.getString("response");
            String sign = src.getString("sign");
            // 校验签名通过后才解码 response
            if(RsaCoder.doCheck(response, sign, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDpgSW5VkZ6/xvh+wMXezrOokNdiupuvuMj4RVJy44byWDupl4H37z907A26RVdFzMeyLUQB4rsDIaXdxCODlljWW+/K96uF5MsDtOFUBw7VlOclIjcYTv/YDQEul8JoXoOuy1Yf3b5sbTpTuVTcl97tAuLJ8PoGe2K7N3B1eUQqQIDAQAB")) {
                String result = new String(Base64.decode(response,
                        Base64.DEFAULT), "UTF-8");
                return result;
            }
        } catch (JSONException e) {
            LogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (UnsupportedEncodingException e) {
            LogUtil.e("err", "catch exception = " + e.getMessage());
        }
        return null;
    }

    /**
     * Instantiates clazzObject through its no-argument constructor and fills in the code and
     * message; returns null if the class cannot be instantiated or its constructor is not
     * accessible.
     */
    public static <T extends BaseRequestResult> T createErrorObject(
            int errorCode, String errorMessage, Class<?> clazzObject) {
        T result = null;
        try {
            Object o = clazzObject.newInstance();
            result = (T) o;
            result.setResult(errorCode);
            result.setResultMsg(errorMessage);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static <T extends BaseRequestResult> T createErrorObject(
            int errorCode, Class<?> clazzObject) {
        T result = null;
        try {
            Object o = clazzObject.newInstance();
            result = (T) o;
            result.setResult(errorCode);
            // Without a caller-supplied message, the fixed default failure text is stored.
            result.setResultMsg("操作失败");
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return result;
    }
}
