package com.nearme.network.internal;

/**
 * A request that turns its response into a result of type T.
 */
public abstract class BaseRequest<T> extends Request {

    public BaseRequest(String url) {
        super(url);
    }

    public BaseRequest(int method, String url) {
        super(method, url);
    }

    public abstract T parseNetworkResponse(NetworkResponse response);
}
