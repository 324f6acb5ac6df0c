package com.heytap.browser.jsapi.network;

/* The supplier for handler of response */
public interface IRequestHandlerSupplier<T, O> {
    /**
     * Builds the body handler for a request, pairing raw type T with result O.
     */
    RequestHandler<T, O> createHandler(NetworkExecutor networkExecutor, NetRequest request);
}
