/*
 * Supplies the login that UnifiedLoginProxy creates lazily on the first getLogin call.
 */
package com.heytap.unified.login_framework

interface IUnifiedLoginFactory {
    fun createLogin(): IUnifiedLogin
}
