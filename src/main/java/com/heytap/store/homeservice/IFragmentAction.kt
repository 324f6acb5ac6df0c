package com.heytap.store.homeservice

/**
 * Every member has a default, so implementers override only what they need.
 */
interface IFragmentAction {
    /** 是否可以返回，默认返回 false */
    fun canGoBack(): Boolean = false

    /** 刷新当前页内容，默认无操作 */
    fun refreshContent(){

    }

    fun onFragmentShow(){

    }

    fun onFragmentHide(){

    }

    /** The page's tab was selected. */
    fun onSelected() {
    }

    /** The page's tab was unselected. */
    fun onUnselected() {
    }

    /** Runs the page's pending action (the host passes it on to the page now shown). */
    fun dispatchAction() {
    }

    /** Loads the page again. */
    fun reload() {
    }
}
