/*
 * Holds the fields of one round, with a getter and setter per field and no logic. Implementing
 * Serializable lets whole instances travel wherever Java serialization is used.
 */
package com.oppo.store.action.model.bean;

import java.io.Serializable;

public class MiaoShaRoundBean implements Serializable {

    private String status;
    private String advLink;
    /**
     * This is a boxed Long, so it stays null when never set, and callers that unbox it must check
     * for null first.
     */
    private Long countdown_time;
    private String advTitle;
    private String advUrl;
    private String beginTime;
    /**
     * This is boxed as well, so it reads null until a value is set.
     */
    private Long advId;
    private String code;
    /**
     * This is a primitive int, so an unset value reads as 0 rather than null, unlike the boxed
     * countdown time above.
     */
    private int countdown_status;

    public Long getAdvId() {
        return advId;
    }

    public String getAdvLink() {
        return advLink;
    }

    public String getAdvTitle() {
        return advTitle;
    }

    public String getAdvUrl() {
        return advUrl;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getCode() {
        return code;
    }

    public int getCountdown_status() {
        return countdown_status;
    }

    public Long getCountdown_time() {
        return countdown_time;
    }

    public String getStatus() {
        return status;
    }


    public void setAdvId(Long advId) {
        this.advId = advId;
    }

    public void setAdvLink(String advLink) {
        this.advLink = advLink;
    }

    public void setAdvTitle(String advTitle) {
        this.advTitle = advTitle;
    }

    public void setAdvUrl(String advUrl) {
        this.advUrl = advUrl;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * The accessors keep the field's underscore form, so any name-based mapping sees the same
     * spelling for the field and its getter and setter.
     */
    public void setCountdown_status(int countdown_status) {
        this.countdown_status = countdown_status;
    }

    public void setCountdown_time(Long countdown_time) {
        this.countdown_time = countdown_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
