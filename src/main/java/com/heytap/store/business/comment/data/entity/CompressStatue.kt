/*
 * Pairs one CommentToSubmit with compressing and submiting flags, both false at start.
 */
package com.heytap.store.business.comment.data.entity

import androidx.annotation.Keep

@Keep
class CompressStatue {
    var SubmitData: CommentToSubmit? = null
    var compressing: Boolean = false
    var submiting: Boolean = false
}
