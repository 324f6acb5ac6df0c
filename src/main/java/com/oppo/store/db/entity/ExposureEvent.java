/*
 * Mutable record of an exposure event count, keyed by event fields, a related id and a day string.
 * All fields are boxed or reference types and may be null.
 */
package com.oppo.store.db.entity;

public class ExposureEvent {
    private Long id;
    private Integer event;
    private Integer eventId;
    private Integer relateId;
    /**
     * times is a boxed Integer, so getTimes() + 1 throws NullPointerException when times was never
     * set.
     */
    private Integer times;
    /**
     * The day is stored as a String, so matching or ordering days depends on the format the caller
     * writes.
     */
    private String day;

    public ExposureEvent(Long id, Integer event, Integer eventId,
            Integer relateId, Integer times, String day) {
        this.id = id;
        this.event = event;
        this.eventId = eventId;
        this.relateId = relateId;
        this.times = times;
        this.day = day;
    }

    /**
     * The empty constructor leaves all six fields null.
     */
    public ExposureEvent() {
    }

    public String getDay() {
        return this.day;
    }

    public Integer getEvent() {
        return this.event;
    }

    public Integer getEventId() {
        return this.eventId;
    }

    public Long getId() {
        return this.id;
    }

    public Integer getRelateId() {
        return this.relateId;
    }

    public Integer getTimes() {
        return this.times;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setEvent(Integer event) {
        this.event = event;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setRelateId(Integer relateId) {
        this.relateId = relateId;
    }

    public void setTimes(Integer times) {
        this.times = times;
    }
}
