/*
 * Polls a server for module refresh timestamps, on a five-minute interval passed to PollTaskImpl,
 * and tells the matching module callbacks to refresh. doRequest marks the task as requesting,
 * builds a signed URL carrying the last stored version and starts an asynchronous protobuf GET
 * with this object as the callback. onParseData decodes the reply, keeps entries newer than that
 * version, merges them per module and notifies the callbacks; onResult saves the server's request
 * gap and finishes the request. The largest timestamp seen is kept in preferences, so an entry at
 * or below it is never acted on again.
 */
package com.heytap.browser.jsapi.fastrefresh;

import android.content.Context;
import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.heytap.browser.jsapi.ApiLog;
import com.heytap.browser.jsapi.JsBridgeConfig;
import com.heytap.browser.jsapi.JsBridgeManager;
import com.heytap.browser.jsapi.network.PubNetworkRequest;
import com.heytap.browser.jsapi.network.PubResultInfo;
import com.heytap.browser.jsapi.network.UrlBuilder;
import com.heytap.browser.jsapi.network.pb.PbNetworkRequest;
import com.heytap.browser.jsapi.poll.PollTaskImpl;
import com.heytap.browser.jsapi.static_file.IFastRefreshCallback;
import com.heytap.browser.jsapi.util.PbDataUtils;
import com.heytap.browser.jsapi.util.StringUtils;
import com.heytap.browser.tools.util.MD5Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @Description：模块更新管理类
 */
public class FastRefreshManager extends PollTaskImpl implements PbNetworkRequest.ICallback<PubResultInfo> {
    private static final String TAG = "FastRefreshManager";

    private static final String TASK_NAME = "FastRefresh";
    /**
     * 任务检查间隔，5分钟
     */
    private static final long POLL_INTERVAL = 5 * 60 * 1000L;
    /**
     * Preference key for the largest timeMillis accepted so far. It is both the lastVersion sent
     * to the server and the cutoff used in onParseData.
     */
    private static final String KEY_LATEST_VERSION = TASK_NAME + ".latest_version";
    private static volatile FastRefreshManager instance;
    /**
     * Set by each doRequest and read by onParseData to log the request URL, so parsing relies on a
     * request having been built first.
     */
    private UrlBuilder urlBuilder;

    private FastRefreshManager(final Context context) {
        super(context, TASK_NAME, POLL_INTERVAL);
        setPersistent(false);
    }

    /**
     * Double-checked creation on the volatile field; only the context from the first call is used.
     */
    public static FastRefreshManager getInstance(final Context context) {
        if (null == instance) {
            synchronized (FastRefreshManager.class) {
                if (null == instance) {
                    instance = new FastRefreshManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * debug data
     */
    private PbFastRefresh.FastRefresh buildDebugFakeData() {
        // Builds a sample reply with one entry for each known module, timestamped now+9 ms and
        // now+20 ms.
        PbFastRefresh.FastRefresh.Builder builder = PbFastRefresh.FastRefresh.newBuilder();


        long now = System.currentTimeMillis();
        ApiLog.info(TAG, "buildDebugFakeData now:%d", now);

        //staticFiles
        {
            PbFastRefresh.RefreshConfig.Builder config = PbFastRefresh.RefreshConfig.newBuilder();
            config.setModule(FastRefreshModule.STATIC_FILES_MODULE);
            config.setAction(1);
            config.setTimeMillis(now + 9L);
            builder.addConfig(config);
        }

        //staticFilesIncr
        {
            PbFastRefresh.RefreshConfig.Builder config = PbFastRefresh.RefreshConfig.newBuilder();
            config.setModule(FastRefreshModule.INCR_MODULE);
            config.setAction(1);
            config.setTimeMillis(now + 20L);
            builder.addConfig(config);
        }
        return builder.build();
    }

    @Override
    public void onResult(final boolean success, final String msg, final PubResultInfo response) {
        ApiLog.info(TAG, "onResult success:%b, msg:%s, info:%s", success, msg, response);
        // Only a positive reqGap from a successful reply is saved. finishRequest runs on success
        // and failure alike, matching markRequesting in doRequest.
        if (success && response.reqGap > 0) {
            saveReqGap(response.reqGap);
        }
        finishRequest(success);
    }

    @Override
    public Object onParseData(byte[] data, String md5) throws InvalidProtocolBufferException {
        ApiLog.info(TAG, "onParseData data:%s,md5:%s", data, md5);
        if (null == data || data.length == 0) {
            ApiLog.info(TAG, "onParseData data is empty");
            return null;
        }

        PbFastRefresh.FastRefresh fastRefresh = PbFastRefresh.FastRefresh.parseFrom(data);
        {
            PbDataUtils.getInstance().logRequest(urlBuilder.build(), fastRefresh);
        }
        if (null == fastRefresh) {
            ApiLog.info(TAG, "onParseData fastRefresh is null");
            return null;
        }

        List<PbFastRefresh.RefreshConfig> configList = fastRefresh.getConfigList();
        if (null == configList || configList.isEmpty()) {
            ApiLog.info(TAG, "onParseData configList is null");
            return null;
        }

        long latestVersion = prefs.getLong(KEY_LATEST_VERSION, 0L);
        long maxVersion = 0L;
        final List<RefreshModule> refreshes = new ArrayList<>();
        // Example: with 100 stored and entries staticFiles@150, staticFiles@120, ""@200 and
        // staticFilesIncr@90, the entry at 90 is skipped and 150 is added. 120 merges into 150
        // without changing it. ""@200 raises maxVersion to 200 but is dropped as invalid. 200 is
        // then stored and staticFiles is notified with 150.
        for (PbFastRefresh.RefreshConfig config : configList) {
            if (config.getTimeMillis() <= latestVersion) continue;

            // The maximum is taken before the validity check, so entries with invalid module names
            // still move the stored version forward.
            if (config.getTimeMillis() > maxVersion) {
                maxVersion = config.getTimeMillis();
            }
            if (!FastRefreshModule.isValidModule(config.getModule())) continue;

            addOrUpdateModule(refreshes, config);
        }
        // Any entry that passed the filter is above latestVersion, so this is false only when
        // refreshes is empty.
        if (maxVersion > latestVersion) {
            // The version is saved before the callbacks run, so a callback that throws still
            // leaves these entries marked as seen.
            prefs.edit().putLong(KEY_LATEST_VERSION, maxVersion).apply();
            ApiLog.info(TAG, "got latestVersion:%d, start notify...", maxVersion);
            for (RefreshModule refresh : refreshes) {
                ApiLog.info(TAG, "notify fast refresh module(%s)", refresh.moduleName);
                // Modules with no resolved callback, such as staticFilesIncr, are skipped here but
                // stay in the returned list.
                if (null != refresh.callback) {
                    refresh.callback.onFastRefresh(appContext, refresh.timeMillis);
                }
            }
        } else {
            ApiLog.info(TAG, "nothing should update");
        }
        return refreshes;
    }

    /**
     * 同一模块只保留最新的时间
     */
    private void addOrUpdateModule(final List<RefreshModule> coll, final PbFastRefresh.RefreshConfig config) {
        // Scans by module name; on a match it keeps the larger time and returns without adding, so
        // the list holds one entry per module. The callback is resolved only when a module is
        // first added.
        String moduleName = config.getModule();
        long timeMillis = config.getTimeMillis();
        for (RefreshModule refresh : coll) {
            if (StringUtils.equalsContent(refresh.moduleName, moduleName)) {
                if (refresh.timeMillis < timeMillis) {
                    refresh.timeMillis = timeMillis;
                }
                return;
            }
        }
        coll.add(new RefreshModule(moduleName, timeMillis,
                FastRefreshModule.resolveCallback(appContext, moduleName)));
    }

    private static class RefreshModule {

        final String moduleName;
        final IFastRefreshCallback callback;
        long timeMillis;

        RefreshModule(final String moduleName, final long timeMillis,
                      final IFastRefreshCallback callback) {
            this.moduleName = moduleName;
            this.timeMillis = timeMillis;
            this.callback = callback;
        }
    }

    @Override
    protected void doRequest() {
        // Pairs with finishRequest in onResult.
        markRequesting();
        urlBuilder = new UrlBuilder(JsBridgeManager.getInstance().getCallback().getInterceptor());
        long lastVersion = prefs.getLong(KEY_LATEST_VERSION, 0L);
        long ts = System.currentTimeMillis();
        ApiLog.info(TAG, "start request. lastVersion:%d", lastVersion);

        String channel = JsBridgeConfig.getChannel();
        String deviceId = JsBridgeConfig.getDeviceId();
        if (TextUtils.isEmpty(channel)) {
            ApiLog.warn(TAG, "appId not set!");
        }
        // The sign is the MD5 of this string, built from the channel as appId, the device id in
        // the appSecret slot and the same lastVersion and ts that are sent in the URL.
        String sign = MD5Utils.md5(String.format(Locale.US,
                "appId=%s&appSecret=%s&lastVersion=%d&ts=%d",
                channel,
                deviceId,
                lastVersion,
                ts));
        urlBuilder.putLong("lastVersion", lastVersion).putString("appId", channel).putLong("ts", ts).putString("sign", sign).
                putString("version", "1")
                .putString("f", "pb");
        String url = urlBuilder.build();

        PbNetworkRequest request = PubNetworkRequest.create(appContext, url);
        request.setMd5Check(false);
        request.setCallback(this);
        request.getAsync(true);
        ApiLog.info(TAG, "onPollStart %s", url);
    }
}
