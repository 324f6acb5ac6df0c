/*
 * Single-method callback interface; implementers react when onRemoveNps is invoked without
 * arguments.
 */
package com.heytap.store.business.component.view

interface IOnRemoveNpsListener {
    fun onRemoveNps()
}
