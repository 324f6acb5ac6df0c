package com.heytap.unified.comment.base.common

/** Which list a paging strategy is asked about. */
enum class StrategyListType {
    COMMENT,
    REPLY
}
