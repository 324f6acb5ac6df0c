package com.heytap.unified.comment.base.common

/**
 * Inserting a constant shifts the ordinals of those after it, so anything keyed by ordinal would
 * change.
 */
enum class ViewScene {
    // 评论列表，包括一级、二级评论
    COMMENT_LIST,
    // 空列表
    LIST_EMPTY,
    // 列表加载loading页
    LIST_LOADING,
    // 列表请求失败页
    LIST_ERROR,
    // 列表无网页
    LIST_NO_NET,
    // 页面顶部区域
    TOP_BAR,
    // 页面底部区域
    BOTTOM_BAR,
    // H5悬浮窗头部区域
    H5_WINDOW_HEADER,
    // H5预览页
    H5_PRE_VIEW,
    // H5错误页
    H5_ERROR_PAGE,
    // SDK未开启或已下线
    SDK_OFF_LINE
}
