/*
 * Logs the outcome of a real-time view data request. onRequestError logs the error code from its
 * second argument and, when a listener is set, reports failure with null path and data and size
 * -1. onRequestSuccess only logs, and requestData returns -1.
 */
package com.heytap.nearx.dynamicui.internal.thirdpart.server;

import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;

public class RapidRuntimeEngine {
    public interface IListener {
        void onResult(boolean isSuccess, String path, String data, int size);
    }

    private IListener listener = null;

    protected void onRequestError(int i, int i1) {
        XLog.info("RAPID_ENGINE_ERROR", "实时视图数据协议请求失败，errorcode：" + Integer.toString(i1));
        if (listener == null)
            return;
        listener.onResult(false, null, null, -1);
    }

    protected synchronized void onRequestSuccess(int i, Object o) {
        XLog.info("RAPID_ENGINE_NORMAL", "实时视图数据协议请求成功");
        if (listener == null)
            return;
    }

    public synchronized int requestData(String path, IListener listener) {
        return -1;
    }

}
