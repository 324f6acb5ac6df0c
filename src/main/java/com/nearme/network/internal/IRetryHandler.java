package com.nearme.network.internal;

import com.nearme.network.exception.BaseDALException;

/**
 * Decides what happens after a request fails: it either prepares the request for another attempt
 * and returns, or rethrows.
 */
public interface IRetryHandler {

    void retry(Request request, BaseDALException dalException) throws BaseDALException;
}
