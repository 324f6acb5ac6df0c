package com.heytap.store.platform.htrouter.facade.template;

import com.heytap.store.platform.htrouter.facade.models.RouteMeta;

import java.util.Map;

/**
 * Route详细子项
 */
public interface IRouteGroup {
    /**
     * Load routes to input
     *
     * @param atlas input
     */
    void loadRoutes(Map<String, RouteMeta> atlas);
}
