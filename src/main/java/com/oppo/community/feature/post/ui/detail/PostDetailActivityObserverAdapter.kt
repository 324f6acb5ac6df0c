/*
 * Adapts a one-argument function into a LiveData Observer, forwarding each changed value to it.
 */
package com.oppo.community.feature.post.ui.detail

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class PostDetailActivityObserverAdapter(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {

    /**
     * Equality and the hash both come from the wrapped function, so two adapters around one
     * function count as the same observer.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun onChanged(p1: Any?) {
        function.invoke(p1)
    }

}
