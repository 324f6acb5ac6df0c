/*
 * Names the four schedulers a transaction can be run on: computation, I/O, main thread and new
 * thread.
 */
package com.nearme.transaction;

import com.jalrovik.scheduler.IScheduler;
import com.nearme.common.proguard.annotations.DoNotProGuard;

@DoNotProGuard
public interface ISchedulers {
    public IScheduler computation();

    public IScheduler io();

    public IScheduler mainThread();

    public IScheduler newThread();
}
