/*
 * Declares the callbacks a refresh-token dialog controller answers: checking and showing, hiding,
 * teardown, and a result Handler.
 */
package com.platform.usercenter.ac.diff.api

import android.content.Context
import android.os.Handler

interface IRefreshTokenControl {
        fun checkAndShowRefreshDialog()

        fun onDestory(context: Context)

        fun setResignInResultCallback(callback: Handler)

        fun hideResignInDialog()
    }
