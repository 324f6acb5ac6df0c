package com.heytap.unified.comment.base.common

/**
 * Tag the server puts on a comment or reply (the tag field); vaule is the tag text it sends.
 */
enum class CommentTagType(val vaule: String) {
    TOP("top"),
    GOOD("good"),
    GOD("god"),
    AUTHOR("author")
}
