package com.oppo.store.config;

import com.heytap.store.base.core.data.IBean;

/**
 * Fixed environment settings: ENV wraps the base Environment built with argument 0, and TEST_ENV
 * is false.
 */
public class UrlConfig implements IBean {

    public static final com.heytap.store.base.core.state.UrlConfig.Environment ENV = new com.heytap.store.base.core.state.UrlConfig.Environment(0);
    public static final boolean TEST_ENV = false;
}
