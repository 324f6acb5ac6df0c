/*
 * Extends the router's IProvider so community services can supply Koin modules; by default they
 * supply none.
 */
package com.oppo.community.core.service.services

import com.heytap.store.platform.htrouter.facade.template.IProvider
import org.koin.core.module.Module

interface CommunityProvider : IProvider {

    /**
     * 获取Koin module
     * @return List<Module>
     */
    fun getKoinModules(): List<Module> {
        return emptyList()
    }

}
