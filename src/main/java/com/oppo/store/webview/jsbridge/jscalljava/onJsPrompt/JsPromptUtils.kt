/*
 * Identifies the main activities by their simple class name.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.app.Activity
import android.content.Context

object JsPromptUtils {
    /**
     * @return true for mainActivity, else false
     */
    fun isMainActivity(context:Context):Boolean{
        if (context is Activity) {
            val currentActivityName = context.javaClass.simpleName
            // Only simple names are compared, so a class in any package matches; non-Activity
            // contexts, wrappers included, give false.
            if ("NoBgWindowMainActivity" == currentActivityName || "MainActivity" == currentActivityName) {
                return true
            }
        }
        return false
    }
}
