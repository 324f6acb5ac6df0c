/*
 * Builds user-center statistics events and routes them to StatisticsManager. Click, view, end and
 * business calls go through onBusinessStatistics, which merges page-visit data from UcVisitAgent
 * and normalises event_result, from-event id and page_mode. onStatistics then adds type, package
 * and region into a StatBuilder, whose statistics() call ends in onCommon. onCommon adds the
 * shared fields (package, app version, push registration id, open-id headers, region values,
 * isexp, eventId) and sends the map to StatisticsManager.onCommon, onCommonV2 or both, depending
 * on StatisticType. The onEvent variants skip these extras and go to onKVEvent or onKVEventV2,
 * carrying at most a package name and an error text. Static state is shared across calls: the
 * current and previous page ids, a lazily built region cache, and a flag that lets
 * NearMeStatistics.setOpenId run once.
 */
package com.platform.usercenter.support.webview;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.statistics.NearMeStatistics;
import com.torlevex.usercenter.api.provider.IVipJsProvider;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.support.statistics.v2.StatisticType;
import com.platform.usercenter.tech_support.visit.UcVisitAgent;
import com.platform.usercenter.tech_support.visit.UcVisitConstant;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.datastructure.Maps;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.device.OpenIDHelper;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Description: Statistic Util
 */
public class StatisticsHelper {
    public static final String INDEX_VIP_DIALOG = "index_vip_dialog";
    public static final String INDEX_LOGIN_DIALOG = "index_login_dialog";

    public static final String EVENT_ID_100_100001 = "100001";
    public static final String EVENT_ID_100_100201 = "100201";
    public static final String EVENT_ID_100_10006000003 = "10006000003";
    public static final String EVENT_ID_101_101105 = "101105";
    public static final String EVENT_ID_101_10105800301 = "10105800301";
    public static final String EVENT_ID_101_10106000512 = "10106000512";
    public static final String EVENT_ID_102_102107 = "102107";
    public static final String EVENT_ID_103_103002 = "103002";
    public static final String EVENT_ID_103_103004 = "103004";
    public static final String EVENT_ID_105_105101 = "105101";
    public static final String EVENT_ID_105_105102 = "105102";
    public static final String LOG_TAG_100 = "100";
    public static final String LOG_TAG_101 = "101";
    public static final String LOG_TAG_102 = "102";
    public static final String LOG_TAG_103 = "103";
    public static final String LOG_TAG_105 = "105";
    public static final String EVENT_ID_106_10607100001 = "10607100001";
    public static final String EVENT_ID_106_10607100002 = "10607100002";
    public static final String LOG_TAG_106 = "106";
    public static final String CODE_80002 = "80002";
    public static final int HASH_CODE_NET_EXIST = -1;

    private static final String TAG = "StatisticsHelper";

    /**
     * Keys under which values are stored in the event info map; onStatistics, onBusinessStatistics
     * and onStatisticsPageVisit fill several of them before onCommon adds its own.
     */
    public static String K_PAGE_ID = "page_id";
    public static String K_SOURCE_PAGE_ID = "source_page_id";
    public static String K_PAGE_CLASS = "page_class_name";
    public static String K_PAGE_TITLE = "page_title";
    public static String K_TYPE = "type";
    public static String K_CLOUD_STAT = "cloud_stat";
    public static String K_FIND_PHONE_STAT = "find_phone_stat";
    public static String K_BUSNISS = "busniss";
    public static String K_ACTION = "action";
    public static String K_RESULT_ID = "result_id";
    public static String K_FAIL_ID = "fail_id";
    public static String K_FAIL_REASON = "fail_reason";
    public static String K_SOURCE_TYPE = "source_type";
    public static String K_LABEL = "label";
    public static String K_MSG_ID = "msg_id";
    public static String K_MSG_TYPE = "msg_type";
    public static String K_TITLE_TEXT = "title_text";
    public static String K_CONTENT_TEXT = "content_text";
    public static String K_BTN_TEXT = "btn_text";
    public static String K_IS_ADMIN = "is_admin";
    public static String K_SSOID = "ssoid";
    public static String K_MSG = "msg";
    public static String K_RESULT = "result";
    public static String K_COUNT = "count";
    public static String K_NORMAL_LOGIN_TYPE = "normal_login_type";
    public static String K_TOUCH_TYPE = "touch_type";
    public static String K_CAPTCHA_SOURCE = "captcha_source";
    public static String K_ERROR_IMEI_JSON = "error_imei_json";
    public static String K_TOKEN = "token";
    public static String K_USER_TYPE = "user_type";
    public static String K_LOGIN_STATUS = "login_status";
    public static String K_REQPKG = "reqpkg";
    public static String K_REGION = "region";
    public static String K_SESSION_ID = "session_id";
    public static String K_TIMESTAMP = "timestamp";
    public static String K_DURATION = "duration";
    public static String K_RED_POINT = "red_point";
    public static String K_REGS_TYPE = "regs_type";
    public static String K_IS_FIRST_ADDRESS = "is_first_address";
    public static String K_PACKAGE_TYPE = "package_type";
    public static String K_PAGE_MODE = "page_mode";
    public static String K_PAGE_STAY_TIME = "page_stay_time";
    public static String K_VERIFY_SCENES = "verify_scenes";
    // 上报参数eventResult page 新页面跳转 jump_out 跳出 empty 空事件
    public static String K_EVENT_RESULT = "event_result";
    public static String K_IS_CREATE_INVITE = "is_create_invite";
    public static String K_ISEXP = "isexp";

    public static String SESSION_ID = "session_id";
    public static String MSG_TITLE = "msg_title";

    /**
     * Values for the type key: onStatView, onStatEnd and onStatClick pass TYPE_VIEW, TYPE_END_PAGE
     * and TYPE_CLICK, and onStatistics also uses TYPE_PAGE as the event id when none is given.
     */
    public static String TYPE_CLICK = "click";
    protected static String TYPE_VIEW = "view";
    protected static String TYPE_PAGE = "page";
    protected static String TYPE_END_PAGE = "ending_page";

    public static String V_SUCCESS = "success";
    public static String V_FAIL = "fail";
    /**
     * Of these event_result values, onBusinessStatistics keeps page and jump_out as given, and
     * rewrites any other value, or a missing one, to empty.
     */
    public static String V_EVENT_RESULT_NEW_PAGE = "page";
    public static String V_EVENT_RESULT_JUMP_OUT = "jump_out";
    public static String V_EVENT_RESULT_EMPTY = "empty";

    public static String V_CLICK = "click";
    public static String V_CLICK_BTN = "click_btn";
    public static String V_VIEW = "view";
    public static String V_TRUE = "true";
    public static String V_FALSE = "false";
    public static String V_0 = "0";
    public static String V_1 = "1";

    /**
     * Page id that onStatisticsPageVisit treats as no page; a visit with this id is not reported.
     */
    public static String V_DEFAULT = "0";

    /**
     * Id of the last reported page, which becomes the source page of the next visit; both fields
     * start at "0".
     */
    private static String mPageId = "0";
    private static String mSourceId = "0";

    /**
     * Region values built on the first onCommon call and reused unchanged by every later call for
     * the life of the process.
     */
    private static Map<String, String> mCommonInfoMap;

    /**
     * 用户中心通用要上报的参数
     * 添加：应用包名、应用版本号、推送需要的id、OpenID、regionMark、帐号isexp、事件Id
     */
    public static void onCommon(String logTag, String eventId, @Nullable Map<String, String> infoMap, boolean isEx, com.platform.usercenter.support.statistics.v2.StatisticType statType) {
        // A null map is replaced with a new one; a caller's map is filled in place, so after the
        // call it also holds every field added below.
        if (null == infoMap) {
            infoMap = Maps.newHashMap();
        }
        //添加应用包名
        if (TextUtils.isEmpty(infoMap.get(K_REQPKG))) {
            // A non-empty reqpkg already in the map is kept; only a missing or empty one is taken
            // from StatisticsAppInfoUtil.
            infoMap.put(K_REQPKG, StatisticsAppInfoUtil.getPackageName());
        }
        //添加应用版本号
        infoMap.put("app_version",
                String.valueOf(ApkInfoHelper.getVersionCode(BaseApp.mContext)));

        // 添加推送id
        IVipJsProvider iVipJsProvider = (IVipJsProvider) ARouter.getInstance().build("/Vip/jsProvider").navigation();
        // regid is always written, and it is empty when ARouter finds no provider for the path.
        String registId = "";
        if (iVipJsProvider != null) {
            registId = iVipJsProvider.getRegisterID();
        }
        infoMap.put("regid", registId);

        //添加OpenID、regionMark、帐号isexp信息
        if (Version.hasQ()) {
            // Open-id headers are merged only when Version.hasQ() is true, and they replace any
            // caller entries with the same keys.
            infoMap.putAll(OpenIDHelper.getOpenIdHeader(BaseApp.mContext));
        }
        if (mCommonInfoMap == null) {
            mCommonInfoMap = new HashMap<>();
            mCommonInfoMap.put("regionMask", UCDeviceInfoUtil.getRegionMark());
            mCommonInfoMap.put("curRegion", UCDeviceInfoUtil.getCurRegion());
            mCommonInfoMap.put("region", UCDeviceInfoUtil.getCurRegion());
        }
        // Merged after the caller's data, so the cached values win: a region set by onStatistics
        // from the locale, for example zh_CN, is overwritten with UCDeviceInfoUtil.getCurRegion().
        infoMap.putAll(mCommonInfoMap);

        // isexp always reflects UCRuntimeEnvironment.sIsExp, whatever the caller passed.
        infoMap.put(K_ISEXP, UCRuntimeEnvironment.sIsExp ? V_TRUE : V_FALSE);

        UCLogUtil.d("statistics start >>>>=================================================================");
        UCLogUtil.d("statistics logTag = " + logTag);
        UCLogUtil.d("statistics eventId = " + eventId);
        // 打印上传参数
        if (EnvConstantManager.getInstance().DEBUG()) {
            // The per-entry dump is produced only when the DEBUG flag is on; the start, tag, event
            // and end lines around it are passed to UCLogUtil.d either way.
            if (infoMap.size() > 0) {
                UCLogUtil.d("statistics statistics logmap = " + "\n");
                for (Map.Entry<String, String> entry : infoMap.entrySet()) {
                    String mapKey = entry.getKey();
                    String mapValue = entry.getValue();
                    UCLogUtil.d("mapKey = " + mapKey + "   mapValue = " + mapValue +
                            " \n");
                }
            }
        }
        UCLogUtil.d("statistics end <<<<<==================================================================");

        //添加事件Id
        infoMap.put("eventId", eventId);

        // eventId is added after the dump, so it never shows there. A null type or
        // STATISTIC_DEFAULT goes only to onCommon, STATISTIC_TRACK goes only to onCommonV2, and
        // BOTH goes to both with the same map instance.
        if (statType == null || StatisticType.BOTH == statType || StatisticType.STATISTIC_DEFAULT == statType) {
            StatisticsManager.getInstance().onCommon(BaseApp.mContext, logTag, eventId, infoMap, isEx);
        }

        if (StatisticType.BOTH == statType || StatisticType.STATISTIC_TRACK == statType) {
            StatisticsManager.getInstance().onCommonV2(BaseApp.mContext, logTag, eventId, infoMap);
            SPreferenceCommonHelper.getBoolean(BaseApp.mContext, "sp_account_nearx_track_log", false);
        }
    }

    /**
     * Shortcut with isEx false and STATISTIC_DEFAULT, so the event reaches only
     * StatisticsManager.onCommon.
     */
    public static void onCommon(String logTag, String eventId, @Nullable Map<String, String> infoMap) {
        onCommon(logTag, eventId, infoMap, false, StatisticType.STATISTIC_DEFAULT);
    }

    /**
     * 统计单个事件
     *
     * @param eventId   事件id
     * @param infoMap 事件信息
     */
    public static void onEvent(String eventId, Map infoMap) {
        // Passes the map as given, without the shared fields that onCommon adds.
        StatisticsManager.getInstance().onKVEvent(BaseApp.mContext, eventId, infoMap);
    }

    /**
     * 按统计类型上报带包名的事件
     *
     * @param eventId 事件id
     * @param statType 统计类型
     */
    private static void onEventWithSource(String eventId, com.platform.usercenter.support.statistics.v2.StatisticType statType) {
        // Sends only reqpkg, using the same type routing as onCommon but through onKVEvent and
        // onKVEventV2.
        Map<String, String> infoMap = Maps.newHashMap();
        infoMap.put(K_REQPKG, StatisticsAppInfoUtil.getPackageName());
        if (statType == null || StatisticType.BOTH == statType || StatisticType.STATISTIC_DEFAULT == statType) {
            StatisticsManager.getInstance().onKVEvent(BaseApp.mContext, eventId, infoMap);
        }
        if (StatisticType.BOTH == statType || StatisticType.STATISTIC_TRACK == statType) {
            StatisticsManager.getInstance().onKVEventV2(BaseApp.mContext, eventId, infoMap);
        }
    }
    public static void onKVEnventError(String eventId, String error) {
        // Always takes the default onKVEvent path, with the error text and the package name as the
        // only fields.
        Map<String, String> infoMap = Maps.newHashMap();
        infoMap.put("error", error);
        infoMap.put(K_REQPKG, StatisticsAppInfoUtil.getPackageName());
        StatisticsManager.getInstance().onKVEvent(BaseApp.mContext, eventId, infoMap);
    }

    /**
     * 点击事件统计
     */
    public static void onStatClick(String LogTag, String eventId, Map<String, String> mapParam) {
        // The empty strings leave resultId, failReason, reqpkg and region to the defaults chosen
        // in onStatistics.
        onBusinessStatistics(LogTag, eventId, TYPE_CLICK, "", "", "", "", mapParam);
    }

    public static void onStatEnd(String logTag, String eventId, Map<String, String> mapParam) {
        onBusinessStatistics(logTag, eventId, TYPE_END_PAGE, "", "", "", "", mapParam);
    }

    public static void onStatView(String LogTag, String eventId, Map<String, String> mapParam) {
        onBusinessStatistics(LogTag, eventId, TYPE_VIEW, "", "", "", "", mapParam);
    }

    /**
     * Fills a StatBuilder and sends it through onCommon on the default route only. Fixed fields go
     * in first and caller entries after, so a caller key such as type or region overrides them,
     * while caller entries with empty or null values are dropped: for example, statPatam {type=x,
     * label=""} yields type x and no label.
     */
    public static void onStatistics(String logTag, String eventId, String type, String action,
                                    String resultId, String failReason, String reqpkg, String region, Map<String, String> statPatam) {
        StatBuilder sb = new StatBuilder().logTag(logTag);
        sb.eventId(TextUtils.isEmpty(eventId) ? TYPE_PAGE : eventId);
        if (!TextUtils.isEmpty(action)) {
            sb.putInfo(K_ACTION, action);
        }
        if (!TextUtils.isEmpty(resultId)) {
            sb.putInfo(K_RESULT_ID, resultId);
        }
        if (!TextUtils.isEmpty(failReason)) {
            sb.putInfo(K_FAIL_REASON, failReason);
        }
        //添加包名
        if (TextUtils.isEmpty(reqpkg)) {
            reqpkg = StatisticsAppInfoUtil.getPackageName();
        }

        if (TextUtils.isEmpty(region)) {
            region = BaseApp.mContext.getResources().getConfiguration().locale.toString();
        }
        // type is put even when empty, so the short onBusinessStatistics overload still sends a
        // type key with an empty value.
        sb.putInfo(K_TYPE, type).putInfo(K_REQPKG, reqpkg).putInfo(K_REGION, region);

        //将投入的数据加入
        if (statPatam != null && statPatam.size() > 0) {
            for (String key : statPatam.keySet()) {
                if (!TextUtils.isEmpty(statPatam.get(key))) {
                    sb.putInfo(key, statPatam.get(key));
                }
            }
        }

        String GUID = OpenIDHelper.getGUID();
        String DUID = OpenIDHelper.getDUID();
        String OUID = OpenIDHelper.getOUID();
        if (!TextUtils.isEmpty(GUID)) {
            // compareAndSet lets only the first call with a non-empty GUID pass the ids to
            // NearMeStatistics; while GUID is empty, the flag stays false and later calls try
            // again.
            if (sOpenIdInit.compareAndSet(false, true)) {
                UCLogUtil.d("NearMeStatistics.setOpenId");
                NearMeStatistics.setOpenId(BaseApp.mContext, GUID, DUID, OUID);
            }
        }
        sb.statistics();
    }

    /**
     * Reports a page visit with the previous page as its source. Visiting A and then B sends B
     * with source_page_id A; an empty or "0" id sends nothing, sets the source to "0" and leaves
     * the current page id as it was.
     */
    public static void onStatisticsPageVisit(String pageId, String clazzName, String pageTitle, HashMap<String, String> statPatam) {
        if (TextUtils.isEmpty(pageId) || TextUtils.equals(pageId, V_DEFAULT)) {
            mSourceId = V_DEFAULT;
            return;
        }
        mSourceId = mPageId;
        mPageId = pageId;

        // A null map is replaced; a caller's map gets the page keys written into it.
        if (statPatam == null) {
            statPatam = Maps.newHashMap();
        }

        statPatam.put(K_PAGE_ID, pageId);
        statPatam.put(K_SOURCE_PAGE_ID, mSourceId);
        statPatam.put(K_PAGE_CLASS, clazzName);
        statPatam.put(K_PAGE_TITLE, pageTitle);
        onCommon(LOG_TAG_100, EVENT_ID_100_100001, statPatam);
    }

    /**
     * Set once NearMeStatistics.setOpenId has run; see onStatistics.
     */
    private static AtomicBoolean sOpenIdInit = new AtomicBoolean(false);

    /**
     * 获取页面访问的统计参数，作为事件来源，并移除空的page_mode
     */
    private static Map<String, String> handleVisitInfo() {
        Map<String, String> visitInfoMap = UcVisitAgent.getInstance().getStatisticsMap();
        if (visitInfoMap != null) {
            // An empty page_mode is removed here so that, when the visit data is merged, it cannot
            // overwrite a page_mode value from the caller's map.
            if ((visitInfoMap.containsKey(K_PAGE_MODE) && StringUtil.isEmpty(visitInfoMap.get(K_PAGE_MODE)))) {
                visitInfoMap.remove(K_PAGE_MODE);
            }
        }
        return visitInfoMap;
    }

    public static void onBusinessStatistics(String logTag, String eventId, Map<String, String> statPatam) {
        // Passes empty type, result, reason, package and region, so onStatistics fills in package
        // and region and sends an empty type.
        onBusinessStatistics(logTag, eventId, "", "", "", "", "", statPatam);
    }

    public static void onBusinessStatistics(String logTag, String eventId, String type,
                                            String resultId, String failReason, String reqpkg, String region, Map<String, String> statPatam) {
        // Visit data is merged over the caller's map, so visit values win for shared keys; the
        // caller's map is modified in place.
        Map<String, String> visitInfoMap = handleVisitInfo();

        if (statPatam == null) {
            statPatam = new HashMap<>();
        }
        if (statPatam != null && visitInfoMap != null) {
            statPatam.putAll(visitInfoMap);
        }

        //说明1个统计点需要加上1个事件的来源，客户传上来的统计事件的来源为 evenResult
        //page: new page, jump_out: jump out, empty: empty/none
        if (statPatam != null && statPatam.containsKey(K_EVENT_RESULT)) {
            String result = statPatam.get(K_EVENT_RESULT);
            if (!TextUtils.isEmpty(result)
                    && ((V_EVENT_RESULT_NEW_PAGE.equals(result)) || (V_EVENT_RESULT_JUMP_OUT.equals(result)))) {
                UcVisitAgent.getInstance().setNextFromEventId(eventId);
            } else {
                statPatam.put(K_EVENT_RESULT, V_EVENT_RESULT_EMPTY);
            }
        } else {
            statPatam.put(K_EVENT_RESULT, V_EVENT_RESULT_EMPTY);
        }
        //判断是否存在from-event-id
        if (statPatam != null && !statPatam.containsKey(UcVisitConstant.STATISTIC_KEY_FROM_EVENT_ID)) {
            // The from-event key may already come from the visit data; only when it is absent is
            // it set to empty.
            statPatam.put(UcVisitConstant.STATISTIC_KEY_FROM_EVENT_ID, V_EVENT_RESULT_EMPTY);
        }
        if (statPatam != null && statPatam.containsKey(K_PAGE_MODE) && StringUtil.isEmpty(statPatam.get(K_PAGE_MODE))) {
            // Since an empty page_mode was stripped from the visit data, this only applies when
            // the caller passed page_mode empty.
            statPatam.put(K_PAGE_MODE, "native_page");
        }
        // action is passed empty, so this route never sets the action key.
        onStatistics(logTag, eventId, type, "", resultId, failReason, reqpkg, region, statPatam);
    }


    public static void onEvent(String eventId) {
        // Default route, with only reqpkg as data.
        onEvent(eventId, com.platform.usercenter.support.statistics.v2.StatisticType.STATISTIC_DEFAULT);
    }

    public static void onEvent(String eventId, com.platform.usercenter.support.statistics.v2.StatisticType statType) {
        onEventWithSource(eventId, statType);
    }

    public static void onEvent(String eventId, String error) {
        // Chosen over onEvent(String, Map) when the second argument is a String; the text is
        // reported under the error key.
        onKVEnventError(eventId, error);
    }

    /**
     * Fluent collector for one event's tag, id and fields; statistics() hands them to onCommon on
     * the default route.
     */
    public static class StatBuilder {
        private HashMap<String, String> eventInfo;
        private long startMills;
        private long duration;
        private String logTag;
        private String eventId;

        public StatBuilder logTag(String tag) {
            this.logTag = tag;
            return this;
        }

        public StatBuilder eventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public StatBuilder eventStart(long startMills) {
            this.startMills = startMills;
            return this;
        }

        /**
         * Duration is now minus the value given to eventStart: a start of 1000 and an end at 1500
         * gives "500", and without eventStart the start is 0, so the result is the whole current
         * epoch time.
         */
        public StatBuilder eventEnd() {
            duration = System.currentTimeMillis() - startMills;
            putInfo(K_DURATION, String.valueOf(duration));
            return this;
        }

        public StatBuilder duration(long duration) {
            this.duration = duration;
            putInfo(K_DURATION, String.valueOf(duration));
            return this;
        }

        /**
         * Replaces the collected map with the caller's; entries put earlier are lost, and later
         * putInfo calls write into the caller's map.
         */
        public StatBuilder eventInfo(HashMap<String, String> map) {
            this.eventInfo = map;
            return this;
        }

        public StatBuilder putInfo(String key, String value) {
            // The map is created lazily, so a builder with no fields sends null and onCommon makes
            // a new map.
            if (eventInfo == null) {
                eventInfo = Maps.newHashMap();
            }
            eventInfo.put(key, value);
            return this;
        }

        public void statistics() {
            //打印上传参数
            if (EnvConstantManager.getInstance().DEBUG()) {
                String sb = "statistics logTag = " + logTag + "\n statistics eventId = " + eventId
                        + "\n statistics statistics logmap = " + eventInfo;
                UCLogUtil.e("埋点上报：" + sb);
            }
            // The log text is built only in debug mode; the event always goes through onCommon
            // with STATISTIC_DEFAULT and isEx false.
            StatisticsHelper.onCommon(logTag, eventId, eventInfo);
        }
    }
}
