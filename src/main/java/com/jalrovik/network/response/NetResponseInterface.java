/*
 * Shape of every wallet response: success flag, typed payload and failure details, each readable
 * and settable.
 */
package com.jalrovik.network.response;

/**
 * 钱包接口返回的统一形态：成功标记、数据与失败信息
 */
public interface NetResponseInterface<T> {
    boolean isSuccess();

    void setSuccess(boolean success);

    T getData();

    void setData(T data);

    ErrorResp getErrorResp();

    void setErrorResp(ErrorResp errorResp);
}
