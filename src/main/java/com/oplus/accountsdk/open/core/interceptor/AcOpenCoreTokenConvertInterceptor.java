/*
 * Makes sure a one-time token conversion has happened before any request needing an id, access or
 * refresh token goes out. The conversion state is static and shared by every instance. The first
 * thread to move the status from unknown to converting calls refreshAccountToken, stores the
 * result code, then publishes the outcome and wakes the threads blocked on the shared lock's
 * condition. On success, requests proceed, or get a local success body if they are trigger-only.
 * On failure, each gets a locally built error response carrying the stored code, and the status
 * returns to unknown so a later request retries. Requests the base class's ignore check accepts,
 * requests with a replaced X-Token, and requests needing no token pass straight through.
 */
package com.oplus.accountsdk.open.core.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.oplus.account.netrequest.utils.AcInterceptorUtils;
import com.oplus.accountsdk.base.common.net.data.AcSdkNetResponse;
import com.oplus.accountsdk.open.core.AcOpenConfigManager;
import com.oplus.accountsdk.open.core.config.AcOpenCoreConfig;
import com.oplus.accountsdk.open.core.constants.AcOpenTraceConstant;
import com.oplus.accountsdk.open.core.helper.AcOpenCoreAccountHelper;
import com.oplus.accountsdk.open.core.net.anno.AcConvertOnlyTrigger;
import com.oplus.accountsdk.open.core.net.anno.AcNeedAccessToken;
import com.oplus.accountsdk.open.core.net.anno.AcNeedIdToken;
import com.oplus.accountsdk.open.core.net.anno.AcNeedRefreshToken;
import com.oplus.accountsdk.open.core.storage.AcOpenStorageHelper;
import com.oplus.accountsdk.open.core.storage.table.AcOpenAccountToken;
import com.oplus.accountsdk.open.core.trace.AcOpenCoreSourceInfo;
import com.platform.account.webview.util.AccountLogUtil;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 账号Token转换Interceptor
 * 在第一次请求需要Token的接口之前，需要先转换Token
 */
public class AcOpenCoreTokenConvertInterceptor extends AcCoreBaseInterceptor {
    private final static String refreshNoServicePath = "/authorization/v1/token/refresh-no-service";
    private final static String logTag = "convert";
    //运行中的静态类只有一个，保证多线程情况下只有1个请求刷新 Token 其他请求等待阻塞
    private static final int STATUS_UNKNOWN = -1;
    /**
     * STATUS_CONVERTING means one thread is running the conversion and everyone else must wait;
     * STATUS_SUCCESS, once set, is never changed by the code here.
     */
    private static final int STATUS_CONVERTING = 0;
    private static final int STATUS_SUCCESS = 1;
    /**
     * Leaves unknown only through compareAndSet, so one thread at most can become the converter;
     * it is then set to success or back to unknown under the lock in notifyConvertResult.
     */
    private static volatile AtomicInteger convertStatus = new AtomicInteger(STATUS_UNKNOWN);
    /**
     * Incremented by each waiter and reset to zero when a result is published; it is read only for
     * logging.
     */
    private static volatile AtomicInteger waitingCount = new AtomicInteger(0);
    private static final ReentrantLock convertLock = new ReentrantLock();
    private static final Condition convertDone = convertLock.newCondition();
    private final Context context;
    private final MediaType JSON_MEDIA_TYPE2 = MediaType.parse("application/json; charset=UTF-8");
    private Gson gson2;
    /**
     * Code from the last conversion attempt; waiters that find a failure build their error
     * response from it, and it starts at 0.
     */
    private static volatile AtomicInteger convertResultCode = new AtomicInteger(0);
    public AcOpenCoreTokenConvertInterceptor(Context context) {
         this.context = context;
         gson2 = new Gson();
    }

    /***
     * Token转换逻辑
     * 只有一个请求负责转换Token，其他请求等待转化结果
     * 转化如果成功、则继续请求；如果失败则直接返回本地构建的错误结果
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if(isIgnoreIntercept(request)){
            AccountLogUtil.logInfo(logTag,"ignore intercept! reqUrl:"+request.url());
            return chain.proceed(request);
        } else if(isTokenReplaced(request,logTag)){
            AccountLogUtil.logInfo(logTag,"not intercept! because replace token header");
            return chain.proceed(request);
        }else{
            // 如果请求不需要任何Token，则不走这个转换拦截器
            AcNeedIdToken acNeedIdToken = (AcNeedIdToken) AcInterceptorUtils.getAnnotation(request, AcNeedIdToken.class);
            AcNeedAccessToken needAccessToken = (AcNeedAccessToken) AcInterceptorUtils.getAnnotation(request, AcNeedAccessToken.class);
            AcNeedRefreshToken needRefreshToken = (AcNeedRefreshToken) AcInterceptorUtils.getAnnotation(request, AcNeedRefreshToken.class);
            if(acNeedIdToken == null && needAccessToken == null && needRefreshToken == null) {
                AccountLogUtil.logInfo(logTag, "not need level Token,skip interceptor continue request! reqUrl:"+request.url());
                return chain.proceed(request);
            }
            // Storage decides whether conversion is needed at all. A true result from
            // needConvert() keeps the status unknown so a conversion runs; false marks success for
            // the rest of the process. compareAndSet avoids overwriting a status another thread
            // has already moved.
            if(STATUS_UNKNOWN == convertStatus.get()) {
                AcOpenStorageHelper storageHelper = AcOpenStorageHelper.getInstance(context);
                boolean isConvertSuccess = storageHelper.needConvert();
                AccountLogUtil.logInfo(logTag, "isTokenConvertSuccess get：" + isConvertSuccess+" reqUrl:"+request.url());
                convertStatus.compareAndSet(STATUS_UNKNOWN, isConvertSuccess ? STATUS_UNKNOWN : STATUS_SUCCESS);
            }
            if (STATUS_SUCCESS == convertStatus.get()) {
                // 如果TokenConvert成功之后便直接进行请求，不再进行等待
                AccountLogUtil.logInfo(logTag, "TokenConvertSuccess request now! reqUrl:" + request.url());
                return chain.proceed(request);

            }
            // 将状态设置成正在转换Token,只能有一个请求位于这个位置
            if (convertStatus.compareAndSet(STATUS_UNKNOWN, STATUS_CONVERTING)) {
                AccountLogUtil.logInfo(logTag, Thread.currentThread() + ", isConvertTokenRequesting:" + convertStatus.get()+" reqUrl:"+request.url());
                int responseResultCode;
                boolean isConvertSuccess = false;
                AcOpenCoreSourceInfo sourceInfo = extractSourceInfo(request);
                AcOpenCoreConfig openCoreConfig = AcOpenConfigManager.getInstance().getConfig();
                String clientId = "";
                // The client id stays "" when there is no config or its app id is empty.
                if (openCoreConfig != null && !TextUtils.isEmpty(openCoreConfig.getAppI())) {
                    clientId = openCoreConfig.getAppI();
                }
                AcSdkNetResponse<AcOpenAccountToken, Object> refreshNetResponse = AcOpenCoreAccountHelper.getInstance().refreshAccountToken(context,clientId,sourceInfo,AcOpenTraceConstant.RefreshTokenNetScene.CONVERT.scene);
                if (refreshNetResponse != null && refreshNetResponse.isSuccess()) {
                    isConvertSuccess = true; //请求转换Token的网络请求成功了
                }
                if (refreshNetResponse != null) {
                    responseResultCode = refreshNetResponse.getCode();
                } else {
                    // A null response is reported with the inner unknown-error code, so waiters
                    // always have a code to return.
                    responseResultCode = ResponseEnum.ERROR_UNKNOWN_INNER_ERROR.getCode();
                }
                AccountLogUtil.logInfo(logTag, Thread.currentThread() + " convert refreshNet code=" + responseResultCode + " isSuccess=" + isConvertSuccess+" reqUrl:"+request.url());
                // Stored before the result is published, so a waiter woken by a failure already
                // sees this attempt's code.
                convertResultCode.set(responseResultCode);
                // 设置转换结果并唤醒其它请求
                notifyConvertResult(isConvertSuccess ? STATUS_SUCCESS : STATUS_UNKNOWN);

                // The status is read again after publishing: success leads on to the request,
                // anything else produces the local error.
                if (STATUS_SUCCESS == convertStatus.get()) {
                    if(isConvertOnlyTrigger(request)){
                        //触发类型的请求不需要真正重发
                        AccountLogUtil.logInfo(logTag, "convert trigger request return local success, reqUrl:"+request.url());
                        // Trigger-only requests exist just to start the conversion, so they are
                        // answered locally and never sent.
                        return createTriggerResponse(request);
                    }else {
                        AccountLogUtil.logInfo(logTag, Thread.currentThread() + "Current Req goto proceed ConvertToken resultCode:" + responseResultCode+" reqUrl:"+request.url());
                        return chain.proceed(request);
                    }
                } else {
                    AccountLogUtil.logInfo(logTag, Thread.currentThread() + "Current Req return local error Resp:" + responseResultCode+" reqUrl:"+request.url());
                    // Failure is reported as HTTP 200 with the error code inside the
                    // AcSdkNetResponse body, so callers parse it like a server reply.
                    return createFailResponse(request, responseResultCode);
                }
            }
            //所有剩下请求全部等待第一个Token转换请求的结果
            awaitConvertDone(request);
            // Reached by every thread that did not run the conversion, after the wait has ended.
            AccountLogUtil.logInfo(logTag, Thread.currentThread() + " other request, after await, wait size:" + waitingCount.get() + ", convertToken resultCode:" + convertStatus.get()+" reqUrl:"+request.url());
            // Any status other than success takes the failure branch. That includes converting,
            // left behind if the wait ended through an exception, and unknown after a failed
            // attempt. Either way the reply uses whatever convertResultCode last held.
            if (STATUS_SUCCESS == convertStatus.get()) {
                if(isConvertOnlyTrigger(request)){
                    //触发类型的请求不需要真正重发
                    AccountLogUtil.logInfo(logTag, "convert trigger request return local success, reqUrl:"+request.url());
                    return createTriggerResponse(request);
                }else{
                    return chain.proceed(request);
                }
            } else {
                int resultCodeError = convertResultCode.get();
                AccountLogUtil.logInfo(logTag, Thread.currentThread() + "other Req return local error Resp:" + resultCodeError+" reqUrl:"+request.url());
                return createFailResponse(request, resultCodeError);
            }
        }
    }


    /**
     *  唤醒所有等待转换结果的任务
     */
    private void notifyConvertResult(int result) {
        try {
            AccountLogUtil.logInfo(logTag, Thread.currentThread() + "to wakeup Request before get lock");
            // Setting the status and signalling both happen under the same lock the waiters hold
            // while checking the status, so a waiter cannot check "converting" and then miss the
            // signal.
            convertLock.lock();
            // 设置转换结果
            convertStatus.set(result);
            AccountLogUtil.logInfo(logTag, Thread.currentThread() + "wakeup Request locked to signal all, convertStatus:" + convertStatus.get());
            convertDone.signalAll();
            waitingCount.set(0);
        } catch (Exception e) {
            AccountLogUtil.logError(logTag, "wakeup error:" + e.getMessage());
        } finally {
            AccountLogUtil.logInfo(logTag, Thread.currentThread() + "wakeup Request goto unlock, block num:" + waitingCount);
            // Unlocking in finally releases the lock even if logging or signalling throws.
            convertLock.unlock();
        }
    }

    /**
     *  阻塞等待Token转换结果
     */
    private void awaitConvertDone(Request request) {
        try {
            AccountLogUtil.logInfo(logTag, Thread.currentThread() + "Request before lock reqUrl:" + request.url());
            convertLock.lock();
            AccountLogUtil.logInfo(logTag, Thread.currentThread() + "Request locked, convertStatus:" + convertStatus.get() + ", reqUrl:" + request.url());
            waitingCount.incrementAndGet();
            // The status is checked again after each wake-up or 20-second timeout, so a timeout or
            // spurious wake-up just waits again while a conversion is still in flight.
            while (STATUS_CONVERTING == convertStatus.get()) {
                AccountLogUtil.logInfo(logTag, Thread.currentThread() + "Request goto wait, convertStatus:" + convertStatus.get() + ", block num:" + waitingCount.get() + ", reqUrl:" + request.url());
                convertDone.await(20, TimeUnit.SECONDS);
            }
        } catch (Exception e) {
            // An interrupt or other exception ends the wait early; the caller then acts on
            // whatever the status is at that moment.
            AccountLogUtil.logError(logTag, "block error:" + e.getMessage());
        } finally {
            AccountLogUtil.logInfo(logTag, Thread.currentThread() + "Request goto unlock reqUrl:" + request.url());
            convertLock.unlock();
        }
    }

    /**
     * 是否是触发类型的请求
     * @return true是触发类型请求,false不是触发类型请求,是真正的带参请求
     */
    private boolean isConvertOnlyTrigger(Request request){
        boolean IsConvertOnlyTrigger;
        // Only the presence of the AcConvertOnlyTrigger annotation matters; none of its values are
        // read.
        AcConvertOnlyTrigger convertOnlyTrigger = (AcConvertOnlyTrigger) AcInterceptorUtils.getAnnotation(request, AcConvertOnlyTrigger.class);
        if(convertOnlyTrigger == null) {
            IsConvertOnlyTrigger = false;
        }else{
            IsConvertOnlyTrigger = true;
            AccountLogUtil.logDebug(logTag, "convert trigger annotation");
        }
        return IsConvertOnlyTrigger;
    }

    private Response createTriggerResponse(Request originalRequest) {
        // The local success body is sent with HTTP 200, the same way as the failure body.
        return createResponse(originalRequest, AcSdkNetResponse.createSuccess("convert trigger success"), HttpURLConnection.HTTP_OK);
    }
    private Response createFailResponse(Request originalRequest, int errCode) {
        return createResponse(originalRequest, AcSdkNetResponse.createError(errCode,"convertInterceptor convert fail",""), HttpURLConnection.HTTP_OK);
    }

    @Override
    protected Response createResponse(Request request, Object body, int code) {
        // Uses this class's own Gson and media type but produces the same shape as the base
        // version: a JSON body, HTTP/1.1, the given code and an empty message.
        String json=  gson2.toJson(body);
        ResponseBody responseBody = ResponseBody.create(JSON_MEDIA_TYPE2,json);
        return new Response.Builder().body(responseBody)
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(code)
                .message("")
                .build();
    }
}
