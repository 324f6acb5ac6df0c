package com.heytap.store.homemodule.data

/**
 * One picture of a multi-picture row (the pictures under a video or reservation floor): its url,
 * the link it opens and whether opening it needs a login. The getters turn a null written by the
 * deserializer into an empty string.
 */
class PicLinkDetail {
    var pic: String = ""
        get() = field ?: ""
    var link: String = ""
        get() = field ?: ""
    var isLogin = false
}
