package com.platform.usercenter.config;

/**
 * Told when the user centre's app config changes; data is the new config JSON.
 */
public interface IConfigChangeCallback {

    void onConfigChange(String data);
}
