package com.heytap.store.base.core.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Gets a ViewModel scoped to a fragment or activity whose constructor takes arguments:
 * `ViewModelParameterizedProvider(owner).types(String::class.java).withs("text").get(X::class.java)`
 * builds X("text") the first time and returns the stored one after that.
 */
class ViewModelParameterizedProvider(private val owner: ViewModelStoreOwner) {

    private var parameterTypes: Array<out Class<*>> = emptyArray()
    private var arguments: Array<out Any?> = emptyArray()

    /** The constructor's parameter types, in order. */
    fun types(vararg types: Class<*>): ViewModelParameterizedProvider {
        parameterTypes = types
        return this
    }

    /** The constructor's arguments, in the order of [types]. */
    fun withs(vararg args: Any?): ViewModelParameterizedProvider {
        arguments = args
        return this
    }

    fun <T : ViewModel> get(modelClass: Class<T>): T {
        val types = parameterTypes
        val args = arguments
        val factory = object : ViewModelProvider.Factory {
            override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
                return modelClass.getConstructor(*types).newInstance(*args)
            }
        }
        return ViewModelProvider(owner, factory).get(modelClass)
    }
}
