package com.oppo.community.core.common.base

/**
 * 一次性副作用标记接口（提示、跳转、弹窗等）：Contract 中的 Effect 实现它，由 [BaseViewModel] 发送。
 */
interface UiEffect
