/*
 * Binds a request, a handler supplier and optional callbacks, then runs them on a NetworkExecutor,
 * either inline through execute or executeForResponse, or through enqueue. Every run path builds
 * its callback in createRequestCallback. The executor defaults to NetworkExecutor.getInstance
 * unless setExecutor replaced it. Setters return this, so callbacks must be set before execute or
 * enqueue is called.
 */
package com.heytap.browser.jsapi.network;

import android.content.Context;

import com.heytap.browser.jsapi.util.Preconditions;

public class RequestCall<T, O> {
    private final Context context;
    private final NetRequest request;
    private final IRequestHandlerSupplier<T, O> supplier;

    private NetworkExecutor executor;
    private IFinishCallback<O> finishCallback;
    private IParserCallback<T, O>  parserCallback;
    private IRequestCallback<T, O> requestCallback;

    public RequestCall(Context context, NetRequest request,
                       IRequestHandlerSupplier<T, O> supplier) {
        // Only the application context is kept, so the call object doesn't retain an Activity.
        this.context = Preconditions.checkNotNull(context).getApplicationContext();
        this.request = Preconditions.checkNotNull(request);
        this.supplier = Preconditions.checkNotNull(supplier);
    }

    /**
     * An explicit requestCallback wins. Otherwise the parser and finish callbacks set so far are
     * wrapped, and setting neither fails the checkArgument. Setter calls made after this point
     * don't affect the wrapper already built.
     */
    private IRequestCallback<T, O> createRequestCallback() {
        if (requestCallback != null) {
            return requestCallback;
        }

        final IParserCallback<T, O> parser = parserCallback;
        final IFinishCallback<O> finish = finishCallback;
        Preconditions.checkArgument(parser != null || finish != null);

        return new IRequestCallback<T, O>() {
            @Override
            public O parse(NetRequest request, T t, String charset) throws ParseException {
                // With no parser, the parsed body is null and onFinish still runs.
                return parser != null ? parser.parse(request, t, charset) : null;
            }

            @Override
            public void onFinish(NetResponse<O> response) {
                if (finish != null) {
                    finish.onFinish(response);
                }
            }
        };
    }

    private NetworkExecutor getExecutor() {
        return executor != null ? executor : NetworkExecutor.getInstance(context);
    }

    public RequestCall<T, O> setRequestCallback(IRequestCallback<T, O> value) {
        requestCallback = value;
        return this;
    }

    /**
     * Returns null both for a failed HTTP status and for a successful response whose body is null;
     * use executeForResponse to tell them apart.
     */
    public O execute() {
        NetResponse<O> response = executeForResponse();
        return response != null && response.isHttpSuccess() ? response.body
                : null;
    }

    public NetResponse<O> executeForResponse() {
        return getExecutor().execute2(supplier, request, createRequestCallback());
    }

    public void enqueue() {
        getExecutor().enqueue(supplier, request, createRequestCallback());
    }

    public RequestCall<T, O> setExecutor(NetworkExecutor value) {
        this.executor = Preconditions.checkNotNull(value);
        return this;
    }

    public RequestCall<T, O> setType(Type type) {
        return setExecutor(NetworkExecutor.getInstance(context));
    }

    public RequestCall<T, O> setFinishCallback(IFinishCallback<O> value) {
        this.finishCallback = value;
        return this;
    }

    public RequestCall<T, O> setParserCallback(IParserCallback<T, O> value) {
        this.parserCallback = value;
        return this;
    }

    public enum Type {
        DEFAULT,
        DOWNLOAD
    }
}
