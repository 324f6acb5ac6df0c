/*
 * Single callback for reacting when the network becomes available again.
 */
package com.heytap.cloud.sdk.cloudstorage.http;

public interface NetReadyHandler {

    /**
     * 网络恢复可用
     */
    public void onNetReady();
}
