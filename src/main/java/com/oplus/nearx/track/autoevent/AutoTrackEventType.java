/*
 * Gives each of the five auto-track event kinds its own single-bit value and its "$app_..." name,
 * and converts between name, constant and value in both directions.
 */
package com.oplus.nearx.track.autoevent;

import android.text.TextUtils;

/**
 * 全埋点的事件
 */
public enum AutoTrackEventType {
    /**
     * The values 1, 2, 4, 8 and 16 each use a separate bit.
     */
    APP_START(1),
    APP_EXIT(1 << 1),
    APP_CLICK(1 << 2),
    APP_VIEW_SCREEN(1 << 3),
    APP_PAGE_LEAVE(1 << 4);

    public final int eventValue;

    AutoTrackEventType(int eventValue) {
        this.eventValue = eventValue;
    }

    /**
     * Matching is exact and case-sensitive; an empty, null or unknown name gives null.
     */
    static AutoTrackEventType autoTrackEventTypeFromEventName(String eventName) {
        if (TextUtils.isEmpty(eventName)) {
            return null;
        }

        switch (eventName) {
            case "$app_start":
                return APP_START;
            case "$app_exit":
                return APP_EXIT;
            case "$app_click":
                return APP_CLICK;
            case "$app_view_screen":
                return APP_VIEW_SCREEN;
            case "$app_page_leave":
                return APP_PAGE_LEAVE;
            default:
                return null;
        }
    }

    /**
     * Accepts exactly the names that autoTrackEventTypeFromEventName maps, so it is true whenever
     * that method would return non-null.
     */
    static boolean isAutoTrackType(String eventName) {
        if (TextUtils.isEmpty(eventName)) {
            return false;
        }

        switch (eventName) {
            case "$app_start":
            case "$app_exit":
            case "$app_page_leave":
            case "$app_view_screen":
            case "$app_click":
                return true;
            default:
                break;
        }
        return false;
    }

    int getEventValue() {
        return this.eventValue;
    }

    /**
     * Expects one single-bit value: 8 gives "$app_view_screen", while a combined value such as 1 |
     * 4 = 5 matches no case and gives "".
     */
    public static String autoTrackEventName(int event) {
        switch (event) {
            case 1:
                return "$app_start";
            case 1 << 1:
                return "$app_exit";
            case 1 << 2:
                return "$app_click";
            case 1 << 3:
                return "$app_view_screen";
            case 1 << 4:
                return "$app_page_leave";
            default:
                return "";
        }
    }
}
