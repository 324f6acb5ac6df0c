package com.oppo.community.core.common.base

/**
 * 页面状态标记接口：Contract 中的 State 实现它，由 [BaseViewModel] 以 StateFlow 持有。
 */
interface UiState
