package com.heytap.store.platform.htrouter.facade.template;

import java.util.Map;

/**
 * Root类，用于保存其他子组
 */
public interface IRouteRoot {
    /**
     * Load routes to input
     *
     * @param routes input
     */
    void loadGroups(Map<String, Class<? extends IRouteGroup>> routes);
}
