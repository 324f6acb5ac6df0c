/*
 * Moves transaction callbacks onto the Android main thread. Success and error results are posted
 * to a handler, optionally after a delay, and then reach the onSuccessRsp and onErrorRsp hooks,
 * which do nothing unless a subclass overrides them. A subclass may supply its own handler through
 * getHandler, but it is used only if it is bound to the main looper; otherwise the constructor's
 * handler is used.
 */
package com.jalrovik.transaction;

import android.os.Handler;
import android.os.Looper;

import com.nearme.common.proguard.annotations.DoNotProGuard;

/**
 * 用于处理transaction请求结束时在ui线程中的处理逻辑
 * 
 */
@DoNotProGuard
public abstract class TransactionErrorRspUiListener<T> extends TransactionErrorRspListener<T> {
    /**
     * Bound to the main looper at construction, so the listener can be created on any thread.
     */
    private Handler handler;
    /**
     * Zero by default, meaning results are posted without delay; it is set through setDelays.
     */
    private long delayMillis;
    private long extraDelay;

    public TransactionErrorRspUiListener() {
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onTransactionError(final int type, final int statusCode, final Object data) {
        Handler handler = getHandler();
        // The empty branch keeps the chosen handler; a null handler or one on a background looper,
        // such as a HandlerThread, is replaced by the main-thread one.
        if (handler == this.handler || (handler != null && handler.getLooper() == Looper.getMainLooper())) {

        } else {
            handler = this.handler;
        }

        // For example, setDelays(500, 0) makes each error reach onErrorRsp about 500 ms later;
        // negative values are posted at once, like zero.
        if (delayMillis > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onErrorRsp(type, statusCode, data);
                }
            }, delayMillis);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onErrorRsp(type, statusCode, data);
                }
            });
        }
    }

    /**
     * 更新ui时的handler
     *
     * @return handler
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * 延时执行
     */
    protected void setDelays(long delayMillis, long extraDelay) {
        this.delayMillis = delayMillis;
        this.extraDelay = extraDelay;
    }

    @Override
    public void onTransactionSucess(final int type, final int statusCode, final Object data, final T result) {
        // Uses the same handler choice and delay rule as the error path.
        Handler handler = getHandler();
        if (handler == this.handler || (handler != null && handler.getLooper() == Looper.getMainLooper())) {

        } else {
            handler = this.handler;
        }

        if (delayMillis > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onSuccessRsp(type, statusCode, data, result);
                }
            }, delayMillis);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onSuccessRsp(type, statusCode, data, result);
                }
            });
        }
    }

    /**
     * 在ui线程中处理错误结果
     *
     * @param type       type
     * @param statusCode 错误码
     * @param data       请求的参数
     */
    protected void onErrorRsp(int type, int statusCode, Object data) {
    }

    /**
     * 在ui线程中处理成功结果
     *
     * @param type       type
     * @param statusCode 状态码
     * @param data       请求参数.
     * @param result     处理成功结果
     */
    protected void onSuccessRsp(int type, int statusCode, Object data, T result) {
    }

    @Override
    public void onTransactionFailed(int type, int statusCode, Object data, Object rsp) {
    }
}
