/*
 * Holds the result of a third-party sign-in call and never changes it: success builds code 0 with
 * an empty message and the data, and error builds the given code and message with null data.
 * isSuccess compares only the code, so error(0, msg) still reads as success.
 */
package com.platform.account.third.api.data;

/**
 * The answer of a third-party sign-in request: a code (0 is success), a message and the data.
 */
public class ThirdOauthResponse<T> {

    public static final int CODE_SUCCESS = 0;

    private final int code;
    private final String errorMessage;
    private final T data;

    public ThirdOauthResponse(int code, String errorMessage, T data) {
        this.code = code;
        this.errorMessage = errorMessage;
        this.data = data;
    }

    public static <T> ThirdOauthResponse<T> success(T data) {
        return new ThirdOauthResponse<>(CODE_SUCCESS, "", data);
    }

    public static <T> ThirdOauthResponse<T> error(int code, String errorMessage) {
        return new ThirdOauthResponse<>(code, errorMessage, null);
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public T getData() {
        return data;
    }
}
