package com.heytap.store.business.component.config

/**
 * Settings of the store widgets that the server's config can change at run time.
 */
object WidgetConfigUtil {

    /**
     * Auto-play policy of live cards: "0" never, "1" on any network, "2" on wifi only. Null until
     * a config sets it.
     */
    @Volatile
    var playType: String? = null

    /** The configured play policy, or defaultType when none was set. */
    fun getPlayType(defaultType: String): String = playType?.takeIf { it.isNotEmpty() } ?: defaultType
}
