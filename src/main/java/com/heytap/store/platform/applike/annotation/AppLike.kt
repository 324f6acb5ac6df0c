package com.heytap.store.platform.applike.annotation

/**
 * Marks a module start-up hook (an IAppLike). The build collects the marked classes into the
 * AppLike$$Loader$$* classes of [AnnotationConfig.applikesPackageName], which AppLikeManager loads.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class AppLike
