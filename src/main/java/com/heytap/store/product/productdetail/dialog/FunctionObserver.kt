/*
 * Wraps a function as a LiveData observer. Equality and hash follow the wrapped function, so two
 * wrappers of the same function count as one observer when it is removed.
 */
package com.heytap.store.product.productdetail.dialog

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<X>(private val function: (X?) -> Unit) : Observer<X>, FunctionAdapter {

    override fun getFunctionDelegate() = function

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(t: X) {
        function(t)
    }

}
