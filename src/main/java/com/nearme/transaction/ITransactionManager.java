package com.nearme.transaction;

import com.jalrovik.scheduler.IScheduler;
import com.nearme.common.proguard.annotations.DoNotProGuard;

import java.util.concurrent.TimeUnit;

@DoNotProGuard
public interface ITransactionManager {

    /**
     * The implementation runs the task on the io scheduler.
     */
    @Deprecated 
    public void startTransaction(BaseTransaction task);
    
    /**
     * Post a task on the given scheduler
     * 
     * @param task
     * @param scheduler
     */
    public void startTransaction(BaseTransaction task, IScheduler scheduler);
    
    /**
     * Like the two-argument form, but the task starts after the given delay in the given unit.
     */
    public void startTransaction(BaseTransaction task, IScheduler scheduler, long delay, TimeUnit unit);
    
    /**
     * Cancel the specified task by tag
     * 
     * @param tagable
     */
    public void cancel(ITagable tagable);
    
    /**
     * set interceptor
     * @param interceptor
     */
    void setInterceptor(ITransactionInterceptor interceptor);
}
