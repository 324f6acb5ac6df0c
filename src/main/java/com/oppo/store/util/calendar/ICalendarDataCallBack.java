/*
 * Delivers the outcome of an event query or insert: a CalendarBean list or an error code and
 * message.
 */
package com.oppo.store.util.calendar;

import com.heytap.store.base.core.util.calendar.bean.CalendarBean;

import java.util.List;

public interface ICalendarDataCallBack {

    void onSuccess(List<CalendarBean> calendarBeans);

    void onFail(int errorCode, String errorMsg);

}
