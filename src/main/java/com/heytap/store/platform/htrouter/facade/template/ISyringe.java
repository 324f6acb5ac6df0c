package com.heytap.store.platform.htrouter.facade.template;

/**
 * 用于参数注入
 */
public interface ISyringe {
    /**
     * Inject target object
     *
     * @param target target
     */
    void inject(Object target);
}
