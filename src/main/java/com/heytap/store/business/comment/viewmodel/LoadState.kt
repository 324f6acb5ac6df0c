package com.heytap.store.business.comment.viewmodel

/**
 * Each value carries an integer code from 1 to 5, in declaration order.
 */
enum class LoadState(var state: Int) {
    /**
     * 未加载
     */
    NO_LOAD(1),

    /**
     * 加载中
     */
    LOADING(2),

    /**
     * 已加载
     */
    LOADED(3),

    /**
     * 下一页 加载中
     */
    PAGE_LOADING(4),

    /**
     * 下一页 已加载
     */
    PAGE_LOADED(5)
}
