/*
 * Holds one process-wide UnifiedHttpConfig and builds IUnifiedService instances from it. The
 * config must be set before createService is called, or it throws. createService creates the
 * config's requestImplClassType by reflection through its no-argument constructor, then hands it
 * the config. getEnv reports 0 while no config is set.
 */
package com.heytap.unifiedcomment.webservice

import java.lang.reflect.InvocationTargetException

/**
 * @Description 全局的request
 */
@Deprecated(message = "This is not safe, use UnifiedScopedHttpRequestFactory instead!")
object UnifiedHttpRequestFactory {

    var config: UnifiedHttpConfig? = null

    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    fun createService(): IUnifiedService {
        val httpConfig = config ?: throw IllegalStateException("config of type [UnifiedHttpConfig] not set!!!")
        val requestService = httpConfig.requestImplClassType.getDeclaredConstructor()?.newInstance() as IUnifiedService
        requestService.setConfig(httpConfig)
        return requestService
    }

    fun getEnv(): Int {
        return config?.env ?: 0
    }

    fun isDefaultEnv(): Boolean {
        return getEnv() == 0
    }
}
