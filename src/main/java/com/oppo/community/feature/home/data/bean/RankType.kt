/*
 * Rank kinds. getByOrdinal maps 1 to RANK_TOPIC, 2 to RANK_CIRCLE and any other value to
 * RANK_NONE.
 */
package com.oppo.community.feature.home.data.bean

/**
 * 文件说明:Rank
 *
 */
enum class RankType {
    RANK_NONE,
    RANK_TOPIC,
    RANK_CIRCLE;

    companion object {
        fun getByOrdinal(ordinal: Int): RankType {
            return values().find { it.ordinal == ordinal } ?: RANK_NONE
        }
    }
}
