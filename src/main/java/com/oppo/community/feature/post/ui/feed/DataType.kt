/*
 * Lists the feed data kinds; findTypeByOrdinal maps an ordinal back, defaulting to TOP.
 */
package com.oppo.community.feature.post.ui.feed

enum class DataType {
    NONE, TOP, RECOMMEND;

    fun findTypeByOrdinal(ordinal: Int): DataType {
        for (dataType in values()) {
            if (ordinal == dataType.ordinal) {
                return dataType
            }
        }
        return TOP
    }

}
