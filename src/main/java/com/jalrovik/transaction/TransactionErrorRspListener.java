package com.jalrovik.transaction;

import com.nearme.common.proguard.annotations.DoNotProGuard;
import com.nearme.transaction.TransactionListener;

/**
 * 请求的监听类,用以处理请求信息
 */
@DoNotProGuard
public abstract class TransactionErrorRspListener<T> implements TransactionListener<T> {

    /**
     * 请求出错时的回调
     *
     * @param type       请求类型
     * @param statusCode 错误码
     * @param data       请求参数
     */
    public abstract void onTransactionError(int type, int statusCode, Object data);
}
