/*
 * Cloud config interface bound to config code C1002, yielding key-value entries that
 * UcCloudConfigManager scans for the SHA-256 salt.
 */
package com.platform.usercenter.config.cloudconfig;

import com.heytap.nearx.cloudconfig.anotation.Config;
import com.heytap.nearx.cloudconfig.observable.Observable;
import com.platform.usercenter.config.cloudconfig.entity.CloudConfigKeyValueEntity;

import java.util.List;

/**
 * @Package com.platform.usercenter.config.cloudconfig
 */
@Config(configCode = "C1002", type = 1)
public interface CloudConfigService {
    Observable<List<CloudConfigKeyValueEntity>> getKeyValueList();
}
