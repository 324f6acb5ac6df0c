/*
 * Cloud config interface bound by its Config annotation to config code C1001; UcCloudConfigManager
 * creates it and handles the domain score list its Observable yields.
 */
package com.platform.usercenter.config.cloudconfig;

import com.heytap.nearx.cloudconfig.anotation.Config;
import com.heytap.nearx.cloudconfig.observable.Observable;
import com.platform.usercenter.config.cloudconfig.entity.CloudConfigDomainScoreEntity;

import java.util.List;

/**
 * @Package com.platform.usercenter.config.cloudconfig
 */
@Config(configCode = "C1001", type = 1)
public interface CloudConfigDomainService {
    Observable<List<CloudConfigDomainScoreEntity>> getDomainScoreList();
}
