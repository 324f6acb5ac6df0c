package com.platform.usercenter.statistics;

import android.text.TextUtils;
import android.util.Pair;

import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One statistics event of the account pages: a log tag, an event id and its key/value pairs,
 * gathered by the Builder and reported by statistics(). No statistics SDK runs here, so the event
 * is written to the user centre's log.
 */
public class StatisticsUtils {

    private static final String TAG = "StatisticsUtils";

    private final String mLogTag;
    private final String mEventId;
    private final Map<String, String> mMap;

    private StatisticsUtils(Builder builder) {
        mLogTag = builder.mLogTag;
        mEventId = builder.mEventId;
        mMap = builder.mMap;
    }

    public void statistics() {
        if (TextUtils.isEmpty(mLogTag) || TextUtils.isEmpty(mEventId)) {
            return;
        }
        UCLogUtil.i(TAG, mLogTag + " " + mEventId + " " + mMap);
    }

    public static class Builder {
        private String mLogTag;
        private String mEventId;
        private final Map<String, String> mMap = new LinkedHashMap<>();

        public Builder logTag(String logTag) {
            mLogTag = logTag;
            return this;
        }

        public Builder eventId(String eventId) {
            mEventId = eventId;
            return this;
        }

        /** A pair with an empty key or value is left out. */
        public Builder pair(Pair<String, String> pair) {
            if (pair != null && !TextUtils.isEmpty(pair.first) && !TextUtils.isEmpty(pair.second)) {
                mMap.put(pair.first, pair.second);
            }
            return this;
        }

        public StatisticsUtils create() {
            return new StatisticsUtils(this);
        }
    }
}
