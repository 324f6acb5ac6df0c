/*
 * Handle to one scheduled task or worker, which can be canceled.
 */
package com.jalrovik.scheduler;

/**
 * 一次调度的结果句柄，可取消
 */
public interface IResult {
    void cancel();

    boolean isCanceled();
}
