/*
 * Carries display data for an icon or label: a name, an Integer color, two string color values, an
 * optional begin and end time, a config key and a click time. Each constructor sets only some of
 * these fields and leaves the rest null, so code reading any getter must allow for null.
 */
package com.oppo.store.db.entity.bean;

public class IconsLabelsBean {
    private String name;
    private Integer color;
    private String pigment;
    private String tabBgColor;
    /**
     * Boxed Long times stay null when unset rather than reading as 0.
     */
    private Long   beginTime;
    private Long   endTime;
    private String configKey;
    private Long   clickTime; //点击时间

    public IconsLabelsBean(String name, Integer color) {
        this.name = name;
        this.color = color;
    }

    public IconsLabelsBean(Long clickTime) {
        this.clickTime = clickTime;
    }

    /**
     * getClikdTime and setClikdTime are the only accessors for clickTime, which can otherwise be
     * set only through the single-argument Long constructor.
     */
    public Long getClikdTime() {
        return this.clickTime;
    }

    public void setClikdTime(Long clickTime) {
        this.clickTime = clickTime;
    }

    public String getTabBgColor() {
        return this.tabBgColor;
    }

    public void setTabBgColor(String tabBgColor) {
        this.tabBgColor = tabBgColor;
    }

    public Long getBeginTime() {
        return this.beginTime;
    }

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }

    public Long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public String getConfigKey() {
        return this.configKey;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    public IconsLabelsBean() {
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setColor(Integer color) {
        this.color = color;
    }

    public Integer getColor() {
        return this.color;
    }

    public void setPigment(String pigment) {
        this.pigment = pigment;
    }

    public String getPigment() {
        return pigment;
    }
}
