package com.heytap.unified.comment.android.bean

/**
 * Open for subclassing; every text slot starts null until assigned.
 */
open class FooterTextSet{
    var text1: String? = null
    var text2: String? = null
    var text3: String? = null
    var text4: String? = null
    var text5: String? = null
}
