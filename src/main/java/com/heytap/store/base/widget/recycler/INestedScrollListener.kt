package com.heytap.store.base.widget.recycler

/**
 * Told when the inner list of a nested pair scrolls.
 */
interface INestedScrollListener {
    /**
     * Empty by default, so implementers override it only when they react to the inner list.
     */
    fun onNestedScrolled(scrollY: Int, scrollX: Int) {}
}
