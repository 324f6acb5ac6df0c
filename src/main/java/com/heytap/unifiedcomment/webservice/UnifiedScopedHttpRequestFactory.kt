/*
 * Keeps one UnifiedHttpConfig per scope string and builds IUnifiedService instances from the
 * matching config. setConfig must run for a scope before createService, which otherwise throws.
 * getEnv and isDefaultEnv treat a missing or null scope config as env 0.
 */
package com.heytap.unifiedcomment.webservice

object UnifiedScopedHttpRequestFactory {

    private val configs = HashMap<String, UnifiedHttpConfig?>()

    fun createService(httpScope: String): IUnifiedService{
        val httpConfig = configs[httpScope] ?: throw IllegalStateException("config of type [UnifiedHttpConfig] not set!!!")
        val requestService = httpConfig.requestImplClassType.getDeclaredConstructor().newInstance() as IUnifiedService
        requestService.setConfig(httpConfig)
        return requestService
    }

    fun getEnv(httpScope: String): Int {
        return configs[httpScope]?.env ?: 0
    }

    fun setConfig(httpScope: String, config: UnifiedHttpConfig?) {
        configs[httpScope] = config
    }

    fun isDefaultEnv(httpScope: String): Boolean {
        return getEnv(httpScope) == 0
    }
}
