package com.heytap.store.platform.htrouter.facade.template;

import java.util.Map;

/**
 * 拦截器组
 */
public interface IInterceptorGroup {
    /**
     * Load interceptor
     *
     * @param interceptors input
     */
    void loadInterceptors(Map<Integer, Class<? extends IInterceptor>> interceptors);
}
