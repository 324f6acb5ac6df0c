/*
 * Runs each request and, when a successful HTTP reply carries one of four expired-token business
 * codes, makes sure only one thread at a time refreshes the token while the others wait for its
 * result. The first thread to move refreshStatus from UNSET to REQUESTING does a synchronous
 * refresh and publishes SUCCESS or UNSET under refreshLock, waking all waiters. Waiters sleep in
 * waitForRefresh until the status leaves REQUESTING. On success every thread re-sends a copy of
 * its request; on failure it gets a rebuilt HTTP 200 reply carrying the original error. All
 * coordination state is static, so it is shared by every instance, and the last thread to finish
 * resets SUCCESS back to UNSET so a later expiry can start a new refresh.
 */
package com.oplus.accountsdk.open.core.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.oplus.accountsdk.base.common.net.data.AcSdkNetResponse;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.oplus.accountsdk.open.core.AcOpenConfigManager;
import com.oplus.accountsdk.open.core.config.AcOpenCoreConfig;
import com.oplus.accountsdk.open.core.constants.AcOpenTraceConstant;
import com.oplus.accountsdk.open.core.helper.AcOpenCoreAccountHelper;
import com.oplus.accountsdk.open.core.storage.table.AcOpenAccountToken;
import com.oplus.accountsdk.open.core.trace.AcOpenCoreSourceInfo;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * AcCoreBaseInterceptor subclass, used to intercept expired
 * token server response codes (access token, id token, 3040, 3041),
 * perform token refresh and matching request retry operations
 */
public class AcOpenCoreTokenExpiredInterceptor extends AcCoreBaseInterceptor {


    private static final String TAG = "Net.IC.expired";

    /**
     * token刷新状态
     */
    private static final int STATUS_UNSET = -1;
    private static final int STATUS_REQUESTING = 0;
    /**
     * Only the refreshing thread writes SUCCESS, and resetRefreshStatus turns it back into UNSET;
     * a failed refresh writes UNSET directly, so a failure leaves nothing to reset.
     */
    private static final int STATUS_SUCCESS = 1;

    /**
     * 控制 token 刷新发起，避免重复触发
     * -1未刷新，0刷新中，1刷新成功
     */
    private static volatile AtomicInteger refreshStatus = new AtomicInteger(STATUS_UNSET);

    /**
     * Counts threads that have entered waitForRefresh and not yet decremented after waking. It is
     * raised under refreshLock and lowered outside it, and the status is reset only by whichever
     * thread sees it at 0.
     */
    private static volatile AtomicInteger blockedCount = new AtomicInteger(0);

    /**
     * Incremented by the refresher after each successful refresh is published. A waiter compares it
     * with the value it read before its CAS, so a success that is already reset still counts.
     */
    private static final AtomicInteger refreshSuccessCount = new AtomicInteger(0);

    /**
     * 控制 token 刷新锁，主要是为了换 token，串行执行
     */
    private static final ReentrantLock refreshLock = new ReentrantLock();
    /**
     * Waiters block on this condition with timed waits, and notifyRefreshResult wakes them all
     * with signalAll.
     */
    private static final Condition refreshCondition = refreshLock.newCondition();

    private final Context context;


    /**
     * 构造函数
     *
     * @param context 应用上下文
     */
    public AcOpenCoreTokenExpiredInterceptor(Context context) {
        this.context = context;
    }

    /**
     * 拦截请求和响应，处理 token 过期和刷新逻辑
     *
     * @param chain 拦截器链
     * @return 响应对象
     * @throws IOException IO 异常
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originRequest = chain.request();

        // Requests the base class marks as ignored are sent once with no expiry handling.
        if (isIgnoreIntercept(originRequest)) {
            AcLogUtil.i(TAG, "ignore intercept! reqUrl:" + originRequest.url());
            return chain.proceed(originRequest);
        }

        // 执行请求,获取后端接口返回
        Response originalResponse = chain.proceed(originRequest);

        // Only business codes inside 2xx bodies are examined; HTTP errors pass through untouched.
        if (!originalResponse.isSuccessful()) {
            AcLogUtil.i(TAG, "ignore http error, code: " + originalResponse.code()
                    + " reqUrl:" + originRequest.url());
            return originalResponse;
        }

        // A generic envelope is enough here because only its code is read; isTokenExpired treats a
        // null result as not expired.
        AcSdkNetResponse<Object, Object> originNetResponse = parseResponse(originalResponse, new TypeToken<AcSdkNetResponse<Object, Object>>() {
        }.getType());

        boolean isTokenExpired = isTokenExpired(originNetResponse);
        AcLogUtil.i(TAG, "isTokenExpired:" + isTokenExpired + " reqUrl:" + originRequest.url());

        // token正常，直接返回
        if (!isTokenExpired) {
            AcLogUtil.i(TAG, "Token not Expired return response reqUrl:" + originRequest.url());
            return originalResponse;
        }

        // Example: a waiter reads 3 here; the refresher succeeds, raises the count to 4 and resets
        // the status to UNSET before the waiter checks it; the waiter sees UNSET, but 4 != 3, so
        // it still retries.
        int successCountBefore = refreshSuccessCount.get();

        // Only one thread can win this CAS while the status is UNSET. Threads arriving during
        // REQUESTING, or while a SUCCESS has not yet been reset, take the wait branch, and in the
        // SUCCESS case they return from waitForRefresh at once.
        if (refreshStatus.compareAndSet(STATUS_UNSET, STATUS_REQUESTING)) { // 发起token刷新,用于后续的业务请求重试

            AcLogUtil.i(TAG, Thread.currentThread() + ", isRefreshTokenRequesting:" + refreshStatus.get()
                    + " reqUrl:" + originRequest.url());

            //获取sourceInfo
            AcOpenCoreSourceInfo acOpenCoreSourceInfo = extractSourceInfo(originRequest);

            // 发起刷新token同步网络请求
            AcOpenCoreConfig coreConfig = AcOpenConfigManager.getInstance().getConfig();
            // Falls back to an empty appId when there is no config or its value is empty.
            String appId = coreConfig != null && !TextUtils.isEmpty(coreConfig.getAppI())
                    ? coreConfig.getAppI() :
                    "";

            AcSdkNetResponse<AcOpenAccountToken, Object> refreshNetResponse = AcOpenCoreAccountHelper.getInstance()
                    .refreshAccountToken(context,
                            appId,
                            acOpenCoreSourceInfo,
                            AcOpenTraceConstant.RefreshTokenNetScene.EXPIRED.scene);

            // 校验刷新结果
            boolean isRefreshTokenSuccess = refreshNetResponse != null && refreshNetResponse.isSuccess();
            // When the refresh returns null, this fallback code is used only in the log line.
            int errorCode = refreshNetResponse != null ? refreshNetResponse.getCode() : ResponseEnum.ERROR_UNKNOWN_INNER_ERROR.getCode();

            AcLogUtil.i(TAG, Thread.currentThread() + " token refresh refreshNet code=" + errorCode + " isSuccess=" + (isRefreshTokenSuccess) + " reqUrl:" +
                    originRequest.url());

            // 唤醒所有等待线程，结果传递
            int status = isRefreshTokenSuccess ? STATUS_SUCCESS : STATUS_UNSET;
            // The result is published and waiters are woken before this thread retries, so they do
            // not wait on its retry.
            notifyRefreshResult(status);

            if (STATUS_SUCCESS == status) {
                refreshSuccessCount.incrementAndGet();
                int currentBlocked = blockedCount.get();
                AcLogUtil.i(TAG, Thread.currentThread() + "token refresh success, current request retry new request, and blockNum:" + currentBlocked + " reqUrl:" +
                        originRequest.url());
                // With no waiters, the refresher resets the status itself; otherwise the last
                // waiter to decrement does it.
                if (currentBlocked == 0) {
                    resetRefreshStatus();
                }
                // The copy keeps the original headers and body and goes through the rest of the
                // chain again.
                Request newRequest = originRequest.newBuilder().build();
                return chain.proceed(newRequest);
            } else {
                AcLogUtil.i(TAG, Thread.currentThread() + "token refresh fail, current request return response reqUrl:" + originRequest.url());
                return buildFailureResponse(originRequest, originNetResponse);
            }

        } else {
            waitForRefresh(originRequest);

            // 阻塞由（发起token刷新）处理完毕继续执行,用于后续的业务请求重试
            boolean isRefreshed = STATUS_SUCCESS == refreshStatus.get()
                    || refreshSuccessCount.get() != successCountBefore;
            // The result is decided before the decrement, so a reset triggered by this count
            // cannot change what this thread saw.
            int currentBlocked = blockedCount.decrementAndGet();
            AcLogUtil.i(TAG, Thread.currentThread() + " other request, after await, wait size:" + blockedCount.get()
                    + ", isRefreshTokenSuccess resultCode:" + refreshStatus.get() + " reqUrl:" + originRequest.url());

            if (isRefreshed) {
                // 复制为新的请求
                AcLogUtil.i(TAG, Thread.currentThread() + ", token refresh success, other request retry new request reqUrl:" + originRequest.url());
                if (currentBlocked == 0) {
                    resetRefreshStatus();
                }
                Request newRequest = originRequest.newBuilder().build();
                return chain.proceed(newRequest);
            } else {
                // Reached when the refresh failed, or when waiting ended through an exception
                // while no success was recorded.
                return buildFailureResponse(originRequest, originNetResponse);
            }
        }
    }

    /**
     * 阻塞过期的请求（处于等待唤醒状态）
     */
    private void waitForRefresh(Request originRequest) {
        try {
            AcLogUtil.i(TAG, Thread.currentThread() + "request before lock reqUrl:" + originRequest.url());
            refreshLock.lock();
            AcLogUtil.i(TAG, Thread.currentThread() + "request locked, refreshStatus:" + refreshStatus.get() + ", reqUrl:" + originRequest.url());
            // Counted before waiting so that the refresher and the other waiters see this thread
            // as pending.
            blockedCount.incrementAndGet();
            while (refreshStatus.get() == STATUS_REQUESTING) {
                AcLogUtil.i(TAG, Thread.currentThread() + "request goto wait, refreshStatus:" + refreshStatus.get() + ", block num:" +
                        blockedCount.get() + ", reqUrl:" + originRequest.url());
                // The timeout only bounds each sleep; the loop waits again while the status is
                // still REQUESTING and ends early only through an exception such as interruption.
                refreshCondition.await(20, TimeUnit.SECONDS);
            }
        } catch (Exception e) {
            AcLogUtil.e(TAG, "block error:" + e.getMessage());
        } finally {
            AcLogUtil.i(TAG, Thread.currentThread() + "block Request goto unlock reqUrl:" + originRequest.url());
            refreshLock.unlock();
        }
    }

    /**
     * 构建HTTP失败响应
     */
    private Response buildFailureResponse(Request originRequest, AcSdkNetResponse<Object, Object> originNetResponse) {

        // Copies code, error and data from the original envelope into a new HTTP 200 reply, with
        // an empty fourth argument.
        return createResponse(originRequest,
                new AcSdkNetResponse<>(originNetResponse.getCode(), originNetResponse.getError(), originNetResponse.getData(), ""), 200);
    }

    /**
     * 判断 Token 是否过期
     *
     * @param netResponse 网络响应对象
     * @return 是否过期
     */
    private boolean isTokenExpired(AcSdkNetResponse<Object, Object> netResponse) {
        if (netResponse != null) {
            int code = netResponse.getCode();
            // 3040 and 3041 are also in AcOpenTokenInvalidInterceptor's list, so one reply can
            // trigger both interceptors when both are installed.
            return ResponseEnum.CODE_ACCESS_TOKEN_EXPIRED.getCode() == code ||
                    ResponseEnum.CODE_ID_TOKEN_EXPIRED.getCode() == code ||
                    3040 == code ||
                    3041 == code;
        } else {
            return false;
        }
    }

    /**
     * 重置 Token 刷新状态
     * 重置发起 token刷新状态
     * <p>
     * 重置发起网络请求状态
     */
    private void resetRefreshStatus() {
        try {
            AcLogUtil.i(TAG, Thread.currentThread() + "reset refresh status before lock");
            refreshLock.lock();
            // Only SUCCESS is cleared, so a late reset cannot cancel a refresh that is already
            // REQUESTING again.
            if (STATUS_SUCCESS == refreshStatus.get()) {
                refreshStatus.set(STATUS_UNSET);
                AcLogUtil.i(TAG, Thread.currentThread() + "reset refresh status from success to failed status:" + refreshStatus.get());
            }
            AcLogUtil.i(TAG, Thread.currentThread() + "reset refresh status get lock success, status:" + refreshStatus.get());
        } catch (Exception e) {
            AcLogUtil.e(TAG, "reset refresh error:" + e.getMessage());
        } finally {
            AcLogUtil.i(TAG, Thread.currentThread() + "reset refresh status goto unlock, block num:" + blockedCount);
            refreshLock.unlock();
        }
    }


    /**
     * 通知所有被阻塞的请求token刷新结果
     */
    private void notifyRefreshResult(int refreshResult) {
        try {
            AcLogUtil.i(TAG, Thread.currentThread() + "wakeup Request before lock");
            refreshLock.lock();
            // The status is written under the same lock the waiters use to check their loop
            // condition, so a waiter cannot miss the signal between its check and its await.
            refreshStatus.set(refreshResult);
            AcLogUtil.i(TAG, Thread.currentThread() + "wakeup Request locked to signal all, refreshStatus:" + refreshStatus.get());
            refreshCondition.signalAll();
        } catch (Exception e) {
            AcLogUtil.e(TAG, "wakeup error:" + e.getMessage());
        } finally {
            AcLogUtil.i(TAG, Thread.currentThread() + "wakeup Request goto unlock, block num:" + blockedCount);
            refreshLock.unlock();
        }
    }
}
