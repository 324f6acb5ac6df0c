/*
 * Wraps a Kotlin function as a lifecycle Observer, forwarding each changed value to it and
 * comparing adapters by the wrapped function.
 */
package com.oppo.store

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class ObserverFunctionAdapter(
    private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Exposes the wrapped function so that equals can compare adapters by it.
     */
    override fun getFunctionDelegate(): Function<*> = function

    // Adapters wrapping the same function are equal.
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * Derived from the wrapped function, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
