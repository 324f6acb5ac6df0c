/*
 * Provides an entry point for submitting network transactions. request wraps an IRequest in a
 * CommonNetTransaction, attaches an optional tag and listener, and hands it to the transaction
 * manager on the scheduler's io scheduler. The engine, scheduler and manager are fetched by name
 * from the service registry on each call.
 */
package com.jalrovik.network;

import android.content.Context;

import com.nearme.CokaService;
import com.nearme.common.util.AppUtil;
import com.nearme.network.util.Singleton;
import com.nearme.network.INetRequestEngine;
import com.nearme.network.request.IRequest;
import com.nearme.transaction.ISchedulers;
import com.nearme.transaction.BaseTransaction;
import com.nearme.transaction.ITagable;
import com.nearme.transaction.ITransactionManager;
import com.nearme.transaction.TransactionListener;

public class DomainApi {
    /**
     * create receives the context passed to getInstance, but the constructor does not keep it.
     */
    private static Singleton<DomainApi, Context> mSingleTon = new Singleton<DomainApi, Context>() {
        @Override
        protected DomainApi create(Context param) {
            DomainApi app = new DomainApi(param);
            return app;
        }
    };

    private DomainApi(Context context) {
    }

    public static DomainApi getInstance(Context appContext) {
        return mSingleTon.getInstance(appContext);
    }

    protected static INetRequestEngine getNetRequestEngine() {
        return (INetRequestEngine) CokaService.getInstance(AppUtil.getAppContext()).getServiceComponent("netengine");
    }

    public static ISchedulers getScheduler() {
        return (ISchedulers) CokaService.getInstance(AppUtil.getAppContext()).getServiceComponent("scheduler");
    }

    public static ITransactionManager getTransactionManager() {
        return (ITransactionManager) CokaService.getInstance(AppUtil.getAppContext()).getServiceComponent("transaction");
    }

    public <T> void request(IRequest request, TransactionListener<T> listener) {
        BaseTransaction tran = new CommonNetTransaction<>(request);
        requestIO(tran, null, listener);
    }

    public <T> void requestIO(BaseTransaction tran, ITagable tag, TransactionListener<T> listener) {
        // Tag and listener are optional, and a null leaves the transaction's existing value
        // untouched.
        if (tag != null) {
            tran.setTag(tag.getTag());
        }

        if (listener != null) {
            tran.setListener(listener);
        }

        startIOTransaction(tran);
    }

    public void startIOTransaction(BaseTransaction tran) {
        // Runs the transaction on the io scheduler instead of the caller's thread.
        getTransactionManager().startTransaction(tran, getScheduler().io());
    }
}
