/*
 * Holds the status code and body text of an upload response. When built with a body, it also pulls
 * a report id from that body's JSON "data" object, and getReportId never hands back null.
 */
package com.heytap.log.uploader;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseWrapper {
    private String tag = getClass().getSimpleName();
    private String reportId;
    private String message;

    private int statusCode;

    public ResponseWrapper(int statusCode) {
        this.statusCode = statusCode;
    }

    public ResponseWrapper(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
        // Must follow the message assignment, because parsing reads the message field; setMessage
        // does not re-run it.
        this.reportId = parseReportId();
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getReportId() {
        // The one-argument constructor never parses, so it always gets the empty string here.
        return reportId == null ? "" : reportId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String parseReportId() {
        try {
            JSONObject jsonObject = new JSONObject(message);
            JSONObject jdata = jsonObject.getJSONObject("data");
            // optString yields an empty string when "data" lacks a reportId key.
            reportId = jdata.optString("reportId");
        } catch (JSONException e) {
            // Malformed JSON or a missing "data" object lands here, leaving reportId unchanged.
            Log.e(tag, "json exception:" + e.toString());
        }
        return reportId;
    }
}
