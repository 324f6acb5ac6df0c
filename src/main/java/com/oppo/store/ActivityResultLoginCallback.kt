package com.oppo.store

import com.oppo.store.usercenter.login.ILoginCallback

class ActivityResultLoginCallback : ILoginCallback {
    override fun onLoginSuccessed() {
    }

    override fun onLoginFailed() {
    }
}
