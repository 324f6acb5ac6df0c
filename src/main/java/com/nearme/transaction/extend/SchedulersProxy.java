/*
 * Exposes the transaction library's schedulers as a named component. Each ISchedulers method
 * forwards to the matching scheduler from TransactionManager.schedulers(), and the lifecycle hooks
 * do nothing, so the proxy holds no state of its own.
 */
package com.nearme.transaction.extend;

import android.content.Context;

import com.jalrovik.scheduler.IScheduler;
import com.nearme.IComponent;
import com.nearme.transaction.ISchedulers;
import com.nearme.transaction.TransactionManager;

public class SchedulersProxy implements IComponent, ISchedulers {

    @Override
    public String getComponentName() {
        return "scheduler";
    }

    @Override
    public void initial(Context context) {

    }

    @Override
    public void destroy() {

    }

    @Override
    public IScheduler computation() {
        // The scheduler is looked up on every call rather than cached here.
        return TransactionManager.schedulers().computation();
    }

    @Override
    public IScheduler io() {
        return TransactionManager.schedulers().io();
    }

    @Override
    public IScheduler mainThread() {
        return TransactionManager.schedulers().mainThread();
    }

    @Override
    public IScheduler newThread() {
        return TransactionManager.schedulers().newThread();
    }

}
