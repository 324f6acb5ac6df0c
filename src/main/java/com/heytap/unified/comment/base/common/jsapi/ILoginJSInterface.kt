/*
 * Declares login calls for script: checking comment verification, starting login with a callback
 * name, and reading user info, age level and session as strings.
 */
package com.heytap.unified.comment.base.common.jsapi

import com.heytap.unified.comment.base.common.livedatabus.IUnifiedPrivateBusKeyRegister

interface ILoginJSInterface : IUnifiedJSInterface, IUnifiedPrivateBusKeyRegister {
    fun isAlreadyCommentVerify(): Boolean
    fun startLogin(callback: String)
    fun getUserInfo(): String
    fun getUserInfoImmediately(): String
    fun getAgeLevel(): String
    fun getSession(): String
}
