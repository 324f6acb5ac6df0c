/*
 * A class annotation kept in class files, with an optional jsMethodName that is empty by default.
 */
package com.heytap.store.platform.jsbridge.annotation

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class JsBridge(
    val jsMethodName: String = ""
)
