package com.heytap.unified.comment.android.bean

/**
 * Review state of a comment or reply posted from this device, as stored in the verifiedType
 * column of CommentReplyInfo. A row stays CHECKPEND until the server has reviewed it.
 */
enum class VerifyStatus(val value: String) {
    CHECKPEND("CHECKPEND")
}
