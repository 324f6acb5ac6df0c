package com.oppo.store.entity;

/**
 * Common JSON envelope of the store's config endpoints: a code (200 on success), a message and
 * the payload, which is null when the server sends none.
 */
public class BaseResponseData<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
