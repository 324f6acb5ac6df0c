/*
 * Base of POST requests: each subclass supplies the body, and gzip() returns false unless
 * overridden.
 */
package com.nearme.network.request;

import com.nearme.network.internal.NetRequestBody;

/**
 * <p>Http post请求对象的父类，请求体由子类给出</p>
 */
public abstract class PostRequest extends IRequest {

    /**
     * 获取请求体
     */
    public abstract NetRequestBody getRequestBody();

    /**
     * 请求体是否gzip压缩，默认不压缩
     */
    public boolean gzip() {
        return false;
    }
}
