/*
 * Plain holder of one calendar event's columns: each field is a String read and written only
 * through its own getter and setter, with no checks or conversion, and every field stays null
 * until it is set.
 */
package com.heytap.store.base.core.util.calendar.bean;

/**
 * One event of the system calendar as the store reads and writes it (all values as the calendar
 * provider gives them, in text).
 */
public class CalendarBean {

    /**
     * Each field starts as null; nothing here fills in a default, so a reader must handle a
     * missing value.
     */
    private String id;
    private String calendar_id;
    private String account_type;
    private String title;
    private String description;
    /**
     * Start and end are kept as text, so nothing here checks their order or range; compare them
     * only after parsing.
     */
    private String startTime;
    private String endTime;
    private String timeZone;
    private String eventTimezone;
    /**
     * Flags such as allDay and hasAlarm are text, not booleans, so a reader parses them and treats
     * null as not set.
     */
    private String allDay;
    private String duration;
    private String hasAlarm;
    private String method;
    private String mutators;
    private String rrule;
    private String lastDate;
    private String canOrganizerRespond;

    public String getId() {
        return id;
    }

    /**
     * Stores the value as given, whether null, empty or blank.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getCalendar_id() {
        return calendar_id;
    }

    public void setCalendar_id(String calendar_id) {
        this.calendar_id = calendar_id;
    }

    public String getAccount_type() {
        return account_type;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Setting the end does not touch duration, so the two can disagree.
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getEventTimezone() {
        return eventTimezone;
    }

    public void setEventTimezone(String eventTimezone) {
        this.eventTimezone = eventTimezone;
    }

    public String getAllDay() {
        return allDay;
    }

    public void setAllDay(String allDay) {
        this.allDay = allDay;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getHasAlarm() {
        return hasAlarm;
    }

    public void setHasAlarm(String hasAlarm) {
        this.hasAlarm = hasAlarm;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getMutators() {
        return mutators;
    }

    public void setMutators(String mutators) {
        this.mutators = mutators;
    }

    public String getRrule() {
        return rrule;
    }

    /**
     * The recurrence rule is held as raw text; nothing here parses or checks it.
     */
    public void setRrule(String rrule) {
        this.rrule = rrule;
    }

    public String getLastDate() {
        return lastDate;
    }

    public void setLastDate(String lastDate) {
        this.lastDate = lastDate;
    }

    public String getCanOrganizerRespond() {
        return canOrganizerRespond;
    }

    /**
     * Like every setter here it never validates, so one bean may mix filled and null fields.
     */
    public void setCanOrganizerRespond(String canOrganizerRespond) {
        this.canOrganizerRespond = canOrganizerRespond;
    }
}
