/*
 * Contract for HTTP service factories: configure domain, environment and HTTPS, set or read the
 * config, then create service proxies.
 */
package com.heytap.unifiedcomment.webservice

interface IUnifiedService {
    fun <T> createService(service:Class<T>): T
    fun <D : Any> configureRequest(
        domain: Class<D>,
        env: Int,
        useHttps: Boolean
    ): IUnifiedService
    fun setConfig(config: UnifiedHttpConfig?)
    fun getConfig(): UnifiedHttpConfig
}
