@file:JvmName("ContextExt")

package com.heytap.store.homemodule.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * The activity this context belongs to, looked up through its wrappers; null when it belongs to
 * none (an application or service context).
 */
val Context?.contextToActivity: Activity?
    get() {
        var current: Context? = this
        while (current != null) {
            if (current is Activity) return current
            current = (current as? ContextWrapper)?.baseContext
        }
        return null
    }
