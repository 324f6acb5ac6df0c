package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt

import android.app.Activity
import com.oppo.store.util.WeakActivityHandler
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs

data class JsPromptData(
    val callback: JavaCallJs,
    val activityHandler: WeakActivityHandler<Activity>
)
