/*
 * Base fragment that runs a fixed sequence of setup hooks once its view exists, then switches its
 * page among loading, empty, content, error and custom views. onViewCreated calls initView2,
 * initializeView, initData2 and observedData in that order. Subclasses fill in those hooks and
 * report request progress through switchState. The updateEmpty, updateEmptyIconSize and
 * updateError methods configure the delegates for the empty and error states through updateView.
 */
package com.oppo.community.core.service.base

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.heytap.store.base.widget.state.isOStoreStateNetError
import com.oppo.community.core.common.base.BaseBindingFragment
import com.oppo.community.core.common.loadingview.ViewType
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.service.delegate.CustomViewType
import com.oppo.community.core.service.delegate.EmptyViewDelegate
import com.oppo.community.core.service.delegate.ErrorViewDelegate

/**
 * 社区封装的自定义 Fragment
 * @function 添加loadingView、emptyView、errorView等
 */
abstract class BusinessFragment<VB : ViewBinding> : BaseBindingFragment<VB>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The hooks run only after super.onViewCreated returns. Both view hooks run before both
        // data hooks, so views exist before data starts arriving.
        initView2()
        initializeView()
        initData2()
        observedData()
    }

    open fun initView2() {

    }

    open fun initData2() {

    }

    /**
     * 初始化视图，在 initView2 之后调用，子类可重写
     */
    open fun initializeView() {}

    /**
     * 订阅数据，在 initData2 之后调用，子类可重写
     */
    open fun observedData() {}

    /**
     * 承载页面内容的视图，子类可重写
     */
    open fun getContentView(): View? = null

    /**
     * 更新加载状态为emptyView
     * @param iconRes        展示的资源
     * @param hintContent    主标题内容
     * @param jumpHint      底部提示语内容
     */
    protected fun updateEmpty(
        iconRes: Int? = null,
        hintContent: CharSequence? = null,
        jumpHint: CharSequence? = null,
        isRaw: Boolean = false
    ) {
        // The arguments are passed unchanged to EmptyViewDelegate.setContent. Nulls there keep
        // whatever the delegate treats as its defaults.
        updateView<EmptyViewDelegate>(ViewType.EMPTY) { it.setContent(iconRes, hintContent, jumpHint, isRaw) }
    }

    /**
     * 更新EmptyView中图片大小
     * @param width  图片宽度
     * @param height 图片高度
     */
    protected fun updateEmptyIconSize(width: Int, height: Int) {
        updateView<EmptyViewDelegate>(ViewType.EMPTY) { it.setIconSize(width, height) }
    }

    /**
     * 更新加载状态为errorView
     * @param iconRes        展示的资源
     * @param hintContent    主标题内容
     */
    protected fun updateError(iconRes: Int? = null, hintContent: CharSequence? = null) {
        updateView<ErrorViewDelegate>(ViewType.ERROR) { it.setError(iconRes, hintContent) }
    }

    /**
     * 切换loadingView状态
     * @param state     要切换的状态
     * @param force     全屏加载是否有数据也展示
     */
    protected fun switchState(state: Result<*>, force: Boolean = false, isHaveData: Boolean = true) {
        when (state) {
            Result.Loading -> {
                // With force set to true, Loading leaves the currently shown view unchanged.
                if (!force) {
                    showLoadingView()
                }
            }

            is Result.Success<*> -> {
                val data = state.data
                // Null data or an empty List counts as empty. For example, Success(emptyList())
                // shows the empty view even when isHaveData is true.
                if (data == null || (data is List<*> && data.isEmpty())) {
                    showEmptyView()
                    return
                }
                // A page with null or empty rows shows the empty view whatever its hasNext is. For
                // example, LoadMoreBean(hasNext = 1, rows = emptyList()) is still empty.
                if (data is LoadMoreBean<*> && (data as LoadMoreBean<*>).rows.isNullOrEmpty()) {
                    showEmptyView()
                    return
                }
                // Data that passes the checks above still shows the empty view when the caller
                // passes isHaveData = false.
                if (isHaveData) {
                    showContentView()
                } else {
                    showEmptyView()
                }
            }

            is Result.Error -> {
                // A network error gets the no-network custom view, and any other exception gets
                // the system-error view. Result.Fail uses the plain error view instead.
                if (state.exception.isOStoreStateNetError()) {
                    showCustomView(CustomViewType.NO_NET)
                } else {
                    showCustomView(CustomViewType.SYS_ERROR)
                }
            }

            is Result.Fail -> showErrorView()
        }
    }
}
