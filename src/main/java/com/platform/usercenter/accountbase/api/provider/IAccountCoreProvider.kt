/*
 * An account-core module implements this contract. Every method has a default body, so an
 * implementation overrides only what it supports and the rest answer as if no account exists.
 * Queries return nullable strings, so callers must handle null.
 */
package com.platform.usercenter.accountbase.api.provider

import android.content.Context
import android.os.Handler
import com.alibaba.android.arouter.facade.template.IProvider
import com.platform.usercenter.accountbase.api.EmptyStorage

/**
 * Description : 多账号业务基础接口 (the account core, reached through ARouter at
 * /account_core/account_base_main). The defaults answer as a device without an account: nobody is
 * signed in, queries give null and the jumps open nothing; an implementation overrides them.
 */
interface IAccountCoreProvider : IProvider {

    /**
     * The default builds a new EmptyStorage on every call rather than keeping one.
     */
    fun getStorage(): IAccountStorage {
        return EmptyStorage()
    }

    fun getBindInfo(): String? {
        return null
    }

    fun getSecondaryTokenEntity(pkgName: String?): String? {
        return null
    }

    /**
     * The three jumpToReSign overloads differ by message versus forceJump and an optional Handler;
     * the defaults do nothing and never post to the Handler, so a caller waiting on it gets no
     * reply.
     */
    fun jumpToReSign(context: Context, message: String?) {
    }

    fun jumpToReSign(context: Context, message: String?, callback: Handler?) {
    }

    fun jumpToReSign(context: Context, forceJump: Boolean, callback: Handler?) {
    }

    fun jumpToOneKeyLogin(context: Context) {
    }

    fun jumpToReqLogin(context: Context) {
    }

    fun jumpToUserSettingActivity(context: Context) {
    }

    fun jumpToVipLogin(context: Context, appName: String?) {
    }

    /**
     * False for any package name, null included, in line with checkHasAccount.
     */
    fun isUserLogin(packageName: String?): Boolean {
        return false
    }

    fun checkHasAccount(): Boolean {
        return false
    }

    fun getDefaultAccount(): String? {
        return null
    }

    fun queryAllAccount(): String? {
        return null
    }

    /**
     * The online flag is ignored by the default; both queryAllAccount overloads give null.
     */
    fun queryAllAccount(online: Boolean): String? {
        return null
    }

    fun queryAllLoginApp(): String? {
        return null
    }

    fun queryAllSecondaryToken(packageName: String?): String? {
        return null
    }

    fun getSecondaryToken(context: Context): String? {
        return null
    }

    fun getAllAppCodeByName(packageName: String?): String? {
        return null
    }

    fun getSSOID(): String? {
        return null
    }

    /**
     * This overload takes a Context where the other takes a package name; both default to null.
     */
    fun getSecondaryTokenEntity(context: Context): String? {
        return null
    }
}
