/*
 * Interface for reporting errors by code and type, and for scrolling to top; needRefresh defaults
 * to true.
 */
package com.oppo.community.core.service

interface ComponentCallback {

    fun onError(code: Long, errorType: Int)
    fun scrollToTop(needRefresh: Boolean = true)
}
