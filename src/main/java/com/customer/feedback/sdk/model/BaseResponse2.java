/*
 * Generic response envelope holding a message, a status, a success flag and a typed payload;
 * toString prints all four for logging.
 */
package com.customer.feedback.sdk.model;

import androidx.annotation.NonNull;

public class BaseResponse2<T> {
    public String msg;
    public T data;
    public String status;
    public boolean success;

    @NonNull
    @Override
    public String toString() {
        return "msg: " + msg
                + ", status:" + status
                + ", success: " + success
                + ", data: " + data;
    }
}
