/*
 * Declares the two outcomes that a login attempt reports back to its caller.
 */
package com.heytap.store.business.usercenter

interface ILoginCallback {

    fun onLoginSuccess()

    fun onLoginFailed()
}
