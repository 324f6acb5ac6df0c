/*
 * Collects page-load timestamps and passes them to overridable hooks. The final record* methods
 * stamp the current time and call the matching on* hook. markStart and markEnd store times in
 * static fields, which reportStartTime and reportEndTime forward, using the current time when
 * nothing was marked.
 */
package com.heytap.tbl.webkit;

/**
 * 重写相关方法添加性能打点
 */
public class WebPerformanceClient {

    /**
     * These fields are static, so every instance shares one start time and one end time; zero
     * means not yet marked.
     */
    private static long startMillis = 0;
    private static long endMillis = 0;

    /**
     * 记录开始时间
     */
    public static final void markStart() {
        startMillis = System.currentTimeMillis();
    }


    /**
     * 加载页面开始后调用
     */
    public final void recordPageStart(WebView view) {
        onPageStart(view, System.currentTimeMillis());
    }

    /**
     * 加载页面结束后调用
     */
    public final void recordPageFinished(WebView view) {
        onPageFinished(view, System.currentTimeMillis());
    }

    /**
     * 页面首次加载显示时调用
     */
    public final void recordFirstPaint(WebView view) {
        onFirstPaint(view, System.currentTimeMillis());
    }

    public final void reportStartTime() {
        // Once set, startMillis is kept, so repeated reports give the same value.
        startMillis = startMillis > 0 ? startMillis : System.currentTimeMillis();
        onStartTimeReported(startMillis);
    }

    /**
     * 记录结束时间
     */
    public final void markEnd() {
        endMillis = System.currentTimeMillis();
    }

    /**
     * 上报结束时间，未记录时取当前时间
     */
    public final void reportEndTime() {
        endMillis = endMillis > 0 ? endMillis : System.currentTimeMillis();
        onEndTimeReported(endMillis);
    }

    /**
     * 加载页面开始后被调用
     */
    public void onPageStart(WebView view, long millis) {
    }

    /**
     * 加载页面结束后调用
     */
    public void onPageFinished(WebView view, long millis) {
    }

    /**
     * 页面首次加载显示时调用
     */
    public void onFirstPaint(WebView view, long millis) {
    }

    public void onStartTimeReported(long millis) {
    }

    public void onEndTimeReported(long millis) {
    }

}
