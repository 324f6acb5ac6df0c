/*
 * Builds analytics events and sends them to StatisticsManager. The view, click, end-page, dialog,
 * success and fail helpers feed onBusinessStatistics, which merges visit data from UcVisitAgent,
 * or call onStatistics directly. onStatistics fills a StatBuilder with the event fields and the
 * caller's non-empty entries, and StatBuilder.statistics passes the result to onCommon. onCommon
 * adds app, device and region attributes, logs every entry, and sends the map to the default
 * channel, the track channel or both. The static key and value strings are shared by all these
 * paths, and most paths read BaseApp.mContext.
 */
package com.platform.usercenter.support.statistics;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.data.common.R;
import com.platform.usercenter.support.GlobalReqPackageManager;
import com.platform.usercenter.support.network.header.HeaderManager;
import com.platform.usercenter.support.statistics.v2.StatisticType;
import com.platform.usercenter.support.statistics.visit.UcVisitAgent;
import com.platform.usercenter.support.webview.StatisticsManager;
import com.platform.usercenter.tools.datastructure.Maps;
import com.platform.usercenter.tools.device.OpenIDHelper;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.utils.DeviceContext;
import com.platform.usercenter.utils.NoNetworkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计打点
 */
public class UCStatisticsV3 {

    public static final String LOG_TAG_100 = "100";
    public static final String EVENT_ID_100_100001 = "100001";
    private static final String TAG = "UCStatistics";


    /**
     * 基础打点（默认的属性添加）
     */
    public static void onCommon(String logTag, String eventId, @Nullable Map<String, String> logmap) {
        // Defaults nextPage to false.
        onCommon(logTag, eventId, logmap, false);
    }

    /**
     * 基础打点（默认的属性添加）
     */
    public static void onCommon(String logTag, String eventId, @Nullable Map<String, String> logmap, boolean nextPage) {

        // Routes to the default channel only.
        onCommon(logTag, eventId, logmap, nextPage, StatisticType.STATISTIC_DEFAULT);
    }

    /**
     * 基础打点（默认的属性添加）
     *
     * @param statisticTracK 指定走默认通道、track 通道或两者都走；为 null 时走默认通道
     */
    public static void onCommon(String logTag, String eventId, @Nullable Map<String, String> logmap, boolean nextPage, StatisticType statisticTracK) {
        // Only a null map is replaced; a non-null map is changed in place, so the caller's own map
        // gains every attribute added below.
        if (logmap == null) {
            logmap = Maps.newHashMap();
        }

        // A non-empty reqpkg from the caller, for example the one onStatistics sets, is kept; only
        // a missing or empty value falls back to the global package.
        String reqPkg = logmap.get("reqpkg");
        if (TextUtils.isEmpty(reqPkg)) {
            logmap.put("reqpkg", GlobalReqPackageManager.getInstance().getPackageName());
        }
        // These keys are always overwritten, whatever the caller put.
        logmap.put("app_version", String.valueOf(GlobalReqPackageManager.getInstance().getAppVersion()));
        logmap.put("regid", HeaderManager.getInstance().getRegisterID());


        // Open ID entries are merged only when Version.hasQ() is true, and they replace any
        // same-named keys.
        if (Version.hasQ()) logmap.putAll(OpenIDHelper.getOpenIdHeader(BaseApp.mContext));

        logmap.put("regionMask", DeviceContext.getInstance(BaseApp.mContext).getRegionMask());
        logmap.put("curRegion", DeviceContext.getInstance(BaseApp.mContext).getRegion());
        // region is overwritten here, so the locale or caller value that onStatistics stored (for
        // example "en_US") is replaced by the DeviceContext region.
        logmap.put("region", DeviceContext.getInstance(BaseApp.mContext).getRegion());
        logmap.put(K_ISEXP, UCRuntimeEnvironment.sIsExp ? V_TRUE : V_FALSE);

        UCLogUtil.d("statistics start >>>>=================================================================");
        UCLogUtil.d("statistics logTag = " + logTag);
        UCLogUtil.d("statistics eventId = " + eventId);
        if (logmap.size() > 0) {
            UCLogUtil.d("statistics statistics logmap = \n");
            for (Map.Entry<String, String> entry : logmap.entrySet()) {
                String mapKey = entry.getKey();
                String mapValue = entry.getValue();
                UCLogUtil.d("mapKey = " + mapKey + "   mapValue = " + mapValue + " \n");
            }
        }
        UCLogUtil.d("statistics end <<<<<==================================================================");


        // A null type counts as the default channel; BOTH sends the same map instance to onCommon
        // and then to onCommonV2.
        if (null == statisticTracK
                || StatisticType.BOTH == statisticTracK
                || StatisticType.STATISTIC_DEFAULT == statisticTracK) {
            StatisticsManager.getInstance().onCommon(BaseApp.mContext, logTag, eventId, logmap, nextPage);
        }

        if (StatisticType.BOTH == statisticTracK
                || StatisticType.STATISTIC_TRACK == statisticTracK) {
            StatisticsManager.getInstance().onCommonV2(BaseApp.mContext, logTag, eventId, logmap);
        }

    }

    /**
     * 业务打点
     * 用来处理需要附加 visit 信息的打点
     *
     * @param visitId          页面标示  页面之间的统计  需要传递页面对象
     * @param type             打点类型 比如页面/点击/结束页面
     * @param eventId          具体参见 打点系统定义
     */
    public static void onBusinessStatistics(String logTag, String eventId, String type, int visitId, String resultId, String failReason, String reqPkg, String region, Map<String, String> willLogMap) {

        // visitMap is null unless visitId is positive and not HASH_CODE_NET_EXIST.
        Map<String, String> visitMap = handleVisitInfo(visitId);

        // Visit entries are copied last, so they replace caller entries with the same key; when
        // both maps are null, null is passed on.
        if (willLogMap != null && visitMap != null) {

            willLogMap.putAll(visitMap);
        } else if (willLogMap == null && visitMap != null) {
            willLogMap = new HashMap<>();
            willLogMap.putAll(visitMap);
        }
        // Action is passed empty, so these events never carry an "action" key.
        onStatistics(logTag, eventId, type, "", resultId, failReason, reqPkg, region, willLogMap);
    }

    public static void onBusinessCommon(String logTag, String eventId, int visitId, @Nullable Map<String, String> willLogMap) {
        onBusinessStatistics(logTag, eventId, TYPE_VIEW, visitId, "", "", "", "", willLogMap);
    }

    private static Map<String, String> handleVisitInfo(int visitId) {

        Map<String, String> visitMap = null;
        // Only positive ids are looked up; for example, -1 from the onStatClick overloads and 0
        // both give null.
        if (visitId != HASH_CODE_NET_EXIST) {
            if (visitId > 0) {
                visitMap = UcVisitAgent.getInstance().getStatisticsMap(visitId);
            }
        }
        return visitMap;
    }


    /**
     * Fluent builder holding the tag, event id and info map; statistics() sends them through
     * onCommon, which adds its attributes to eventInfo.
     */
    public static class StatBuilder {

        private String logTag;
        private long startMills;
        private long duration;
        private String eventId;
        /**
         * Created lazily by putInfo and replaced wholesale by eventInfo(...), so entries put
         * before that call are lost.
         */
        private HashMap<String, String> eventInfo;

        public StatBuilder logTag(String logTag) {
            this.logTag = logTag;
            return this;
        }

        public StatBuilder duration(long duration) {
            this.duration = duration;
            putInfo(K_DURATION, String.valueOf(duration));
            return this;
        }

        public StatBuilder eventEnd() {
            // Needs eventStart first; without it startMills is 0 and the duration becomes the
            // current epoch time. Example: eventStart(1000), then eventEnd at 4500 stores "3500".
            duration = System.currentTimeMillis() - startMills;
            putInfo(K_DURATION, String.valueOf(duration));
            return this;
        }

        public StatBuilder putInfo(String key, String value) {
            if (eventInfo == null) {
                eventInfo = Maps.newHashMap();
            }
            this.eventInfo.put(key, value);
            return this;
        }

        public StatBuilder eventStart(long startMills) {
            this.startMills = startMills;
            return this;
        }

        public StatBuilder eventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        /**
         * Keeps the caller's map instance, so later putInfo calls and onCommon write into it.
         */
        public StatBuilder eventInfo(HashMap<String, String> eventInfo) {
            this.eventInfo = eventInfo;
            return this;
        }

        public void statistics() {

            // The extra error-level dump appears only in debug builds; onCommon logs the final map
            // at debug level in every case.
            if (EnvConstantManager.getInstance().DEBUG()) {
                String log_A = "statistics logTag = " + logTag;
                String log_B = "\n statistics eventId = " + eventId;
                String log_C = "\n statistics statistics logmap = " + eventInfo;
                UCLogUtil.e("埋点上报：" + log_A + log_B + log_C);

            }

            // eventInfo may still be null here; onCommon then creates the map. This path always
            // uses the default channel with nextPage false.
            onCommon(logTag, eventId, eventInfo);
        }
    }

    /**
     * 统计打点
     *
     * @param eventId 不填默认是page
     *                打点说明
     *                key              |    类型(必填|选填) |  说明
     *                action           |    字符串 （选填） |  事件动作
     *                result_id        |    字符串 （选填） |  结果标识  成功或者失败
     *                fail_reason      |    字符串 （选填） |  如果是失败事件 则需要写失败原因
     */
    public static void onStatistics(String logTag, String eventId, String type, String action, String resultId, String failReason, String reqPkg, String region, Map<String, String> willLogMap) {

        {
            StatBuilder statBuilder = new StatBuilder().logTag(logTag);
            // An empty eventId becomes "page".
            statBuilder.eventId(TextUtils.isEmpty(eventId) ? TYPE_PAGE : eventId);

            // Empty action, resultId and failReason are left out rather than stored as empty
            // strings.
            if (!TextUtils.isEmpty(action))
                statBuilder.putInfo("action", action);
            if (!TextUtils.isEmpty(resultId))
                statBuilder.putInfo("result_id", resultId);
            if (!TextUtils.isEmpty(failReason))
                statBuilder.putInfo("fail_reason", failReason);

            // Empty reqPkg falls back to the host package. Empty region falls back to the locale
            // string, which onCommon later overwrites.
            reqPkg = TextUtils.isEmpty(reqPkg) ? BaseApp.mContext.getPackageName() : reqPkg;
            region = TextUtils.isEmpty(region) ? BaseApp.mContext.getResources().getConfiguration().locale.toString() : region;
            // type is stored even when it is empty or null.
            statBuilder.putInfo("type", type)
                    .putInfo("reqpkg", reqPkg)
                    .putInfo("region", region);

            // Caller entries are added after the fixed keys, so a non-empty caller "type" or
            // "reqpkg" overrides them. Entries with empty or null values are skipped.
            if (willLogMap != null && willLogMap.size() > 0) {
                for (String k : willLogMap.keySet()) {
                    if (!TextUtils.isEmpty(willLogMap.get(k))) {
                        statBuilder.putInfo(k, willLogMap.get(k));
                    }
                }
            }
            statBuilder.statistics();
        }
    }

    public static String onCodeAndMsg(String code, String msg) {
        // ("500", "timeout") gives "500,timeout"; an empty code returns msg alone, which may be
        // null.
        return TextUtils.isEmpty(code) ? msg : code + "," + msg;
    }

    /**
     * Code 2 gives the need-login text, for example "2,<text>"; any other code gets its message
     * from NoNetworkUtil.
     */
    public static String onCodeAndMsg(int code) {
        // 2: 需要重新登录
        return code + "," + (code == 2 ?
                BaseApp.mContext.getResources().getString(R.string.network_status_tips_need_login_no_op) :
                NoNetworkUtil.getNetStatusMessage(BaseApp.mContext, code));
    }


    public static String onCodeAndMsg(int code, String msg) {
        // The int becomes a non-empty string, so the comma form is always used: (0, "ok") gives
        // "0,ok".
        return onCodeAndMsg("" + code, msg);
    }


    public static String K_TYPE = "type";
    public static String K_ISEXP = "isexp";
    public static String K_DURATION = "duration";
    public static String K_PAGE_ID = "page_id";
    public static String K_PAGE_CLASS = "page_class_name";
    public static String K_PAGE_STAY_TIME = "page_stay_time";
    public static String K_SOURCE_PAGE_ID = "source_page_id";
    public static String K_PAGE_TITLE = "page_title";
    public static String V_FALSE = "false";
    public static String V_TRUE = "true";
    public static String V_DEFAULT = "0";
    protected static String TYPE_PAGE = "page";
    public static String TYPE_CLICK = "click";
    protected static String TYPE_VIEW = "view";
    protected static String TYPE_END_PAGE = "ending_page";
    /**
     * Sentinel visitId that handleVisitInfo treats as "no visit".
     */
    public static final int HASH_CODE_NET_EXIST = -1;


    public static void onEvent(String eventId, Map map) {
        // Sends through onKVEvent directly, so none of the onCommon attributes or logging apply.
        StatisticsManager.getInstance().onKVEvent(BaseApp.mContext, eventId, map);
    }

    // 统计页面浏览
    @Deprecated
    public static void onStatViewEventId(String logTag, String eventId, int visitId) {
        // Empty reqPkg, so the host package is used.
        onStatView(logTag, eventId, "", visitId);
    }

    @Deprecated
    public static void onStatViewEventId(String logTag, String eventId, Map<String, String> logmap) {
        // No visitId, so no visit data is merged.
        onStatistics(logTag, eventId, TYPE_VIEW, "", "", "", "", "", logmap);
    }

    //统计界面用来区分包名
    public static void onStatViewPKG(String logTag, String realPKG, int visitId) {
        // Empty eventId, so the event id becomes "page".
        onStatView(logTag, "", realPKG, visitId);
    }

    public static void onStatView(String logTag, int visitId) {
        onStatView(logTag, "", "", visitId);
    }

    public static void onStatView(String logTag, String eventId, int visitId) {
        onStatView(logTag, eventId, "", visitId);
    }

    public static void onStatView(String logTag, String eventId, String reqPkg, int visitId) {
        onBusinessStatistics(logTag, eventId, TYPE_VIEW, visitId, "", "", reqPkg, "", null);
    }

    public static void onStatView(String logTag, String eventId, int visitId, Map<String, String> logmap) {
        onBusinessStatistics(logTag, eventId, TYPE_VIEW, visitId, "", "", "", "", logmap);
    }

    public static void onStatEnd(String logTag, String eventId, int visitId, int pageStayTime) {
        Map<String, String> logmap = new HashMap<>();
        // The stay time is sent as a decimal string under page_stay_time.
        logmap.put(K_PAGE_STAY_TIME, String.valueOf(pageStayTime));
        onStatEnd(logTag, eventId, visitId, logmap);
    }

    public static void onStatEnd(String logTag, String eventId, int visitId, Map<String, String> logmap) {
        onBusinessStatistics(logTag, eventId, TYPE_END_PAGE, visitId, "", "", "", "", logmap);
    }

    public static void onStatDialog(String logTag, String eventId) {
        // Recorded as a click with visitId -1, so no visit data is attached.
        onStatClick(logTag, eventId, -1);
    }

    public static void onStatDialog(String logTag, String eventId, String action) {
        // Sent as a view with the given action and no visit data.
        onStatistics(logTag, eventId, TYPE_VIEW, action, "", "", "", "", null);
    }

    /**
     * 点击打点，并记录下一个页面的来源 eventId
     *
     * @param logTag    标签
     * @param eventId   标示id
     * @param visitId   页面上的标示id
     */
    public static void onStatClickWithPageChange(String logTag, String eventId, int visitId, Map<String, String> logmap) {
        // The next page's source event is set before the click is sent, so a page opened by this
        // click can read it.
        UcVisitAgent.getInstance().setNextFromEventId(eventId);
        onStatClick(logTag, eventId, visitId, logmap);
    }

    public static void onStatClick(String logTag, String eventId, int visitId, Map<String, String> logmap) {
        onBusinessStatistics(logTag, eventId, TYPE_CLICK, visitId, "", "", "", "", logmap);
    }

    public static void onStatClick(String logTag, String eventId, int visitId) {
        onStatClick(logTag, eventId, visitId, null);
    }

    @Deprecated
    public static void onStatClick(String logTag, String eventId, Map<String, String> logmap) {
        onStatClick(logTag, eventId, -1, logmap);
    }

    public static void onStatClick(String logTag, String eventId) {
        onStatClick(logTag, eventId, -1);
    }

    public static void onStatSucess(String logTag, String eventId, String action) {
        // result_id is "success" and fail_reason is left out.
        onStatistics(logTag, eventId, TYPE_CLICK, action, "success", "", "", "", null);
    }

    public static void onStatFail(String logTag, String eventId, String action, int code) {
        // fail_reason comes from onCodeAndMsg; for example, code 2 gives "2,<need-login text>".
        onStatistics(logTag, eventId, TYPE_CLICK, action, "fail", onCodeAndMsg(code), "", "", null);
    }

    public static void onStatFail(String logTag, String eventId, String action, String code, String msg) {
        onStatistics(logTag, eventId, TYPE_CLICK, action, "fail", onCodeAndMsg(code, msg), "", "", null);
    }

    public static void setSSOID(String ssoID) {
        // Both SSO calls act on StatisticsManager with the application context.
        StatisticsManager.getInstance().setSsoID(BaseApp.mContext, ssoID);
    }

    public static void removeSSOID() {
        StatisticsManager.getInstance().removeSsoID(BaseApp.mContext);
    }

    //############################################################### 页面访问埋点 ###############################################################


    /**
     * @param pageId     页面Id
     * @param pageClass  页面类名
     * @param titile     页面标题
     * @param extendMap  扩展信息
     */
    public static void onStatisticsPageVisit(String pageId, String pageClass, String titile, HashMap<String, String> extendMap) {

        // Empty ids and V_DEFAULT "0" send nothing.
        if (TextUtils.isEmpty(pageId) || TextUtils.equals(pageId, V_DEFAULT)) {
            return;
        }
        if (extendMap == null) {
            extendMap = Maps.newHashMap();
        }
        // page_id and source_page_id both get pageId; a caller-supplied extendMap is changed in
        // place.
        extendMap.put(K_PAGE_ID, pageId);
        extendMap.put(K_SOURCE_PAGE_ID, pageId);

        extendMap.put(K_PAGE_CLASS, pageClass);
        extendMap.put(K_PAGE_TITLE, titile);
        // Sent as tag "100", event "100001" on the default channel, with onCommon's attributes
        // added.
        onCommon(LOG_TAG_100, EVENT_ID_100_100001, extendMap);

    }

}
