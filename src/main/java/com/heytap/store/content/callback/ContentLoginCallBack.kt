/*
 * Receives a login result: user info on success, or an error code with an optional message.
 */
package com.heytap.store.content.callback

import com.heytap.store.content.bean.ContentUserInfo

interface ContentLoginCallBack {
    fun onLoginSuccess(account: ContentUserInfo)
    fun onLoginError(code: Int, errorMsg: String?)
}
