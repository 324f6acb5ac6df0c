/*
 * Maps method names to commands: register stores or replaces the command for a name, and invoke
 * runs the matching command with the params and callbacks. Invoke does nothing for unregistered
 * names. Params bundles arbitrary values.
 */
package com.oppo.store.util

import java.util.LinkedHashMap

object JsCallJavaMethodManager {
    private val commands: MutableMap<String, IJsCallJavaMethodCommand> = LinkedHashMap()

    fun register(methodName: String, methodCommand: IJsCallJavaMethodCommand) {
        commands[methodName] = methodCommand
    }

    operator fun invoke(
        methodName: String,
        params: Params?,
        vararg callback: IJsCallJavaMethodExecuteCallback
    ) {
        if (commands.containsKey(methodName) && commands[methodName] != null) {
            commands[methodName]!!.execute(params, *callback)
        }
    }

    class Params(vararg val data: Any)
}
