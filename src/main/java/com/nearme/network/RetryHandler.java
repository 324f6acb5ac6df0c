package com.nearme.network;

import com.nearme.network.exception.BaseDALException;
import com.nearme.network.internal.IRetryHandler;
import com.nearme.network.internal.Request;

import java.io.IOException;

/**
 * Base retry handler: a request that failed on an IO error is retried once; returning from
 * retry lets the engine send it again, throwing ends the retries.
 */
public class RetryHandler implements IRetryHandler {

    private static final int MAX_RETRY_TIMES = 1;

    private int mRetryTimes = 0;

    @Override
    public void retry(Request request, BaseDALException dalException) throws BaseDALException {
        if (mRetryTimes >= MAX_RETRY_TIMES || !(dalException.getCause() instanceof IOException)) {
            throw dalException;
        }
        mRetryTimes++;
    }
}
