package com.heytap.store.platform.htrouter.facade.template;

import com.heytap.store.platform.htrouter.facade.models.RouteMeta;

import java.util.Map;

/**
 * 服务提供者组
 */
public interface IProviderGroup {
    /**
     * Load route meta.
     *
     * @param providers type - Map
     */
    void loadProviders(Map<String, RouteMeta> providers);
}
