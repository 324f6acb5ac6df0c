/*
 * Top-level feed response: return and status codes plus an InformationFlow of T items.
 */
package com.heytap.store.content.bean;

public class RespContentData<T> implements IBean {

    public Integer ret;
    public Integer status;
    public InformationFlow<T> result;
}
