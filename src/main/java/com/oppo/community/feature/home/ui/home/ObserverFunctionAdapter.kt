package com.oppo.community.feature.home.ui.home

import androidx.lifecycle.Observer

class ObserverFunctionAdapter(
    private val function: (Any?) -> Unit
) : Observer<Any?> {
    /**
     * The value is passed on unchanged, null included.
     */
    override fun onChanged(value: Any?) {
        this.function(value)
    }

    // adapters wrapping the same function are treated as the same observer
    override fun equals(other: Any?): Boolean {
        return other is ObserverFunctionAdapter && this.function == other.function
    }

    /**
     * Kept in step with equals so equal adapters give the same hash in hashed collections.
     */
    override fun hashCode(): Int {
        return this.function.hashCode()
    }
}
