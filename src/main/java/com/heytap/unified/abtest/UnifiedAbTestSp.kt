/*
 * Stores per-module boolean switches in one private SharedPreferences file, keyed by module name.
 */
package com.heytap.unified.abtest

import android.content.Context

/**
 * 本地prefs文件读写
 */
class UnifiedAbTestSp {

    companion object {
        const val PREFERENCE_NAME = "unified_ab_test_setting"

        fun readModuleSwitch(context: Context, module: String): Boolean {
            // A module that was never written reads as false.
            return context.getSharedPreferences(
                PREFERENCE_NAME,
                Context.MODE_PRIVATE
            ).getBoolean(module, false)
        }

        fun writeModuleSwitch(context: Context, module: String, value: Boolean) {
            // apply() saves in the background, so the call returns before the file is written.
            context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(module, value).apply()
        }
    }
}
