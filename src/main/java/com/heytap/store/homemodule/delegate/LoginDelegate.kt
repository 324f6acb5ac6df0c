/*
 * Passes store login and logout events to one optional callback as true or false. Nothing is
 * delivered until startListening registers the listener with the user service looked up through
 * the router. onDestroy removes the listener again.
 */
package com.heytap.store.homemodule.delegate

import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginStateChangeListener

class LoginDelegate constructor(delegateEnv: DelegateEnv) : IHomeSubFragmentDelegate(delegateEnv) {

    private var callback: ((loginStatus: Boolean) -> Unit)? = null
    /**
     * Keeps repeated startListening calls from adding the same listener to the service more than
     * once.
     */
    private var registered = false

    private val loginStateListener: LoginStateChangeListener = object : LoginStateChangeListener {
        override fun onLoginSuccess() {
            // The callback is read when the event arrives, so a callback set after registration
            // still receives events.
            callback?.invoke(true)
        }

        override fun onLogout() {
            callback?.invoke(false)
        }
    }

    fun startListening() {
        registerLoginListener()
    }

    fun getCallback(): ((loginStatus: Boolean) -> Unit)? = callback

    fun setCallback(callback: ((loginStatus: Boolean) -> Unit)?) {
        this.callback = callback
    }

    private fun registerLoginListener() {
        if (registered) {
            return
        }
        registered = true
        // The flag is set even when the router finds no user service, so later calls do not retry
        // the lookup.
        HTAliasRouter.Companion.getInstance().getService(IStoreUserService::class.java)?.addLoginStateListener(loginStateListener)
    }

    private fun unregisterLoginListener() {
        if (registered) {
            HTAliasRouter.Companion.getInstance().getService(IStoreUserService::class.java)?.removeLoginStateListener(loginStateListener)
        }
    }

    override fun onDestroy() {
        unregisterLoginListener()
    }
}
