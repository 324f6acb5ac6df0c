/*
 * Passes a request through an ordered list of interceptors, giving each one a chain positioned one
 * step further along. proceed runs the interceptor at the current index with a copy at index + 1,
 * and that interceptor calls proceed on the copy to hand the request on. For example, with two
 * interceptors the chain at 0 runs the first with chain 1, chain 1 runs the second with chain 2,
 * and chain 2 reports an error to the callback.
 */
package com.oplus.epona.internal;

import com.oplus.epona.Call;
import com.oplus.epona.Interceptor;
import com.oplus.epona.Request;
import com.oplus.epona.Response;

import java.util.List;

class RealInterceptorChain implements Interceptor.Chain {

    private final int index;
    private final Request request;
    private final Call.Callback callback;
    private final List<Interceptor> interceptors;
    private final boolean sync;

    RealInterceptorChain(List<Interceptor> list, int index, Request request,
        Call.Callback callback, boolean sync) {
            this.interceptors = list;
            this.index = index;
            this.request = request;
            this.callback = callback;
            this.sync = sync;
    }

    /**
     * Only the position changes; the list, request, callback and sync flag are shared, so a chain
     * never changes after it is built.
     */
    private RealInterceptorChain copyWithIndex(int newIndex) {
        return new RealInterceptorChain(interceptors, newIndex, request, callback, sync);
    }

    @Override
    public Request request() {
        return request;
    }

    @Override
    public Call.Callback callback() {
        return callback;
    }

    @Override
    public boolean isSync() {
        return sync;
    }

    @Override
    public void proceed() {
        if (index < interceptors.size()) { // There are still interceptors not executed
            RealInterceptorChain copy = copyWithIndex(index + 1);
            Interceptor interceptor = interceptors.get(index);
            interceptor.intercept(copy);
        } else {
            // Reached when an interceptor proceeds past the end of the list without another
            // interceptor answering the callback.
            String cannotProceededMessage = request.getComponentName() + "#" + request.getActionName()
                    + " cannot be proceeded";
            callback.onReceive(Response.errorResponse(cannotProceededMessage));
        }
    }
}
