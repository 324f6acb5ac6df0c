package com.oppo.http;

import com.oppo.store.EmptyException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one API response: a non-null response goes to {@link #onSuccess}, a missing one
 * (EmptyException), a failed request, or an exception thrown by onSuccess to
 * {@link #onFailure}.
 */
public abstract class HttpResultSubscriber<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        if (t == null) {
            onFailure(new EmptyException());
            return;
        }
        try {
            onSuccess(t);
        } catch (Exception e) {
            onFailure(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onSuccess(T t);

    /** Does nothing by default. */
    protected void onFailure(Throwable e) {
    }
}
