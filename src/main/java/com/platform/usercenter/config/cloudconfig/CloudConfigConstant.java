/*
 * Constants shared by the cloud config code: log tag, product id, server environment codes and the
 * salt key name.
 */
package com.platform.usercenter.config.cloudconfig;

/**
 * @Package com.platform.usercenter.config.cloudconfig
 */
public interface CloudConfigConstant {
    String TAG = "CloudConfig";
    String PRODUCT_ID = "mdp_291";

    int SERVER_TEST = 1;
    int SERVER_DEV = 2;

    String SHA256_SALT_KEY = "sha256_salt";
}
