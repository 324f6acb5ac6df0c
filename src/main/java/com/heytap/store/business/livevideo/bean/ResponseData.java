/*
 * Wraps a response as a numeric code, message text and typed payload.
 */
package com.heytap.store.business.livevideo.bean;

import androidx.annotation.Keep;

@Keep
public class ResponseData<T> {
    public int code;
    public String msg;
    public T data;
}
