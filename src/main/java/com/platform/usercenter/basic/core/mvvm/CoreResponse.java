package com.platform.usercenter.basic.core.mvvm;

import androidx.annotation.Keep;

/**
 * Envelope of the account server's answers: a success flag, a code and message, the data, and an
 * error (code and message) when the call failed.
 */
@Keep
public class CoreResponse<T> {

    public boolean success;
    public int code;
    public String message;
    public T data;
    public ErrorResp error;

    public static <T> CoreResponse<T> success(T data) {
        CoreResponse<T> response = new CoreResponse<>();
        response.success = true;
        response.data = data;
        return response;
    }

    public static <T> CoreResponse<T> error(int code, String message) {
        return error(code, message, null);
    }

    /** A failed answer with its code and message, both also kept as the error. */
    public static <T> CoreResponse<T> error(int code, String message, T data) {
        CoreResponse<T> response = new CoreResponse<>();
        response.success = false;
        response.code = code;
        response.message = message;
        response.data = data;
        ErrorResp error = new ErrorResp();
        error.code = code;
        error.message = message;
        response.error = error;
        return response;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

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

    public ErrorResp getError() {
        return error;
    }

    public void setError(ErrorResp error) {
        this.error = error;
    }

    @Keep
    public static class ErrorResp {
        public int code;
        public String message;
    }
}
