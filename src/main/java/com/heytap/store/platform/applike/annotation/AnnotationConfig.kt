/*
 * Joins the applike package and loader prefix into the full class-name prefix for AppLike loaders.
 */
package com.heytap.store.platform.applike.annotation

object AnnotationConfig {
    const val applikesPackageName = "com.heytap.store.platform.applike.applikes"
    const val loaderClassPrefix = "AppLike\$\$Loader\$\$"
    const val loaderFullClassName = "$applikesPackageName.$loaderClassPrefix"
}
