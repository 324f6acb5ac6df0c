/*
 * Each event has a fixed category and event id plus a map of string fields. Every named setter
 * writes one field through setValue, which turns null into "" and returns this, so calls can be
 * chained in one expression. Setting a key again replaces its value.
 */
package com.oppo.store.util.statistics.bean;

import com.oppo.store.util.statistics.StatisticsUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One statistics event of the old store pages: a category ("301108") and an event id ("802"), plus
 * the fields set through the chained setters. {@link #report()} (or {@link #send()}) hands the
 * event to {@link StatisticsUtil}.
 */
public class StatisticsBean {

    private final String category;
    private final String eventId;
    /**
     * LinkedHashMap keeps keys in the order they were first put; putting an existing key replaces
     * its value but keeps its place. For example, setType(3) then setFlag("a") then setType("4")
     * gives {type=4, flag=a}.
     */
    private final Map<String, String> values = new LinkedHashMap<>();

    public StatisticsBean(String category, String eventId) {
        this.category = category;
        this.eventId = eventId;
    }

    public String getCategory() {
        return category;
    }

    public String getEventId() {
        return eventId;
    }

    /** The fields set so far, in the order they were set; keys are the setter names' fields. */
    public Map<String, String> getValues() {
        // Returns the live map, not a copy, so changes made through it are part of what report()
        // hands over.
        return values;
    }

    public StatisticsBean setValue(String key, String value) {
        // Null is stored as "", so getValue gives "" for a key set to null and null only for a key
        // never set.
        values.put(key, value == null ? "" : value);
        return this;
    }

    public String getValue(String key) {
        return values.get(key);
    }

    /** Sets the "code" field. */
    public StatisticsBean withCode(String code) {
        return setValue("code", code);
    }

    /**
     * This int overload and setType(String) write the same "type" key, so whichever is called last
     * wins.
     */
    public StatisticsBean setType(int type) {
        return setValue("type", String.valueOf(type));
    }

    public StatisticsBean setStatisticsType(String statisticsType) {
        return setValue("statisticsType", statisticsType);
    }

    public StatisticsBean setPageId(String pageId) {
        return setValue("pageId", pageId);
    }

    public StatisticsBean setPosition(String position) {
        return setValue("position", position);
    }

    public StatisticsBean setProductId(String productId) {
        return setValue("productId", productId);
    }

    public StatisticsBean setType(String type) {
        return setValue("type", type);
    }

    public StatisticsBean setModuleId(String moduleId) {
        return setValue("moduleId", moduleId);
    }

    public StatisticsBean setFlag(String flag) {
        return setValue("flag", flag);
    }

    public StatisticsBean setAdId(String adId) {
        return setValue("adId", adId);
    }

    public StatisticsBean setBlockTitle(String blockTitle) {
        return setValue("blockTitle", blockTitle);
    }

    public StatisticsBean setModule(String module) {
        return setValue("module", module);
    }

    public StatisticsBean setItemId(String itemId) {
        return setValue("itemId", itemId);
    }

    public StatisticsBean setStatus(String status) {
        return setValue("status", status);
    }

    public StatisticsBean setSAreaId(String sAreaId) {
        return setValue("sAreaId", sAreaId);
    }

    public StatisticsBean setResult(String result) {
        return setValue("result", result);
    }

    public StatisticsBean setModuleCode(String moduleCode) {
        return setValue("moduleCode", moduleCode);
    }

    public StatisticsBean setTabId(String tabId) {
        return setValue("tabId", tabId);
    }

    public StatisticsBean setLevel(String level) {
        return setValue("level", level);
    }

    public StatisticsBean setContentId(String contentId) {
        return setValue("contentId", contentId);
    }

    public StatisticsBean setChannel(String channel) {
        return setValue("channel", channel);
    }

    /**
     * Writes a "category" entry into the values map and leaves the final category field alone. For
     * example, new StatisticsBean("301108", "802").setCategory("x") still returns "301108" from
     * getCategory(), with values {category=x}.
     */
    public StatisticsBean setCategory(String category) {
        return setValue("category", category);
    }

    public StatisticsBean setAdPosition(String adPosition) {
        return setValue("adPosition", adPosition);
    }

    public StatisticsBean setAdName(String adName) {
        return setValue("adName", adName);
    }

    public StatisticsBean setToolId(String toolId) {
        return setValue("toolId", toolId);
    }

    public StatisticsBean setAttach(String attach) {
        return setValue("attach", attach);
    }

    public void report() {
        StatisticsUtil.reportStatistics(this);
    }

    /** Same as {@link #report()}. */
    public void send() {
        report();
    }

    @Override
    public String toString() {
        // For example, category "301108", event id "802" and one field code=a print as
        // StatisticsBean{301108/802 {code=a}}.
        return "StatisticsBean{" + category + "/" + eventId + " " + values + "}";
    }
}
