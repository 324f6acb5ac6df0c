/*
 * Login callback whose success and failure handlers both do nothing.
 */
package com.oppo.store

import com.heytap.store.platform.ILoginCallback

class ActivityResultLoginCallback : ILoginCallback {
    override fun onLoginSuccessed() {
    }

    override fun onLoginFailed() {
    }
}
