package com.oppo.community.core.common.loadingview

import android.app.Activity
import android.view.View
import androidx.annotation.StringRes

/**
 * 页面的加载状态能力：由 [LoadingStateDelegate] 实现，Activity/Fragment 以 `LoadingState by LoadingStateDelegate()`
 * 的方式获得。调用 [createLoadingView] 包裹内容后，其余方法才生效。
 */
interface LoadingState {

    /** 包裹内容后的 LoadingStateView，未包裹时为 null */
    val loadingStateView: LoadingStateView?

    /** 用加载状态视图包裹本 View，返回包裹后的视图 */
    fun View.createLoadingView(listener: OnReloadListener, decorative: Decorative): View

    /** 给 Activity 加上标题栏，标题为 [titleRes]，[block] 可继续修改配置 */
    fun Activity.initActivityToolbar(@StringRes titleRes: Int, block: (ToolbarConfig.() -> Unit)? = null)

    /** 修改已显示的标题栏配置 */
    fun updateToolbar(block: ToolbarConfig.() -> Unit)

    fun showLoadingView()

    fun showContentView()

    fun showErrorView()

    fun showEmptyView()

    /** 显示自定义类型的状态视图 */
    fun showCustomView(viewType: Any)

    /** 同 [showCustomView] */
    fun switchToViewType(viewType: Any) = showCustomView(viewType)

    /** 显示骨架屏加载视图 */
    fun resetLoadingState() = showCustomView(ViewType.SKELETON_LOADING)

    /** 修改某类型的状态视图，视图作为参数传入 [block] */
    fun <T : LoadingStateView.ViewDelegate> updateView(viewType: Any, block: (T) -> Unit)

    /** 修改某类型的状态视图，视图作为接收者 */
    fun <T : LoadingStateView.ViewDelegate> updateViewState(viewType: Any, block: T.() -> Unit) =
        updateView<T>(viewType) { it.block() }

    /** 同 [updateViewState] */
    fun <T : LoadingStateView.ViewDelegate> configureViewDelegate(viewType: Any, block: T.() -> Unit) =
        updateView<T>(viewType) { it.block() }
}
