package com.heytap.store.product.common.data;

import androidx.annotation.Keep;

/**
 * Common JSON envelope of the product endpoints: code, error fields and the payload. The payload
 * is null when the server sends none, so Kotlin callers may read it with or without a null check.
 */
@Keep
public class BaseResponseData<T> {
    /**
     * 200 means success.
     */
    public int code;
    public String message;
    /**
     * "10000" marks an off-shelf sku on the detail request.
     */
    public String errorType;
    public String errorMessage;
    public T data;
}
