/*
 * Holds an app's code, key string, package name and version, and converts them to and from JSON
 * with org.json. fromJson fills only the keys that are present and non-null. toJson writes all
 * four fields.
 */
package com.oppo.store.service.bean;

import android.text.TextUtils;

import com.oppo.store.service.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类名 AppInfo
 * @描述：记录appCode secreKey等
 */
@Keep
public class AppInfo {

    /**
     * Defaults to empty strings, so missing JSON keys leave these empty, while packageName stays
     * null and appVersion stays 0.
     */
    public String appCode = "";
    public String secreKey = "";
    public String packageName;
    public int appVersion;

    public AppInfo() {
    }

    public static AppInfo fromJson(String json) {
        // Empty input and any parse or type error both give null, so callers must handle null.
        if (TextUtils.isEmpty(json)) return null;
        AppInfo appInfo = new AppInfo();
        try {
            JSONObject jsonObj = new JSONObject(json);
            // isNull is true for a missing key or a JSON null, so those keys keep their default
            // values.
            if (!jsonObj.isNull("appCode") && jsonObj.get("appCode") != JSONObject.NULL) {
                appInfo.setAppCode(jsonObj.getString("appCode"));
            }
            if (!jsonObj.isNull("secreKey") && jsonObj.get("secreKey") != JSONObject.NULL) {
                appInfo.setSecreKey(jsonObj.getString("secreKey"));
            }
            if (!jsonObj.isNull("packageName") && jsonObj.get("packageName") != JSONObject.NULL) {
                appInfo.setPackageName(jsonObj.getString("packageName"));
            }
            if (!jsonObj.isNull("appVersion") && jsonObj.get("appVersion") != JSONObject.NULL) {
                // getInt accepts a number or a numeric string; anything else throws and makes the
                // whole result null.
                appInfo.setAppVersion(jsonObj.getInt("appVersion"));
            }
            return appInfo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String toJson(AppInfo appInfo) {
        if (appInfo == null) return null;
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("appCode", appInfo.getAppCode());
            // org.json's put with a null value removes the key, so null fields are left out of the
            // output.
            jsonObj.put("secreKey", appInfo.getSecreKey());
            jsonObj.put("packageName", appInfo.getPackageName());
            jsonObj.put("appVersion", appInfo.getAppVersion());
            return jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getSecreKey() {
        return secreKey;
    }

    public void setSecreKey(String secreKey) {
        this.secreKey = secreKey;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public AppInfo(String appCode, String secreKey, String packageName, int appVersion) {
        this.appCode = appCode;
        this.secreKey = secreKey;
        this.packageName = packageName;
        this.appVersion = appVersion;
    }
}
