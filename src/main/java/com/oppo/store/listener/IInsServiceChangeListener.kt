/*
 * Single no-argument callback, invoked through onChange to signal a change.
 */
package com.oppo.store.listener

interface IInsServiceChangeListener {
    fun onChange()
}
