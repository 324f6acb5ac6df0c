/*
 * Carries a comment id (default 0), a postion value and an isMainComment flag.
 */
package com.heytap.store.business.comment.data.entity

import androidx.annotation.Keep

@Keep
data class DeleteCommentData(var id: Long? = 0, var postion: Int = 0, var isMainComment: Boolean = false)
