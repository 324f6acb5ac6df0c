package com.oplus.nearx.track.internal.storage.sp

import android.content.Context
import android.content.SharedPreferences

/**
 * Preferences shared by the app's processes. Every process opens the same named file through the
 * application context, and each instance is kept per file name, so all callers of one process read
 * and write one store.
 */
internal class MultiProcessSharedPreferences private constructor(
    private val preferences: SharedPreferences
) : SharedPreferences by preferences {

    companion object {
        private val instances = HashMap<String, MultiProcessSharedPreferences>()

        @JvmStatic
        fun getSharedPreferences(context: Context, name: String, mode: Int): SharedPreferences =
            synchronized(instances) {
                instances.getOrPut(name) {
                    val appContext = context.applicationContext ?: context
                    MultiProcessSharedPreferences(appContext.getSharedPreferences(name, mode))
                }
            }
    }
}
