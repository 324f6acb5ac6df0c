/*
 * Wraps a Kotlin lambda as a LiveData Observer that passes every changed value straight to the
 * lambda. It also implements FunctionAdapter, so equality and hashing depend only on the wrapped
 * lambda.
 */
package com.heytap.store.business.personal.own.fragment

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class OwnFragmentObserver(private val function: (msg: Any?) -> Unit) : Observer<Any?>, FunctionAdapter{

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(msg: Any?) {
        function(msg)
    }

    override fun equals(other: Any?): Boolean {
        // Two wrappers around the same lambda are equal, so a new wrapper can match an observer
        // that LiveData already holds.
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
