package com.heytap.unified.comment.base.common

/**
 * Names the expand state of content as one of three values.
 */
enum class UnifiedExpandType {
    /**
     * 展开
     */
    EXPANDED,

    /**
     * 折叠
     */
    FOLDED,

    /**
     * 默认，中间状态（由产品自行决定）
     */
    DEFAULT
}
