/*
 * Gives the comment module a new IUnifiedLoginImpl on each createLogin call, so instances share no
 * callback list.
 */
package com.heytap.store.content.comment

import com.heytap.unified.login_framework.IUnifiedLogin
import com.heytap.unified.login_framework.IUnifiedLoginFactory

class IUnifiedLoginFactoryImpl : IUnifiedLoginFactory {
    override fun createLogin(): IUnifiedLogin {
        return IUnifiedLoginImpl()
    }
}
