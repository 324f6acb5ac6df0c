package com.oppo.store.entity

/**
 * The getters turn a null backing field into an empty string, so readers of pic and link never get
 * null.
 */
class PicLinkDetail : IBean {
    // Deserializers may still write null into these fields
    var pic: String = ""
        get() = field ?: ""
    var link: String = ""
        get() = field ?: ""
    var isLogin = false
}
