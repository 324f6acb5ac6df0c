package com.oplus.accountsdk.base.account.beans;

import com.platform.usercenter.account.ams.ipc.ResponseEnum;

/**
 * The answer of an account API call: a code from {@link ResponseEnum}, a message and the data.
 */
public class AcApiResponse<T> {

    private final int code;
    private final String msg;
    private final T data;

    public AcApiResponse(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public AcApiResponse(ResponseEnum responseEnum, T data) {
        this(responseEnum.getCode(), responseEnum.getRemark(), data);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return ResponseEnum.isSuccess(code);
    }

    @Override
    public String toString() {
        return "AcApiResponse{code=" + code + ", msg='" + msg + "', data=" + data + '}';
    }
}
