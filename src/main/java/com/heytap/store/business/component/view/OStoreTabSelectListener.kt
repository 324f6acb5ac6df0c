/*
 * Callbacks for tab selection, tab taps and checking whether a tab may be selected.
 */
package com.heytap.store.business.component.view

interface OStoreTabSelectListener {
    fun onTabSelected(position: Int, isReselected: Boolean)
    fun onTabClicked(position: Int)
    fun canSelectTab(position: Int):Boolean
}
