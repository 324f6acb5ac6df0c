/*
 * Common wrapper of a wallet response holding a success flag, a typed payload and failure details,
 * reached through the NetResponseInterface accessors so callers read every response the same way;
 * the @Tag numbers 1 to 3 are the protostuff field numbers of the three fields.
 */
package com.jalrovik.network.response;

import io.protostuff.Tag;

/**
 * 通用的 json 返回包装
 */
public class NetCommonResponse<T> implements NetResponseInterface<T> {
    @Tag(1)
    public boolean success;
    @Tag(2)
    public T data;
    @Tag(3)
    public ErrorResp errorResp;

    @Override
    public boolean isSuccess() {
        return success;
    }

    @Override
    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public T getData() {
        return data;
    }

    @Override
    public void setData(T data) {
        this.data = data;
    }

    @Override
    public ErrorResp getErrorResp() {
        return errorResp;
    }

    @Override
    public void setErrorResp(ErrorResp errorResp) {
        this.errorResp = errorResp;
    }

    @Override
    public String toString() {
        // Nests the toString output of data and errorResp, so a failed response prints its code
        // and message, and a null field prints as null.
        return "NetCommonResponse{success=" + success + ", data=" + data + ", errorResp=" + errorResp + '}';
    }
}
