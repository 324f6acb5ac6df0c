/*
 * Stores the last result it receives so a caller can inspect it later or replay it to another
 * callback with deliverTo.
 */
package com.heytap.browser.jsapi.network;

/* The default callback for request */
public class DefaultResultCallback<T> implements IResultCallback<T> {
    private boolean called = false;
    public boolean success = false;
    public ResultMsg resultMsg = null;
    public T data = null;

    @Override
    public void onResult(boolean success, ResultMsg resultMsg, T data) {
        called = true;
        this.success = success;
        this.resultMsg = resultMsg;
        this.data = data;
    }

    public void deliverTo(IResultCallback<T> target) {
        // Forwards the stored values even if onResult never ran, in which case they are false and
        // null.
        target.onResult(success, resultMsg, data);
    }

    public boolean isSuccess() {
        return success;
    }

    public ResultMsg getResultMsg() {
        return resultMsg;
    }

    public T getData() {
        // Data from a failed result is hidden and reads as null.
        return success ? data : null;
    }

    public boolean isCalled() {
        return called;
    }
}
