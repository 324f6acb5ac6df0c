/*
 * Routes a module's view into the ViewGroup container that matches its ViewScene, using a
 * pluggable container factory. setViewContainerFactory must be called before setDefaultRootLayout
 * or addView2Container, because both do nothing while the factory is null. Each addView2Container
 * call asks the factory for the container of the given scene and adds the view through
 * addChildViewSafely. A null container, or a scene with no branch, drops the view silently.
 */
package com.heytap.unified.comment.base.common.ui

import android.view.View
import android.view.ViewGroup

import com.heytap.unified.comment.base.common.ViewScene

/**
 * 装载模块视图的ViewContainer帮助类.
 * 给view分配container.如果是使用xml布局,则可以直接使用xml文件中的ViewGroup来添加

 */
 class UnifiedViewTreeHelper {
    /**
     * Stays null until setViewContainerFactory is called, and every other method does nothing
     * while it is null.
     */
    private var viewContainerFactory: IUnifiedCommentViewContainerFactory? = null

    /**
     * Only forwards the layout to the current factory and keeps no copy here. If it is called
     * before setViewContainerFactory, a factory set later never receives this layout.
     */
    fun setDefaultRootLayout(rootLayout: ViewGroup) {
        viewContainerFactory?.apply {
            this.setDefaultRootLayout(rootLayout)
    }
    }

    /**
     * Replaces any earlier factory, so later addView2Container calls use the new one.
     */
    fun setViewContainerFactory(viewContainerFactory: IUnifiedCommentViewContainerFactory) {
        this.viewContainerFactory = viewContainerFactory
    }

    /**
     * 将各类页面的view添加到相应的viewContainer中
     */
    fun addView2Container(view: View, scene: ViewScene) {
        // Each handled scene maps to one factory create method, which is called again on every
        // add. Whether that returns a new or a shared container is up to the factory.
        when (scene) {
            ViewScene.COMMENT_LIST -> viewContainerFactory?.let {
                it.createCommentListViewContainer()?.addChildViewSafely(view)
            }
            ViewScene.LIST_EMPTY -> viewContainerFactory?.let {
                it.createListEmptyViewContainer()?.addChildViewSafely(view)
            }
            ViewScene.LIST_ERROR -> viewContainerFactory?.let {
                it.createListErrorViewContainer()?.addChildViewSafely(view)
            }
            ViewScene.LIST_LOADING -> viewContainerFactory?.let {
                it.createListLoadingViewContainer()?.addChildViewSafely(view)
            }
            ViewScene.LIST_NO_NET -> viewContainerFactory?.let {
                it.createListNoNetViewContainer()?.addChildViewSafely(view)
            }
            ViewScene.TOP_BAR -> viewContainerFactory?.let {
                it.createTopBarViewContainer()?.addChildViewSafely(view)
            }
            ViewScene.BOTTOM_BAR -> viewContainerFactory?.let {
                it.createBottomBarViewContainer()?.addChildViewSafely(view)
            }
            ViewScene.H5_PRE_VIEW -> viewContainerFactory?.let {
                it.createH5PreViewContainer()?.addChildViewSafely(view)
            }
            ViewScene.H5_WINDOW_HEADER -> viewContainerFactory?.let {
                it.createH5WindowHeaderViewContainer()?.addChildViewSafely(view)
            }
            ViewScene.H5_ERROR_PAGE -> viewContainerFactory?.let {
                it.createH5ErrorPageViewContainer()?.addChildViewSafely(view)
            }
            ViewScene.SDK_OFF_LINE -> viewContainerFactory?.let {
                it.createSDKOfflineContainer()?.addChildViewSafely(view)
            }
            else -> {
            }
        }
    }
}
