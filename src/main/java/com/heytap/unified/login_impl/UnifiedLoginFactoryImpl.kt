/*
 * Supplies IUnifiedLogin instances by building a fresh UnifiedLoginImpl on every createLogin call,
 * with no caching.
 */
package com.heytap.unified.login_impl

import com.heytap.unified.login_framework.IUnifiedLogin
import com.heytap.unified.login_framework.IUnifiedLoginFactory

class UnifiedLoginFactoryImpl : IUnifiedLoginFactory {

    override fun createLogin(): IUnifiedLogin {
        return UnifiedLoginImpl()
    }
}
