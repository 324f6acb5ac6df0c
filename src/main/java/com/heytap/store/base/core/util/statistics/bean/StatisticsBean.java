/*
 * Collects one event of the legacy statistics channel: an event id and action fixed at
 * construction, plus string properties added through chained setters that each return this.
 * statistics() copies the properties, adds the action and passes them to StatisticsUtil.statistics
 * under the "statistics" tag and the event id.
 */
package com.heytap.store.base.core.util.statistics.bean;

import com.heytap.store.base.core.util.statistics.StatisticsUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * One event of the older statistics channel: an event id, an action and the page/card/item
 * properties set through the chained setters; {@link #statistics()} sends it.
 */
public class StatisticsBean {

    private final String eventId;
    private final String action;
    /**
     * Setting a key again overwrites it; null values are kept as null.
     */
    private final Map<String, String> values = new HashMap<>();

    public StatisticsBean(String eventId, String action) {
        this.eventId = eventId;
        this.action = action;
    }

    public String getEventId() {
        return eventId;
    }

    public String getAction() {
        return action;
    }

    private StatisticsBean put(String key, String value) {
        values.put(key, value);
        return this;
    }

    public StatisticsBean setPageId(String pageId) {
        return put("page_id", pageId);
    }

    public StatisticsBean pageId(String pageId) {
        return setPageId(pageId);
    }

    public String getPageId() {
        return values.get("page_id");
    }

    public StatisticsBean setPageCode(String pageCode) {
        return put("page_code", pageCode);
    }

    public StatisticsBean setCardCode(String cardCode) {
        return put("card_code", cardCode);
    }

    public StatisticsBean setItemPos(String itemPos) {
        return put("item_pos", itemPos);
    }

    public StatisticsBean setItemId(String itemId) {
        return put("item_id", itemId);
    }

    public StatisticsBean setAdId(String adId) {
        return put("ad_id", adId);
    }

    /**
     * Returns the live map, so changes made through it show up in the next statistics() call.
     */
    public Map<String, String> getValues() {
        return values;
    }

    public void statistics() {
        // Works on a copy so "action" never enters values; it replaces any "action" key already
        // there.
        Map<String, String> map = new HashMap<>(values);
        map.put("action", action);
        StatisticsUtil.statistics(null, "statistics", eventId, map);
    }
}
