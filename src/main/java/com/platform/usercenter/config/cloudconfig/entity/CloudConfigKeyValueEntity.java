/*
 * One entry from config C1002: UcCloudConfigManager compares key with sha256_salt and passes value
 * on.
 */
package com.platform.usercenter.config.cloudconfig.entity;

import com.heytap.nearx.cloudconfig.anotation.FieldIndex;
import com.platform.usercenter.basic.annotation.Keep;

/**
 * key-value 配置
 * @Package com.platform.usercenter.config.cloudconfig.entity
 */
@Keep
public class CloudConfigKeyValueEntity {
    @FieldIndex(index = 1)
    public String key;

    @FieldIndex(index = 2)
    public String value;
}
