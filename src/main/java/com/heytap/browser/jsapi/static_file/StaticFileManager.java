/*
 * Keeps registered modules' static files in sync with a list published by the server. On each
 * poll, doRequest either fetches the protobuf list online, when the stored gap has passed, or
 * re-parses the cached copy of the list. parseFileList then starts a download for every registered
 * key whose sign changed or whose cached file is missing. Each download is checked against its
 * sign, handed to the module's onFileData, recorded in preferences and written under files/static.
 * registerCallback must run for a key before the list can fetch it.
 */
package com.heytap.browser.jsapi.static_file;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.heytap.browser.jsapi.ApiLog;
import com.heytap.browser.jsapi.JsBridgeConfig;
import com.heytap.browser.jsapi.JsBridgeManager;
import com.heytap.browser.jsapi.network.IParserCallback;
import com.heytap.browser.jsapi.network.NetRequest;
import com.heytap.browser.jsapi.network.NetResponse;
import com.heytap.browser.jsapi.network.NetworkExecutor;
import com.heytap.browser.jsapi.network.PubNetworkRequest;
import com.heytap.browser.jsapi.network.PubResultInfo;
import com.heytap.browser.jsapi.network.RequestCall;
import com.heytap.browser.jsapi.network.UrlBuilder;
import com.heytap.browser.jsapi.network.pb.PbNetworkRequest;
import com.heytap.browser.jsapi.poll.PollTaskImpl;
import com.heytap.browser.jsapi.static_file.pb.PbStaticFileList;
import com.heytap.browser.jsapi.thread.NamedRunnable;
import com.heytap.browser.jsapi.thread.ThreadPool;
import com.heytap.browser.jsapi.util.Files;
import com.heytap.browser.jsapi.util.HttpUtil;
import com.heytap.browser.jsapi.util.PbDataUtils;
import com.heytap.browser.jsapi.util.StringUtils;
import com.heytap.browser.tools.util.FileUtils;
import com.heytap.browser.tools.util.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class StaticFileManager extends PollTaskImpl implements IFastRefreshCallback {

    private static final String TAG5 = "StaticFile";
    static final String PREFS_NAME = "pref_static_file";
    /**
     * Poll timing for the list; after a failure the last request time holds the value from
     * HttpUtil.calcNextReqTime instead of now.
     */
    private static final String KEY_LAST_REQ_TIME = "StaticFile.list.last_req_time";
    private static final String KEY_REQ_GAP = "StaticFile.list.req_gap";
    /**
     * Per-key prefixes; for example, key foo stores its sign under static_file.last_sign.foo.
     */
    private static final String SIGN_KEY_PREFIX = "static_file.last_sign.";
    private static final String UPDATE_TIME_KEY_PREFIX = "static_file.update_time.";
    /**
     * The stored gap is clamped between this 5 minute floor and 24 hours; 15 minutes applies when
     * nothing is stored.
     */
    private static final long MIN_REQ_GAP2 = 5 * 60 * 1000L; // 5min
    private static final long DEFAULT_REQ_GAP2 = 15 * 60 * 1000L; // 15min
    private static final boolean DEBUG_LOG = JsBridgeConfig.isDebugEnabled() && false;
    public static final String APP_ID_KEY = "appId";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile StaticFileManager instance;

    /**
     * Maps each key to its module callback; every access locks the map itself.
     */
    private final Map<String, IStaticFileCallback> callbacks = new HashMap<>();
    /**
     * URLs with a fetch in flight, guarded by their own lock. A URL is added in parseFileList and
     * removed when its fetch task ends, so each URL is fetched once at a time.
     */
    private final List<String> pendingUrls = new ArrayList<>();
    /**
     * appContext comes from the superclass and is already set when this initializer runs, since
     * field initializers run after super(...).
     */
    private final File staticDir = new File(appContext.getFilesDir(), "static");
    /**
     * The last parsed list; the online parse callback logs it after a successful parse.
     */
    private PbStaticFileList.StaticFileList fileList;

    private StaticFileManager(Context context) {
        super(context, TAG5, JsBridgeManager.getInstance().getCallback().getSharedPreferences(context, PREFS_NAME, 0), true, MIN_REQ_GAP2);
    }

    /**
     * Returns null when the directory cannot be created or the key is empty. Key list maps to
     * files/static/static-list.dat, the same path used for the list copy.
     */
    private File getCacheFile(String key2) {
        if (!staticDir.exists() && !staticDir.mkdirs()) {
            return null;
        }
        if (TextUtils.isEmpty(key2)) {
            return null;
        }
        String format = String.format(Locale.US, "static-%s.dat", key2);
        return new File(staticDir, format);
    }

    public static StaticFileManager getInstance() {
        if (instance == null) {
            synchronized (StaticFileManager.class) {
                if (instance == null) {
                    Context context = JsBridgeConfig.getContext();
                    instance = new StaticFileManager(context);
                }
            }
        }
        return instance;
    }

    private String getSavedSign(String key) {
        return prefs.getString(SIGN_KEY_PREFIX + key, null);
    }

    /**
     * Example: a stored 60000 ms becomes 300000, a stored 48 hours becomes 86400000, and 600000 is
     * kept.
     */
    private long getReqGap2() {
        long longPref = prefs.getLong(KEY_REQ_GAP, DEFAULT_REQ_GAP2);
        if (longPref < MIN_REQ_GAP2) { // lowerLimit = 5min
            longPref = MIN_REQ_GAP2;
        } else if (longPref > 24 * 60 * 60 * 1000) { // upperLimit = 24h
            longPref = 24 * 60 * 60 * 1000;
        }
        return longPref;
    }

    /**
     * Downloads one file for a key and routes it through handleData; only parseFileList creates
     * it, after adding its URL to pendingUrls.
     */
    private class StaticFileFetchTask extends NamedRunnable {

        final String key;
        final String url;
        final String sign;
        final IStaticFileCallback callback;

        StaticFileFetchTask(String fileKey, String fileUrl, String fileSign, IStaticFileCallback iStaticFileCallback) {
            super(String.format(Locale.US, "StaticFileFetch:%s-%s", fileKey, fileUrl));
            key = fileKey;
            url = fileUrl;
            sign = fileSign;
            callback = iStaticFileCallback;
        }

        @Override // NamedRunnable
        protected void runBody() {
            NetRequest netRequest = new NetRequest(url);
            netRequest.setCacheEnabled(true);
            RequestCall asString = netRequest.asString(appContext);
            // handleData runs as the body parser and receives the md5 that the request layer
            // supplies.
            asString.setParserCallback((IParserCallback<String, String>) (request, data, md5) -> handleData(request, data, md5));
            NetResponse executeForResponse = asString.executeForResponse();
            if (NetResponse.isSuccessful(executeForResponse)) {
                ApiLog.debug(TAG5, "fetch file %s. key(%s), sign(%s), url(%s)", (String) executeForResponse.getBody(), key, sign, url);
            } else {
                ApiLog.log(TAG5, "fetch file failed! key(%s), sign(%s), url(%s)", key, sign, url);
            }
            // Removed whether or not the fetch succeeded, so a later list parse can try this URL
            // again.
            synchronized (pendingUrls) {
                pendingUrls.remove(url);
            }
        }

        void startFetch() {
            if (StringUtils.isEmpty(url)) {
                ApiLog.error(TAG5, "fetch file error! url is empty. key(%s), sign(%s), url(%s)", key, sign, url);
                return;
            }
            ApiLog.log(TAG5, "fetch file start... key(%s), sign(%s), url(%s)", key, sign, url);
            ThreadPool.executeBacknet(this);
        }

        private String handleData(NetRequest netRequest, String data, String md5) {
            // Signs compare case-insensitively. On a mismatch the data is dropped, nothing is
            // saved, and the network executor is told that the session for this URL ended.
            if (!StringUtils.equalsIgnoreCase2(md5, sign)) {
                ApiLog.warn(TAG5, "onHandleData check sign failed. key(%s), sign(%s), url(%s), md5(%s)", key, sign, url, md5);
                NetworkExecutor.getInstance(appContext).onSessionEnded(netRequest.getCurrentUrl());
                return "failed of sign not matched";
            }
            if (StaticFileManager.DEBUG_LOG) {
                ApiLog.info(TAG5, "onHandleData key(%s), sign(%s), url(%s), data:\n%s", key, sign, url, data);
            } else {
                ApiLog.debug(TAG5, "onHandleData key(%s), sign(%s), url(%s)", key, sign, url);
            }
            // Order: the module gets the data first, then the sign and time are saved, then the
            // file is written on the file thread, and onFileUpdated runs on the work pool after
            // that.
            callback.onFileData(key, sign, data);
            saveSignAndTime(key, md5);
            ThreadPool.postToFileThread(new NamedRunnable("SaveStaticFile:" + key) {
                @Override // NamedRunnable
                protected void runBody() {
                    File cacheFile = getCacheFile(key);
                    if (cacheFile != null) {
                        try {
                            Files.writeText(data, cacheFile);
                        } catch (IOException e) {
                            ApiLog.errorWithThrowable(TAG5, e, "onHandleData SaveStaticFile failed! " + cacheFile.getName());
                        }
                    }
                    // Reports true whenever a cache path was obtained.
                    ThreadPool.executeOnWorkPool(() -> {
                        callback.onFileUpdated(key, cacheFile != null);
                    });
                }
            });
            return "success";
        }
    }

    /**
     * fromCache is true for the cached list. Returns false for null or empty bytes or an empty list.
     * Matching signs with an existing file are skipped, and fetches are deduplicated by URL
     * through pendingUrls. Registered keys absent from the list lose their cached file but keep
     * their saved sign.
     */
    private boolean parseFileList(byte[] listBytes, boolean fromCache) throws InvalidProtocolBufferException {
        if (listBytes == null) {
            return false;
        }
        if (listBytes.length == 0) {
            return false;
        }
        String source = fromCache ? "local" : "online";
        // parseFrom throws on malformed bytes and the exception reaches the caller; fileList is
        // replaced before the emptiness check.
        fileList = PbStaticFileList.StaticFileList.parseFrom(listBytes);
        if (fileList == null) {
            ApiLog.warn(TAG5, "parse %s failed. fileList is null.", source);
            return false;
        }
        List<PbStaticFileList.StaticFile> filesList = fileList.getFilesList();
        if (filesList == null || filesList.isEmpty()) {
            ApiLog.warn(TAG5, "parse %s failed. list is null or empty", source);
            return false;
        }
        Set<String> keySet;
        synchronized (callbacks) {
            // Snapshot of the registered keys. Each key seen in the list is removed from it, and
            // whatever remains is treated as stale.
            keySet = new HashSet<>(callbacks.keySet());
        }
        for (PbStaticFileList.StaticFile staticFile : filesList) {
            String key = staticFile.getKey();
            if (key == null || key.length() == 0) {
                continue;
            }
            IStaticFileCallback iStaticFileCallback;
            synchronized (callbacks) {
                iStaticFileCallback = callbacks.get(key);
            }
            if (iStaticFileCallback == null) {
                ApiLog.debug(TAG5, "parse %s. no module for key(%s)", source, key);
            } else {
                keySet.remove(key);
                String sign = staticFile.getSign();
                // Example: a saved sign ab12, a list sign AB12 and a present cache file skip the
                // download. If that file was deleted as stale earlier, the same sign still
                // triggers a fetch.
                if (StringUtils.equalsIgnoreCase2(sign, getSavedSign(key)) && fileExists(key)) {
                    ApiLog.debug(TAG5, "parse %s. same data for key(%s)", source, key);
                } else {
                    String url = staticFile.getUrl();
                    if (StringUtils.isEmpty(url)) {
                        ApiLog.error(TAG5, "parse %s. error. key(%s), sign(%s), url(%s)", source, key, sign, url);
                    } else {
                        boolean toUpdate = false;
                        // Check and add happen under one lock, so concurrent parses start at most
                        // one fetch per URL.
                        synchronized (pendingUrls) {
                            if (!pendingUrls.contains(url)) {
                                pendingUrls.add(url);
                                toUpdate = true;
                            }
                        }
                        if (toUpdate) {
                            new StaticFileFetchTask(key, url, sign, iStaticFileCallback).startFetch();
                        }
                    }
                }
            }
        }
        if (!keySet.isEmpty()) {
            // delete cached files of keys that are no longer in the list
            for (String staleKey : keySet) {
                File cacheFile = getCacheFile(staleKey);
                if (cacheFile != null && cacheFile.exists()) {
                    ApiLog.debug(TAG5, "del unused file for key(%s)", staleKey);
                    cacheFile.delete();
                }
            }
        }
        return true;
    }

    /**
     * A positive reqGapMillis replaces the stored gap. On success the last request time is now. On failure it
     * is whatever HttpUtil.calcNextReqTime derives from the gap.
     */
    private void saveRequestState(boolean success, long reqGapMillis) {
        SharedPreferences.Editor edit = prefs.edit();
        // A zero or negative gap, as when the response carried none, keeps the gap already stored.
        if (reqGapMillis > 0) {
            edit.putLong(KEY_REQ_GAP, reqGapMillis);
        }
        if (success) {
            edit.putLong(KEY_LAST_REQ_TIME, System.currentTimeMillis());
        } else {
            edit.putLong(KEY_LAST_REQ_TIME, HttpUtil.calcNextReqTime(getReqGap2()));
        }
        // apply() writes to disk in the background but updates the in-memory values at once.
        edit.apply();
    }

    private boolean shouldRequestList() {
        // Debug builds always request online.
        if (JsBridgeConfig.isDebugEnabled()) {
            return true;
        }
        long lastReqTime = prefs.getLong(KEY_LAST_REQ_TIME, 0);
        // abs makes a last request time in the future count by its distance. With a 15 minute gap,
        // a request 10 minutes ago gives false and one 20 minutes ago gives true.
        long diff = Math.abs(System.currentTimeMillis() - lastReqTime);
        long longPref = getReqGap2();
        if (diff <= longPref) {
            return false;
        }
        return true;
    }

    private void saveSignAndTime(String key, String sign) {
        SharedPreferences.Editor editor = prefs.edit();
        // Called with the md5 that matched the list sign.
        editor.putString(SIGN_KEY_PREFIX + key, sign);
        editor.putLong(UPDATE_TIME_KEY_PREFIX + key, System.currentTimeMillis());
        editor.apply();
    }

    public File getFile(String name) {
        return getCacheFile(name);
    }

    public String getSign(String key) {
        return prefs.getString(SIGN_KEY_PREFIX + key, null);
    }

    public boolean fileExists(String key) {
        File cacheFile = getCacheFile(key);
        return cacheFile != null && cacheFile.exists();
    }

    public boolean hasLocalFile(String key) {
        File cacheFile = getCacheFile(key);
        if (cacheFile == null || !cacheFile.exists()) {
            return false;
        }
        return true;
    }

    /**
     * Returns null only when no cache path can be built; reading a missing file is left to
     * FileUtils.readText.
     */
    public String readFileContent(String key) {
        File file = getCacheFile(key);
        if (file == null) {
            return null;
        }
        return FileUtils.readText(file);
    }

    public boolean loadFile(String key, IStaticFileCallback callback) {
        // Reads the cache from disk, so callers must be off the UI thread.
        if (ThreadPool.isMainThread()) {
            throw new IllegalStateException("Cannot call on UI thread.");
        }
        boolean b = false;
        File cacheFile = getCacheFile(key);
        if (cacheFile != null) {
            String text = Files.tryReadText(cacheFile);
            // The module receives the saved sign along with the text and returns whether it
            // accepted the data.
            b = callback.onFileData(key, getSign(key), text);
        }
        // When no cache path exists or the module rejects the data, removeFile wipes the sign, the
        // times and the file. The next list parse then fetches the file again.
        if (!b) {
            removeFile(key);
        }
        return b;
    }

    /**
     * Empty keys and null callbacks are ignored; a second registration for the same key replaces
     * the first.
     */
    public void registerCallback(String key, IStaticFileCallback callback) {
        if (TextUtils.isEmpty(key) || callback == null) {
            return;
        }
        ApiLog.debug(TAG5, "register key:%s, callback:%s", key, callback);
        synchronized (callbacks) {
            callbacks.put(key, callback);
        }
        // Loads the cached copy on the file thread, so the module gets data before any network
        // round trip.
        ThreadPool.postToFileThread(new NamedRunnable("StaticFileInit:StaticFile") {
            @Override // NamedRunnable
            protected void runBody() {
                loadFile(key, callback);
            }
        });
    }

    /**
     * Clears the key's sign and update time and removes the list's last request time, so
     * shouldRequestList next sees 0 and goes online. Returns true only if a file was deleted.
     */
    public boolean removeFile(String key) {
        clearLastReqTime();
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(SIGN_KEY_PREFIX + key);
        editor.remove(UPDATE_TIME_KEY_PREFIX + key);
        editor.remove(KEY_LAST_REQ_TIME);
        editor.apply();
        File file = getCacheFile(key);
        return file != null && file.delete();
    }

    @Override
    public void onFastRefresh(Context context, long lastRefreshTime) {
        // Only a refresh newer than the last list request resets that time to 0 and polls. With 0,
        // shouldRequestList sees a large gap and requests online when the network is up.
        if (lastRefreshTime > prefs.getLong(KEY_LAST_REQ_TIME, 0)) {
            prefs.edit().putLong(KEY_LAST_REQ_TIME, 0).apply();
            doRequest();
        }
    }

    /**
     * clearOnFailure true (from onPrepare): parse the cached list and call clearLastReqTime if the
     * list is missing or malformed. False (from doRequest): parse errors are swallowed, and
     * finishRequest(true) always closes the markRequesting made before posting.
     */
    private void loadLocalList(boolean clearOnFailure) {
        File cacheFile = getCacheFile("list");
        if (cacheFile != null && cacheFile.exists()) {
            try {
                byte[] bytes = Files.tryReadBytes(cacheFile);
                parseFileList(bytes, true);
            } catch (InvalidProtocolBufferException e) {
                if (clearOnFailure) {
                    clearLastReqTime();
                }
            }
        } else if (clearOnFailure) {
            clearLastReqTime();
        }
        if (!clearOnFailure) {
            finishRequest(true);
        }
    }

    private void requestListOnline() {
        // This markRequesting is matched by finishRequest in onComplete.
        markRequesting();
        ApiLog.debug(TAG5, "request static file list start...");
        String appId = JsBridgeConfig.getAppId();
        // An empty appId only logs a warning; the request is still sent.
        if (TextUtils.isEmpty(appId)) {
            ApiLog.warn(TAG5, "level one appId not set!");
        }
        UrlBuilder urlBuilder = new UrlBuilder(JsBridgeManager.getInstance().getCallback().getStaticFileListUrl());
        urlBuilder.addParam(APP_ID_KEY, appId);
        String url = urlBuilder.build();
        PbNetworkRequest request = PubNetworkRequest.create(appContext, url);
        request.setCacheEnabled(false);
        request.setMd5Check(false);
        request.setCallback(new PbNetworkRequest.ICallback<PubResultInfo>() {
            @Override
            public Object parse(byte[] bytes, String md5) throws InvalidProtocolBufferException {
                // Only a list that parses with at least one entry is logged, and its raw bytes are
                // saved as the local copy that loadLocalList reads on later polls.
                if (!parseFileList(bytes, false)) {
                    return null;
                }
                PbDataUtils.getInstance().logMessage(url, fileList);
                ThreadPool.postToFileThread(new NamedRunnable("SaveStaticFile:list") {
                    @Override // NamedRunnable
                    protected void runBody() {
                        File cacheFile = getCacheFile("list");
                        if (cacheFile != null) {
                            try {
                                Files.writeBytes(bytes, cacheFile);
                            } catch (IOException e) {
                                ApiLog.errorWithThrowable(TAG5, e, "updateListOnline SaveStaticFile failed! %s", cacheFile.getName());
                            }
                        }
                    }
                });
                // Returns null in every case; results reach the modules through parseFileList.
                return null;
            }

            @Override // PbNetworkRequest.ICallback
            public void onComplete(boolean success, String msg, PubResultInfo pubResultInfo) {
                // A gap sent by the server, such as 600000 ms, replaces the stored one; with no
                // result the gap stays unchanged.
                long reqGapMillis = 0;
                if (pubResultInfo != null) {
                    reqGapMillis = pubResultInfo.reqGap;
                }
                saveRequestState(success, reqGapMillis);
                finishRequest(success);
                ApiLog.debug(TAG5, "request static file list end. success:%b, msg:%s", success, msg);
                if (!success && pubResultInfo != null) {
                    PbDataUtils.getInstance().logRequest(url, pubResultInfo.toString());
                }
            }
        });
        request.getAsync(true);
    }

    @Override
    protected void onPrepare() {
        // Without a network the cached list is not parsed here.
        if (NetworkUtils.isNetworkAvailable(appContext)) {
            loadLocalList(true);
        }
    }

    @Override
    protected void doRequest() {
        // Three paths: with no network, clearLastReqTime runs in the background; when the gap has
        // elapsed, the list is fetched online; otherwise the cached list is re-parsed on the file
        // thread.
        if (!NetworkUtils.isNetworkAvailable(appContext)) {
            ThreadPool.executeOnBackground(new NamedRunnable("StaticFile-resetPollTime") {
                @Override // NamedRunnable
                protected void runBody() {
                    clearLastReqTime();
                }
            });
        } else if (shouldRequestList()) {
            requestListOnline();
        } else {
            markRequesting();
            ThreadPool.postToFileThread(new NamedRunnable("updateStaticFileLocal") {
                @Override // NamedRunnable
                protected void runBody() {
                    loadLocalList(false);
                }
            });
        }
    }
}
