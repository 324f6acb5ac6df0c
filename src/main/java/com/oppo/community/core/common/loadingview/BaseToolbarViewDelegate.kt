/*
 * Base for the title bar that LoadingStateView places above the content under ViewType.TITLE;
 * onCreateView builds it through onCreateToolbar and records isCreated, which
 * LoadingStateDelegate.updateToolbar checks before applying config changes to a live view.
 */
package com.oppo.community.core.common.loadingview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * 标题栏视图的基类：作为页头放在内容上方，创建后按 [config] 设置标题、返回键等。
 */
abstract class BaseToolbarViewDelegate : LoadingStateView.ViewDelegate(ViewType.TITLE) {

    /** 当前的标题栏配置 */
    var config: ToolbarConfig = ToolbarConfig()
        internal set

    /** 标题栏视图是否已创建 */
    internal var isCreated = false
        private set

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View =
        onCreateToolbar(inflater, parent).also { isCreated = true }

    /** 创建标题栏视图；实现中应调用 [applyConfig] */
    abstract fun onCreateToolbar(inflater: LayoutInflater, parent: ViewGroup): View

    /** 把配置应用到标题栏视图上 */
    abstract fun applyConfig(config: ToolbarConfig)
}
