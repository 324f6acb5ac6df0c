/*
 * Lists post layouts; fromOrdinal returns LINEAR for any ordinal outside 0 to 3.
 */
package com.oppo.community.core.widget.data.home

enum class PostStyle {
    NONE,
    LINEAR,
    STAGGERED,
    NEWS;

    companion object {
        fun fromOrdinal(ordinal: Int): PostStyle = values().find { ordinal == it.ordinal } ?: LINEAR
    }
}
