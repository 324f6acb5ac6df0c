/*
 * Wraps the Android calendar content provider as a singleton: it finds or creates a calendar row,
 * inserts events together with their reminders, and reads events back into CalendarBean lists.
 * loadCalendarEvents runs on AppThreadExecutor and reports through ICalendarDataCallBack.
 * checkEventExists and getCalendarIdByTitle build on loadCalendarEvents by scanning titles, so
 * their callbacks also fire on the executor thread. addCalendarEvent resolves the calendar id and
 * parses its parameters on the calling thread, and only the inserts run on the executor. The URI
 * strings are shared static state that initUris may swap.
 */
package com.oppo.store.util.calendar;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.oppo.store.util.TimeUtil;
import com.heytap.store.base.core.util.calendar.bean.CalendarBean;
import com.oppo.store.util.thread.AppThreadExecutor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class CalendarProxy {
    private static final String logTag = "CalendarProxy";
    /**
     * These three strings feed queryCalendarId, insertCalendar, addCalendarEvent and
     * loadCalendarEvents. deleteEvent and clearEventTitle use Events.CONTENT_URI instead and are
     * not affected by initUris.
     */
    private static String eventsUri = "content://com.android.calendar/events";
    private static String calendarsUri = "content://com.android.calendar/calendars";
    private static String remindersUri = "content://com.android.calendar/reminders";
    /**
     * Codes passed to onFail. ERROR_NOT_FOUND is also used when the events query gives no cursor.
     */
    public static int ERROR_INVALID_PARAM = 1;
    public static int ERROR_ADD_EVENT = 2;
    public static int ERROR_EMPTY_TITLE = 3;
    public static int ERROR_ADD_REMINDER = 4;
    public static int ERROR_NOT_FOUND = 5;

    private static final CalendarProxy instance = new CalendarProxy();
    /**
     * Identity of the calendar row that insertCalendar creates; accountName and accountType are
     * also sent as query parameters on the insert URI.
     */
    private static String calendarName = "store";
    private static String accountName = "com.example.store";
    private static String accountType = "com.example.store";
    private static String calendarDisplayName = "store";

    /**
     * Filled lazily by getQueryColumns and reused by every loadCalendarEvents call.
     */
    private String[] queryColumns = null;

    private CalendarProxy() {

    }

    @Deprecated
    private long insertCalendar(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues localContentValues = new ContentValues();
        localContentValues.put("name", calendarName);
        localContentValues.put("account_name", accountName);
        localContentValues.put("account_type", accountType);
        localContentValues.put("calendar_displayName", calendarDisplayName);
        localContentValues.put("visible", 1);
        localContentValues.put("calendar_color", Integer.valueOf(-16776961));
        localContentValues.put("calendar_access_level", Integer.valueOf(700));
        localContentValues.put("sync_events", 1);
        localContentValues.put("calendar_timezone", timeZone.getID());
        localContentValues.put("ownerAccount", accountName);
        localContentValues.put("canOrganizerRespond", Integer.valueOf(0));
        Uri calendarUri = Uri.parse(calendarsUri);
        // The insert is issued as the sync adapter for this account, which the calendar provider
        // requires for creating calendars.
        Uri localUri2 = calendarUri.buildUpon().appendQueryParameter("caller_is_syncadapter", "true").appendQueryParameter("account_name", accountName).appendQueryParameter("account_type", accountType).build();
        Uri localUri1 = context.getContentResolver().insert(localUri2, localContentValues);
        // Returns -1 when the provider rejects the insert; otherwise it returns the row id parsed
        // from the returned URI.
        if (localUri1 == null)
            return -1;
        long l = ContentUris.parseId(localUri1);
        return l;
    }

    @Deprecated
    private int getOrCreateCalendarId(Context context) {
        // Reuses an existing calendar when there is one. After an insert it queries again, which
        // returns the first calendar row, not necessarily the one just inserted.
        int cid = queryCalendarId(context);
        if (cid >= 0) return cid;
        long i = insertCalendar(context);
        if (i >= 0) return queryCalendarId(context);
        return -1;
    }

    private int queryCalendarId(Context context) {
        int result = -1;
        // Queries all calendars with no filter and takes the _id of the first row, giving -1 for a
        // null or empty cursor.
        Cursor localCursor = context.getContentResolver().query(Uri.parse(calendarsUri), null, null, null, null);
        if (localCursor == null) {
            if (localCursor != null)
                localCursor.close();
            return -1;
        }
        try {
            if (localCursor.getCount() <= 0)
                return -1;
            localCursor.moveToFirst();
            result = localCursor.getInt(localCursor.getColumnIndex("_id"));
            return result;
        } finally {
            if (localCursor != null)
                localCursor.close();
        }

    }

    public static CalendarProxy getInstance() {
        return instance;
    }

    private String[] getQueryColumns() {
        // loadCalendarEvents reads each of these columns by name, so a name dropped here makes
        // getColumnIndex return -1 for that bean field.
        if (queryColumns == null || queryColumns.length <= 0) {
            queryColumns = new String[]{"calendar_id", "account_type", "allDay", "description", "duration", "canOrganizerRespond", "eventTimezone", "hasAlarm", "lastDate", "rrule", "_id", "title", "mutators"};
        }
        return queryColumns;
    }

    /**
     * 构建日历循环体
     *
     * @param year
     * @param month
     * @param day
     * @param until 截止时间的小时
     * @return
     */
    private String buildRecurrenceRule(int year, int month, int day, int until) {
        // Expects a 1-based month. For month 3, day 7 and until 8 it yields
        // FREQ=DAILY;UNTIL=<year+1>0307T080000Z;WKST=SU. The Z suffix puts the cut-off hour in
        // UTC.
        StringBuffer rruler = new StringBuffer();
        rruler.append("FREQ=DAILY;");
        //截止日期为次年同月同日
        rruler.append("UNTIL=");
        rruler.append(year + 1);

        if (month < 10)
            rruler.append("0" + month);
        else
            rruler.append(month);
        if (day < 10)
            rruler.append("0" + day);
        else
            rruler.append(day);

        if (until < 10)
            rruler.append("T0" + until + "0000Z;WKST=SU");
        else
            rruler.append("T" + until + "0000Z;WKST=SU");
        return rruler.toString();
    }


    public boolean deleteEvent(Context activity, long evetnId) {
        Uri updateUri = null;
        updateUri = ContentUris.withAppendedId(Events.CONTENT_URI, evetnId);
        // Runs synchronously on the calling thread and returns true if at least one row was
        // removed.
        int rows = activity.getContentResolver().delete(updateUri, null, null);
        return rows != 0;
    }

    public void checkEventExists(Context context, final ICalendarDataCallBack callback) {
        CalendarProxy.getInstance().loadCalendarEvents(context, new ICalendarDataCallBack() {
            @Override
            public void onSuccess(List<CalendarBean> dataList) {
                // Any title containing the fixed marker phrase sets the flag. On a match the
                // callback receives a copy of the whole event list, not only the matching rows.
                boolean b = false;
                if (dataList != null && dataList.size() > 0) {
                    for (int i = 0; i < dataList.size(); i++) {
                        String title = dataList.get(i).getTitle();
                        if (!TextUtils.isEmpty(title) && title.contains("赚大把积分")) {
                            b = true;
                        }
                    }
                }
                if (b) {
                    if (callback != null) {
                        callback.onSuccess(new ArrayList<>(dataList));
                    }
                } else {
                    if (callback != null) {
                        // The literal 1 here has the same value as ERROR_INVALID_PARAM.
                        callback.onFail(1, "不存在");
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 为避免日历多次插入，先查询对应日历title，如果存在则回调日历id
     * @param context
     * @param title
     * @param callback
     */
    public void getCalendarIdByTitle(final Context context, final String title, final ICalendarStatuCallBack callback) {
        // A null context or an empty title returns without invoking the callback at all.
        if (context == null || TextUtils.isEmpty(title)) {
            return;
        }
        loadCalendarEvents(context, new ICalendarDataCallBack() {
            @Override
            public void onSuccess(List<CalendarBean> dataList) {
                boolean b = false;
                String id = null;
                if (dataList != null && dataList.size() > 0) {
                    for (int i = 0; i < dataList.size(); i++) {
                        String localTitle = dataList.get(i).getTitle();
                        // A row matches on an exact title or on a fixed shop-name substring. The
                        // loop does not stop at the first match, so the id of the last matching
                        // row is reported.
                        if (!TextUtils.isEmpty(localTitle) && (localTitle.equals(title) || localTitle.contains("Acme 商城"))) {
                            id = dataList.get(i).getId();
                            b = true;
                        }
                    }
                }
                if (callback != null) {
                    if (b) {
                        callback.onSuccess(id);
                    } else {
                        callback.onFail(ERROR_NOT_FOUND, "未查询到日历");
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errorMsg);
                }
            }
        });
    }

    public String formatDuration(long startTime, long endTime) {
        // Integer division truncates to whole seconds, so start 0 and end 90500 ms give "P90S".
        long delta = (endTime - startTime) / 1000;
        StringBuffer sb = new StringBuffer();
        sb.append("P");
        sb.append((int) delta);
        sb.append("S");
        return sb.toString();
    }

    public HashMap<String, String> parseKeyValuePairs(String keyValueStr) {
        if (TextUtils.isEmpty(keyValueStr)) {
            return null;
        }
        // "FREQ=DAILY;UNTIL=X" becomes {FREQ=DAILY, UNTIL=X}. Every segment needs a key and a
        // value separated by '='. Text after a second '=' is dropped, and a repeated key keeps its
        // last value.
        String[] kvs = keyValueStr.split(";");
        HashMap<String, String> result = new HashMap<String, String>();
        for (int i = 0; i < kvs.length; i++) {
            String[] kv = kvs[i].split("=");
            result.put(kv[0], kv[1]);
        }
        return result;
    }

    public HashMap<String, Integer> parseDateString(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        HashMap<String, Integer> result = new HashMap<String, Integer>();
        // Reads a yyyyMMdd prefix, so the input needs at least eight characters. A part that is
        // not numeric is left out of the map instead of failing the whole parse.
        String yearStr = data.substring(0, 4);
        String monthStr = data.substring(4, 6);
        String dayStr = data.substring(6, 8);
        if (!TextUtils.isEmpty(yearStr)) {
            try {
                result.put("year", Integer.valueOf(yearStr));
            } catch (Exception e) {

            }
        }
        if (!TextUtils.isEmpty(monthStr)) {
            try {
                result.put("month", Integer.valueOf(monthStr));
            } catch (Exception e) {

            }
        }
        if (!TextUtils.isEmpty(dayStr)) {
            try {
                result.put("day", Integer.valueOf(dayStr));
            } catch (Exception e) {

            }
        }
        return result;
    }

    public void initUris() {
        // Chooses the provider authority by API level, switching at 8. The default field values
        // already match the branch for level 8 and above.
        if (Build.VERSION.SDK_INT >= 8) {
            calendarsUri = "content://com.android.calendar/calendars";
            eventsUri = "content://com.android.calendar/events";
            remindersUri = "content://com.android.calendar/reminders";
        } else {
            calendarsUri = "content://calendar/calendars";
            eventsUri = "content://calendar/events";
            remindersUri = "content://calendar/reminders";
        }
    }

    /**
     * 添加日历
     *
     * @param context
     * @param params  参数 title、description、rrule、startTime、endTime、timeZone、minutes、method、hasAlarm、allDay
     */
    public void addCalendarEvent(final Context context, final Map<String, String> params, final ICalendarDataCallBack callback) {
        // A missing context or missing params fails with ERROR_INVALID_PARAM before any provider
        // access.
        if (context == null || params == null) {
            if (callback != null) {
                callback.onFail(ERROR_INVALID_PARAM, "context为空或者参数为空");
            }
            return;
        }
        // This may query or insert a calendar synchronously on the calling thread.
        final int calId = getOrCreateCalendarId(context);
        if (calId < 0) {
            if (callback != null) {
                callback.onFail(ERROR_ADD_EVENT, "添加日历事件失败");
            }
            return;
        }

        // Calendar.MONTH is zero-based, which is why the default rule passes month + 1.
        Calendar localCalendar = Calendar.getInstance();
        final int year = localCalendar.get(Calendar.YEAR);
        final int month = localCalendar.get(Calendar.MONTH);
        final int day = localCalendar.get(Calendar.DAY_OF_MONTH);

        //事件描述
        String description = params.get("description");
        //标题
        String title = params.get("title");
        //循环体
        String rrule = params.get("rrule");
        //开始时间
        String startTime = params.get("startTime");
        //结束时间
        String endTime = params.get("endTime");
        //时区
        String timeZone = params.get("timeZone");
        //提醒时间,单位分钟
        String minutesStr = params.get("minutes");
        //提醒方式
        String methodStr = params.get("method");
        //是否提醒
        String hasAlarmStr = params.get("hasAlarm");
        //是否全天事件
        String allDayStr = params.get("allDay");

        if (TextUtils.isEmpty(title)) {
            if (callback != null) {
                callback.onFail(ERROR_EMPTY_TITLE, "日历标题不能为空");
            }
            return;
        }
        if (TextUtils.isEmpty(description)) {
            description = "";
        }

        int beginHour = 8;
        if (TextUtils.isEmpty(rrule)) {
            //循环体为空则每天重复，截止到次年今日8点
            rrule = buildRecurrenceRule(year, month + 1, day, beginHour);
        }
        long newTime = 0l;
        long ntTime = 0l;
        boolean isEmptyStartTime = TextUtils.isEmpty(startTime);
        boolean isEmptyEndTime = TextUtils.isEmpty(endTime);
        // With neither time given, the event spans today from 8:00 to 23:59 in the default time
        // zone. If only one time is given, the other stays 0.
        if (isEmptyStartTime && isEmptyEndTime) {
            localCalendar.set(year, month, day, beginHour, 0);
            newTime = localCalendar.getTimeInMillis();
            localCalendar.set(year, month, day, 23, 59);
            ntTime = localCalendar.getTimeInMillis();
        } else {
            if (!isEmptyStartTime) {
                newTime = TimeUtil.parseDateTime(startTime);
            }
            if (!isEmptyEndTime) {
                ntTime = TimeUtil.parseDateTime(endTime);
            }
        }

        String timezone = TextUtils.isEmpty(timeZone) ? TimeZone.getDefault().getID() : timeZone;

        int minutes, method, hasAlarm, allDay;
        // Empty fields default to minutes 0, method 1, hasAlarm 1 and allDay 0. A non-numeric
        // value fails with ERROR_ADD_EVENT before anything is inserted.
        try {
            //事件发生前提醒时间(分钟)
            minutes = TextUtils.isEmpty(minutesStr) ? 0 : Integer.valueOf(minutesStr);
            //提醒方式，为空时为1
            method = TextUtils.isEmpty(methodStr) ? 1 : Integer.valueOf(methodStr);
            //是否有提醒
            //1：有
            //0：没有
            hasAlarm = TextUtils.isEmpty(hasAlarmStr) ? 1 : Integer.valueOf(hasAlarmStr);
            //是否是全天事件
            //1：是
            //0：不是
            allDay = TextUtils.isEmpty(allDayStr) ? 0 : Integer.valueOf(allDayStr);
        } catch (NumberFormatException e) {
            if (callback != null) {
                callback.onFail(ERROR_ADD_EVENT, "添加日历事件失败");
            }
            return;
        }

        try {
            // The start is truncated to whole seconds, so 1234567 becomes 1234000. The end is
            // stored unchanged.
            final long start = newTime / 1000 * 1000;
            final long end = ntTime;
            final ContentValues event = new ContentValues();
            event.put(Events.DTSTART, start);
            event.put(Events.DTEND, end);
            event.put(Events.TITLE, title);
            event.put(Events.DESCRIPTION, description);
            event.put(Events.CALENDAR_ID, calId);
            event.put(Events.HAS_ALARM, hasAlarm);
            event.put(Events.RRULE, rrule);
            event.put(Events.ALL_DAY, allDay);
            event.put(Events.EVENT_TIMEZONE, timezone);
            // The event and reminder inserts run on the executor, so every callback from here on
            // fires on that thread.
            AppThreadExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    Uri uri = context.getContentResolver().insert(Uri.parse(eventsUri), event);
                    long id = 0;
                    if (uri != null) {
                        id = ContentUris.parseId(uri);
                    }
                    // An id of 0 counts as a failed event insert. A reminder is added only after
                    // the event row exists, and a failed reminder leaves that event in place.
                    if (id != 0) {
                        ContentValues values = new ContentValues();
                        values.put(Reminders.EVENT_ID, id);
                        values.put(Reminders.MINUTES, minutes);
                        values.put(Reminders.METHOD, method);
                        try {
                            uri = context.getContentResolver().insert(Uri.parse(remindersUri), values);
                            if (uri == null || ContentUris.parseId(uri) == 0) {
                                if (callback != null) {
                                    callback.onFail(ERROR_ADD_REMINDER, "插入提醒失败");
                                }
                            } else {
                                if (callback != null) {
                                    callback.onSuccess(null);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onFail(ERROR_ADD_REMINDER, "插入提醒失败");
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFail(ERROR_ADD_EVENT, "添加日历事件失败");
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addCalendarEventFromFragment(final Fragment fragment, final Map<String, String> params, final ICalendarDataCallBack callback) {
        // Uses the fragment's activity as the context, so a detached fragment is reported as
        // ERROR_INVALID_PARAM.
        if (fragment == null || fragment.getActivity() == null || params == null) {
            if (callback != null) {
                callback.onFail(ERROR_INVALID_PARAM, "context为空或者参数为空");
            }
            return;
        }
        addCalendarEvent(fragment.getActivity(), params, callback);
    }

    public void loadCalendarEvents(final Context context, final ICalendarDataCallBack callback) {
        AppThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<CalendarBean> dataList = new ArrayList<>();
                Uri localUri = Uri.parse(eventsUri);
                Cursor localCursor = null;
                try {
                    // A query exception is printed and leaves the cursor null, which is then
                    // reported as ERROR_NOT_FOUND.
                    localCursor = context.getContentResolver().query(localUri, getQueryColumns(), null, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If the query fails or returns null, onFail reports it.
                if (localCursor == null) {
                    if (callback != null) {
                        callback.onFail(ERROR_NOT_FOUND, "查询不到系统日历");
                    }
                    return;
                }
                while (localCursor.moveToNext()) {
                    CalendarBean bean = new CalendarBean();
                    int columns = localCursor.getColumnCount();
                    // Reads every column as a string and discards the values. Only the named
                    // getters below fill the bean.
                    for (int i = 0; i < columns; i++) {
                        // 这里如果查询所有字段，column类型会是多样性，暂不做解析
                        localCursor.getString(localCursor.getColumnIndex(localCursor.getColumnName(i)));
                    }
                    bean.setCalendar_id(localCursor.getString(localCursor.getColumnIndex("calendar_id")));
                    bean.setAccount_type(localCursor.getString(localCursor.getColumnIndex("account_type")));
                    bean.setAllDay(localCursor.getString(localCursor.getColumnIndex("allDay")));
                    bean.setDescription(localCursor.getString(localCursor.getColumnIndex("description")));
                    bean.setDuration(localCursor.getString(localCursor.getColumnIndex("duration")));
                    bean.setCanOrganizerRespond(localCursor.getString(localCursor.getColumnIndex("canOrganizerRespond")));
                    bean.setEventTimezone(localCursor.getString(localCursor.getColumnIndex("eventTimezone")));
                    bean.setHasAlarm(localCursor.getString(localCursor.getColumnIndex("hasAlarm")));
                    bean.setLastDate(localCursor.getString(localCursor.getColumnIndex("lastDate")));
                    bean.setRrule(localCursor.getString(localCursor.getColumnIndex("rrule")));
                    bean.setMutators(localCursor.getString(localCursor.getColumnIndex("mutators")));
                    bean.setId(localCursor.getString(localCursor.getColumnIndex("_id")));
                    bean.setTitle(localCursor.getString(localCursor.getColumnIndex("title")));
                    dataList.add(bean);
                }
                // Success is reported even for an empty list. The cursor is closed only after the
                // callback returns.
                if (callback != null) {
                    callback.onSuccess(dataList);
                }
                if (localCursor != null) {
                    localCursor.close();
                }
            }
        });
    }

    public void clearEventTitle(Context context, long id) {
        ContentResolver localContentResolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        // The event row stays in place with an empty title, and the title scans in
        // checkEventExists and getCalendarIdByTitle skip empty titles.
        values.put("title", "");
        Uri updateUri = ContentUris.withAppendedId(Events.CONTENT_URI, id);
        context.getContentResolver().update(updateUri, values, null, null);
    }

}
