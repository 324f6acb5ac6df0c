/*
 * Gives both login callbacks empty bodies, so subclasses override only the one they need.
 */
package com.heytap.store.business.usercenter

open class LoginCallbackImp : ILoginCallback {

    override fun onLoginSuccess() = Unit
    override fun onLoginFailed() = Unit
}
