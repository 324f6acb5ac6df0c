/*
 * Declares a user-center service exposed as an IProvider. It is set up through init2 with a
 * context and an environment, then asked for the token and the login state, either synchronously
 * or as a disposable asynchronous check, each with an optional callback.
 */
package com.heytap.store.business.usercenter

import android.content.Context
import com.heytap.store.platform.htrouter.facade.template.IProvider
import io.reactivex.disposables.Disposable

interface IUserCenterProxy : IProvider {

    fun init2(
        context: Context,
        environment: UserCenterEnvironment
    )

    val token: String

    fun login(
        callback: ILoginCallback? = null
    )

    fun isLoginSync(
        refresh: Boolean = false,
        callback: ILoginCallback? = null
    ): Boolean

    fun isLoginAsync(
        refresh: Boolean = false,
        callback: ILoginCallback? = null
    ): Disposable
}
