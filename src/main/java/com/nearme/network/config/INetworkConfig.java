package com.nearme.network.config;

import android.util.SparseArray;

/**
 * 网络配置接口。
 */
public interface INetworkConfig {

    /**
     * 更新sessionTicket
     */
    void updateSessionTicket(String sessionTicket);

    /**
     * 获取sessionTicket
     */
    String getSessionTicket();

    /**
     * 获取RSA公钥。
     */
    String getRsaPubKey();

    /**
     * 获取远程配置的地址host，注意保证之后面有个"/"
     */
    String getRemoteConfigHost();

    /**
     * 获取GSLB域名列表
     */
    SparseArray<String> getGSLBDomains();

    /**
     * 更新AES密钥
     */
    void updateAesKey();

    /**
     * 获取AES密钥。
     */
    String getAesKey();
}
