/*
 * Holds the document id, an id and a type as mutable strings.
 */
package com.heytap.unified.comment.android.bean

class CommentReplyGetInfo(
    var docId: String,

    var id: String,

    var type: String
)
