package com.jalrovik.network;

import com.nearme.network.request.IRequest;
import com.nearme.transaction.BaseTransaction;

/**
 * A net transaction for one given request: BaseNetTransaction does the cache read, the network
 * call and the result notification; this class only hands it the request.
 */
public class CommonNetTransaction<T> extends BaseNetTransaction<T> {

    private final IRequest mRequest;

    public CommonNetTransaction(IRequest request) {
        super(0, BaseTransaction.Priority.NORMAL);
        this.mRequest = request;
    }

    @Override
    public IRequest getRequest() {
        return mRequest;
    }
}
