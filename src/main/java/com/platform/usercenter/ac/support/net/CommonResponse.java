package com.platform.usercenter.ac.support.net;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Common envelope of the account server's answers: a success flag, the data on success and an
 * error (code and message) on failure.
 */
public class CommonResponse<T> {

    public boolean success;

    public T data;

    public ErrorResp error;

    public boolean isSuccess() {
        return success;
    }

    /** The error code, 0 when the answer carries no error. */
    public int getCode() {
        return error == null ? 0 : error.code;
    }

    /** The error message, "" when the answer carries no error. */
    public String getMessage() {
        return error == null || error.message == null ? "" : error.message;
    }

    /** Parses an envelope of the given full type (e.g. from a TypeToken); null for empty or bad json. */
    public static <T> CommonResponse<T> fromJson(String json, Type type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static class ErrorResp {
        public int code;
        public String message;
    }
}
