/*
 * Service contract for the own page: its Class, refresh and clear calls, and a nested refresh
 * callback.
 */
package com.oppo.store.component.service;

public interface IOwnService {

    Class getOwnClass();

    void refreshOwn();

    /**
     * 静默刷新数据
     */
    interface IOwnFragment {
        void refresh();
    }

    /**
     * 清除缓存
     */
    void clearOwn();
}
