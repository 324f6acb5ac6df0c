/*
 * Walks a request through an ordered list of interceptors. Each proceed call hands the interceptor
 * at the current index a new chain one step further on, which shares the same request, callback
 * and async flag. Past the last interceptor, the callback gets the default error response.
 */
package com.heytap.epona.internal;

import com.heytap.epona.Call;
import com.heytap.epona.Interceptor;
import com.heytap.epona.Request;
import com.heytap.epona.Response;

import java.util.ArrayList;
import java.util.List;

class RealInterceptorChain implements Interceptor.Chain {
    /**
     * Each chain copies the list it is given, so every step makes a fresh copy.
     */
    private final List<Interceptor> interceptors = new ArrayList<>();
    private final Request chainRequest;
    private final Call.Callback chainCallback;
    private final int index;
    private final boolean asyncMode;

    RealInterceptorChain(List<Interceptor> interceptors,
                         int index,
                         Request request,
                         Call.Callback callback,
                         boolean isAsyncMode) {
        this.interceptors.addAll(interceptors);
        this.index = index;
        this.chainRequest = request;
        this.chainCallback = callback;
        this.asyncMode = isAsyncMode;
    }

    private RealInterceptorChain withIndex(int newIndex) {
        return new RealInterceptorChain(
                interceptors,
                newIndex,
                chainRequest,
                chainCallback,
                asyncMode
        );
    }

    @Override
    public boolean isAsync() {
        return asyncMode;
    }

    @Override
    public void proceed() {
        // Example: with two interceptors, index 0 runs the first with a chain at index 1, index 1
        // runs the second with index 2, and index 2 reports the error.
        if (index < interceptors.size()) {
            RealInterceptorChain next = withIndex(index + 1);
            Interceptor interceptor = interceptors.get(index);
            interceptor.intercept(next);
        } else {
            chainCallback.onReceive(Response.defaultErrorResponse());
        }
    }

    @Override
    public Call.Callback callback() {
        return chainCallback;
    }

    @Override
    public Request request() {
        return chainRequest;
    }
}
