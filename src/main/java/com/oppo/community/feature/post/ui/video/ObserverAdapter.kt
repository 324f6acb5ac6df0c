/*
 * Adapts a plain Kotlin function into a LiveData Observer that forwards every value to that
 * function.
 */
package com.oppo.community.feature.post.ui.video

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverAdapter<T>(
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {
    override fun onChanged(t: T) {
        function(t)
    }
    /**
     * Two adapters wrapping the same function are equal, and hashCode follows the function, so
     * equality-based lookups such as observer removal treat them as one observer.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }
    override fun getFunctionDelegate(): kotlin.Function<*> = function
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
