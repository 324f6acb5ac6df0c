/*
 * Common properties live in one shared JSON map that every setter writes while holding a lock on
 * that map, while openId, utmTerm and the lazily made distinct id sit in volatile fields. Each
 * reporting method reduces its arguments to a name and properties, often through pairs, and calls
 * send. send converts them with toJson into a new object, copies in each common key the event
 * lacks, and calls the sink synchronously. A setter affects only events sent after it. Every
 * method but reportPage is static, and the singleton instance exists for that one instance method.
 */
package com.oppo.store.util.statistics;

import android.content.Context;
import android.util.Log;

import com.oppo.store.util.statistics.bean.SensorsBean;
import com.oppo.store.util.statistics.bean.StatisticsBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

/**
 * Event reporting of the old store pages. Every event is turned into one name and one JSON object
 * of properties (SensorsBean, StatisticsBean, Map, JSONObject or a JSON string are all accepted)
 * merged with the common properties set through the setters (oid, login state, ...), and handed to
 * the {@link Sink}. No analytics service is reachable from this build: the default sink writes the
 * event to the debug log, and {@link #setSink} lets the host (or a test) take the events.
 */
public class StatisticsUtil {

    /**
     * Also the tag that Log.isLoggable checks, so the default sink prints only when DEBUG logging
     * is enabled for this tag.
     */
    private static final String TAG = "StatisticsUtil";

    /** Receives each reported event. */
    public interface Sink {
        /**
         * Called on whichever thread reported the event, with no lock held; properties is a fresh
         * object for each event, already merged with the common properties.
         */
        void onEvent(String event, JSONObject properties);
    }

    /**
     * Volatile, so a sink installed on one thread is seen by senders on other threads.
     */
    private static volatile Sink sink = (event, properties) -> {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, event + " " + properties);
        }
    };

    /**
     * Guarded by synchronizing on the map itself, both when a property is written and when the map
     * is merged into an event.
     */
    private static final JSONObject COMMON = new JSONObject();
    /**
     * Never null, because setOpenId maps null to "", and getUniqueId relies on that when it calls
     * isEmpty.
     */
    private static volatile String openId = "";
    private static volatile String distinctId;
    /**
     * Held apart from the common map, so send does not add it to events.
     */
    private static volatile String utmTerm = "";

    /**
     * Needed only for reportPage.
     */
    private static final StatisticsUtil INSTANCE = new StatisticsUtil();

    public static StatisticsUtil getInstance() {
        return INSTANCE;
    }

    public static void setSink(Sink newSink) {
        // A null sink is ignored and the current one stays in place.
        if (newSink != null) {
            sink = newSink;
        }
    }

    // ---- common properties ----

    private static void putCommon(String key, Object value) {
        // This is the same lock that send takes, so send never iterates the keys while another
        // thread adds one.
        synchronized (COMMON) {
            try {
                // A null value removes the key, so setOid(null) or setLiveUt(null) drops that
                // property from later events.
                COMMON.put(key, value);
            } catch (JSONException ignored) {
            }
        }
    }

    public static void setOid(String oid) {
        putCommon("oid", oid);
    }

    public static void setOpenId(String id) {
        openId = id == null ? "" : id;
        // The common map gets the normalised value, so after setOpenId(null) events carry open_id
        // "" instead of losing the key.
        putCommon("open_id", openId);
    }

    public static String getOpenId() {
        return openId;
    }

    /** An id for this install, made once per process when no account id is known. */
    public static String getDistinctId() {
        // Double-checked locking, which works because the field is volatile; the id is kept only
        // in memory.
        if (distinctId == null) {
            synchronized (StatisticsUtil.class) {
                if (distinctId == null) {
                    distinctId = UUID.randomUUID().toString();
                }
            }
        }
        return distinctId;
    }

    public static String getUniqueId() {
        // An account id wins once set; after setOpenId(null) openId is "" and the per-process
        // random id is returned.
        return openId.isEmpty() ? getDistinctId() : openId;
    }

    public static String getUtmTerm() {
        return utmTerm;
    }

    public static void setUtmTerm(String term) {
        utmTerm = term == null ? "" : term;
    }

    public static void setLogin(boolean login) {
        putCommon("is_login", login);
    }

    public static void setSignInStatus(boolean signedIn) {
        putCommon("sign_status", signedIn);
    }

    public static void setFromPush(boolean fromPush) {
        putCommon("from_push", fromPush);
    }

    public static void setLiveUt(String liveUt) {
        putCommon("live_ut", liveUt);
    }

    public static void setUnreadMessageCount(int count) {
        putCommon("unread_message_count", count);
    }

    public static void setCreditAmount(Object amount) {
        // String.valueOf turns null into "null", so this key, unlike those of the String setters,
        // is never removed.
        putCommon("credit_amount", String.valueOf(amount));
    }

    public static void setWarrantyPeriod(Object startTime, Object endTime) {
        // Each bound is stored on its own, so a null start still writes "null" while the end keeps
        // its value.
        putCommon("warranty_start", String.valueOf(startTime));
        putCommon("warranty_end", String.valueOf(endTime));
    }

    // ---- events ----

    /** The properties of a bean, map, JSON object or JSON string, as a new JSON object. */
    static JSONObject toJson(Object properties) {
        // Every branch builds a new object, so the later merge in send never changes the caller's
        // bean or JSON object.
        JSONObject json = new JSONObject();
        try {
            if (properties instanceof SensorsBean) {
                // Going through toString and parsing again gives a separate copy, nested objects
                // included.
                json = new JSONObject(((SensorsBean) properties).getJsonObject().toString());
            } else if (properties instanceof StatisticsBean) {
                StatisticsBean bean = (StatisticsBean) properties;
                // category and event_id go in first, so an entry in values with the same key
                // replaces them.
                json.put("category", bean.getCategory());
                json.put("event_id", bean.getEventId());
                for (Map.Entry<String, String> e : bean.getValues().entrySet()) {
                    json.put(e.getKey(), e.getValue());
                }
            } else if (properties instanceof JSONObject) {
                json = new JSONObject(properties.toString());
            } else if (properties instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) properties).entrySet()) {
                    // Keys pass through String.valueOf, so a null key becomes "null"; a null value
                    // leaves its key out.
                    json.put(String.valueOf(e.getKey()), e.getValue());
                }
            } else if (properties instanceof String && ((String) properties).startsWith("{")) {
                json = new JSONObject((String) properties);
            } else if (properties != null) {
                json.put("value", String.valueOf(properties));
            }
        } catch (JSONException ignored) {
        }
        // After a failure the result is whatever was built before it: an empty object for a
        // malformed JSON string, or a partly filled one for a map entry that put rejects.
        return json;
    }

    private static void send(String event, Object properties) {
        JSONObject json = toJson(properties);
        // Event properties win over common ones: an event carrying "oid":"a" keeps "a" even after
        // setOid("b").
        synchronized (COMMON) {
            java.util.Iterator<String> keys = COMMON.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!json.has(key)) {
                    try {
                        json.put(key, COMMON.opt(key));
                    } catch (JSONException ignored) {
                    }
                }
            }
        }
        // The sink runs outside the lock, on the caller's thread; a null event name is sent as "".
        sink.onEvent(event == null ? "" : event, json);
    }

    private static JSONObject pairs(Object... keyValues) {
        JSONObject json = new JSONObject();
        // Reads the arguments as key/value pairs in order; an odd trailing key is ignored, so
        // pairs("a", 1, "b") gives {"a":1}, and a null value leaves its key out.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            try {
                json.put(String.valueOf(keyValues[i]), keyValues[i + 1]);
            } catch (JSONException ignored) {
            }
        }
        return json;
    }

    public static void trackEvent(String event, Object properties) {
        send(event, properties);
    }

    public static void trackSensorsEvent(String event, Object properties) {
        send(event, properties);
    }

    /** A bean whose event name is stored in it under "event" (default "storeapp_ad_clk"). */
    public static void trackSensorsEvent(Object properties) {
        // Converted here only to read the name; send converts again, so the "event" key also stays
        // among the properties.
        JSONObject json = toJson(properties);
        // A SensorsBean with no "event" key is reported under storeapp_ad_clk.
        send(json.optString("event", "storeapp_ad_clk"), json);
    }

    public static void sensorsStatistics(String event, Object properties) {
        send(event, properties);
    }

    public static void sensorsTrack(String event, Object properties) {
        send(event, properties);
    }

    public static void reportEvent(String event, Object properties) {
        send(event, properties);
    }

    public static void reportSensors(String event, Object properties) {
        send(event, properties);
    }

    public static void reportSensorsEvent(String event, Object properties) {
        send(event, properties);
    }

    public static void sendEvent(String event, Object properties) {
        send(event, properties);
    }

    public static void sendSensorsEvent(Object properties) {
        trackSensorsEvent(properties);
    }

    public static void trackSensors(String event, Object properties) {
        send(event, properties);
    }

    public static void track(String event, Object properties) {
        send(event, properties);
    }

    public static void track(Object properties) {
        trackSensorsEvent(properties);
    }

    public static void reportAdClick(Object properties) {
        send("storeapp_ad_clk", properties);
    }

    public static void trackAdClick(Object properties) {
        send("storeapp_ad_clk", properties);
    }

    public static void reportStatistics(StatisticsBean bean) {
        // The bean's event id serves as the event name, and toJson also writes it under event_id.
        send(bean.getEventId(), bean);
    }

    public static void reportStatistics(String eventCode, String category, String eventId, Map<String, ?> map) {
        JSONObject json = toJson(map);
        try {
            // Written after the map is converted, so these two override any category or event_id
            // the map holds.
            json.put("category", category);
            json.put("event_id", eventId);
        } catch (JSONException ignored) {
        }
        send(eventCode, json);
    }

    public static void onEvent(Context context, String category, String eventId, Map<String, ?> map) {
        // eventId is used as both the event name and event_id; the context is not read.
        reportStatistics(eventId, category, eventId, map);
    }

    public static void onEvent(int module, int action) {
        // The ints are stored as JSON numbers, not strings.
        send("module_action", pairs("module", module, "action", action));
    }

    public void reportPage(String pageCode, String pageName, String pageId, String extra, String action,
                           long loadTime, long stayTime) {
        // loadTime and stayTime go in as numbers, and any null string argument is left out.
        send("PageView", pairs("page_code", pageCode, "page_name", pageName, "page_id", pageId,
                "extra", extra, "action", action, "load_time", loadTime, "stay_time", stayTime));
    }

    public static void reportAppStart() {
        // Null properties give an empty object, so this event carries only the common properties.
        send("AppStart", null);
    }

    public static void reportLaunch() {
        send("AppLaunch", null);
    }

    public static void onUserInfoFailure() {
        send("UserInfoFailure", null);
    }

    public static void reportFailure(String reason) {
        // A null reason leaves the key out, so the event holds only the common properties.
        send("Failure", pairs("reason", reason));
    }

    public static void refreshStatistics(String page, String result) {
        send("Refresh", pairs("page", page, "result", result));
    }

    public static void reportRefresh(String page, String result) {
        refreshStatistics(page, result);
    }

    public static void trackRefresh(String page, String result) {
        refreshStatistics(page, result);
    }

    public static void trackRefreshResult(String page, String result) {
        refreshStatistics(page, result);
    }

    public static void trackPageLoad(String page, String result) {
        send("PageLoad", pairs("page", page, "result", result));
    }

    public static void reportSwitchResult(String switchName, String result) {
        send("SwitchResult", pairs("switch", switchName, "result", result));
    }

    public static void reportCalendarRemind(String result, String from) {
        send("CalendarRemind", pairs("result", result, "from", from));
    }

    public static void trackClick(String element, String module) {
        send("ElementClick", pairs("element", element, "module", module));
    }

    public static void trackExposure(String element, String module) {
        send("ElementExposure", pairs("element", element, "module", module));
    }

    public static void reportSearchFilter(String brand, String category, String price) {
        send("SearchFilter", pairs("brand", brand, "category", category, "price", price));
    }

    public static void trackSearchAction(String action) {
        send("SearchAction", pairs("action", action));
    }

    public static void trackSearchResult(Object pageIndex, Object searchPlace, Object searchSource,
                                         Object keyword, Object action) {
        send("SearchResult", pairs("page_index", pageIndex, "search_place", searchPlace,
                "search_source", searchSource, "keyword", keyword, "action", action));
    }

    public static void reportSignIn(String detailId, String text) {
        send("SignIn", pairs("detail_id", detailId, "text", text));
    }

    public static void reportVipInfo(Object info) {
        // info goes through toJson like any other properties, so a bean, map, JSON object or JSON
        // string is accepted.
        send("VipInfo", info);
    }

    public static void trackMessageClick(int module, int action, int count) {
        send("MessageClick", pairs("module", module, "action", action, "count", count));
    }

    public static void statisticsShareClick(String url, String platform, String title, String shareType) {
        send("ShareClick", pairs("url", url, "platform", platform, "title", title, "share_type", shareType));
    }

    public static void statisticsShareResult(String url, int channel, String title, Object position,
                                             boolean success, boolean fromPoster) {
        // channel is stored as a number and the two flags as booleans, while position keeps
        // whatever JSON type its value has.
        send("ShareResult", pairs("url", url, "channel", channel, "title", title, "position", position,
                "success", success, "from_poster", fromPoster));
    }
}
