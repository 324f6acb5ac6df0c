/*
 * Builds the statistics payload fields and relays transaction results, through one lazily created
 * shared instance. getCommonField caches a map of superclass fields, device identifiers, a hashed
 * MAC and fixed channel and system values, then refreshes the app tag and superclass fields on
 * every call. reportEvent copies the caller's fields, tags them with the event id and serializes
 * them into a single "detail" entry beside the common fields. The private listener forwards each
 * success or failure to whatever listener setListener last stored, and drops it after
 * clearListener.
 */
package com.jalrovik.stat;

import android.text.TextUtils;

import com.jalrovik.sdk.JalroVikCompat;
import com.jalrovik.utils.OpenIdUtils;
import com.nearme.common.util.AppUtil;
import com.nearme.common.util.DeviceUtil;
import com.nearme.common.util.ShaUtils;
import com.nearme.network.util.Singleton;
import com.nearme.transaction.TransactionListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StatManager extends AbsStatManager {
    /**
     * The instance is built by create on the first getInstance call; the Void argument is unused,
     * so null is passed.
     */
    private static Singleton<StatManager, Void> instanceHolder = new Singleton<StatManager, Void>() {
        protected StatManager create(Void v) {
            return new StatManager();
        }
    };
    private TransactionListener<Boolean> internalListener;
    private TransactionListener<Boolean> listener;
    /**
     * Built once in getCommonField, then reused and updated in place on later calls, so every
     * caller gets the same map object.
     */
    private Map<String, Object> mCommonFields;

    // Forwards transaction callbacks to the externally set listener, if any
    private class StatManagerTransactionListener implements TransactionListener<Boolean> {
        StatManagerTransactionListener() {
        }

        public void onTransactionSucess(int callBackId, int businessId, Object params, Boolean result) {
            if (StatManager.this.listener != null) {
                StatManager.this.listener.onTransactionSucess(callBackId, businessId, params, result);
            }
        }

        public void onTransactionFailed(int callBackId, int businessId, Object creator, Object result) {
            if (StatManager.this.listener != null) {
                StatManager.this.listener.onTransactionFailed(callBackId, businessId, creator, result);
            }
        }
    }

    public static StatManager getInstance() {
        return instanceHolder.getInstance(null);
    }

    @Override
    public void onCustomEvent(String category, String event, String subEvent, boolean bFirst,
                              Map<String, String> fields) {
    }

    public void reportEvent(String eventName, String detail, Map<String, Object> fields) {
        // Copying keeps the caller's map unchanged; a null fields map makes the HashMap
        // constructor throw NullPointerException.
        Map<String, Object> mapParams = new HashMap<String, Object>(fields);
        // Overwrites any "eventid" the caller supplied with the detail argument.
        mapParams.put("eventid", detail);
        JSONObject jsonObj = StatEventRecorder.mapToJson(mapParams);
        // Stays empty when mapToJson returns null.
        String detailStr = "";
        if (jsonObj != null) {
            detailStr = jsonObj.toString();
        }
        // After clearing, the caller's fields survive only inside the JSON string; for example,
        // fields {a=1} with detail "x" leave "detail" holding a JSON object with keys a and
        // eventid, plus the common fields.
        mapParams.clear();
        mapParams.put("detail", detailStr);
        mapParams.putAll(getCommonField());
    }

    private StatManager() {
        this.internalListener = new StatManagerTransactionListener();
    }

    public void setListener(TransactionListener<Boolean> listener) {
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    @Override
    public Map<String, Object> getCommonField() {
        if (this.mCommonFields == null) {
            // Seeded with the superclass fields before the local identifiers are added.
            this.mCommonFields = new HashMap(super.getCommonField());
            this.mCommonFields.put("uuid", OpenIdUtils.getGuid());
            this.mCommonFields.put("oaid", OpenIdUtils.getCachedOuid());
            // The MAC address is stored only as its SHA-256 hash.
            this.mCommonFields.put("mac", ShaUtils.getSHA256(DeviceUtil.getLocalMacAddress(AppUtil.getAppContext())));
            this.mCommonFields.put("chan", "WALLET");
            this.mCommonFields.put("sysid", "20175");
        }
        // Read on every call so that a tag set later is picked up; if the tag becomes empty, an
        // earlier "gc30" value stays in the cached map.
        String appTag = JalroVikCompat.getAppTag();
        if (!TextUtils.isEmpty(appTag)) {
            this.mCommonFields.put("gc30", appTag);
        }
        // Re-applied each call, so superclass values win any key clash with the local entries and
        // their updates reach the cache.
        this.mCommonFields.putAll(super.getCommonField());
        return this.mCommonFields;
    }
}
