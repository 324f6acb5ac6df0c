/*
 * Collects the fields of one ranking exposure event into a single JSONObject that every setter
 * writes into. Several setters share a key; for example, setModule, setPage and setTrackGoodsModel
 * all write "module", so the last call wins. The setTrackGoods* setters also keep their value in a
 * field for the matching getter, while the other setters touch only the JSON. getHomeExposureJson
 * hands out that same live object, and toJson gives its text at the time of the call.
 */
package com.heytap.store.business.marketing.exposure;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exposure payload of the ranking pages ("storeapp_ad_exp"). The setters write the same keys as
 * the ranking click events: module, toolid, item_id, weight, is_recommendation, adPosition, adId,
 * adName, item_type. {@link #getHomeExposureJson()} gives the JSON object, {@link #toJson()} its text.
 */
public class RankingExposureJson {

    /**
     * Starts empty, so a key is absent until its setter is called; for example, calling only
     * setAdId("7") yields {"adId":"7"}.
     */
    private final JSONObject json = new JSONObject();

    /**
     * These fields mirror the trackGoods setters. Their defaults are what the getters return until
     * those setters run, even if setModule or a similar setter has already filled the JSON key.
     */
    private String trackGoodsModel = "";
    private String trackGoodsModelId = "";
    private String trackGoodsTool = "";
    private int trackGoodsIsRecommendation;
    private boolean trackGoodsHasRecommendation;
    private String trackGoodsPosition = "";
    private String trackGoodsModelItemId = "";
    private String trackGoodsModelItemName = "";
    private String trackGoodsModelItemType = "";

    private void put(String key, Object value) {
        try {
            // Null becomes an empty string because JSONObject.put with a null value removes the
            // key; setAdName(null) therefore gives "adName":"" rather than dropping it.
            json.put(key, value == null ? "" : value);
        } catch (JSONException ignored) {
            // Only a non-finite number is refused, and none is written here.
        }
    }

    public void setModule(String module) {
        put("module", module);
    }

    /** Page (module) name. */
    public void setPage(String page) {
        put("module", page);
    }

    public void setToolId(String toolId) {
        put("toolid", toolId);
    }

    public void setIconId(String iconId) {
        put("toolid", iconId);
    }

    public void setItemId(String itemId) {
        put("item_id", itemId);
    }

    public void setDmpTagCode(String dmpTagCode) {
        put("item_id", dmpTagCode);
    }

    public void setWeight(int weight) {
        // Stored as a JSON number, not text; for example, setWeight(3) gives "weight":3.
        put("weight", weight);
    }

    public void setIsRecommendation(boolean isRecommendation) {
        put("is_recommendation", isRecommendation);
    }

    public void setAdPosition(String adPosition) {
        put("adPosition", adPosition);
    }

    public void setAdposition(String adPosition) {
        put("adPosition", adPosition);
    }

    public void setAdId(String adId) {
        put("adId", adId);
    }

    public void setContentId(String contentId) {
        put("adId", contentId);
    }

    public void setAdName(String adName) {
        put("adName", adName);
    }

    public void setContentName(String contentName) {
        put("adName", contentName);
    }

    public void setItemType(String itemType) {
        put("item_type", itemType);
    }

    public void setContentType(String contentType) {
        put("item_type", contentType);
    }

    public String getTrackGoodsModel() {
        return trackGoodsModel;
    }

    public void setTrackGoodsModel(String value) {
        // The field and the JSON key are set together, so getTrackGoodsModel and "module" agree
        // until setModule or setPage overwrites the key alone.
        trackGoodsModel = value;
        put("module", value);
    }

    public String getTrackGoodsModelId() {
        return trackGoodsModelId;
    }

    public void setTrackGoodsModelId(String value) {
        trackGoodsModelId = value;
        put("item_id", value);
    }

    public String getTrackGoodsTool() {
        return trackGoodsTool;
    }

    public void setTrackGoodsTool(String value) {
        trackGoodsTool = value;
        put("toolid", value);
    }

    public int getTrackGoodsIsRecommendation() {
        return trackGoodsIsRecommendation;
    }

    public void setTrackGoodsIsRecommendation(int value) {
        trackGoodsIsRecommendation = value;
        put("weight", value);
    }

    public boolean getTrackGoodsHasRecommendation() {
        return trackGoodsHasRecommendation;
    }

    public void setTrackGoodsHasRecommendation(boolean value) {
        trackGoodsHasRecommendation = value;
        put("is_recommendation", value);
    }

    public String getTrackGoodsPosition() {
        return trackGoodsPosition;
    }

    public void setTrackGoodsPosition(String value) {
        trackGoodsPosition = value;
        put("adPosition", value);
    }

    public String getTrackGoodsModelItemId() {
        return trackGoodsModelItemId;
    }

    public void setTrackGoodsModelItemId(String value) {
        trackGoodsModelItemId = value;
        put("adId", value);
    }

    public String getTrackGoodsModelItemName() {
        return trackGoodsModelItemName;
    }

    public void setTrackGoodsModelItemName(String value) {
        trackGoodsModelItemName = value;
        put("adName", value);
    }

    public String getTrackGoodsModelItemType() {
        return trackGoodsModelItemType;
    }

    public void setTrackGoodsModelItemType(String value) {
        trackGoodsModelItemType = value;
        put("item_type", value);
    }

    public JSONObject getHomeExposureJson() {
        // Returns the instance itself, not a copy, so setters called later still change what the
        // caller holds.
        return json;
    }

    public String toJson() {
        // Serialises the current keys; later setters do not change a string already returned.
        return json.toString();
    }
}
