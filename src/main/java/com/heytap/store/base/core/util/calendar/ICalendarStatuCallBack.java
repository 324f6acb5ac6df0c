/*
 * Reports success with a calendar id, or an error code and message.
 */
package com.heytap.store.base.core.util.calendar;

public interface ICalendarStatuCallBack {

    void onSuccess(String calendarId);

    void onFail(int errorCode, String errorMsg);

}
