package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.app.Activity
import com.oppo.community.core.service.web.utils.WeakActivityHandler
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs

/**
 * Passed as extendData to the prompt bridges, carrying the page callback and the handler they post
 * their messages to.
 */
data class JsPromptData(
    val callback: JavaCallJs,
    val activityHandler: WeakActivityHandler<Activity>
)
