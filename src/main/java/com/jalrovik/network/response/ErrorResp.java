/*
 * Failure details of a wallet request, a code and a message; each @Tag number is that field's
 * protostuff field number.
 */
package com.jalrovik.network.response;

import java.io.Serializable;

import io.protostuff.Tag;

/**
 * 接口失败信息：错误码与提示文案
 */
public class ErrorResp implements Serializable {
    @Tag(1)
    public String code;
    @Tag(2)
    public String msg;

    @Override
    public String toString() {
        return "ErrorResp{code=" + code + ", msg=" + msg + '}';
    }
}
