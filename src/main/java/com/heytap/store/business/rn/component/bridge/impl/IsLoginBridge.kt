/*
 * Reports whether a user is logged in by resolving a Promise inside execute itself, on the calling
 * thread. It gets IStoreUserService from HTAliasRouter and resolves with its isLogin value. A
 * missing service and a thrown exception both resolve with the FAIL code.
 */
package com.heytap.store.business.rn.component.bridge.impl

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableMap
import com.heytap.store.business.rn.component.bridge.AsyncBridgeModule
import com.heytap.store.business.rn.component.bridge.BridgeErrorCode
import com.heytap.store.business.rn.utils.RnUtils
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.usercenter.IStoreUserService

/**
 * 是否登录
 * isLogin
 */
class IsLoginBridge : AsyncBridgeModule {

    private val tag = "IsLoginBridge"

    override val methodName: String = "isLogin"

    override val minVersion: String = "4.64.1"

    override val description: String = "是否已经登录"

    override fun execute(param: ReadableMap, promise: Promise) {
        try {
            LogUtils.info(tag, "LoginBridge isLogin execute - param: $param")
            // A null service goes to the failure branch instead of being dereferenced.
            val userService = HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
            if(userService != null){
                val islogin = userService.isLogin()
                LogUtils.info(tag, "LoginBridge isLogin execute - islogin: $islogin")
                // The label passed here is the class name "IsLoginBridge", not methodName
                // ("isLogin").
                RnUtils.resolveSuccess(promise, islogin, method = "IsLoginBridge")
            } else {
                LogUtils.info(tag, "LoginBridge isLogin execute - UserService is null")
                RnUtils.resolveFail(promise, BridgeErrorCode.FAIL.code, "UserService is null", "IsLoginBridge")
            }
        } catch (e: Exception) {
            LogUtils.error(tag, "LoginBridge isLogin 参数解析异常: ${e.message}")

            // Exceptions thrown by the service lookup or by isLogin end up here, and the promise
            // is still resolved, so the JS caller never waits forever.
            RnUtils.resolveFail(promise, BridgeErrorCode.FAIL.code, "参数解析失败: ${e.message}", "IsLoginBridge")
        }
    }
}
