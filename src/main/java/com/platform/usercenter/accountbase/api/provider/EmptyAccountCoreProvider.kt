/*
 * Satisfies IAccountCoreProvider with an empty init and otherwise forwards each member, including
 * every overload, unchanged to the interface's default body through super, adding no state of its
 * own; its results therefore depend only on those defaults.
 */
package com.platform.usercenter.accountbase.api.provider

import android.content.Context
import android.os.Handler

class EmptyAccountCoreProvider : IAccountCoreProvider {
    /**
     * Unlike the other members, init is left empty and does not call super, so a null or real
     * context has no effect here.
     */
    override fun init(context: Context?) {
    }

    override fun getStorage(): IAccountStorage {
        return super.getStorage()
    }

    override fun getBindInfo(): String? {
        return super.getBindInfo()
    }

    override fun getSecondaryTokenEntity(pkgName: String?): String? {
        return super.getSecondaryTokenEntity(pkgName)
    }

    /**
     * The three jumpToReSign overloads differ only in whether they take a message, a Handler
     * callback or a forceJump flag; each passes its arguments through to the matching default
     * unchanged.
     */
    override fun jumpToReSign(context: Context, message: String?) {
        super.jumpToReSign(context, message)
    }

    override fun jumpToReSign(context: Context, message: String?, callback: Handler?) {
        super.jumpToReSign(context, message, callback)
    }

    override fun jumpToReSign(context: Context, forceJump: Boolean, callback: Handler?) {
        super.jumpToReSign(context, forceJump, callback)
    }

    override fun jumpToOneKeyLogin(context: Context) {
        super.jumpToOneKeyLogin(context)
    }

    override fun jumpToReqLogin(context: Context) {
        super.jumpToReqLogin(context)
    }

    override fun jumpToUserSettingActivity(context: Context) {
        super.jumpToUserSettingActivity(context)
    }

    override fun jumpToVipLogin(context: Context, appName: String?) {
        super.jumpToVipLogin(context, appName)
    }

    override fun isUserLogin(packageName: String?): Boolean {
        return super.isUserLogin(packageName)
    }

    override fun checkHasAccount(): Boolean {
        return super.checkHasAccount()
    }

    override fun getDefaultAccount(): String? {
        return super.getDefaultAccount()
    }

    override fun queryAllAccount(): String? {
        return super.queryAllAccount()
    }

    /**
     * This overload passes the online flag to its default; the no-argument form above calls its
     * own default, not this one.
     */
    override fun queryAllAccount(online: Boolean): String? {
        return super.queryAllAccount(online)
    }

    override fun queryAllLoginApp(): String? {
        return super.queryAllLoginApp()
    }

    override fun queryAllSecondaryToken(packageName: String?): String? {
        return super.queryAllSecondaryToken(packageName)
    }

    override fun getSecondaryToken(context: Context): String? {
        return super.getSecondaryToken(context)
    }

    override fun getAllAppCodeByName(packageName: String?): String? {
        return super.getAllAppCodeByName(packageName)
    }

    override fun getSSOID(): String? {
        return super.getSSOID()
    }

    /**
     * Keyed by Context, unlike the pkgName overload earlier; both forward their argument as is.
     */
    override fun getSecondaryTokenEntity(context: Context): String? {
        return super.getSecondaryTokenEntity(context)
    }
}
