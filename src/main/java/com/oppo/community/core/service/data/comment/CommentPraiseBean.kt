/*
 * Immutable value of three Long ids and an Int praised field, kept from shrinking by @Keep.
 */
package com.oppo.community.core.service.data.comment

import androidx.annotation.Keep

@Keep
data class CommentPraiseBean(
    val tid: Long,
    val pid: Long,
    val post_uid: Long,
    val praised: Int
)
