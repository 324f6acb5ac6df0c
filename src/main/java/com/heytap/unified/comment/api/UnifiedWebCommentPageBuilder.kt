/*
 * Builds a UnifiedWebCommentPage by assigning its fields directly. The JS API entry and JS
 * interface factory can be overridden through the with methods. The view factory and view model
 * always come from UnifiedImplementsFactory. Unlike UnifiedWebCommentBuilder, this builder creates
 * no comment controller and leaves the page without an event center.
 */
package com.heytap.unified.comment.api

import android.view.View
import com.heytap.unified.comment.base.common.interface_impl.UnifiedImplementsFactory
import com.heytap.unified.comment.base.common.jsapi.IUnifiedJSAPIEntry
import com.heytap.unified.comment.base.common.jsapi.IUnifiedJSInterfaceFactory
import com.heytap.unified.comment.base.common.ui.UnifiedWebCommentPage
import com.heytap.unified.comment.web.viewmodel.AbstractWebCommentViewModel

class UnifiedWebCommentPageBuilder : AbstractUnifiedCommentBuilder<UnifiedWebCommentPage>() {

    private var jsInterfaceFactory: IUnifiedJSInterfaceFactory? = null
    private var jsApiEntry: IUnifiedJSAPIEntry? = null
    private var preView: View? = null

    override fun createUi(): UnifiedWebCommentPage {
        return UnifiedWebCommentPage()
            .apply {
                // Set to null so the built page holds no event center.
                liveDataEventCenter = null
                jsApiEntry = this@UnifiedWebCommentPageBuilder.jsApiEntry ?: UnifiedImplementsFactory.createJsApiEntry()
                jsInterfaceFactory = this@UnifiedWebCommentPageBuilder.jsInterfaceFactory
                    ?: UnifiedImplementsFactory.createJSInterfaceFactory()
                // There is no setter for the view factory, so the page always gets the factory
                // default.
                viewFactory = UnifiedImplementsFactory.createWebCommentViewFactory()
                // Only dbConfig is copied onto the view model. It is null when getCommentConfig()
                // returns null.
                mWebCommentViewModel = (UnifiedImplementsFactory.creteWebCommentViewModel() as AbstractWebCommentViewModel)
                    .apply {
                        dbConfig = this@UnifiedWebCommentPageBuilder.getCommentConfig()?.dbConfig
                    }
                // Taken from the builder, so the activity must be set on the builder before
                // createUi runs.
                mActivity = this@UnifiedWebCommentPageBuilder.getActivity()
            }
    }

    /**
     * 设置JS API接口的适配器。适用于Web风格的界面UI
     */
    fun withJsApiEntry(apiEntry: IUnifiedJSAPIEntry): UnifiedWebCommentPageBuilder {
        this.jsApiEntry = apiEntry
        return this
    }

    /**
     * 设置JS接口的工厂，此方法可定制JS接口的API对象
     */
    fun withJsInterfaceFactory(factory: IUnifiedJSInterfaceFactory): UnifiedWebCommentPageBuilder {
        this.jsInterfaceFactory = factory
        return this
    }

}
