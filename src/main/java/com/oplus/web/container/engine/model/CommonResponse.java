package com.oplus.web.container.engine.model;

/**
 * Result of an asynchronous container operation: whether it succeeded, a message and its data.
 */
public class CommonResponse<T> {
    public boolean success;
    public String message;
    public T data;

    public static <T> CommonResponse<T> success(T data) {
        CommonResponse<T> response = new CommonResponse<>();
        response.success = true;
        response.data = data;
        return response;
    }

    public static <T> CommonResponse<T> fail(String message) {
        CommonResponse<T> response = new CommonResponse<>();
        response.message = message;
        return response;
    }
}
