/*
 * Declares the login contract: starting and ending login, reading the uid, token, session and
 * profile data, syncing the account, showing the login page, registering status callbacks and
 * refreshing.
 */
package com.heytap.unified.login_framework

interface IUnifiedLogin {
    fun login()
    fun isLoggedIn(): Boolean
    fun getLoginTime(): Long
    fun getUserInfo(): Any

    fun getUid(): String
    fun getToken(): String
    fun getSession(): String
    fun setSession(session: String)

    fun isVerified(): Boolean
    fun getNickname2(): String
    fun getAvatar(): String
    fun getAgeLevel(): String
    fun updateUserInfo2()

    fun syncAccount()

    fun logout()
    fun showLoginPage()
    fun closeLoginPage()

    fun addLoginStatusCallBack(callBack: ILoginStatusCallBack)

    fun refresh()
    fun refreshToken()
}
