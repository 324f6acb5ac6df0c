package com.heytap.store.base.core.util

import android.os.Build

/**
 * Which system ROM the device runs, for reports: ColorOS (from its version property) or the plain
 * Android build.
 */
object OSUtils {

    private const val COLOR_OS_VERSION_PROP = "ro.build.version.opporom"
    private const val OPLUS_OS_VERSION_PROP = "ro.build.version.oplusrom"

    private fun colorOsVersion(): String =
        SystemPropertyUtils.get(OPLUS_OS_VERSION_PROP, "").ifEmpty { SystemPropertyUtils.get(COLOR_OS_VERSION_PROP, "") }

    /** "ColorOS" when the ColorOS version property is set, else "Android". */
    @JvmStatic
    fun getRomType(): String = if (colorOsVersion().isNotEmpty()) "ColorOS" else "Android"

    /** The ColorOS version, or the Android release. */
    @JvmStatic
    fun getRomVersion(): String = colorOsVersion().ifEmpty { Build.VERSION.RELEASE ?: "" }
}
