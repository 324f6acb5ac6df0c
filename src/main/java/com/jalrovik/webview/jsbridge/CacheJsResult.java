/*
 * Result holder for a JS call, with a success flag, JSON result data and a status message.
 */
package com.jalrovik.webview.jsbridge;

import org.json.JSONObject;

public class CacheJsResult {

    public CacheJsResult(boolean success, JSONObject resultData, String statusMsg) {
        this.success = success;
        this.resultData = resultData;
        this.statusMsg = statusMsg;
    }

    /**
     * The fields are package-private, so classes in this package can read them without the
     * getters.
     */
    boolean success;

    JSONObject resultData;

    String statusMsg;

    public JSONObject getResultData() {
        return resultData;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setResultData(JSONObject resultData) {
        this.resultData = resultData;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
