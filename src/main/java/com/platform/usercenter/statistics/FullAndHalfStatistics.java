/*
 * Reports page-view and click statistics for the account pages through StatisticsUtils; each event
 * carries a type of view or click plus page, scene and source fields. onPage reports a view and
 * also stores its log tag, page type, source event, scene and automatic value in static fields,
 * which onClick reuses later. onClick reports nothing until onPage has set a non-empty log tag.
 * The onNew variants report explicit values and leave the stored fields untouched. initFromEventId
 * derives the source event from the page class shown before, and onResultId builds result id
 * strings.
 */
package com.platform.usercenter.statistics;

import android.text.TextUtils;
import android.util.Pair;

import com.platform.usercenter.tools.datastructure.Maps;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.LinkedList;
import java.util.Map;

public class FullAndHalfStatistics {

    private static final String PAGE_PATTERN = "page_pattern";

    public static final String PAGE_PATTERN_CENTER = "A";
    public static final String PAGE_PATTERN_BOTTOM = "B";

    private static final String AUTOMATIC = "automatic";

    private static final String TYPE = "type";
    private static final String TYPE_VIEW = "view";
    private static final String TYPE_CLICK = "click";

    private static final String FROM_EVENT_ID = "from_event_id";
    private static final String FROM_PAGE = "from_page";
    private static final String RESULT_ID = "result_id";
    public static final String RESULT_SUCCESS = "success";

    private static final String SCENE = "scene";
    private static final String PAGE_TYPE = "page_type";


    /**
     * Shared by every caller in the process; set only by the onPage overloads and read by onClick.
     */
    private static String mLogTag;    //日志标签名
    private static String mPageType; //页面类型
    /**
     * Public and written both by onPage and by initFromEventId, so whichever runs last supplies
     * the value for the next onClick.
     */
    public static String mFromEventId; //来源事件id
    private static String mScene;     //场景
    private static String mAutomatic; //用户意愿

    public static String mErrorMsg; //错误消息

    /**
     * FIFO of page class names: initFromEventId appends the newly shown page and takes back the
     * one queued before it.
     */
    private static LinkedList<String> sLinkedList = new LinkedList<>();

    /**
     * With an empty queue this returns "BaseInjectFragment", which is not one of the keys put in
     * the static block, so the lookup in initFromEventId yields null.
     */
    private static String get() {
        if (!sLinkedList.isEmpty()) {
            return sLinkedList.removeFirst();
        }
        return "BaseInjectFragment";
    }

    //页面类名 => 来源事件id
    public static final Map<String, String> FROM_EVENT_ID_MAP = Maps.newHashMap();

    static {
        FROM_EVENT_ID_MAP.put("AccountMainLoginFragment", "account_login");
        FROM_EVENT_ID_MAP.put("AccountPasswordLoginFragment", "account_password_login");
        FROM_EVENT_ID_MAP.put("AccountVerifyCodeLoginFragment", "verify_login");
        FROM_EVENT_ID_MAP.put("AccountRegisterSmsFragment", "verify_login");
    }

    /**
     * Trace: a first call with AccountMainLoginFragment finds the queue empty, sets mFromEventId
     * from the "BaseInjectFragment" lookup and queues the class. A following call with
     * AccountPasswordLoginFragment takes AccountMainLoginFragment from the queue and sets
     * "account_login". Classes not in the map are ignored and leave the queue alone.
     */
    public static void initFromEventId(String className) {
        if (FROM_EVENT_ID_MAP.containsKey(className)) {
            String fragment = get();
            // Looks up the page taken from the queue, not className, so the source is the page
            // shown before this one.
            mFromEventId = FROM_EVENT_ID_MAP.get(fragment);
            sLinkedList.addLast(className);
            UCLogUtil.d("initFromEventId:" + className + ":" + mFromEventId);
        }
    }

    public static void onClick(String eventId, String resultId) {
        // Skips clicks made before any onPage call, since the stored context would be unset.
        if (StringUtil.isEmpty(mLogTag)) {
            return;
        }
        new StatisticsUtils.Builder().logTag(mLogTag).eventId(eventId)
                .pair(new Pair<>(TYPE, TYPE_CLICK))
                .pair(new Pair<>(RESULT_ID, resultId))
                .pair(new Pair<>(PAGE_TYPE, mPageType))
                .pair(new Pair<>(FROM_EVENT_ID, mFromEventId))
                .pair(new Pair<>(SCENE, mScene))
                .pair(new Pair<>(AUTOMATIC, mAutomatic))
                .create().statistics();
    }

    public static void onNewClick(String logTag, String eventId, String resultId, String pageType, String fromEventId, String scene, String automatic) {
        // Sends the same pairs as onClick but takes them from the arguments, so it needs no prior
        // onPage and changes no stored field.
        new StatisticsUtils.Builder().logTag(logTag).eventId(eventId)
                .pair(new Pair<>(TYPE, TYPE_CLICK))
                .pair(new Pair<>(RESULT_ID, resultId))
                .pair(new Pair<>(PAGE_TYPE, pageType))
                .pair(new Pair<>(FROM_EVENT_ID, fromEventId))
                .pair(new Pair<>(SCENE, scene))
                .pair(new Pair<>(AUTOMATIC, automatic))
                .create().statistics();
    }

    // 新增统计接口，可自定义参数
    public static void onNewPage(String logTag, String eventId, String pageType, String fromEventId, String scene, String automatic) {
        new StatisticsUtils.Builder().logTag(logTag).eventId(eventId)
                .pair(new Pair<>(TYPE, TYPE_VIEW))
                .pair(new Pair<>(PAGE_TYPE, pageType))
                .pair(new Pair<>(FROM_EVENT_ID, fromEventId))
                .pair(new Pair<>(SCENE, scene))
                .pair(new Pair<>(AUTOMATIC, automatic))
                .create().statistics();
    }

    // 新增统计接口，可自定义参数
    public static void onNewPage1(String logTag, String eventId, String fromPage, String rusultId, String aotomatic) {
        // Reports from_page and result_id in place of page_type, from_event_id and scene.
        new StatisticsUtils.Builder().logTag(logTag).eventId(eventId)
                .pair(new Pair<>(TYPE, TYPE_VIEW))
                .pair(new Pair<>(FROM_PAGE, fromPage))
                .pair(new Pair<>(RESULT_ID, rusultId))
                .pair(new Pair<>(AUTOMATIC, aotomatic))
                .create().statistics();
    }

    public static void onPage(String logTag, String eventId, String pageType, String fromEventId, String scene, String automatic) {

        // These values become the context for later onClick calls until the next onPage.
        mLogTag = logTag;
        mPageType = pageType;
        mFromEventId = fromEventId;
        mScene = scene;
        mAutomatic = automatic;

        new StatisticsUtils.Builder().logTag(logTag).eventId(eventId)
                .pair(new Pair<>(TYPE, TYPE_VIEW))
                .pair(new Pair<>(PAGE_TYPE, pageType))
                .pair(new Pair<>(FROM_EVENT_ID, fromEventId))
                .pair(new Pair<>(SCENE, scene))
                .pair(new Pair<>(AUTOMATIC, automatic))
                .create().statistics();
    }

    /**
     * 拼接结果码与详情为 "code,detail1"，二者都为空时返回成功
     */
    public static String onResultId(Object code, String detail1) {
        String c = "";
        // Only Integer and String codes are used; any other type, including null, counts as empty.
        // E.g. 404 with "timeout" gives "404,timeout", "E1" with null gives "E1,", and null with
        // "" gives "success".
        if (code instanceof Integer) {
            c = String.valueOf(code);
        } else if (code instanceof String) {
            c = (String) code;
        }
        if (TextUtils.isEmpty(c) && TextUtils.isEmpty(detail1)) {
            return RESULT_SUCCESS;
        } else {
            // A null detail becomes empty, so the comma is always present in this branch.
            return c + "," + (detail1 == null ? "" : detail1);
        }
    }

    public static void onNewPage(String logTag, String eventId, String pageType, String fromEventId, String scene, String automatic, String pagePattern) {
        // Same as the six-argument onNewPage plus a page_pattern pair, e.g. PAGE_PATTERN_CENTER
        // "A" or PAGE_PATTERN_BOTTOM "B".
        new StatisticsUtils.Builder().logTag(logTag).eventId(eventId)
                .pair(new Pair<>(TYPE, TYPE_VIEW))
                .pair(new Pair<>(PAGE_TYPE, pageType))
                .pair(new Pair<>(FROM_EVENT_ID, fromEventId))
                .pair(new Pair<>(SCENE, scene))
                .pair(new Pair<>(AUTOMATIC, automatic))
                .pair(new Pair<>(PAGE_PATTERN, pagePattern))
                .create().statistics();
    }

    public static void onPage(String logTag, String eventId, String pageType, String fromEventId, String scene, String automatic, String pagePattern) {
        // Stores the same context as the six-argument onPage. The page pattern is reported but not
        // stored, so onClick does not send it.
        mLogTag = logTag;
        mPageType = pageType;
        mFromEventId = fromEventId;
        mScene = scene;
        mAutomatic = automatic;
        new StatisticsUtils.Builder().logTag(logTag).eventId(eventId)
                .pair(new Pair<>(TYPE, TYPE_VIEW))
                .pair(new Pair<>(PAGE_TYPE, pageType))
                .pair(new Pair<>(FROM_EVENT_ID, fromEventId))
                .pair(new Pair<>(SCENE, scene))
                .pair(new Pair<>(AUTOMATIC, automatic))
                .pair(new Pair<>(PAGE_PATTERN, pagePattern))
                .create().statistics();
    }

}
