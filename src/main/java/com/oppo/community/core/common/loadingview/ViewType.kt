/*
 * Lists the built-in state pages that a loading view can show.
 */
package com.oppo.community.core.common.loadingview

/**
 * 加载状态页的类型。自定义状态可以用任意对象（例如枚举或字符串）作为类型。
 */
enum class ViewType {
    TITLE, LOADING, SKELETON_LOADING, CONTENT, ERROR, EMPTY
}
