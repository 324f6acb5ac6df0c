package com.nearme.network.config;

/**
 * 提供版本号管理的接口。
 */
public interface IConfigVersionDelegate {

    /**
     * 获取业务模块信息
     */
    void queryAllConfigVersion();

    /**
     * 更新本地缓存的 config-list 版本
     * @param configVersionKey 业务版本号的 key，如 ConfigManager 中的 SAMPLE, LOG, CONFIG_X, CDN, BUNDLE
     * @param version 最新版本号
     */
    void updateConfigVersion(String configVersionKey, String version);

}
