package com.heytap.store.base.core.activity

import android.content.res.Configuration
import android.content.res.Resources

/**
 * Resources the store pages read: with night mode switched off for the app they always resolve
 * the day (light) variants.
 */
object StoreResources {

    @JvmStatic
    var nightModeEnable: Boolean = true

    @JvmStatic
    fun getCustomResources(resources: Resources): Resources {
        if (nightModeEnable) return resources
        val config = Configuration(resources.configuration)
        val night = config.uiMode and Configuration.UI_MODE_NIGHT_MASK
        if (night != Configuration.UI_MODE_NIGHT_YES) return resources
        config.uiMode = (config.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or Configuration.UI_MODE_NIGHT_NO
        @Suppress("DEPRECATION")
        return Resources(resources.assets, resources.displayMetrics, config)
    }
}
