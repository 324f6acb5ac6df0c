/*
 * Runs one network request with optional retries and delivers a typed result to a callback the
 * caller supplies. start() picks the thread and execute() calls runWithRetry. Each attempt calls
 * performRequest, which sends a GET or, when extra params are enabled, a POST through the
 * superclass. The superclass reports back through onComplete, which stores success, message and
 * ResultInfo in fields that resolveState and execute then read. Subclasses supply the URL and
 * parseResponse, and appendParams adds a time parameter and a signature to every URL before
 * storing it for logging.
 */
package com.heytap.browser.jsapi.static_file;

import android.content.Context;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.heytap.browser.jsapi.ApiLog;
import com.heytap.browser.jsapi.JsBridgeConfig;
import com.heytap.browser.jsapi.network.CallChain;
import com.heytap.browser.jsapi.network.IResultCallback;
import com.heytap.browser.jsapi.network.IflowNetworkRequest;
import com.heytap.browser.jsapi.network.ResultInfo;
import com.heytap.browser.jsapi.network.ResultMsg;
import com.heytap.browser.jsapi.network.UrlBuilder;
import com.heytap.browser.jsapi.network.pb.PbNetworkRequest;
import com.heytap.browser.jsapi.thread.ThreadPool;
import com.heytap.browser.jsapi.util.PbDataUtils;
import com.heytap.browser.jsapi.util.Preconditions;

import java.util.Map;

public abstract class BaseBusiness<T> extends IflowNetworkRequest implements
        PbNetworkRequest.ICallback<ResultInfo> {

    private static final String TAG2 = "BaseBusiness";
    private static final String signSecret = "SIGN_SECRET_PLACEHOLDER";
    private static final int DEFAULT_MAX_ATTEMPTS = 3;
    private static final boolean DEBUG = JsBridgeConfig.isDebugEnabled();

    /**
     * Outcomes of one attempt as computed by resolveState; only STATE_RETRYABLE and
     * STATE_RETRY_DATA let runWithRetry try again.
     */
    private static final int STATE_SUCCESS = 0;
    private static final int STATE_FAILED = 1;
    private static final int STATE_RETRYABLE = 2;
    private static final int STATE_RETRY_DATA = 3;
    public static final String SESSION_KEY = "session";
    public static final String FEED_SESSION_KEY = "feedssession";
    public static final String VERSION_KEY = "version";
    public static final String SOURCE_KEY = "source";

    private boolean retryEnabled = true;
    private int maxAttempts = DEFAULT_MAX_ATTEMPTS;
    /**
     * Set by start(); true delivers the callback on the main thread, false delivers it on the
     * calling thread.
     */
    private boolean async = true;

    protected final Context context2;
    /**
     * Fixed at construction; true sends a POST with buildExtraParams, false sends a plain GET.
     */
    private final boolean useCustomParams;
    protected IResultCallback<T> callback2;

    private String url2;
    /**
     * Written by onComplete, or by performRequest when building params throws; read by
     * resolveState and execute.
     */
    private ResultInfo result;
    private CallChain callChain;
    private String errorMsg;
    private String tag2;
    private boolean success;

    @Override
    protected abstract String getUrl();

    public BaseBusiness(Context context, IResultCallback<T> cb) {
        this(context, false, cb);
    }

    public BaseBusiness(Context context, boolean pubParams, IResultCallback<T> cb) {
        super(context);
        // Registers this object as the superclass's parse/complete callback, so responses come
        // back through parse and onComplete.
        setCallback(this);
        context2 = context.getApplicationContext();
        useCustomParams = pubParams;
        callback2 = cb;
        result = null;
    }

    /**
     * onResultReady runs first on the current thread, then the callback runs; callback2 is read at
     * delivery time, so a callback cleared before the posted runnable runs receives nothing.
     */
    private void dispatchResult(final boolean success, final ResultMsg msg, final T data) {
        if (DEBUG) {
            ApiLog.debug(TAG2, "callback msg: %s", msg.toString());
        }

        onResultReady(success, msg, data);
        if (async) {
            ThreadPool.runOnMainThread(new Runnable() {

                @Override
                public void run() {
                    IResultCallback<T> cb = callback2;
                    if (cb != null) {
                        cb.onResult(success, msg, data);
                    }
                }
            });
        } else {
            IResultCallback<T> cb = callback2;
            if (cb != null) {
                cb.onResult(success, msg, data);
            }
        }
    }

    /**
     * Order matters: a success flag with a result wins, a missing result ends retries, a
     * session-invalid result is retryable, and any other failure is retried only when
     * isResultValid accepts it.
     */
    private int resolveState() {
        ResultInfo result3 = this.result;
        if (success && result3 != null) {
            return STATE_SUCCESS;
        } else if (result3 == null) {
            return STATE_FAILED;
        } else if (result3.isSessionInvalid()) {
            return STATE_RETRYABLE;
        } else {
            boolean isValidResult = isResultValid(result3);
            if (isValidResult) {
                return STATE_RETRY_DATA;
            } else {
                return STATE_FAILED;
            }
        }
    }

    private boolean isRetryEnabled() {
        return retryEnabled;
    }

    /**
     * With the default of 3 attempts, an invalid session gets exactly one more attempt, while
     * STATE_RETRY_DATA results repeat up to 3 requests in total; a limit below 1 is treated as 1.
     */
    private void runWithRetry(CallChain callChain) {
        int maxAttempts3 = getMaxAttempts();
        if (maxAttempts3 < 1) {
            maxAttempts3 = 1;
        }

        Preconditions.checkNotNull(callChain);
        int count = 0;
        int sessionRetries = 0;
        do {
            // Each attempt appends this class to the shared call chain, so one execute() may add
            // it several times.
            callChain.addClass(getClass());
            onRequestStart();
            performRequest();
            onRequestEnd();

            count++;
            // State is read straight after the attempt, from the fields that onComplete stores.
            int state = resolveState();
            if (state == STATE_SUCCESS || state == STATE_FAILED
                    || (state == STATE_RETRYABLE && !isRetryEnabled())) {
                return;
            }
            if (state == STATE_RETRYABLE && isRetryEnabled()) {
                // an invalid session is retried only once
                if (sessionRetries != 0) {
                    return;
                }
                // With a single allowed attempt the limit is raised to 2, so the one session retry
                // still happens.
                if (maxAttempts3 == 1 && sessionRetries == 0) {
                    maxAttempts3++;
                }
                if (count >= maxAttempts3) {
                    return;
                }
                sessionRetries++;
            }
        } while (count < maxAttempts3);
    }

    private CallChain getCallChain() {
        if (callChain == null) {
            callChain = new CallChain();
        }
        return callChain;
    }

    private void performRequest() {
        Map<String, String> paramMap = null;
        try {
            if (useCustomParams) {
                paramMap = buildExtraParams();
            }
        } catch (Throwable th) {
            ApiLog.error(TAG2, "requestImpl", th);
            success = false;
            errorMsg = th.getMessage();
            result = new ResultInfo();
            result.code = -1004;
            return;
        }
        if (useCustomParams) {
            postAsync(false, paramMap);
        } else {
            getAsync(false);
        }
    }

    /**
     * Hook for POST parameters; used only when the pubParams constructor flag is true.
     */
    protected Map<String, String> buildExtraParams() {
        return null;
    }

    protected void onRequestStart() {
    }

    protected void onRequestEnd() {
    }

    /**
     * Logs against url2, which stays null until appendParams or setUrl has run.
     */
    protected void cacheString(String str) {
        PbDataUtils.getInstance().logRequest(getUrl2(), str);
    }

    protected void cacheMessage(Message message) {
        PbDataUtils.getInstance().logMessage(getUrl2(), message);
    }

    public CallChain copyCallChain() {
        return new CallChain(callChain);
    }

    public String getUrl2() {
        return url2;
    }

    public Context getAppContext() {
        return context2;
    }

    protected int getMaxAttempts() {
        return maxAttempts;
    }

    protected String getTag() {
        return tag2;
    }

    /**
     * Hook that receives the same seconds value later sent as __t; the default adds only the
     * custom params.
     */
    protected void appendParamsWithTime(UrlBuilder urlBuilder, long timeSeconds) {
        appendCustomParams(urlBuilder);
    }

    protected void appendCustomParams(UrlBuilder urlBuilder) {
    }

    @Override // PbNetworkRequest.ICallback
    public T parse(byte[] bytes, String s) throws InvalidProtocolBufferException {
        return parseResponse(bytes);
    }

    protected abstract T parseResponse(byte[] bytes) throws InvalidProtocolBufferException;

    /**
     * Runs on the calling thread. Success passes result.data cast to T with code 0, a failure with
     * a result passes its code and error text, and no result at all yields code -1.
     */
    public void execute() {
        runWithRetry(getCallChain());
        ResultInfo result3 = this.result;
        if (success && result3 != null) {
            dispatchResult(true, new ResultMsg(0, null), (T) result3.data);
        } else if (result3 != null) {
            dispatchResult(false, new ResultMsg(result3.code, errorMsg), null);
            ApiLog.warn(TAG2, "request error url: %s, ret: %d, msg: %s", getUrl(), this.result.code, errorMsg);
        } else {
            dispatchResult(false, new ResultMsg(-1, "Unkown Error"), null);
            ApiLog.warn(TAG2, "request error url: %s, unknown", getUrl());
        }
    }

    /**
     * With runAsync true, execute runs on the work pool and this returns at once; the flag also
     * makes dispatchResult post to the main thread.
     */
    public void start(boolean runAsync) {
        async = runAsync;
        if (async) {
            ThreadPool.executeOnWorkPool(new Runnable() {
                public void run() {
                    execute();
                }
            });
            return;
        }
        execute();
    }

    public void setUrl(String url) {
        url2 = url;
    }

    public void setCallChain(CallChain callChain) {
        this.callChain = callChain;
    }

    public void setTag(String tag) {
        tag2 = tag;
    }

    public void setResultCallback(IResultCallback<T> cb) {
        callback2 = cb;
    }

    protected void setMaxAttempts(int attempts) {
        // Values below 1 become 1, so 0 or -5 both give a single attempt.
        maxAttempts = attempts < 1 ? 1 : attempts;
    }

    protected void onResultReady(boolean success, ResultMsg msg, T data) {
    }

    public void setRetryEnabled(boolean retryEnabled) {
        this.retryEnabled = retryEnabled;
    }

    @Override // PbNetworkRequest.ICallback
    public void onComplete(boolean success2, String errorMsg2, ResultInfo result3) {
        this.success = success2;
        this.errorMsg = errorMsg2;
        this.result = result3;
        if (!success2 && result3 != null) {
            cacheString(result3.toString());
        }
    }

    /**
     * Decides whether a failure that is not a session problem is retried; here only unrecognized
     * results qualify.
     */
    protected boolean isResultValid(ResultInfo resultInfo) {
        return resultInfo != null && resultInfo.isUnrecognizedResult();
    }

    @Override
    protected final void appendParams(UrlBuilder urlBuilder) {
        long currentTimeSeconds = System.currentTimeMillis() / 1000;
        try {
            appendParamsWithTime(urlBuilder, currentTimeSeconds);
        } catch (Throwable th) {
            throw new IllegalArgumentException(th);
        }
        urlBuilder.addParam("__t", String.valueOf(currentTimeSeconds));
        urlBuilder.setSign("sign", signSecret);
        setUrl(urlBuilder.build());
    }
}
