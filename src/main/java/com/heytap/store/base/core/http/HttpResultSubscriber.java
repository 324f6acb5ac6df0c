package com.heytap.store.base.core.http;

import android.util.Log;

import com.heytap.network.ResponseAdapter;
import com.heytap.network.RetrofitManager;
import com.heytap.store.apm.util.DataReportUtilKt;
import com.heytap.store.base.core.state.UrlConfig;
import com.heytap.store.base.core.util.EmptyException;
import com.heytap.store.base.core.util.RxBus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a request: a null item goes to onFailure with {@link EmptyException}, any other item
 * to onSuccess; an exception thrown by onSuccess is reported and routed to onFailure, as are stream
 * errors. Before each item the response adapter is asked whether the session needs a new login,
 * and if so a "need_to_loggin" event is posted.
 */
public abstract class HttpResultSubscriber<T> implements Observer<T> {

    protected final String logTag = "HttpResultSubscriber";

    public Object tag;

    public HttpResultSubscriber() {
        this(null);
    }

    public HttpResultSubscriber(Object tag) {
        this.tag = tag;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }

    private void postNeedLoginEvent() {
        ResponseAdapter responseAdapter = RetrofitManager.INSTANCE.getResponseAdapter();
        if (responseAdapter != null && responseAdapter.shouldHandle()) {
            RxBus.get().post(new RxBus.Event("need_to_loggin", null));
        }
    }

    @Override
    public void onNext(T t) {
        try {
            if (t == null) {
                onFailure(new EmptyException());
            } else {
                postNeedLoginEvent();
                onSuccess(t);
            }
        } catch (Throwable e) {
            DataReportUtilKt.reportException(e);
            onFailure(e);
        }
    }

    protected abstract void onSuccess(T t);

    /** Logs in debug builds only; override it to handle errors. */
    protected void onFailure(Throwable e) {
        if (UrlConfig.DEBUG) {
            Log.d(logTag, "request response onFailure:" + e);
        }
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }
}
