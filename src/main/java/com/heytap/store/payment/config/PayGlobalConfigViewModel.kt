/*
 * Wraps the config service found through the router for the "pay" group, returning caller defaults
 * whenever the service or view model is absent.
 */
package com.heytap.store.payment.config

import com.heytap.store.business.configservice.IConfigService
import com.heytap.store.business.configservice.IConfigViewModel
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter

internal object PayGlobalConfigViewModel {
    /**
     * Looked up once when the object is first touched; a null result makes all reads return their
     * defaults.
     */
    var configService: IConfigService? =
        HTAliasRouter.getInstance().getService(IConfigService::class.java)
    /**
     * Derived only at init, so reassigning configService later leaves this pointing at the old
     * service's view model.
     */
    var configViewModel: IConfigViewModel? = configService?.getConfigViewModel()

    //我们的配置组
    const val CONFIG_GROUP = "pay"

    //获取配置值
    fun getString(key: String, defaultString: String = ""): String {
        // Both a missing service and a null config result fall back to defaultString.
        return configService?.getStringConfig(CONFIG_GROUP, key, defaultString)
            ?: defaultString
    }

    fun getSwitch(key: String, defaultSwitch: Boolean = false): Boolean {
        return configService?.getSwitchConfig(CONFIG_GROUP, key, defaultSwitch) ?: defaultSwitch
    }

    //请求配置值
    fun requestConfig(config: String) {
        // Silently does nothing when no view model was obtained.
        configViewModel?.requestConfig(config)
    }
}
