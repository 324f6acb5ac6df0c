package com.heytap.store.platform.location.config;

import com.heytap.store.platform.location.base.config.BaseLocationConfig;

/**
 * Location settings of the Baidu location service.
 */
public class LocationConfig extends BaseLocationConfig {
}
