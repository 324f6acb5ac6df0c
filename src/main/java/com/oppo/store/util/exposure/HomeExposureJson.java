/*
 * The object is both a bean and its own JSON payload. The setters only fill Java fields, and
 * nothing reaches the JSON map until getHomeExposureJson copies them in, while setValue writes
 * straight into the map. Because getHomeExposureJson returns this rather than a copy, callers
 * share one mutable object, and each repeated call overwrites earlier keys with the current field
 * values. A field set back to null after an earlier call leaves its old key in place, because null
 * fields are skipped, not removed.
 */
package com.oppo.store.util.exposure;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * Properties of one home exposure or click event ("storeapp_ad_exp" / "storeapp_ad_clk"): the
 * fields below, plus any set through {@link #setValue}. {@link #getHomeExposureJson()} writes the
 * fields into this JSON object (toolid defaults to "0000") and returns it.
 */
public class HomeExposureJson extends JSONObject implements Serializable {
    /**
     * Written as "0000" when left null.
     */
    private String toolid;
    /**
     * Each String field from here on is written under a key spelled exactly like the field name,
     * and only when the field is non-null.
     */
    private String pageId;
    private String module;
    private String adPosition;
    private String adId;
    private String adName;
    private String addetail;
    private String attach;
    private String attach2;
    private String item_id;
    private String item_type;
    private String section_id;
    private String scene_id;
    private String exp_id;
    private String strategy_id;
    private String retrieve_id;
    private String log_id;
    private String module_code;
    private String transParent;
    /**
     * The key keeps this mixed case, "stream_ID".
     */
    private String stream_ID;
    /**
     * A primitive, so it is always written, as 0 when never set.
     */
    private int weight;
    /**
     * Always written, as false when never set.
     */
    private boolean is_recommendation;

    public String getToolid() {
        return toolid;
    }

    /**
     * Only null falls back to "0000" on output; an empty string is written as it is.
     */
    public void setToolid(String toolid) {
        this.toolid = toolid;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getAddetail() {
        return addetail;
    }

    public void setAddetail(String addetail) {
        this.addetail = addetail;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getAttach2() {
        return attach2;
    }

    public void setAttach2(String attach2) {
        this.attach2 = attach2;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public String getScene_id() {
        return scene_id;
    }

    public void setScene_id(String scene_id) {
        this.scene_id = scene_id;
    }

    public String getExp_id() {
        return exp_id;
    }

    public void setExp_id(String exp_id) {
        this.exp_id = exp_id;
    }

    public String getStrategy_id() {
        return strategy_id;
    }

    public void setStrategy_id(String strategy_id) {
        this.strategy_id = strategy_id;
    }

    public String getRetrieve_id() {
        return retrieve_id;
    }

    public void setRetrieve_id(String retrieve_id) {
        this.retrieve_id = retrieve_id;
    }

    public String getLog_id() {
        return log_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public String getModule_code() {
        return module_code;
    }

    public void setModule_code(String module_code) {
        this.module_code = module_code;
    }

    public String getTransParent() {
        return transParent;
    }

    public void setTransParent(String transParent) {
        this.transParent = transParent;
    }

    public String getStream_ID() {
        return stream_ID;
    }

    public void setStream_ID(String stream_ID) {
        this.stream_ID = stream_ID;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public boolean getIs_recommendation() {
        return is_recommendation;
    }

    public void setIs_recommendation(boolean is_recommendation) {
        this.is_recommendation = is_recommendation;
    }

    /** Sets one more property under the given key. */
    public void setValue(String key, Object value) {
        // A key set here is overwritten by getHomeExposureJson when it matches a field name and
        // that field is non-null: setValue("adId", "x") and then setAdId("y") gives "y", while
        // with adId left null "x" survives.
        try {
            put(key, value);
        } catch (JSONException e) {
            // put fails only for a null key or a non-finite number; the property is then dropped
            // after the trace is printed.
            e.printStackTrace();
        }
    }

    /**
     * Copies the fields into this object's own map and returns the same instance, so the result is
     * the bean itself and later setValue calls show up in it.
     */
    public JSONObject getHomeExposureJson() {
        try {
            // For example, with toolid never set and pageId "p1", the map gets toolid "0000" and
            // pageId "p1", and every other null field is left out.
            put("toolid", toolid == null ? "0000" : toolid);
            // Null fields are skipped rather than removed, so a key written by an earlier call or
            // by setValue stays.
            if (pageId != null) {
                put("pageId", pageId);
            }
            if (module != null) {
                put("module", module);
            }
            if (adPosition != null) {
                put("adPosition", adPosition);
            }
            if (adId != null) {
                put("adId", adId);
            }
            if (adName != null) {
                put("adName", adName);
            }
            if (addetail != null) {
                put("addetail", addetail);
            }
            if (attach != null) {
                put("attach", attach);
            }
            if (attach2 != null) {
                put("attach2", attach2);
            }
            if (item_id != null) {
                put("item_id", item_id);
            }
            if (item_type != null) {
                put("item_type", item_type);
            }
            if (section_id != null) {
                put("section_id", section_id);
            }
            if (scene_id != null) {
                put("scene_id", scene_id);
            }
            if (exp_id != null) {
                put("exp_id", exp_id);
            }
            if (strategy_id != null) {
                put("strategy_id", strategy_id);
            }
            if (retrieve_id != null) {
                put("retrieve_id", retrieve_id);
            }
            if (log_id != null) {
                put("log_id", log_id);
            }
            if (module_code != null) {
                put("module_code", module_code);
            }
            if (transParent != null) {
                put("transParent", transParent);
            }
            if (stream_ID != null) {
                put("stream_ID", stream_ID);
            }
            // The primitives go in on every call, whatever was set before.
            put("weight", weight);
            put("is_recommendation", is_recommendation);
        } catch (JSONException e) {
            // The keys are constants and the values are Strings, ints or booleans, so put has
            // nothing here to reject; a failure would leave the later keys unwritten but still
            // return this.
            e.printStackTrace();
        }
        return this;
    }
}
