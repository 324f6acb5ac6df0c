/*
 * Lists the display styles for hot topics and maps a stored ordinal back to one of them.
 */
package com.oppo.community.feature.topic.ui.hot

enum class HotTopicStyle {
    NONE,
    SINGLE,
    DOUBLE,
    PAGER;

    companion object {
        fun fromOrdinal(ordinal: Int): HotTopicStyle {
            HotTopicStyle.values().forEach {
                if (ordinal == it.ordinal) {
                    return it
                }
            }
            // Any ordinal with no match, such as -1 or 4, falls back to PAGER.
            return PAGER
        }
    }
}
