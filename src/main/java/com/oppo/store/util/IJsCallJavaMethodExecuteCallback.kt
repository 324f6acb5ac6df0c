/*
 * Receives a command's result values along with the params it ran with.
 */
package com.oppo.store.util

interface IJsCallJavaMethodExecuteCallback {
    fun onExecuteResult(params: JsCallJavaMethodManager.Params?, vararg bundles: Any)
}
