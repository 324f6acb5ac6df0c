/*
 * Declares a file-private tag string holding ProductJiFenValueView's simple class name.
 */
package com.oppo.store.widget

private val jiFenValueTag = ProductJiFenValueView::class.java.simpleName!!
