/*
 * Callback for login status changes that exposes a lifecycle, which may be null.
 */
package com.heytap.unified.login_framework

import androidx.lifecycle.Lifecycle

interface ILoginStatusCallBack {
    fun getLifecycle(): Lifecycle?
    fun onLoginStatusChanged(status: LoginStatus)
}
