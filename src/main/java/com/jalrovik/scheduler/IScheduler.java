package com.jalrovik.scheduler;

import java.util.concurrent.TimeUnit;

/**
 * 任务调度器：每个 Worker 串起一组任务，取消 Worker 即取消它排下的任务
 */
public interface IScheduler {

    Worker createWorker();

    interface Worker extends IResult {
        /** 立即执行 */
        IResult schedule(Runnable runnable);

        /** 延迟 delay 后执行 */
        IResult schedule(Runnable runnable, long delay, TimeUnit unit);
    }
}
