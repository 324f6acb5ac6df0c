package com.heytap.unified.comment.android.bean

/**
 * Open for subclassing; every text slot starts null until assigned. Each is the text of one
 * list footer state; a null one falls back to the footer's default string.
 */
open class FooterTextSet{
    var noMoreDataText: String? = null
    var loadingText: String? = null
    var netErrorText: String? = null
    var serverErrorText: String? = null
    var timeoutErrorText: String? = null
}
