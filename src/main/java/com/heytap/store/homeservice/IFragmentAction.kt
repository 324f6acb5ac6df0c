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
}
