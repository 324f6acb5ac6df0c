package com.heytap.unified.comment.api

/**
 * 统评中界面UI风格的枚举
 * 统评当前有两种界面UI：Android原生的和Web的
 */
enum class UnifiedCommentViewType {
    /**
     * Every constant needs a matching branch in UnifiedCommentBuilderFactory.createBuilder.
     */
    TYPE_ANDROID,// Android原生风格的界面UI
    TYPE_WEB;// Web风格的界面UI
}
