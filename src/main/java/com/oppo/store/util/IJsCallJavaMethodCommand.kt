/*
 * One command run for a JavaScript call into Java, reporting back through the given callbacks.
 */
package com.oppo.store.util

interface IJsCallJavaMethodCommand {
    fun execute(params: JsCallJavaMethodManager.Params?,
                vararg callbacks: IJsCallJavaMethodExecuteCallback)
}
