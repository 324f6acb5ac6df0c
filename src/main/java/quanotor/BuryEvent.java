/*
 * Describes one tracked event: creation time, type, key, page, log level, error and free-form JSON
 * parameters, tied to an EventContext. The constructor stamps the time; callers then fill the
 * public fields, and the getters derive the key, the page key and the effective log level from
 * them with fallbacks.
 */
package quanotor;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BuryEvent {

    public final long timestamp;

    public final String timeText;

    public String eventType = "event";

    public String eventKey;
    @Nullable
    public String errorMsg;

    @Nullable
    public String eventPrefix;

    /**
     * -1 means unset, both here and for defaultLevel.
     */
    public int levelOverride = -1;

    public int defaultLevel = -1;

    @NonNull
    public final EventContext context;

    public String pageId;
    public String pageName;

    public final JsonObject params = new JsonObject();

    @Nullable
    public Throwable error;

    public boolean needLog = false;

    public void setKeyAndPage(String eventKey) {
        if (TextUtils.isEmpty(eventKey)) {
            return;
        }
        // Splits on the first pipe only, so "home|click|x" gives pageId "home"; a key without a
        // pipe leaves pageId unchanged, while eventKey still takes the whole string.
        String[] arr = eventKey.split("\\|", 2);
        if (arr.length == 2) {
            pageId = arr[0];
        }
        this.eventKey = eventKey;
    }

    /**
     * Picks the first level that is not -1: levelOverride, then defaultLevel, then
     * PlaceholderEight.defaultLogLevel.
     */
    public int getLogLevel() {
        if (levelOverride != -1) {
            return levelOverride;
        }

        if (defaultLevel != -1) {
            return defaultLevel;
        }

        return PlaceholderEight.defaultLogLevel;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    @Nullable
    public String getErrorMessage() {
        return errorMsg;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTimeText() {
        return timeText;
    }

    public String getEventType() {
        return eventType;
    }

    @Nullable
    public Throwable getError() {
        return error;
    }

    public JsonObject getParams() {
        return params;
    }

    @Nullable
    public String getPageKey() {
        // Falls back from pageName to pageId to the context's sessionKey, and returns null when
        // all three are empty.
        if (!TextUtils.isEmpty(pageName)) {
            return pageName;
        }
        if (!TextUtils.isEmpty(pageId)) {
            return pageId;
        }
        String sessionKey = context.sessionKey;
        if (!TextUtils.isEmpty(sessionKey)) {
            return sessionKey;
        }
        return null;
    }

    /**
     * @return EventContext
     */
    @NonNull
    public EventContext getContext() {
        return context;
    }

    public BuryEvent(@NonNull EventContext context) {
        this.context = context;
        timestamp = System.currentTimeMillis();
        String timeText = null;
        try {
            // SimpleDateFormat is not thread-safe, so the shared DATE_FORMAT is locked while
            // formatting; if formatting throws, timeText stays null.
            synchronized (DATE_FORMAT) {
                timeText = DATE_FORMAT.format(new Date(timestamp));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        this.timeText = timeText;
    }

    @Nullable
    public String getKey() {
        if (TextUtils.isEmpty(eventKey)) {
            // With no key, one is built from prefix and type: prefix "pay" and type "event" give
            // "pay_event", and a null prefix gives "null_event".
            return eventPrefix + "_" + eventType;
        }
        return eventKey;
    }

    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
}
