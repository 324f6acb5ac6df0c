/*
 * Keeps the process-wide tracking state in static fields and turns each named tracking call into a
 * logged event. Each event helper packs its arguments into a SensorsBean through bean(), passes it
 * to a sensorsStatistics overload and so to log(). log() drops the event until hasCtaPermission is
 * true; otherwise it prints the event with the current super properties and any internal utm. The
 * login id decides the distinct id and notifies the registered listeners on each change, while the
 * anonymous id is created once and stored through SpUtil. Super properties build up in one
 * JSONObject shared by every event.
 */
package com.heytap.store.base.core.util.statistics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.heytap.store.base.core.util.SpUtil;
import com.heytap.store.base.core.util.statistics.bean.SensorsBean;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracking (Sensors analytics) of the store. No analytics SDK is linked in this build: events are
 * written to logcat under the tag "StoreStatistics" and nothing leaves the device. The ids and
 * super properties that the pages read back are kept here.
 */
public class StatisticsUtil {

    private static final String TAG = "StoreStatistics";

    /** Source name of a UT (internal utm) launch. */
    public static final String UT = "ut";

    /** Experiment id of the A/B test the user is in. */
    public static String experimentId = "";

    /** True once the user accepted the privacy statement; no event is tracked before. */
    public static boolean hasCtaPermission = false;

    /** Asked to repeat a failed request (set from the app configuration). */
    public static Object requestAgainListener;

    /**
     * Empty means signed out; login() and logout() are the only writers, and getDistinctId() falls
     * back to the anonymous id while it is empty.
     */
    private static String loginId = "";
    /**
     * Cache of the stored anonymous id, filled lazily by getAnonymousId().
     */
    private static String anonymousId = "";
    /**
     * Appended to logged events only when non-empty.
     */
    private static String internalUtm = "";
    /**
     * Read only by getSourceName(), for a tab index outside 0..4.
     */
    private static boolean launchFromLink = false;
    /**
     * Every registerSuperProperties call writes here; log() prints the whole object as it stands
     * when the event fires, so a property registered later does not show on earlier events.
     */
    private static final JSONObject SUPER_PROPERTIES = new JSONObject();
    /**
     * CopyOnWriteArrayList lets notifyLoginIdChanged iterate while a listener adds or removes
     * listeners without a ConcurrentModificationException; such a change applies from the next
     * notification.
     */
    private static final List<LoginIdChangeListener> LOGIN_ID_LISTENERS = new CopyOnWriteArrayList<>();

    /** Told when the login id (and so the distinct id) changes. */
    public interface LoginIdChangeListener {
        void onLoginIdChangeListener();
    }

    public static void addLoginIdChangeListener(LoginIdChangeListener listener) {
        // Null and an already registered listener are ignored, so each listener is told at most
        // once per change.
        if (listener != null && !LOGIN_ID_LISTENERS.contains(listener)) LOGIN_ID_LISTENERS.add(listener);
    }

    public static void removeLoginIdChangeListener(LoginIdChangeListener listener) {
        LOGIN_ID_LISTENERS.remove(listener);
    }

    private static void notifyLoginIdChanged() {
        for (LoginIdChangeListener l : LOGIN_ID_LISTENERS) {
            l.onLoginIdChangeListener();
        }
    }

    // ---- ids

    public static String getExperimentId() {
        // The public field can be set to null; callers get "" instead.
        return experimentId == null ? "" : experimentId;
    }

    public static String getLoginId() {
        return loginId;
    }

    public static String getAnonymousId() {
        // The first call reads the stored id; if none is stored, a random UUID is made, stored
        // through SpUtil and kept in the field, so later calls return the same id without reading
        // storage.
        if (TextUtils.isEmpty(anonymousId)) {
            anonymousId = SpUtil.getString("statistics_anonymous_id", "");
            if (TextUtils.isEmpty(anonymousId)) {
                anonymousId = UUID.randomUUID().toString();
                SpUtil.putStringOnBackground("statistics_anonymous_id", anonymousId);
            }
        }
        return anonymousId;
    }

    /** The login id when signed in, the anonymous id otherwise. */
    public static String getDistinctId() {
        // Example: after login("42") this returns "42"; after logout() it returns the anonymous id
        // again.
        return TextUtils.isEmpty(loginId) ? getAnonymousId() : loginId;
    }

    public static void login(String id) {
        // Logging in again with the same id returns without notifying; a null id is stored as "".
        if (TextUtils.equals(loginId, id)) return;
        loginId = id == null ? "" : id;
        notifyLoginIdChanged();
    }

    public static void logout() {
        // When already signed out, listeners are not told again.
        if (TextUtils.isEmpty(loginId)) return;
        loginId = "";
        notifyLoginIdChanged();
    }

    public static void changeLoginState(boolean isLogin) {
        // Stored as the string "true" or "false".
        registerSuperProperties("is_login", String.valueOf(isLogin));
    }

    public static void registerSuperProperties(String key, String value) {
        try {
            // Android's org.json removes the key when the value is null, so a null value clears an
            // earlier property instead of storing null.
            SUPER_PROPERTIES.put(key, value);
        } catch (Exception ignored) {
            // a null key is dropped
        }
    }

    public static void profileSet(JSONObject properties) {
        log("profile_set", properties);
    }

    public static void setUserLevel(String level) {
        registerSuperProperties("user_level", level);
    }

    public static void setUserIntegral(int integral) {
        registerSuperProperties("user_integral", String.valueOf(integral));
    }

    public static void setUnreadMessage(int count) {
        registerSuperProperties("unread_message", String.valueOf(count));
    }

    public static void setOpenNetWork() {
        registerSuperProperties("open_network", "true");
    }

    public static void setLatestPayOrderTime() {
        // Records the epoch milliseconds at call time, as a string.
        registerSuperProperties("latest_pay_order_time", String.valueOf(System.currentTimeMillis()));
    }

    public static void setLaunchSource(boolean fromLink) {
        launchFromLink = fromLink;
    }

    /** Keeps the internal utm parameters of the current visit; null clears them. */
    public static void updateInternalUtmParam(String utm) {
        internalUtm = utm == null ? "" : utm;
    }

    /** Name of a main tab as tracked: 0 home, 1 category, 2 discover, 3 service, 4 me. */
    public static String getSourceName(int tabIndex) {
        // Example: getSourceName(7) gives "外部链接" after setLaunchSource(true), and "" otherwise.
        switch (tabIndex) {
            case 0:
                return "首页";
            case 1:
                return "分类";
            case 2:
                return "发现";
            case 3:
                return "服务";
            case 4:
                return "我的";
            default:
                return launchFromLink ? "外部链接" : "";
        }
    }

    // ---- events

    private static void log(String event, Object properties) {
        // Events sent before the privacy consent are discarded, not queued: nothing replays them
        // once hasCtaPermission turns true.
        if (!hasCtaPermission) return;
        Log.d(TAG, event + " " + properties + " super=" + SUPER_PROPERTIES
                + (TextUtils.isEmpty(internalUtm) ? "" : " utm=" + internalUtm));
    }

    public static void sensorsStatistics(String event, SensorsBean bean) {
        log(event, bean == null ? null : bean.getJsonObject());
    }

    public static void sensorsStatistics(String event, Map<String, ?> properties) {
        // Copies the map into a JSONObject at call time, so later changes to the map don't reach
        // the event.
        log(event, properties == null ? null : new JSONObject(properties));
    }

    public static void sensorsStatistics(String event, JSONObject properties) {
        log(event, properties);
    }

    public static void statistics(Context context, String logTag, String eventId, Map<String, String> logMap) {
        // The event is logged as logTag and eventId joined by a colon, e.g. "statistics:" plus the
        // event id when it comes from StatisticsBean.
        log(logTag + ":" + eventId, logMap);
    }

    public static void exposure(String event, String json) {
        log(event, json);
    }

    public static void exposure(String event, JSONObject json) {
        log(event, json);
    }

    private static SensorsBean bean(String... keyValues) {
        SensorsBean bean = new SensorsBean();
        // Arguments are read as key, value pairs, and a trailing key without a value is ignored:
        // with three arguments, i=2 fails 2+1<3, so only one pair is set. A null value leaves the
        // key out, because JSONObject.put removes it.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            bean.setValue(keyValues[i], keyValues[i + 1]);
        }
        return bean;
    }

    public static void reloadPage(String module, String result) {
        sensorsStatistics("storeapp_reload_page", bean("module", module, "result", result));
    }

    public static void nagvationClk(String module, String content) {
        sensorsStatistics("storeapp_navigation_clk", bean("module", module, "content", content));
    }

    public static void searchEntranceClk(String module) {
        sensorsStatistics("storeapp_search_entrance_clk", bean("module", module));
    }

    public static void clickMessageOrSearch(int type, int source) {
        // Reported with count 0.
        clickMessageOrSearch(type, source, 0L);
    }

    /** type 11 message, 12 search; source is the page the icon sits on. */
    public static void clickMessageOrSearch(int type, int source, long count) {
        sensorsStatistics("storeapp_icon_clk", bean("type", String.valueOf(type),
                "source", String.valueOf(source), "count", String.valueOf(count)));
    }

    public static void clickCartCount(Object count, int source) {
        // The count is stringified, so a null count is sent as "null".
        sensorsStatistics("storeapp_cart_clk", bean("count", String.valueOf(count), "source", String.valueOf(source)));
    }

    public static void calendarRemindClk(String module) {
        // With null content the event carries no "content" key.
        calendarRemindClk(module, null);
    }

    public static void calendarRemindClk(String module, String content) {
        sensorsStatistics("storeapp_calendar_remind_clk", bean("module", module, "content", content));
    }

    public static void calendarRemindExp(String module) {
        calendarRemindExp(module, null);
    }

    public static void calendarRemindExp(String module, String content) {
        sensorsStatistics("storeapp_calendar_remind_exp", bean("module", module, "content", content));
    }

    public static void tokenDialogExp(String module, String link) {
        sensorsStatistics("storeapp_token_dialog_exp", bean("module", module, "link", link));
    }

    public static void tokenDialogClk(String module) {
        sensorsStatistics("storeapp_token_dialog_clk", bean("module", module));
    }

    public static void clickShortcut(String attach) {
        sensorsStatistics("storeapp_shortcut_clk", bean("attach", attach));
    }

    public static void storeAppAdClick(SensorsBean bean) {
        sensorsStatistics("storeapp_ad_clk", bean);
    }

    public static void sensorsLoginResult(boolean success, String reason) {
        sensorsStatistics("storeapp_login_result", bean("result", String.valueOf(success), "reason", reason));
    }

    public static void mainPageVisit(int tabIndex, int enterType) {
        // The module is the tab name from getSourceName, so for an unknown index it depends on
        // launchFromLink.
        sensorsStatistics("storeapp_main_page_visit", bean("module", getSourceName(tabIndex),
                "enter_type", String.valueOf(enterType)));
    }

    public static void enterAppModule(String tabTitle, boolean cached, int enterType, String moduleName, String tabCode) {
        sensorsStatistics("storeapp_enter_module", bean("tab", tabTitle, "cached", String.valueOf(cached),
                "enter_type", String.valueOf(enterType), "module", moduleName, "tab_code", tabCode));
    }

    public static void shareClick(String url, String pageTitle, Object position) {
        sensorsStatistics("storeapp_share_clk", bean("url", url, "title", pageTitle, "position", String.valueOf(position)));
    }

    public static void sharePlatformClick(String url, String platform, String pageTitle, String shareType) {
        sharePlatformClick(url, platform, pageTitle, shareType, null);
    }

    public static void sharePlatformClick(String url, String platform, String pageTitle, String shareType,
                                          Map<String, ?> otherReportData) {
        SensorsBean b = bean("url", url, "platform", platform, "title", pageTitle, "share_type", shareType);
        // otherReportData is written after the fixed keys, so an entry named "url" or "title"
        // replaces the value set above.
        putAll(b, otherReportData);
        sensorsStatistics("storeapp_share_platform_clk", b);
    }

    public static void shareResult(String url, Object platform, String pageTitle, Object position,
                                   boolean success, boolean withText) {
        shareResult(url, platform, pageTitle, position, success, withText, null);
    }

    public static void shareResult(String url, Object platform, String pageTitle, Object position,
                                   boolean success, boolean withText, Map<String, ?> otherReportData) {
        SensorsBean b = bean("url", url, "platform", String.valueOf(platform), "title", pageTitle,
                "position", String.valueOf(position), "result", String.valueOf(success), "with_text", String.valueOf(withText));
        putAll(b, otherReportData);
        sensorsStatistics("storeapp_share_result", b);
    }

    private static void putAll(SensorsBean b, Map<String, ?> data) {
        if (data == null) return;
        for (Map.Entry<String, ?> e : data.entrySet()) {
            // Values are stringified; a null value removes the key, even one of the fixed keys.
            b.setValue(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
        }
    }

    /** Page tracking of a web view: nothing to attach without the analytics SDK. */
    public static void showUpWebView(WebView webView) {
    }
}
