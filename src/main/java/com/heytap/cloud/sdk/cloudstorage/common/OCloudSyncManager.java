/*
 * Coordinates file uploads. It validates each OCUploadOption and makes sure the upload host and
 * credentials are loaded. It then picks a small-file or resumable request by file size, records it
 * in activeRequests and posts it to one HandlerThread. activeRequests is both the list of live
 * requests and the lock that guards it: pause and cancel calls search it by path, and
 * completeListener forwards each result to the caller and removes the finished request. init()
 * must run first: it starts the worker thread, loads config from SharedPrefUtils and
 * ServerConfigManager, and sets up the shared HTTP client.
 */
package com.heytap.cloud.sdk.cloudstorage.common;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.heytap.cloud.sdk.cloudstorage.http.CloudNetonClient;
import com.heytap.cloud.sdk.cloudstorage.http.FileSyncModel;
import com.heytap.cloud.sdk.cloudstorage.http.ResponseInfo;
import com.heytap.cloud.sdk.cloudstorage.internal.BaseUploadRequest;
import com.heytap.cloud.sdk.cloudstorage.internal.Configuration;
import com.heytap.cloud.sdk.cloudstorage.internal.IQueryHandler;
import com.heytap.cloud.sdk.cloudstorage.internal.IRecorder;
import com.heytap.cloud.sdk.cloudstorage.internal.ResumeAliFileUploadRequest;
import com.heytap.cloud.sdk.cloudstorage.internal.ServerConfigManager;
import com.heytap.cloud.sdk.cloudstorage.internal.SmallFileUploadRequest;
import com.heytap.cloud.sdk.cloudstorage.utils.LogUtil;
import com.heytap.cloud.sdk.cloudstorage.utils.SharedPrefUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OCloudSyncManager {
    private static final String TAG = "OCloudSyncManager";
    /**
     * volatile, so the double-checked locking in getInstance() publishes a fully built instance to
     * other threads.
     */
    private static volatile OCloudSyncManager instance;
    private Context appContext;
    private boolean initialized;
    private boolean debugMode;
    private Configuration configuration;
    private Handler handler;
    /**
     * Filled by loadConfig(). checkUploadConfig() treats any of them being empty, or a
     * configVersion of 0 or less, as not ready to upload.
     */
    private String userToken, uploadHost, cloudId;
    private int configVersion;
    /**
     * Also the monitor for every read and write of itself. Java locks are reentrant, so
     * startUploads can hold it while each startUpload takes it again.
     */
    private final ArrayList<BaseUploadRequest> activeRequests = new ArrayList<>();
    private IStatisticsDispatcher statisticsDispatcher;

    /**
     * Handed to every request. It forwards the result to the option's own callback, but only for a
     * valid option that has one, and then drops the request from activeRequests so the same path
     * can be uploaded again.
     */
    private ICompleteCallback completeListener = new ICompleteCallback() {
        @Override
        public void onComplete(OCUploadOption option, int resultCode, String filePath, ResponseInfo response) {
            if (LogUtil.debugEnabled) {
                LogUtil.error(TAG, "=== onComplete. file path = " + option.getFilePath()
                        + ", resultCode = " + resultCode + ", response = " + response);
            }
            if (null != option && option.isValid() && option.getCompleteCallback() != null) {
                option.getCompleteCallback().onComplete(option, resultCode, filePath, response);
            }
            removeRequest(option);
        }
    };

    /**
     * Matches by OCUploadOption.equals, so the request built from this exact option is removed.
     * The break right after the removal keeps the for-each from going on over the changed list.
     */
    private void removeRequest(OCUploadOption option) {
        synchronized (activeRequests) {
            for (BaseUploadRequest baseUploadRequest : activeRequests) {
                if (null != option && option.equals(baseUploadRequest.getUploadOption())) {
                    activeRequests.remove(baseUploadRequest);
                    break;
                } else {
                    if (LogUtil.debugEnabled) {
                        LogUtil.debug(TAG, "=== removeUploadRequest() file path = " + option.getFilePath());
                    }
                }
            }
        }
    }

    /**
     * Validation and registration happen under one lock, so two calls for the same path cannot
     * both pass the duplicate check. The request is posted after the lock is released and runs on
     * the handler thread.
     */
    private void startUpload(OCUploadOption option) {
        if (LogUtil.debugEnabled) {
            LogUtil.error(TAG, "=== requestUpload() start = " + (null == option ? null : option.getFilePath()));
        }
        BaseUploadRequest request;
        synchronized (activeRequests) {
            if (!checkOptionValid(option)) {
                notifyFailure(option, ResponseInfo.fileError("checkOptionIsValid failed."));
                return;
            }

            File file = new File(option.getFilePath());
            if (!checkUploadConfig()) {
                notifyFailure(option, ResponseInfo.fileError("checkUploadConfig failed."));
                return;
            }

            // File.length() returns 0 for a missing file, so a path that does not exist is
            // reported here as a zero-size error.
            long length = file.length();
            if (length <= 0) {
                notifyFailure(option, ResponseInfo.zeroSizeError());
                return;
            }

            // Files below 4 MiB (4,194,304 bytes) get the small-file request with the cached
            // token, host and id. For example, a 3 MB file goes there, while a 5 MB file goes to
            // ResumeAliFileUploadRequest, which gets the Configuration instead.
            if (length < 1024 * 1024 * 4) {
                request = new SmallFileUploadRequest(handler, option, userToken, uploadHost,
                        cloudId, appContext, completeListener);
            } else {
                request = new ResumeAliFileUploadRequest(handler, option, configuration, appContext,
                        completeListener);
            }
            // Registered before posting, so pause and cancel can find the request as soon as it is
            // queued.
            addRequest(request);
        }
        handler.post(request);
    }

    /**
     * Reports result code 2 and passes the error text in the path argument. Null or invalid
     * options, and options without a complete callback, are skipped with no callback.
     */
    private void notifyFailure(OCUploadOption option, ResponseInfo responseInfo) {
        if (null != option && option.isValid() && option.getCompleteCallback() != null) {
            option.getCompleteCallback().onComplete(option, 2, responseInfo.error, responseInfo);
        }
    }

    /**
     * A null list is ignored; otherwise each option is reported on its own.
     */
    private void notifyFailureAll(List<OCUploadOption> options, ResponseInfo responseInfo) {
        if (options == null) {
            return;
        }
        for (OCUploadOption option : options) {
            notifyFailure(option, responseInfo);
        }
    }

    private void addRequest(BaseUploadRequest request) {
        synchronized (activeRequests) {
            activeRequests.add(request);
        }
    }

    /**
     * Each option goes through startUpload, so one failing option is reported while the rest still
     * start.
     */
    private void startUploads(List<OCUploadOption> options) {
        synchronized (activeRequests) {
            for (OCUploadOption option : options) {
                startUpload(option);
            }
        }
    }

    /**
     * Logs an error when init() has not completed; callers turn a false result into a failure
     * callback.
     */
    private boolean checkInitialized() {
        if (initialized) {
            return initialized;
        } else {
            LogUtil.error(TAG, "OCloudSDK must be initialized.");
        }
        return initialized;
    }

    /**
     * Rejects a null or invalid option and any path already held by a request in activeRequests,
     * which keeps one live request per file path.
     */
    private boolean checkOptionValid(OCUploadOption option) {
        if (null == option || !option.isValid()) {
            LogUtil.debug(TAG, "checkOptionIsValid failed = argument is error. file path = "
                    + (null == option ? null : option.getFilePath()));
            return false;
        }
        synchronized (activeRequests) {
            for (BaseUploadRequest baseUploadRequest : activeRequests) {
                if (null != baseUploadRequest && baseUploadRequest.getFilePath().equals(option.getFilePath())) {
                    LogUtil.debug(TAG, "checkOptionIsValid failed = duplicate. file path = " + option.getFilePath());
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * upload() and uploadBatch() use this to choose between starting at once and querying the
     * upload host first.
     */
    private boolean checkUploadConfig() {
        return !TextUtils.isEmpty(userToken)
                && !TextUtils.isEmpty(uploadHost)
                && !TextUtils.isEmpty(cloudId)
                && configVersion > 0;
    }

    // ///////////////////////////////////////////////////////////////////////////
    // Settings
    // ///////////////////////////////////////////////////////////////////////////

    public static OCloudSyncManager getInstance() {
        if (instance == null) {
            synchronized (OCloudSyncManager.class) {
                if (instance == null) {
                    instance = new OCloudSyncManager();
                }
            }
        }
        return instance;
    }

    private Handler createHandler(Looper looper) {
        return new Handler(looper);
    }

    /**
     * Returns a builder carrying a network interceptor, or null if building throws. init() passes
     * the result to CloudNetonClient either way.
     */
    private OkHttpClient.Builder createHttpClientBuilder() {
        try {

            return new OkHttpClient.Builder().addNetworkInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request request = chain.request();
                    Response response = chain.proceed(request);
                    // 处理非200响应
                    if (response == null || response.code() == 200) {
                        return response;
                    }
                    String errorMsg = response.message();
                    // The request tag is cast to FileSyncModel.ResponseTag. Its uploadId goes into
                    // the report as filePath, and an empty string is used when no tag is set.
                    FileSyncModel.ResponseTag tag = (FileSyncModel.ResponseTag) request.tag();
                    String token = "";
                    if (tag != null) {
                        token = tag.uploadId;
                    }
                    reportEvent(UPLOAD_ERROR_EVENT, response.code() + ", " + errorMsg + ", filePath = " + token);
                    // For these two socket errors the connection's socket is closed by hand: the
                    // output stream first, then the output is shut down if still open, then the
                    // socket itself. A failure while closing is reported as an event, not thrown.
                    if (!errorMsg.isEmpty() && (errorMsg.contains("Broken pipe") || errorMsg.contains("Connection reset"))) {
                        reportEvent(UPLOAD_ERROR_EVENT, response.code() + ", Broken pipe or Connection reset, filePath = " + token);
                        try {
                            Socket connection = chain.connection().socket();
                            if (null != connection) {
                                OutputStream os = connection.getOutputStream();
                                if (os != null) {
                                    os.close();
                                }
                                if (!connection.isOutputShutdown()) {
                                    connection.shutdownOutput();
                                }
                                connection.close();
                            }
                            if (LogUtil.debugEnabled) {
                                LogUtil.warn(TAG, "intercept errorMsg = " + errorMsg);
                            }
                        } catch (Exception e) {
                            if (LogUtil.debugEnabled) {
                                LogUtil.warn(TAG, "intercept close socket exception = " + e.getMessage());
                            }
                            reportEvent(UPLOAD_ERROR_EVENT, "socket.close failed. error = " + e.getMessage() + ", filePath = " + token);
                        }
                    }
                    return response;
                }
            });
        } catch (Exception e) {
            LogUtil.error(TAG, "NetonClient init failed. error = " + e.getMessage());
        }
        return null;
    }

    /**
     * Reads the four upload settings from SharedPrefUtils and ServerConfigManager. It is called by
     * init() and again after a successful host query.
     */
    private void loadConfig() {
        userToken = SharedPrefUtils.getBucket(appContext);
        uploadHost = ServerConfigManager.getInstance().getUploadHost();
        cloudId = SharedPrefUtils.getPublicKey(appContext);
        configVersion = SharedPrefUtils.getManufacturer(appContext);
    }

    /**
     * getLooper() waits until the started thread has its looper, so the handler is ready on
     * return. The recorder load is posted first, so it runs on the worker before any upload posted
     * later.
     */
    private void initHandlerThread() {
        final HandlerThread thread = new HandlerThread("OCloudSyncManager");
        thread.start();
        handler = createHandler(thread.getLooper());
        configuration = new Configuration.Builder().build();
        handler.post(new Runnable() {
            @Override
            public void run() {
                IRecorder recorder = configuration.recorder;
                if (recorder != null) {
                    recorder.load();
                }
            }
        });
    }

    // ///////////////////////////////////////////////////////////////////////////
    // Statistics
    // ///////////////////////////////////////////////////////////////////////////

    public final static String UPLOAD_ERROR_EVENT = "cloud_sdk_upload_error";
    public final static String KEY_ERROR_MSG = "key_error_msg";

    /**
     * Wraps the message in a one-entry map keyed by the event name. For example,
     * reportEvent(UPLOAD_ERROR_EVENT, "500, ...") sends {cloud_sdk_upload_error: "500, ..."}.
     * Without a dispatcher the event is dropped.
     */
    public void reportEvent(String event, String errorMsg) {
        if (null != statisticsDispatcher) {
            Map<String, String> params = new HashMap<>();
            params.put(event, errorMsg);
            statisticsDispatcher.onCommon(appContext, event, params);
        }
    }

    public void reportEvents(String event, Map<String, String> params) {
        if (null != statisticsDispatcher) {
            statisticsDispatcher.onCommon(appContext, event, params);
        }
    }

    // ///////////////////////////////////////////////////////////////////////////
    // Request status
    // ///////////////////////////////////////////////////////////////////////////

    public void pauseRequest(String filePath) {
        // An empty path does nothing. checkOptionValid allows one live request per path, so
        // stopping at the first match pauses that request.
        if (!TextUtils.isEmpty(filePath)) {
            synchronized (activeRequests) {
                for (BaseUploadRequest baseUploadRequest : activeRequests) {
                    if (null != baseUploadRequest && filePath.equals(baseUploadRequest.getFilePath())) {
                        baseUploadRequest.pause();
                        break;
                    }
                }
            }
        }
    }

    public void pauseAll() {
        // Pauses each request still registered under the lock; requests that have completed are
        // already gone from the list.
        synchronized (activeRequests) {
            for (BaseUploadRequest baseUploadRequest : activeRequests) {
                baseUploadRequest.pause();
            }
        }
    }

    // ///////////////////////////////////////////////////////////////////////////
    // Upload methods
    // ///////////////////////////////////////////////////////////////////////////

    public void upload(final OCUploadOption option) {
        if (null == option) {
            LogUtil.error(TAG, "Option is empty.");
            notifyFailure(option, ResponseInfo.fileError("Option is empty."));
            return;
        }
        if (!checkInitialized()) {
            notifyFailure(option, ResponseInfo.fileError("checkInit failed."));
            return;
        }
        // When config is present the upload starts at once. Otherwise ensureUploadHost is called
        // with the worker handler, and its listener either starts or fails the option.
        if (checkUploadConfig()) {
            startUpload(option);
        } else {
            IQueryHandler listener = new IQueryHandler() {
                @Override
                public void onFailure(ResponseInfo error) {
                    notifyFailure(option, error);
                    if (LogUtil.debugEnabled) {
                        LogUtil.debug(TAG, "reqUploadHost failed. error = " + error);
                    }
                }

                @Override
                public void onSuccess() {
                    // Config is read again because the host query may have stored new values. If
                    // any value is still missing, the option fails instead of starting.
                    loadConfig();
                    if (!checkUploadConfig()) {
                        ResponseInfo notifyResponseInfo = ResponseInfo.fileError("upload config is empty.");
                        notifyFailure(option, notifyResponseInfo);
                        return;
                    }
                    startUpload(option);
                }
            };
            ServerConfigManager.getInstance().ensureUploadHost(handler, true, listener);
        }
    }

    public void uploadBatch(final List<OCUploadOption> options) {
        // Follows the same flow as upload(), but one host query serves the whole list, and a
        // failure is reported to every option in it.
        if (null == options || options.size() == 0) {
            LogUtil.error(TAG, "fileOptions is empty.");
            notifyFailureAll(options, ResponseInfo.fileError("fileOptions is empty."));
            return;
        }
        if (!checkInitialized()) {
            notifyFailureAll(options, ResponseInfo.fileError("checkInit failed."));
            return;
        }
        if (checkUploadConfig()) {
            startUploads(options);
        } else {
            IQueryHandler listener = new IQueryHandler() {
                @Override
                public void onFailure(ResponseInfo error) {
                    notifyFailureAll(options, error);
                    if (LogUtil.debugEnabled) {
                        LogUtil.debug(TAG, "reqUploadHost failed. error = " + error);
                    }
                }

                @Override
                public void onSuccess() {
                    loadConfig();
                    if (!checkUploadConfig()) {
                        ResponseInfo notifyResponseInfo = ResponseInfo.fileError("upload config is empty.");
                        notifyFailureAll(options, notifyResponseInfo);
                        return;
                    }
                    startUploads(options);
                }
            };
            ServerConfigManager.getInstance().ensureUploadHost(handler, true, listener);
        }
    }

    public void cancelRequest(String filePath) {
        // An empty path does nothing; only the one request registered for this path is cancelled.
        if (!TextUtils.isEmpty(filePath)) {
            synchronized (activeRequests) {
                for (BaseUploadRequest baseUploadRequest : activeRequests) {
                    if (null != baseUploadRequest && filePath.equals(baseUploadRequest.getFilePath())) {
                        baseUploadRequest.cancel();
                        break;
                    }
                }
            }
        }
    }

    public void cancelAll() {
        synchronized (activeRequests) {
            for (BaseUploadRequest baseUploadRequest : activeRequests) {
                baseUploadRequest.cancel();
            }
        }
    }

    public void cancelPaused() {
        synchronized (activeRequests) {
            for (BaseUploadRequest baseUploadRequest : activeRequests) {
                // Only requests whose getBlockSize() returns 2 are cancelled.
                if (baseUploadRequest.getBlockSize() == 2) {
                    baseUploadRequest.cancel();
                }
            }
        }
    }

    public Context getAppContext() {
        return appContext;
    }

    /**
     * synchronized, so concurrent init calls cannot start two worker threads. The thread is
     * created only on the first call, while the debug flag, context, dispatcher, config and HTTP
     * client are replaced on every call.
     */
    public synchronized void init(boolean enableDebugLog, Context applicationContext, IStatisticsDispatcher dispatcher) {
        if (null == applicationContext) {
            throw new NullPointerException("applicationContext is null.");
        }
        debugMode = enableDebugLog;
        appContext = applicationContext;
        statisticsDispatcher = dispatcher;
        if (!initialized) {
            initHandlerThread();
        }
        loadConfig();
        // Sets a 30 s write and read timeout and a 10 s connect timeout; this is skipped when the
        // builder is null.
        OkHttpClient.Builder builder = createHttpClientBuilder();
        if (builder != null) {
            builder.writeTimeout(30, TimeUnit.SECONDS);
            builder.readTimeout(30, TimeUnit.SECONDS);
            builder.connectTimeout(10, TimeUnit.SECONDS);
        }
        CloudNetonClient.getInstance().init(applicationContext, builder);
        // Set last, after the worker thread, config and HTTP client have been set up.
        initialized = true;
    }

    public boolean isDebugMode() {
        return debugMode;
    }
}
