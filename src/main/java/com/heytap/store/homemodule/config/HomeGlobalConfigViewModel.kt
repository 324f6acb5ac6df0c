package com.heytap.store.homemodule.config

import com.heytap.store.business.configservice.IConfigService
import com.heytap.store.business.configservice.IConfigViewModel
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter

/**
 * Home's view of the CMS config groups. Every lookup falls back to the caller's default when no
 * IConfigService is registered or the group has not been loaded yet.
 */
object HomeGlobalConfigViewModel {

    /**
     * 首页配置分组名
     */
    const val homeConfigGroup = "home_config"

    private val configService: IConfigService? by lazy {
        HTAliasRouter.getInstance().getService(IConfigService::class.java)
    }

    fun getConfigViewModel(): IConfigViewModel? = configService?.getConfigViewModel()

    /**
     * The key/value map of [group] as last loaded by the config view model, or null before the
     * group is loaded.
     */
    fun getConfigMap(group: String): Map<String, String>? {
        return getConfigViewModel()?.configsLiveData?.value?.get(group)
    }

    /**
     * Drops the cached copy of [group], so the next requestConfig loads it again.
     */
    fun clearConfig(group: String) {
        val viewModel = getConfigViewModel() ?: return
        val configs = viewModel.configsLiveData.value ?: return
        if (!configs.containsKey(group)) return
        val remaining = configs.toMutableMap()
        remaining.remove(group)
        viewModel.configsLiveData.postValue(remaining)
    }

    /**
     * String value of [key] in the home group; [defaultValue] when the service or key is missing.
     */
    fun getConfig(key: String, defaultValue: String): String {
        return configService?.getStringConfig(homeConfigGroup, key, defaultValue) ?: defaultValue
    }
}
