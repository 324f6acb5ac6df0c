/*
 * Service contract that returns the Class of the message page.
 */
package com.oppo.store.component.service;

public interface IMessageService {

    /**
     * 获取消息页面
     */
    Class getMessageClass();
}
