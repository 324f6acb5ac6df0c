/*
 * Builds the JSON payload for an ad exposure report. Callers fill the ad fields through the
 * setters, then call getStoreAppAdExposureJson, which writes them into this object (itself a
 * JSONObject) and returns this. Each call puts every key again, so a repeat call replaces earlier
 * values. A field left null drops its key, because org.json's put removes the mapping for a null
 * value.
 */
package com.heytap.store.business.marketing.exposure;

import com.heytap.store.apm.util.DataReportUtilKt;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreAppAdExposureJson extends JSONObject implements Serializable {
    private String toolid;
    /**
     * 广告位编号
     */
    private String adPosition;
    /**
     * 广告编号
     */
    private String adId;
    /**
     * 广告标题
     */
    private String adName;
    /**
     * 广告详情
     */
    private String addetail;
    private String module;
    private String attach;

    /**
     * Public with no setter, and written under the key "search_id" rather than under its own name.
     */
    public String searchId;

    /**
     * 广告曝光上报的Json对象
     */
    public JSONObject getStoreAppAdExposureJson() {
        try {
            // The "toolid" key always gets this fixed literal. The toolid field and setToolid
            // never reach the payload.
            put("toolid", "0000");
            put("module", module);
            put("adPosition", adPosition);
            put("adId", adId);
            put("adName", adName);
            put("addetail", addetail);
            put("attach", attach);
            put("search_id", searchId);
        } catch (JSONException e) {
            DataReportUtilKt.reportException(e);
            e.printStackTrace();
        }
        return this;
    }

    public String getToolid() {
        return toolid;
    }

    public String getAdPosition() {
        return adPosition;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdName() {
        return adName;
    }

    public String getAddetail() {
        return addetail;
    }

    public String getModule() {
        return module;
    }

    public String getAttach() {
        return attach;
    }

    public void setToolid(String toolid) {
        this.toolid = toolid;
    }

    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public void setAddetail(String addetail) {
        this.addetail = addetail;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }


}
