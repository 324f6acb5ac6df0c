/*
 * Lists the feed layout styles; findStyleByOrdinal turns a stored ordinal back into a style,
 * giving LINEAR for any unknown value.
 */
package com.oppo.community.feature.post.ui.feed

/**
 * 线型/瀑布流
 */
enum class FeedStyle {
    NONE, LINEAR, STAGGERED;

    companion object {
        fun findStyleByOrdinal(ordinal: Int): FeedStyle {
            for (feedStyle in values()) {
                if (ordinal == feedStyle.ordinal) {
                    return feedStyle
                }
            }
            return LINEAR
        }
    }

}
