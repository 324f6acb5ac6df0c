package com.oppo.store.component.service;

/**
 * Contract for the Store module: launch class, state callbacks, entry timing and preloading.
 */
public interface IStoreService {

    /**
     * 获取Store模块启动类
     * @return 店铺Activity
     */
    Class getTargetClass();

    /**
     * 店铺状态回调
     * @param state  状态
     */
    void onStateChanged(int state);

    /**
     *  Store模块入口时机
     */
    int getEntryType();

    /**
     * Store模块预加载
     */
    void preLoad();
}
