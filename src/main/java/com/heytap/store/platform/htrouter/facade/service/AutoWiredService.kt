package com.heytap.store.platform.htrouter.facade.service

import com.heytap.store.platform.htrouter.facade.template.IProvider

/**
 * Service that fills the fields of an object from the route parameters.
 */
interface AutoWiredService : IProvider {
    /**
     * Autowired core.
     *
     * @param instance the instance who need autowired.
     */
    fun autowire(instance: Any?)
}
