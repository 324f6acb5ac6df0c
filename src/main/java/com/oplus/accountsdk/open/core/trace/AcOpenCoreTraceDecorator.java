/*
 * Wraps an operation with entry and exit trace events and its elapsed time, delegating the clock
 * and the recording to the IAcOpenCoreTraceHandler given at construction. traceSync records the
 * entry, runs the operation and computes the elapsed time from the start timestamp. It then builds
 * the exit event from the result and that time, records the exit and returns the result.
 * traceAsync records the entry, then hands the operation a callback: the exit is recorded only
 * when the operation calls onSuccess, while onError only logs.
 */
package com.oplus.accountsdk.open.core.trace;

import android.content.Context;

import com.oplus.accountsdk.base.common.util.AcLogUtil;

import java.util.Map;

/**
 * 轨迹包装工具 ，使用函数式接口，对外提供traceSync和traceAsync两个方法。
 * 计算耗时+打点可以放在方法里自动执行
 *
 */
public class AcOpenCoreTraceDecorator {
    private static final String TAG = "AcOpenCoreTraceDecorator";
    /**
     * Supplies the start timestamp, the elapsed-time calculation and both trace sinks; it is the
     * only state shared between traces.
     */
    private final IAcOpenCoreTraceHandler traceHandler;

    public AcOpenCoreTraceDecorator(IAcOpenCoreTraceHandler traceHandlerIn) {
        this.traceHandler = traceHandlerIn;
    }



    /**
     * 同步场景轨迹
     *
     * @param appId 应用ID
     * @param traceId         追踪ID
     * @param entryEvent      入口事件参数
     * @param exitEventBuilder 出口事件参数
     * @param operation       操作
     */
    public <T> T traceSync(String appId, String traceId, Context context,Map<String, String> entryEvent, TraceExitEventBuilder<T> exitEventBuilder,
                         TraceOperation<T> operation) {
        long startTime = traceHandler.getCurrentTime();
        traceHandler.traceEntry(appId, traceId, context, entryEvent);
        // If execute throws, the exception propagates to the caller and neither the exit event nor
        // traceExit happens, as there is no try/finally.
        T result = operation.execute();
        long spendTime = traceHandler.getSpendTime(startTime);
        // The builder sees the same result and elapsed time that traceExit then receives alongside
        // the map it returns.
        Map<String,String> stringStringMap = exitEventBuilder.buildExitEvent(result, spendTime);

        traceHandler.traceExit(appId, traceId, context, spendTime, result, stringStringMap);
        return result;
    }

    /**
     * 异步场景轨迹
     *
     * @param appId 应用ID
     * @param traceId          追踪ID
     * @param entryEvent       入口事件参数
     * @param exitEventBuilder 出口事件参数
     * @param operation        操作
     */
    public void traceAsync(String appId, String traceId,Context context, Map<String, String> entryEvent, TraceExitEventBuilder<Object> exitEventBuilder,
                           AsyncTraceOperation operation) throws Exception {
        long startTime = traceHandler.getCurrentTime();
        traceHandler.traceEntry(appId, traceId, context, entryEvent);

        // The callback captures startTime, so elapsed time runs until onSuccess is invoked, not
        // until runAsync returns.
        operation.runAsync(new AsyncTraceCallback() {
            @Override
            public void onSuccess(Object result) {
                long spendTime = traceHandler.getSpendTime(startTime);
                Map<String,String> stringStringMap = exitEventBuilder.buildExitEvent(result, spendTime);
                traceHandler.traceExit(appId, traceId, context, spendTime, result, stringStringMap);
            }

            @Override
            public void onError(Throwable exception) {
                // The error path records no exit, so a failed async run leaves an entry without a
                // matching exit; only the exception message is logged.
                AcLogUtil.e(TAG, "Async trace exception failed for appId=" + appId + ", traceId="  + traceId, exception.getMessage());

            }

        });
    }

    /**
     * 同步轨迹操作
     * @param <T> 操作结果类型
     */
    @FunctionalInterface
    public interface TraceOperation<T> {
        T execute();
    }

    /**
     * 异步轨迹操作
     */
    @FunctionalInterface
    public interface AsyncTraceOperation {
        void runAsync(AsyncTraceCallback callback);
    }

    /**
     * 异步操作回调
     */
    public interface AsyncTraceCallback {
        void onSuccess(Object result);
        void onError(Throwable exception);
    }

    /**
     * 轨迹出口事件构建器
     * @param <T> 操作结果类型
     */
    @FunctionalInterface
    public interface TraceExitEventBuilder<T> {
        /**
         * Turns the operation's result and elapsed time into the string map that traceExit records
         * as the exit event's fields.
         */
        Map<String, String> buildExitEvent(T result, long spendTime);
    }
}
