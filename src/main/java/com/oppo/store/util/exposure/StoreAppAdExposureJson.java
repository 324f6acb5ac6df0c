/*
 * Holds the fields of a store app advertisement exposure and writes them into itself as a JSON
 * object when getStoreAppAdExposureJson is called. Setters only store values, and each build call
 * overwrites the same keys on this instance before returning it.
 */
package com.oppo.store.util.exposure;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreAppAdExposureJson extends JSONObject implements Serializable {
    private String toolid;
    private String module;
    private String adPosition;
    private String adId;
    private String adName;
    private String addetail;
    private String attach;
    /**
     * Public, with no accessor. It is written under the key search_id.
     */
    public String searchId;

    public String getAdId() {
        return adId;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdPosition() {
        return adPosition;
    }

    public String getAddetail() {
        return addetail;
    }

    public String getAttach() {
        return attach;
    }

    public String getModule() {
        return module;
    }

    /**
     * Under org.json put rules, a null field removes its key instead of writing null. A
     * JSONException is printed and this is still returned.
     */
    public JSONObject getStoreAppAdExposureJson() {
        try {
            // The toolid key always gets the literal "0000". The toolid field set through
            // setToolid is only read back by getToolid.
            put("toolid", "0000");
            put("module", module);
            put("adPosition", adPosition);
            put("adId", adId);
            put("adName", adName);
            put("addetail", addetail);
            put("attach", attach);
            put("search_id", searchId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public String getToolid() {
        return toolid;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }

    public void setAddetail(String addetail) {
        this.addetail = addetail;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setToolid(String toolid) {
        this.toolid = toolid;
    }
}
