package com.oplus.nearx.cloudconfig.bean

/**
 * A config that is ready at a version: its id, its type (database, file or plugin file) and the
 * version.
 */
data class ConfigData(
    val configId: String = "",
    val configType: Int = 0,
    val version: Int = -1
)
