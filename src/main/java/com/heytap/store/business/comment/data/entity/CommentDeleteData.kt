/*
 * Carries the outcome of a delete request as a nullable flag.
 */
package com.heytap.store.business.comment.data.entity

import androidx.annotation.Keep

@Keep
data class CommentDeleteData(
        var result: Boolean? = null
)
