/*
 * Success is judged only by code == 0, so an answer that carries data but has a nonzero code still
 * counts as a failure. createSuccess gives code 0 with an empty raw message; createError leaves
 * error and data null and keeps its own message apart from the server's raw one.
 */
package com.oplus.accountsdk.base.common.net.data;

/**
 * The body of an account server answer: a business code (0 is success), an error part, the data
 * and the raw message the server sent with it.
 */
public class AcSdkNetResponse<T, E> {

    public static final int CODE_SUCCESS = 0;

    private int code;
    private E error;
    private T data;
    private String netMessage;
    private String errorMessage;

    public AcSdkNetResponse(int code, E error, T data, String netMessage) {
        this.code = code;
        this.error = error;
        this.data = data;
        this.netMessage = netMessage;
    }

    public static <T, E> AcSdkNetResponse<T, E> createSuccess(T data) {
        return new AcSdkNetResponse<>(CODE_SUCCESS, null, data, "");
    }

    public static <T, E> AcSdkNetResponse<T, E> createError(int code, String errorMessage, String netMessage) {
        AcSdkNetResponse<T, E> response = new AcSdkNetResponse<>(code, null, null, netMessage);
        response.errorMessage = errorMessage;
        return response;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public E getError() {
        return error;
    }

    public T getData() {
        return data;
    }

    public String getNetMessage() {
        return netMessage;
    }

    public String getErrorMessage() {
        // The message comes from the first source present: the locally set errorMessage, then the
        // error part's string form, then the raw server message; e.g. createError(1, null, "busy")
        // returns "busy".
        if (errorMessage != null) {
            return errorMessage;
        }
        return error != null ? String.valueOf(error) : netMessage;
    }

    @Override
    public String toString() {
        return "AcSdkNetResponse{code=" + code + ", error=" + error + ", data=" + data
                + ", netMessage='" + netMessage + "', errorMessage='" + errorMessage + "'}";
    }
}
