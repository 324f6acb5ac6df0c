/*
 * Base for a poll task that makes a request only when enough time has passed since the last one,
 * or when the app version changed and version checking is on. On each onPollTime tick it compares
 * the last request time with a gap clamped to a fixed range, and if due stamps the time and calls
 * the subclass's doRequest. The subclass reports the outcome through finishRequest and may store a
 * new gap or md5 with saveConfig. Times, gap and md5 are kept in SharedPreferences under keys
 * built from the task name, or only in fields when persistence is off. A deferred task first runs
 * onPrepare and onInitialized on the file thread.
 */
package com.heytap.browser.jsapi.poll;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.heytap.browser.jsapi.ApiLog;
import com.heytap.browser.jsapi.JsBridgeConfig;
import com.heytap.browser.jsapi.JsBridgeManager;
import com.heytap.browser.jsapi.thread.NamedRunnable;
import com.heytap.browser.jsapi.thread.ThreadPool;
import com.heytap.browser.jsapi.util.HttpUtil;
import com.heytap.browser.jsapi.util.TimeUtils;
import com.heytap.browser.tools.util.AppUtils;

public abstract class PollTaskImpl implements PollTaskExecutor.IPollTask {
    /**
     * In milliseconds, like every gap and time here: two hours, used unless a constructor or a
     * stored gap gives another.
     */
    private static final long DEFAULT_REQ_GAP = 7200000;
    public static final String PREF_NAME = "pref_poll_task";
    private static final String TAG = "PollTaskImpl";
    private static final String VERSION_CODE_SUFFIX = ".version_code";
    private static final String VERSION_NAME_SUFFIX = ".version_name";
    /**
     * Shared by every instance that passes no prefs of its own; created by the first constructor
     * to run and reused afterwards.
     */
    protected static SharedPreferences defaultPrefs = null;
    private static final Object lock = new Object();
    private long lastReqTime;
    protected final Context appContext;
    protected final String name;
    protected final SharedPreferences prefs;
    /**
     * Holds the md5 for non-persistent mode; getLastMd5 returns null from here until saveConfig
     * stores one, while persistent mode yields an empty string.
     */
    private String memMd5 = null;
    /**
     * False only for deferred tasks, until their first tick runs the preparation.
     */
    private boolean initialized = false;
    /**
     * While true, onPollTime returns without checking or requesting.
     */
    protected boolean requesting = false;
    private boolean persistent = true;
    private long reqGap = 7200000;
    private boolean versionCheck = false;
    /**
     * Bounds applied by getReqGap: five minutes and one day.
     */
    protected static final long MIN_REQ_GAP = 300000;
    protected static final long MAX_REQ_GAP = 86400000;
    protected static final String REQ_GAP_SUFFIX = ".reqGap";
    protected static final String MD5_SUFFIX = ".last.md5";
    protected static final String REQ_TIME_SUFFIX = ".last.req.time";

    private final String md5Key;
    private final String reqGapKey;
    private final String reqTimeKey;
    private final String versionCodeKey;
    private final String versionNameKey;
    /**
     * App version read once per process and shared by all tasks; volatile so the unlocked first
     * check in ensureVersionLoaded sees a completed load.
     */
    private static volatile boolean versionLoaded = false;
    private static String versionName = null;
    private static int versionCode = 0;


    protected abstract void doRequest();


    protected void onPrepare() {
    }


    @Override // com.heytap.browser.jsapi.poll.PollTaskExecutor.IPollTask
    public final void onPollTime() {
        // Deferred path, taken once. Requesting is set so ticks arriving before the file thread
        // finishes return early; the default onInitialized clears it, and the nested onPollTime
        // then does the normal due check on the file thread.
        if (!this.initialized) {
            this.initialized = true;
            this.requesting = true;
            ThreadPool.postToFileThread(new NamedRunnable("PollTaskInit:" + this.name) { // from class: com.heytap.browser.jsapi.poll.PollTaskImpl.1
                @Override // com.heytap.browser.jsapi.thread.NamedRunnable
                public void runBody() {
                    PollTaskImpl.this.onPrepare();
                    PollTaskImpl.this.onInitialized();
                    PollTaskImpl.this.onPollTime();
                }
            });
            return;
        }
        if (this.requesting) {
            return;
        }
        if (shouldUpdate()) {
            // Stamped before doRequest starts, so an asynchronous request isn't repeated on the
            // next tick. finishRequest later overwrites the time with the outcome, stores the
            // version on success and clears requesting.
            this.lastReqTime = System.currentTimeMillis();
            if (this.persistent) {
                this.prefs.edit().putLong(this.reqTimeKey, this.lastReqTime).apply();
            }
            doRequest();
        }
    }

    public PollTaskImpl(Context context, String tag) {
        this(context, tag, (SharedPreferences) null, false, DEFAULT_REQ_GAP);
    }

    public PollTaskImpl(Context context, String tag, SharedPreferences prefs) {
        this(context, tag, prefs, false);
    }

    public PollTaskImpl(Context context, String tag, SharedPreferences prefs, boolean defer) {
        this(context, tag, prefs, defer, (long) DEFAULT_REQ_GAP);
    }

    public PollTaskImpl(Context context, String tag, long reqGap) {
        this(context, tag, (SharedPreferences) null, false, reqGap);
    }

    /**
     * With defer false the task counts as initialized from the start, so its first tick goes
     * straight to the due check. Keys take the tag as prefix: a tag of "config" gives
     * "config.last.req.time" for the request time.
     */
    public PollTaskImpl(Context context, String tag, SharedPreferences prefs, boolean defer, long reqGap) {
        this.appContext = context.getApplicationContext();
        if (TextUtils.isEmpty(tag)) {
            throw new IllegalArgumentException("You cannot give an empty name!");
        }
        this.name = tag;
        if (defaultPrefs == null) {
            defaultPrefs = JsBridgeManager.getInstance().getCallback().getSharedPreferences(context, PREF_NAME, 0);
        }
        if (prefs != null) {
            this.prefs = prefs;
        } else {
            this.prefs = defaultPrefs;
        }
        this.reqGapKey = tag + REQ_GAP_SUFFIX;
        this.reqTimeKey = tag + REQ_TIME_SUFFIX;
        this.md5Key = tag + MD5_SUFFIX;
        this.versionNameKey = tag + VERSION_NAME_SUFFIX;
        this.versionCodeKey = tag + VERSION_CODE_SUFFIX;
        this.initialized = !defer;
        this.reqGap = reqGap;
        ensureVersionLoaded(context);
    }

    /**
     * Double-checked under the static lock so concurrent constructors load the version only once.
     */
    private static void ensureVersionLoaded(Context context) {
        if (!versionLoaded) {
            synchronized (lock) {
                if (!versionLoaded) {
                    versionName = AppUtils.getVersionName(context);
                    versionCode = AppUtils.getVersionCode(context);
                    versionLoaded = true;
                }
            }
        }
    }

    @Override // com.heytap.browser.jsapi.poll.PollTaskExecutor.IPollTask
    public void onPollPaused() {
    }

    @Override // com.heytap.browser.jsapi.poll.PollTaskExecutor.IPollTask
    public void onNetworkChanged(boolean connected, int networkType) {
        // A reconnect triggers a request only if onPollTime's own checks pass; the gap is not
        // bypassed.
        if (connected) {
            onPollTime();
        }
    }

    protected final String getLastMd5() {
        if (this.persistent) {
            return this.prefs.getString(this.md5Key, "");
        }
        return this.memMd5;
    }

    protected final long getLastReqTime() {
        if (this.persistent) {
            return this.prefs.getLong(this.reqTimeKey, 0L);
        }
        return this.lastReqTime;
    }

    /**
     * Debug trace mode returns the executor's 20-second constant unclamped. Otherwise a gap stored
     * in prefs in persistent mode overrides the field, and the result is clamped: 60000 gives
     * 300000, 100000000 gives 86400000, 3600000 is returned as is.
     */
    protected final long getReqGap() {
        boolean debug = JsBridgeConfig.isDebugEnabled();
        if (debug && JsBridgeConfig.isTraceEnabled()) {
            return POLL_INTERVAL;
        }
        long reqGap = this.reqGap;
        if (this.persistent) {
            reqGap = this.prefs.getLong(this.reqGapKey, reqGap);
        }
        if (reqGap < MIN_REQ_GAP) {
            return MIN_REQ_GAP;
        }
        if (reqGap <= MAX_REQ_GAP) {
            return reqGap;
        }
        return MAX_REQ_GAP;
    }

    public boolean isVersionSensitive() {
        return this.versionCheck;
    }

    /**
     * Called by subclasses when a request completes; always clears requesting.
     */
    protected final void finishRequest(boolean success) {
        saveLastReqTime(success, true);
    }

    protected void onInitialized() {
        this.initialized = true;
        this.requesting = false;
    }

    /**
     * A gap of zero or less and a null md5 each mean leave that value unchanged; with neither,
     * nothing is written and the request time stays. Otherwise the request time is also reset to
     * now, so saving a config counts as a fresh request.
     */
    protected final void saveConfig(long reqGap, String md5) {
        if (reqGap <= 0 && md5 == null) {
            return;
        }
        if (reqGap > 0) {
            this.reqGap = reqGap;
        }
        if (md5 != null) {
            this.memMd5 = md5;
        }
        this.lastReqTime = System.currentTimeMillis();
        if (this.persistent) {
            SharedPreferences.Editor editor = this.prefs.edit();
            if (reqGap > 0) {
                editor.putLong(this.reqGapKey, reqGap);
            }
            if (md5 != null) {
                editor.putString(this.md5Key, md5);
            }
            editor.putLong(this.reqTimeKey, System.currentTimeMillis());
            editor.apply();
        }
    }

    protected final void saveMd5(String md5) {
        saveConfig(0L, md5);
    }

    protected final void saveReqGap(long reqGap) {
        saveConfig(reqGap, null);
    }

    /**
     * On failure the time comes from HttpUtil.getFailedRequestTime with the current gap rather
     * than now. The version is written only after a success with version checking on, so a failed
     * request leaves shouldUpdate's version test true and the next tick after requesting clears
     * asks again.
     */
    private void saveLastReqTime(boolean lastSuc, boolean needResetRequesting) {
        if (lastSuc) {
            this.lastReqTime = System.currentTimeMillis();
        } else {
            this.lastReqTime = HttpUtil.getFailedRequestTime(getReqGap());
        }
        if (this.persistent) {
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putLong(this.reqTimeKey, this.lastReqTime);
            if (this.versionCheck && lastSuc) {
                editor.putString(this.versionNameKey, versionName);
                editor.putInt(this.versionCodeKey, versionCode);
            }
            editor.apply();
        }
        if (needResetRequesting) {
            this.requesting = false;
        }
    }

    /**
     * Blocks further due checks until finishRequest clears the flag.
     */
    protected final void markRequesting() {
        this.requesting = true;
    }

    /**
     * Removes the key from prefs even when not persistent; with the time at zero, the next
     * shouldUpdate sees a gap far above the maximum and requests.
     */
    protected void clearLastReqTime() {
        this.prefs.edit().remove(this.reqTimeKey).apply();
        this.lastReqTime = 0L;
    }

    /**
     * Sets only the field; in persistent mode a gap already stored by saveConfig still wins in
     * getReqGap. Returns this for chaining.
     */
    public PollTaskImpl setReqGap(long gap) {
        this.reqGap = gap;
        return this;
    }

    public void setVersionCheck(boolean enabled) {
        this.versionCheck = enabled;
    }

    /**
     * When false, request time, gap and md5 live only in fields and are lost with the instance.
     */
    protected void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    /**
     * Due when the distance between now and the last request time is strictly greater than the
     * gap, taken as an absolute value so a stored time in the future also counts. Example: last at
     * 10:00, gap 2 h, now 12:30 gives 2.5 h, so true; at exactly 12:00 it is false.
     */
    protected boolean shouldUpdate() {
        ApiLog.info(TAG, "onPollTime");
        SharedPreferences prefs = this.prefs;
        long lastTime = getLastReqTime();
        long now = System.currentTimeMillis();
        String lastVerName = prefs.getString(this.versionNameKey, null);
        int lastVerCode = prefs.getInt(this.versionCodeKey, 0);
        long reqGap = getReqGap();
        Object[] args = new Object[4];
        args[0] = TimeUtils.formatDateFull(now);
        args[1] = TimeUtils.formatDateFull(lastTime);
        args[2] = TimeUtils.formatDuration(reqGap);
        long currGap = now - lastTime;
        args[3] = TimeUtils.formatDuration(Math.abs(currGap));
        ApiLog.info(TAG, "onPollTime,[param] now:%s,lastTime:%s,reqGap:%s,currGap:%s", args);
        if (Math.abs(currGap) > reqGap) {
            ApiLog.info(TAG, "[result] reqGap enough,success");
            return true;
        }
        Object[] versionArgs = new Object[5];
        versionArgs[0] = Boolean.valueOf(this.versionCheck);
        versionArgs[1] = lastVerName;
        versionArgs[2] = Integer.valueOf(lastVerCode);
        versionArgs[3] = versionName;
        versionArgs[4] = Integer.valueOf(versionCode);
        ApiLog.info(TAG, "onPollTime,[param] should update for version changed:%b, lastVersion:%s(%s),currentVersion:%s(%s)", versionArgs);
        // With version checking on, any difference in name or code from what the last successful
        // request stored forces an update; with nothing stored, null and 0 are compared, which
        // counts as a change unless the loaded version is also null and 0.
        if (this.versionCheck && (!TextUtils.equals(versionName, lastVerName) || versionCode != lastVerCode)) {
            ApiLog.info(TAG, "[result] update by version,success");
            return true;
        }
        ApiLog.info(TAG, "[result] pollTask pass(interrupt)");
        return false;
    }
}
