/*
 * Declares a registry of dynamic providers and provider infos, each looked up by a string key,
 * plus a debug snapshot of the registered entries that is delivered as a string through
 * SnapshotCallBack.
 */
package com.heytap.epona;

import com.heytap.epona.provider.ProviderInfo;

public interface Repo {
    void registerProvider(DynamicProvider provider);

    void unregisterProvider(DynamicProvider provider);

    DynamicProvider getProvider(String key);

    void registerProviderInfo(ProviderInfo providerInfo);

    void unregisterProviderInfo(ProviderInfo providerInfo);

    ProviderInfo getProviderInfo(String key);

    /**
     * 获取Epona注册的组件信息快照，用于调试查看
     *
     * @param callBack 快照生成回调，{@link SnapshotCallBack}
     */
    void takeSnapshot(SnapshotCallBack callBack);

    /**
     * Epona快照生成回调
     *
     * Callback for taking Epona snapshot
     */
    interface SnapshotCallBack {
        void onSnapshot(String message);
    }
}
