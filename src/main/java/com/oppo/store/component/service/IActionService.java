/*
 * Service contract that hands back the Class of the action page.
 */
package com.oppo.store.component.service;

public interface IActionService {

    /**
     * 获取行动页
     */
    Class getActionClass();
}
