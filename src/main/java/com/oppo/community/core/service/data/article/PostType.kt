/*
 * Post kinds tied to the numeric codes stored in value.
 */
package com.oppo.community.core.service.data.article

import androidx.annotation.Keep

@Keep
enum class PostType(val value: Int) {
    POST_IMAGE(26),
    POST_VIDEO(22),
    POST_RICH(24),
    POST_WORD(27),
    POST_VOTE(25);

    companion object {
        /**
         * Unknown codes, such as 23, fall back to POST_WORD.
         */
        fun fromValue(value: Int) = values().firstOrNull { it.value == value } ?: POST_WORD
    }
}
