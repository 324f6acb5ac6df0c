/*
 * Mutable record of one splash picture: its URL, a sort value, and start and end times.
 */
package com.oppo.store.entity;

public class SplashDataBean {

    private int sort;
    /**
     * Start and end times are boxed Long values, so they may be null, unlike the primitive sort.
     */
    private Long startTime;
    private String picUrl;
    private Long endTime;

    public SplashDataBean(int sort, Long startTime, String picUrl, Long endTime) {
        this.sort = sort;
        this.startTime = startTime;
        this.picUrl = picUrl;
        this.endTime = endTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public int getSort() {
        return sort;
    }

    public Long getStartTime() {
        return startTime;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * Leaves sort at 0 and the other fields null until the setters run.
     */
    public SplashDataBean() {

    }
}
