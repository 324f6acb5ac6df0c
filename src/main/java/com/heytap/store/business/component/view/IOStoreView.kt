/*
 * Lets a view expose its binding object of type T, possibly null.
 */
package com.heytap.store.business.component.view

interface IOStoreView<T> {
    val viewBinding: T?
}
