/*
 * Pairs an event key with a JSON payload for exposure reporting. Its equality decides which items
 * ExposureUtil treats as already reported.
 */
package com.heytap.store.base.core.util.exposure;

import android.text.TextUtils;

import com.heytap.store.base.core.util.NullObjectUtil;

import org.json.JSONObject;

/**
 * 曝光对量，必须包含getKey
 */

public class Exposure {
    private String key;
    private JSONObject data;

    public Exposure(String key, JSONObject data) {
        this.key = key;
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    public JSONObject getData() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Exposure)) {
            return false;
        }

        Exposure that = (Exposure) o;
        // Keys are compared only when both are non-null; if either is null, the key does not
        // decide.
        if (NullObjectUtil.notNull(this.getKey()) && NullObjectUtil.notNull(that.getKey())){
            if (!this.getKey().equals(that.getKey())){
                return false;
            }
        }
        // When both payloads are present, only adId and adName decide. A missing field reads as an
        // empty string, so two payloads lacking both fields are equal.
        if (NullObjectUtil.notNull(this.getData()) && NullObjectUtil.notNull(that.getData())){
            String thisAdId = this.getData().optString("adId");
            String thatAdId = that.getData().optString("adId");
            String thisAdName = this.getData().optString("adName");
            String thatAdName = that.getData().optString("adName");
            if (TextUtils.equals(thisAdId,thatAdId) && TextUtils.equals(thisAdName,thatAdName)){
                return true;
            }
            return false;
        }
        // Reached when either payload is null, so matching or null keys alone make the objects
        // equal.
        return true;
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Key and data must both be non-null here, or this throws.
        result = 31 * result + (this.getKey().hashCode());
        result = 31 * result + (this.getData().toString().hashCode());
        return result;
    }
}
