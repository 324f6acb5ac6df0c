/*
 * Service contract exposing the customer page's Class and a call to open it.
 */
package com.oppo.store.component.service;

public interface ICustomerService {

    /**
     * 获取客服页面
     */
    Class getCustomerClass();

    void openCustomer();
}
