package com.heytap.store.usercenter

/**
 * Result of a login request: the signed-in account, or failure (cancelled or not signed in).
 */
interface LoginCallBack {
    fun loginSuccess(account: AccountInfo)

    fun loginFailed()
}
