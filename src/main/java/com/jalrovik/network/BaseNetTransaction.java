/*
 * Runs one IRequest as a background transaction and turns the outcome into listener callbacks.
 * onTask may first read the engine's cache and report it as a local success. Then, when
 * AppUtil.isCtaPass() allows, it performs the network request and reports that response. Errors go
 * through dealThrowable, which either builds an error DTO for the final report or notifies the
 * error itself and returns null. Failures reach notifyErrorRsp, which picks between a
 * TransactionErrorRspListener and the generic notifyFailed.
 */
package com.jalrovik.network;

import com.jalrovik.network.response.ErrorResp;
import com.jalrovik.network.response.NetResponseInterface;
import com.jalrovik.transaction.TransactionErrorRspListener;
import com.nearme.CokaService;
import com.nearme.common.util.AppUtil;
import com.nearme.network.INetRequestEngine;
import com.nearme.network.exception.BaseDALException;
import com.nearme.network.internal.NetWorkError;
import com.nearme.network.request.IRequest;
import com.nearme.transaction.BaseTransaction;
import com.nearme.transaction.TransactionListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 网络事务基类. cacheType不为0时先读取本地缓存并通知结果, cacheType为2时读取缓存成功后不再进行网络请求.
 */
public abstract class BaseNetTransaction<T> extends BaseTransaction<T> {

    private static final String TAG = "BaseNetTransaction";
    public static final int MAX_LOGIN_RETRY_COUNT = 1;
    public static final int CODE_ACCOUNT_LOGIN_CANCEL = 99990;  // 用户已取消登录
    protected static final String KEY_ACCOUNT_AUTH_FAIL = "9001005";
    protected static final String KEY_ACCOUNT_AUTH_FAIL_2 = "0999101";
    /**
     * Static and shared by all transactions: maps a response-code string to a string resource id
     * used as the error message. A code not in the map leaves msg null.
     */
    public static HashMap<String, Integer> netWorkErrMsgMap = new HashMap<>();
    public int curLoginRetryCount = 0;
    /**
     * Success type passed to notifySuccess for cache results; network results use 1.
     */
    private static final int SUCCESS_LOCAL = 2;

    /**
     * Called more than once per run, by onTask and again by notifyResponseFail.
     */
    public abstract IRequest getRequest();

    /**
     * Hidden, so every subclass must supply an id and priority through the public constructor.
     */
    private BaseNetTransaction() {
    }

    public BaseNetTransaction(int transactionId, BaseTransaction.Priority priority) {
        super(transactionId, priority);
    }

    protected INetRequestEngine getNetRequestEngine() {
        // Looked up from the service registry under the key "netengine" on every call rather than
        // cached.
        return (INetRequestEngine) CokaService.getInstance(AppUtil.getAppContext()).getServiceComponent("netengine");
    }

    protected <E> E request(IRequest request, HashMap<String, String> header) throws BaseDALException {
        INetRequestEngine requestEngine = getNetRequestEngine();
        // header may be null, and the first argument is passed as null here.
        return requestEngine.request(null, request, header);
    }

    protected <E> E request(IRequest request) throws BaseDALException {
        return request(request, null);
    }

    @Override
    protected T onTask() {
        T result = null;
        NetResponseInterface rsp = null;
        IRequest request = getRequest();
        // A null request leads to notifyResult(null), which notifies nothing, and the task returns
        // null.
        if (request == null) {
            notifyResult(null);
        } else {
            try {
                // 如果本地有缓存,则读取本地缓存，如果没有则进入下面.
                int cacheType = request.getCacheType();
                // cacheType 0 skips the cache. Any other value tries the cache first, and errors
                // reading it are ignored so the network path still runs.
                if (cacheType != 0) {
                    try {
                        rsp = (NetResponseInterface) getNetRequestEngine().requestCache(null, request, null);
                    } catch (Throwable ignore) {
                    }
                    // 本地缓存不为空，通知客户端结果
                    if (rsp != null) {
                        // A cache hit is reported immediately with isFromNative true, so a success
                        // carries type SUCCESS_LOCAL. The listener may then get a second callback
                        // from the network.
                        notifyResult(rsp, true);
                        // 不需要网络请求同步远端数据
                        if (cacheType == 2) {
                            // cacheType 2 treats the cached data as final and skips both the
                            // network request and the closing notifyResult.
                            return (T) rsp.getData();
                        }
                    }
                }

                // When this check fails, no request is sent and result stays null. rsp still holds
                // any cache response, which the closing notifyResult reports again, now with type
                // 1.
                if (AppUtil.isCtaPass()) {
                    rsp = (NetResponseInterface) getNetRequestEngine().request(null, request, null);
                    result = (T) rsp.getData();
                }
            } catch (Throwable e) {
                // Exceptions caught here include failures of the cast or of getData, not just
                // network errors.
                rsp = dealThrowable(rsp, request, e);
            }
            // Reports the network response, the error DTO from dealThrowable, or nothing when rsp
            // is null.
            notifyResult(rsp);
        }
        return result;
    }

    /**
     * 处理异常信息
     */
    private NetResponseInterface dealThrowable(NetResponseInterface rsp, IRequest request, Throwable e) {
        if (e instanceof NetWorkError) {
            ErrorResp errorResp = new ErrorResp();
            // The error's response code is stored as a string so it can key the message map and
            // later be parsed back by notifyErrorRsp.
            errorResp.code = String.valueOf(((NetWorkError) e).getResponseCode());
            if (netWorkErrMsgMap.containsKey(errorResp.code)) {
                errorResp.msg = AppUtil.getAppContext().getString(netWorkErrMsgMap.get(errorResp.code));
            }
            try {
                Class<?> clz = request.getResultDtoClass();
                // The request's result DTO class is instantiated by reflection and needs an
                // accessible no-argument constructor. If that fails, the stack trace is printed
                // and rsp is returned unchanged, either the cache response or null.
                rsp = (NetResponseInterface) clz.newInstance();
                rsp.setErrorResp(errorResp);
            } catch (InstantiationException e1) {
                e1.printStackTrace();
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            }
        } else {
            ErrorResp errorResp = new ErrorResp();
            // Other throwables are reported right away with their message only. Null is returned
            // so the closing notifyResult stays silent.
            errorResp.msg = e.getMessage();
            notifyErrorRsp(errorResp);
            rsp = null;
        }
        return rsp;
    }

    /**
     * 通知事务执行结果.
     */
    protected void notifyResult(NetResponseInterface rsp) {
        notifyResult(rsp, false);
    }

    protected void notifyResult(NetResponseInterface rsp, boolean isFromNative) {
        if (rsp != null) {
            if (rsp.isSuccess()) {
                // A successful cache response gives type 2 and a network one type 1; a non-success
                // response goes to notifyResponseFail instead.
                int type = isFromNative ? SUCCESS_LOCAL : 1;
                notifySuccess((T) rsp.getData(), type);
            } else {
                notifyResponseFail(rsp);
            }
        }
    }

    /**
     * 处理返回的信息.
     */
    private void notifyResponseFail(NetResponseInterface rsp) {
        ErrorResp errorResp = rsp.getErrorResp();
        IRequest request = getRequest();
        String url = request != null ? request.getUrl() : "";
        notifyErrorRsp(errorResp);
    }


    /**
     * 通知请求失败的情况.
     * 状态机处于取消状态则不处理
     */
    protected void notifyErrorRsp(ErrorResp errorResp) {
        WeakReference<TransactionListener<T>> listener = getWeakRefListener();

        // Listeners that are not TransactionErrorRspListener, or a cleared weak reference, get
        // notifyFailed with a numeric code.
        if (listener == null || listener.get() == null || !(listener.get() instanceof TransactionErrorRspListener)) {
            int errorCode = 0;
            try {
                // A null or non-integer code falls back to 0. Leading zeros are dropped, so
                // "0999101" becomes 999101.
                errorCode = Integer.parseInt(errorResp.code);
            } catch (Exception e) {
                // ignore e; wrong errorCode,never mind
            }
            notifyFailed(errorCode, errorResp.msg);
        } else {
            // The cancel check applies only on this branch. An error-aware listener receives the
            // whole ErrorResp together with the transaction's type and id.
            if (!isCancel()) {
                TransactionErrorRspListener<T> netListener = (TransactionErrorRspListener<T>) listener.get();
                if (netListener != null) {
                    netListener.onTransactionError(getType(), getId(), errorResp);
                }
            }
        }
    }
}
