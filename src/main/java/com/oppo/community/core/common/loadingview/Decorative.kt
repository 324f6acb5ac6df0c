package com.oppo.community.core.common.loadingview

import android.view.ViewGroup

/**
 * 页面是否以及如何被加载状态视图包裹。
 */
interface Decorative {

    /** 为 false 时不包裹，加载状态功能不可用 */
    val isDecorated: Boolean
        get() = true

    /** 包裹内容的外层布局，null 时为默认的竖直布局（标题栏在上，内容在下） */
    val contentDecorView: LoadingStateView.DecorViewDelegate?
        get() = null

    /** 状态页放入的容器，null 时为包裹内容的那一层 */
    val contentParentView: ViewGroup?
        get() = null
}
