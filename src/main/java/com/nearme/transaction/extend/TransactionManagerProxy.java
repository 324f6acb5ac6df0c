/*
 * Presents the TransactionManager singleton as a component named "transaction". Every
 * ITransactionManager call is passed unchanged to TransactionManager.getInstance(). initial and
 * destroy are empty, so the proxy keeps no state and needs no setup order of its own.
 */
package com.nearme.transaction.extend;

import android.content.Context;

import com.jalrovik.scheduler.IScheduler;
import com.nearme.IComponent;
import com.nearme.transaction.BaseTransaction;
import com.nearme.transaction.ITagable;
import com.nearme.transaction.ITransactionInterceptor;
import com.nearme.transaction.ITransactionManager;
import com.nearme.transaction.TransactionManager;

import java.util.concurrent.TimeUnit;

public class TransactionManagerProxy implements IComponent, ITransactionManager {

    @Override
    public String getComponentName() {
        return "transaction";
    }

    @Override
    public void initial(Context context) {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void cancel(ITagable tagable) {
        TransactionManager.getInstance().cancel(tagable);
    }

    /**
     * The interceptor is set on the shared singleton, so it affects transactions started through
     * TransactionManager by any caller, not only those started through this proxy.
     */
    @Override
    public void setInterceptor(ITransactionInterceptor interceptor) {
        TransactionManager.getInstance().setInterceptor(interceptor);
    }

    @Override
    public void startTransaction(BaseTransaction transaction) {
        TransactionManager.getInstance().startTransaction(transaction);
    }

    @Override
    public void startTransaction(BaseTransaction transaction, IScheduler scheduler) {
        TransactionManager.getInstance().startTransaction(transaction, scheduler);
    }

    /**
     * The three startTransaction overloads map one to one onto the singleton's overloads, and the
     * delayed form passes delay and unit through without converting them.
     */
    @Override
    public void startTransaction(BaseTransaction transaction, IScheduler scheduler, long delay, TimeUnit unit) {
        TransactionManager.getInstance().startTransaction(transaction, scheduler, delay, unit);
    }

}
