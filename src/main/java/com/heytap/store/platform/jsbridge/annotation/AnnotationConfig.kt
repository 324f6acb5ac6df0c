/*
 * Holds loader naming constants; the full prefix joins the package name, a dot and the literal
 * loader prefix.
 */
package com.heytap.store.platform.jsbridge.annotation

internal object AnnotationConfig {
    const val PACKAGE_NAME = "com.heytap.store.platform.jsbridge.jsbridges"

    const val LOADER_PREFIX = "JsBridge\$\$Loader\$\$"

    const val LOADER_FULL_PREFIX = "$PACKAGE_NAME.$LOADER_PREFIX"
}
