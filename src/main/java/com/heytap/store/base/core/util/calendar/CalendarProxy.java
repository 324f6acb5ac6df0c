/*
 * Wraps the Android calendar content provider behind one shared instance. It finds or creates a
 * calendar account, inserts events with one reminder, lists events, deletes events or blanks their
 * titles, and parses rule and date strings. queryCalendar and the event and reminder inserts run
 * inside tasks handed to AppThreadExecutor, and they report results through ICalendarDataCallBack
 * or ICalendarStatuCallBack from those tasks. Failures that insertCalendarEvent detects before it
 * submits its task are reported on the caller's thread. The provider URLs live in static fields:
 * initCalendar writes them, and getEventUrl and getReminderUrl read them at the moment of each
 * query or insert.
 */
package com.heytap.store.base.core.util.calendar;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.heytap.store.base.core.http.GlobalParams;
import com.heytap.store.base.core.util.calendar.bean.CalendarBean;
import com.heytap.store.base.core.util.thread.AppThreadExecutor;
import com.heytap.store.platform.tools.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class CalendarProxy {

    private static final String TAG = "CalendarProxy";

    /**
     * Created eagerly when the class loads. The constructor is private, so getInstance is the only
     * way to reach it.
     */
    private static final CalendarProxy instance = new CalendarProxy();

    /**
     * These fields are static and not final. initCalendar writes these same three values back, and
     * the query and insert paths read the event and reminder URLs through the accessors below.
     */
    private static String CALANDER_URL = "content://com.android.calendar/calendars";//标准代理url
    private static String CALANDER_EVENT_URL = "content://com.android.calendar/events";//标准代理详情url
    private static String CALANDER_REMIDER_URL = "content://com.android.calendar/reminders";//标准代理提醒标记url
    //日历账户名称
    private static String CALENDARS_NAME = "store";
    /**
     * The same name and type are stored as column values and appended as query parameters in
     * addCalendarAccount. The name also fills OWNER_ACCOUNT.
     */
    private static String CALENDARS_ACCOUNT_NAME = "com.example.store";
    private static String CALENDARS_ACCOUNT_TYPE = "com.example.store";
    private static String CALENDARS_DISPLAY_NAME = "store";

    /**
     * These codes are passed as errorCode to onFail. They are public and not final, so the numbers
     * shown are only their starting values.
     */
    public static int CALENDAR_NULL = 1;//context为空或者必要参数为空
    public static int CALENDAR_ADD_FAILE = 2;//添加系统日历事件失败
    public static int CALENDAR_TITLE_NULL = 3;//添加系统日历事件title标题为空
    public static int CALENDAR_REMIND_ADD_FAILE = 4;//添加日历事件提醒失败
    public static int CALENDAR_QUERY_NULL = 5;//查询不到系统日历


    /**
     * Column list for queryCalendar. getProjections builds it on first use and reuses it
     * afterwards.
     */
    private String[] projections = null;

    private CalendarProxy() {

    }

    /**
     * Returns the single instance held in the static field.
     */
    public static CalendarProxy getInstance() {
        return instance;
    }

    /**
     * @Description 添加日历到日历账户， 需要拥有添加日历账户的权限android.Manifest.permission.WRITE_CALENDAR
     * @return 返回插入成功日历ID，失败返回-1
     */
    @Deprecated
    private long addCalendarAccount(Context context) {
        // Builds an owner-access, visible, syncing calendar row in the device's default time zone,
        // with organizer responses turned off.
        TimeZone timeZone  = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        // The insert URI marks the call as a sync-adapter call for this account name and type,
        // passing both as query parameters.
        Uri calendarUri = Uri.parse(CALANDER_URL);
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                .build();

        Uri result = context.getContentResolver().insert(calendarUri, value);
        // parseId reads the trailing id segment of the returned URI. When the provider returns
        // null, the method returns -1.
        long id = result == null ? -1 : ContentUris.parseId(result);

        return id;
    }

    /**
     * These accessors read the static URLs at call time, so a later initCalendar call affects the
     * next queries and inserts.
     */
    static String getEventUrl() {
        return CALANDER_EVENT_URL;
    }

    static String getReminderUrl() {
        return CALANDER_REMIDER_URL;
    }

    /**
     * @Description 检查是否已经添加了日历账户，如果没有添加先添加一个日历账户再查询
     * @return 获取日历账户的id
     */
    @Deprecated
    private  int checkAndAddCalendarAccount(Context context) {

        // If any calendar already exists, its id is returned and nothing is inserted. Otherwise an
        // account is inserted and the table is queried again. After that insert, the id returned
        // is whatever row the provider now lists first.
        int oldID = checkCalendarAccount(context);
        if (oldID >= 0) {
            return oldID;
        } else {
            long addValue = addCalendarAccount(context);
            if (addValue >= 0) {
                return checkCalendarAccount(context);
            } else {
                return -1;
            }
        }
    }

    /**
     * @Description 用来获取日历帐户id的，也就是query calendars表
     * @param context 申请权限读写日历中的context
     * @return 返回查询到的第一个日历帐户id，没有找到返回-1
     */
    private  int checkCalendarAccount(Context context) {
        // The query has no projection and no selection, so the id can come from any calendar the
        // caller can see, not only this class's account.
        Cursor cursor = context.getContentResolver().query(Uri.parse(CALANDER_URL), null,
                null, null, null);

        if (cursor == null) { // 查询返回空值
            if (cursor != null) {
                cursor.close();
            }
            return -1;
        }
        try {
            // An empty result gives -1. The finally block closes the cursor on every return inside
            // the try.
            if (cursor.getCount() <= 0) {
                return -1;
            }
            cursor.moveToFirst();
            try {
                // If the _ID column is missing, getColumnIndexOrThrow throws, and the method
                // returns -1 instead.
                return cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.Calendars._ID));
            } catch (Exception e) {
                return -1;
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * The array is built once and cached. The numbered comments count positions from 1.
     * queryCalendar looks up each column by name, so the order here does not matter to it.
     */
    private String[] getProjections() {
        if (projections != null && projections.length > 0) {
            return projections;
        }

        projections = new String[]{
                CalendarContract.Events.CALENDAR_ID,//1
                CalendarContract.Events.ACCOUNT_TYPE,//2
                CalendarContract.Events.ALL_DAY,//3
                CalendarContract.Events.DESCRIPTION,//4
                CalendarContract.Events.DURATION,//5
                CalendarContract.Events.CAN_ORGANIZER_RESPOND,//6
                CalendarContract.Events.EVENT_TIMEZONE,//7
                CalendarContract.Events.HAS_ALARM,//8
                CalendarContract.Events.LAST_DATE,//9
                CalendarContract.Events.RRULE,//10
                CalendarContract.Events._ID,//11
                CalendarContract.Events.TITLE,//12
                CalendarContract.Events.MUTATORS//13
        };

        return projections;
    }


    /**
     * @Description 获取rule的时间格式
     * @Param rule 传入符合的RFC2445规则的时间字符串
     */
    public HashMap<String, String> getRruleTime(String rule) {
        // Splits a rule on ';' and then on '=', for example FREQ=DAILY;WKST=SU gives {FREQ=DAILY,
        // WKST=SU}. Null or empty input returns null. Every part must contain '=', and a repeated
        // key keeps the value seen last.
        if (TextUtils.isEmpty(rule)) {
            return null;
        }

        String[] ruleStr = rule.split(";");

        HashMap<String, String> map = new HashMap<>();

        for (int i = 0; i < ruleStr.length; i++) {
            String[] items = ruleStr[i].split("=");
            map.put(items[0], items[1]);
        }

        return map;
    }

    /**
     * @Description 标准代理切换
     */
    public void initCalendar() {
        // Sets the three URL fields back to the values they start with.
        CALANDER_URL = "content://com.android.calendar/calendars";
        CALANDER_EVENT_URL = "content://com.android.calendar/events";
        CALANDER_REMIDER_URL = "content://com.android.calendar/reminders";
    }

    //删除日历事件
    public boolean deleteCalendar(Context mContext, long eventId) {
        // Deletes by id through CalendarContract.Events.CONTENT_URI, not through
        // CALANDER_EVENT_URL. Returns true for any non-zero row count.
        Uri deleteUri = ContentUris.withAppendedId(
                CalendarContract.Events.CONTENT_URI, eventId);
        int rows = mContext.getContentResolver().delete(deleteUri, null, null);
        return rows != 0;
    }

    //修改日历事件，将标题置空
    public void updateCalendar(Context mContext, long eventId) {
        mContext.getContentResolver();
        // Only TITLE changes, to an empty string, and the event stays in the calendar. Both
        // getCalendarRemind variants skip empty titles, so such an event no longer matches there.
        // The update runs on the caller's thread and its row count is ignored.
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.TITLE, "");
        Uri updateUri = ContentUris.withAppendedId(
                CalendarContract.Events.CONTENT_URI, eventId);
        mContext.getContentResolver().update(updateUri, values,
                null, null);
    }

    //查询日历代理，eventURL，projections
    public void queryCalendar(final Context mContext, final ICalendarDataCallBack callBack) {

        // The query and the cursor walk run inside a task given to AppThreadExecutor. callBack is
        // called from that task, not from this method directly.
        AppThreadExecutor.getInstance().executeNormalTask(new Runnable() {
            @Override
            public void run() {
                try {
                    List<CalendarBean> mList = new ArrayList<>();
                    Uri queryUrl = Uri.parse(getEventUrl());
                    Cursor result = null;
                    try {
                        // Uses the cached projection with no selection, so every event row the
                        // provider exposes through the current event URL is read.
                        result = mContext.getContentResolver().query(queryUrl, getProjections(), null, null, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A failed or null query is reported through onFail.
                    if (result == null) {
                        if (callBack != null) {
                            callBack.onFail(CALENDAR_QUERY_NULL, "查询不到系统日历");
                        }
                        return;
                    }
                    // Each row becomes a CalendarBean, with every column read as a string. If a
                    // column is missing, getColumnIndexOrThrow throws, and the outer catch reports
                    // CALENDAR_QUERY_NULL with the exception message.
                    while (result.moveToNext()) {
                        CalendarBean mBean = new CalendarBean();
                        mBean.setCalendar_id(result.getString(result.getColumnIndexOrThrow(CalendarContract.Events.CALENDAR_ID)));
                        mBean.setAccount_type(result.getString(result.getColumnIndexOrThrow(CalendarContract.Events.ACCOUNT_TYPE)));
                        mBean.setAllDay(result.getString(result.getColumnIndexOrThrow(CalendarContract.Events.ALL_DAY)));
                        mBean.setDescription(result.getString(result.getColumnIndexOrThrow(CalendarContract.Events.DESCRIPTION)));
                        mBean.setDuration(result.getString(result.getColumnIndexOrThrow(CalendarContract.Events.DURATION)));
                        mBean.setCanOrganizerRespond(result.getString(result.getColumnIndexOrThrow(CalendarContract.Events.CAN_ORGANIZER_RESPOND)));
                        mBean.setEventTimezone(result.getString(result.getColumnIndexOrThrow(CalendarContract.Events.EVENT_TIMEZONE)));
                        mBean.setHasAlarm(result.getString(result.getColumnIndexOrThrow(CalendarContract.Events.HAS_ALARM)));
                        mBean.setLastDate(result.getString(result.getColumnIndexOrThrow(CalendarContract.Events.LAST_DATE)));
                        mBean.setRrule(result.getString(result.getColumnIndexOrThrow(CalendarContract.Events.RRULE)));
                        mBean.setMutators(result.getString(result.getColumnIndexOrThrow(CalendarContract.Events.MUTATORS)));
                        mBean.setId(result.getString(result.getColumnIndexOrThrow(CalendarContract.Events._ID)));
                        mBean.setTitle(result.getString(result.getColumnIndexOrThrow(CalendarContract.Events.TITLE)));
                        mList.add(mBean);
                    }
                    // onSuccess receives the list even when it is empty. The cursor is closed only
                    // after the callback returns.
                    if (callBack != null) {
                        callBack.onSuccess(mList);
                    }
                    result.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.onFail(CALENDAR_QUERY_NULL, e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * @descriptio 插入日历事件，使用fragment所在的Activity作为上下文
     * @Param fragment 申请添加日历的fragment
     * @Param params 日历事件参数
     */
    public void insertCalendarEvent(Fragment fragment, Map<String, String> params, final ICalendarDataCallBack callBack) {
        // Checks the fragment, its activity and params, then delegates with the activity as the
        // context. The Context overload checks the context and params again.
        if (fragment == null || fragment.getActivity() == null || params == null) {
            if (callBack != null) {
                callBack.onFail(CALENDAR_NULL, "context为空或者参数为空");
            }
            return;
        }

        insertCalendarEvent(fragment.getActivity(), params, callBack);
    }

    /**
     * @Description 按标题查询日历提醒，找到则返回匹配事件的id
     */
    public void getCalendarRemind(final Context mContext, final String calendarTitle, final ICalendarStatuCallBack iCalendarStatuCallBack) {
        // When the context is null or the title is empty, the method returns without calling the
        // callback at all.
        if (mContext == null || TextUtils.isEmpty(calendarTitle)) {
            return;
        }
        queryCalendar(mContext, new ICalendarDataCallBack() {
            @Override
            public void onSuccess(List<CalendarBean> mList) {
                boolean find = false;
                String eventId = null;
                if (mList != null && mList.size() > 0) {
                    // Every event is scanned. A title matches if it equals calendarTitle or
                    // contains the value of GlobalParams.getAppName(). The loop never breaks, so
                    // eventId ends as the id of the last matching event in list order.
                    for (int i = 0; i < mList.size(); i++) {
                        String title = mList.get(i).getTitle();
                        if (!TextUtils.isEmpty(title)
                                && (title.equals(calendarTitle) || title.contains(GlobalParams.getAppName()))) {
                            eventId = mList.get(i).getId();
                            find = true;
                        }
                    }
                }
                // No match, including an empty list, reports CALENDAR_QUERY_NULL. Query failures
                // are passed through with their own code and message.
                if (iCalendarStatuCallBack != null) {
                    if (find) {
                        iCalendarStatuCallBack.onSuccess(eventId);
                    } else {
                        iCalendarStatuCallBack.onFail(CALENDAR_QUERY_NULL, "未查询到日历");
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                if (iCalendarStatuCallBack != null) {
                    iCalendarStatuCallBack.onFail(errorCode, msg);
                }
            }
        });
    }

    /**
     * @Description 获取日历提醒
     */
    public void getCalendarRemind(final Context context, final ICalendarDataCallBack callBack) {
        //寻找到赚大把积分日历则返回success，没有则返回fail
        CalendarProxy.getInstance().queryCalendar(context, new ICalendarDataCallBack() {
            @Override
            public void onSuccess(List<CalendarBean> mList) {
                // An event counts only if its title contains the fixed substring. On a match, the
                // callback receives a copy of the whole event list, not just the matching events.
                boolean find = false;
                if (mList != null && mList.size() > 0) {
                    for (int i = 0; i < mList.size(); i++) {
                        String title = mList.get(i).getTitle();
                        if (!TextUtils.isEmpty(title) && title.contains("赚大把积分")) {
                            find = true;
                        }
                    }
                }
                if (find) {
                    if (callBack != null) {
                        callBack.onSuccess(new ArrayList<>(mList));
                    }
                } else {
                    if (callBack != null) {
                        // A list with no match reports error code 1 with a fixed message. onFail
                        // from the query is forwarded unchanged below.
                        callBack.onFail(1, "不存在");
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                if (callBack != null) {
                    callBack.onFail(errorCode, msg);
                }
            }
        });
    }

    /**
     * @descriptio 插入日历事件
     * @Param context 申请添加日历的上下文
     * @Param params 日历事件参数：description、title、rrule、startTime、endTime、timeZone、minutes、method、hasAlarm、allDay
     */
    public void insertCalendarEvent(Context context, Map<String, String> params, ICalendarDataCallBack callBack) {
        // A null context or params fails at once with CALENDAR_NULL. Everything up to submitting
        // the insert task runs on the caller's thread, including the account lookup or insert.
        if (context == null || params == null) {
            if (callBack != null) {
                callBack.onFail(CALENDAR_NULL, "context为空或者参数为空");
            }
            return;
        }

        // A negative id means no calendar was found or created, and the call ends with
        // CALENDAR_ADD_FAILE. This check runs before the title is validated, so a call with an
        // empty title can still insert an account.
        int calID = checkAndAddCalendarAccount(context);
        if (calID < 0) {
            if (callBack != null) {
                callBack.onFail(CALENDAR_ADD_FAILE, "添加日历事件失败");
            }
            return;
        }

        // Captured by the Runnable below, which runs after this method has handed it to the
        // executor.
        final Context mContext = context;
        final ICalendarDataCallBack mCallback = callBack;

        // Today's date in the default time zone feeds both the default rule and the default start
        // and end times.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        String description = params.get("description"); //日历描述（非必填）
        String title = params.get("title"); //日历标题（必填）
        String rrule = params.get("rrule"); //时间规则，不传默认每天重复直到次年今日8点
        String startTime = params.get("startTime");//开始时间
        String endTime = params.get("endTime");   //结束时间
        String remotTimeZone = params.get("timeZone"); //时区，不传默认是系统时区
        String remindTime = params.get("minutes"); //提前几分钟提醒
        String remindMethod = params.get("method"); //提醒方式，不传默认1
        String hasAlarm = params.get("hasAlarm"); //是否添加提醒
        String isAllDay = params.get("allDay"); //是否全天事件
        if (TextUtils.isEmpty(title)) {
            if (callBack != null) {
                callBack.onFail(CALENDAR_TITLE_NULL, "日历标题不能为空");
            }
            return;
        }

        // Default rule example: a call on day 5 of the fourth month has Calendar.MONTH equal to 3,
        // so 4 is passed and the rule becomes FREQ=DAILY;UNTIL=<year+1>0405T080000Z;WKST=SU.
        description = TextUtils.isEmpty(description) ? "" : description;
        //默认每天重复，直到次年今日8点
        rrule = (!TextUtils.isEmpty(rrule)) ? rrule : getrRRuleFormat(year, month + 1, day, 8);

        long start,end;
        // Defaults apply only when both times are empty: start at 08:00 and end at 23:59 today.
        // Calendar.set with these five fields leaves seconds and milliseconds from the current
        // time. If only one of the two times is given, the other becomes 0.
        if(TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
            //今天8点
            calendar.set(year, month, day, 8, 0);
            start = calendar.getTimeInMillis();
            //今天夜晚23点59分
            calendar.set(year, month, day, 23, 59);
            end = calendar.getTimeInMillis();
        } else {
            // Supplied times are converted by TimeUtils.parseTimeToMillis, which defines the
            // accepted format.
            start = TextUtils.isEmpty(startTime) ? 0 : TimeUtils.INSTANCE.parseTimeToMillis(startTime);
            end = TextUtils.isEmpty(endTime) ? 0 : TimeUtils.INSTANCE.parseTimeToMillis(endTime);
        }

        // A missing time zone falls back to the ID of the device's default zone.
        remotTimeZone = TextUtils.isEmpty(remotTimeZone) ? TimeZone.getDefault().getID() : remotTimeZone;
        // Integer.valueOf throws NumberFormatException for non-numeric minutes, method, hasAlarm
        // or allDay. The exception is reported through onFail with CALENDAR_ADD_FAILE.
        // Defaults: 0 minutes, METHOD_ALERT, alarm on, not all-day.
        int minutes, method, hasAlarmRemid, isAllDayEvent;
        try {
            minutes = TextUtils.isEmpty(remindTime) ? 0 : Integer.valueOf(remindTime) ;
            method = TextUtils.isEmpty(remindMethod) ? CalendarContract.Reminders.METHOD_ALERT : Integer.valueOf(remindMethod) ;
            hasAlarmRemid = TextUtils.isEmpty(hasAlarm)? 1 : Integer.valueOf(hasAlarm);
            isAllDayEvent = TextUtils.isEmpty(isAllDay) ?0 : Integer.valueOf(isAllDay);
        } catch (NumberFormatException e) {
            if (callBack != null) {
                callBack.onFail(CALENDAR_ADD_FAILE, "添加日历事件失败");
            }
            return;
        }

        try {
            ContentValues mValues = new ContentValues();
            // DTSTART is cut to whole seconds, for example 12345 ms becomes 12000. DTEND is stored
            // as given, and the row sets RRULE but no DURATION.
            mValues.put(CalendarContract.Events.DTSTART, start / 1000 * 1000);
            mValues.put(CalendarContract.Events.DTEND, end);
            mValues.put(CalendarContract.Events.TITLE, title);
            mValues.put(CalendarContract.Events.DESCRIPTION, description);
            mValues.put(CalendarContract.Events.CALENDAR_ID, calID);
            mValues.put(CalendarContract.Events.HAS_ALARM, hasAlarmRemid);
            mValues.put(CalendarContract.Events.RRULE, rrule);
            mValues.put(CalendarContract.Events.ALL_DAY, isAllDayEvent);
            mValues.put(CalendarContract.Events.EVENT_TIMEZONE, remotTimeZone);

            // The event and reminder inserts run in the executor task, and this method returns
            // without waiting. The surrounding catch only covers building the values and
            // submitting the task: it prints the exception and makes no callback.
            AppThreadExecutor.getInstance().executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    long eventId = 0;
                    Uri newEvent = mContext.getContentResolver().insert(Uri.parse(CalendarProxy.getEventUrl()), mValues);
                    if (newEvent != null) {
                        eventId = ContentUris.parseId(newEvent);
                    }
                    // eventId stays 0 when the provider returns null, and that case is reported as
                    // CALENDAR_ADD_FAILE.
                    if (eventId != 0) {
                        // A new ContentValues, shadowing the outer one, holds the single reminder
                        // row, which is linked to the event by EVENT_ID.
                        ContentValues mValues = new ContentValues();
                        mValues.put(CalendarContract.Reminders.EVENT_ID, eventId);
                        mValues.put(CalendarContract.Reminders.MINUTES, minutes);
                        mValues.put(CalendarContract.Reminders.METHOD, method);
                        try {
                            Uri newReminders = mContext.getContentResolver().insert(Uri.parse(CalendarProxy.getReminderUrl()), mValues);
                            // A null URI or an id of 0 counts as a failed reminder, and the event
                            // inserted above stays in place. On success, onSuccess receives null
                            // rather than a list.
                            if (newReminders == null || ContentUris.parseId(newReminders) == 0) {
                                if (mCallback != null) {
                                    mCallback.onFail(CALENDAR_REMIND_ADD_FAILE, "插入提醒失败");
                                }
                            } else {
                                if (mCallback != null) {
                                    mCallback.onSuccess(null);
                                }
                            }
                        } catch (Exception e) {
                            // An exception from the reminder insert is reported through onFail.
                            e.printStackTrace();
                            if (mCallback != null) {
                                mCallback.onFail(CALENDAR_REMIND_ADD_FAILE, "插入提醒失败");
                            }
                        }
                    } else {
                        //event插入失败
                        if (mCallback != null) {
                            mCallback.onFail(CALENDAR_ADD_FAILE, "添加日历事件失败");
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a daily rule that ends next year on the given month and day at the given hour, marked
     * UTC by the Z suffix. Month is 1-based here, and month, day and hour are padded to two
     * digits. For month 4, day 5, hour 8 the UNTIL value is <year+1>0405T080000Z, followed by
     * ;WKST=SU.
     */
    private String getrRRuleFormat(int year, int month, int day, int hours) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("FREQ=DAILY").append(";").append("UNTIL=");
        stringBuffer.append(year + 1); //明年
        //拼接到明年几月几号
        if (month < 10) {
            stringBuffer.append("0" + month);
        }else{
            stringBuffer.append(month);
        }

        if (day < 10) {
            stringBuffer.append("0" + day);
        }else {
            stringBuffer.append(day);
        }

        if (hours < 10) {
            stringBuffer.append("T0" + hours + "0000Z;WKST=SU");
        }else{
            stringBuffer.append("T" + hours + "0000Z;WKST=SU");
        }

        return stringBuffer.toString();
    }

    /**
     * @Description 根据开始结束时间(毫秒)计算持续时间，格式为P<秒数>S
     */
    public String getEventDuration(long start, long end) {
        // Whole seconds between the two millisecond times, truncated toward zero and cast to int.
        // Start 0 and end 90500 give P90S. An end before the start gives a negative count.
        String duration = "P" + (int) ((end - start) / 1000) + "S";
        return duration;
    }

    /**
     * @Description 从yyyyMMdd开头的字符串中解析年月日
     */
    public HashMap<String, Integer> getTime(String date) {
        // Reads fixed positions: characters 0 to 3 are the year, 4 to 5 the month, 6 to 7 the day.
        // So "12345678" gives year 1234, month 56, day 78, with no range check. The input needs at
        // least eight characters, and a part that is not numeric is simply left out of the map.
        if (TextUtils.isEmpty(date)) {
            return null;
        }

        HashMap<String, Integer> map = new HashMap<>();

        String year = date.substring(0, 4);//获取年
        String month = date.substring(4, 6);//获取月
        String day = date.substring(6, 8);//获取日
        if (!TextUtils.isEmpty(year)) {
            try {
                map.put("year",Integer.valueOf(year));
            } catch (Exception e) {
                //ingore
            }
        }
        if (!TextUtils.isEmpty(month)) {
            try {
                map.put("month",Integer.valueOf(month));
            } catch (Exception e) {
                //ingore
            }
        }
        if (!TextUtils.isEmpty(day)) {
            try {
                map.put("day",Integer.valueOf(day));
            } catch (Exception e) {
                //ingore
            }
        }
        return map;
    }
}
