/*
 * Collects optional Web-comment collaborators through chained setters and assembles a
 * UnifiedWebCommentFragment from them in createUi. Setters must run before createUi to take
 * effect. Each collaborator left unset except the preview view is replaced by a default from
 * UnifiedImplementsFactory. The controller receives dbConfig and the paging strategy from the
 * builder's comment config. It is bound to the builder's activity before the view model is
 * attached.
 */
package com.heytap.unified.comment.api

import android.view.View
import com.heytap.unified.comment.android.mvc.controller.AbstractUnifiedCommentController
import com.heytap.unified.comment.base.common.interface_impl.UnifiedImplementsFactory
import com.heytap.unified.comment.base.common.jsapi.IUnifiedJSAPIEntry
import com.heytap.unified.comment.base.common.jsapi.IUnifiedJSInterfaceFactory
import com.heytap.unified.comment.base.common.ui.webview.IUnifiedWebCommentViewFactory
import com.heytap.unified.comment.web.ui.UnifiedWebCommentFragment
import com.heytap.unified.comment.web.viewmodel.AbstractWebCommentViewModel

/**
 * Web风格的界面builder
 */
class UnifiedWebCommentBuilder :
    UnifiedBaseWebCommentBuilder<UnifiedWebCommentFragment>() {

    /**
     * Each field stays null until its setter runs. createUi then substitutes a factory default for
     * every one except preView, which is handed to the fragment even when null.
     */
    private var jsInterfaceFactory: IUnifiedJSInterfaceFactory? = null
    private var preView: View? = null
    private var commentController: AbstractUnifiedCommentController? = null
    private var jsApiEntry: IUnifiedJSAPIEntry? = null
    private var viewFactory: IUnifiedWebCommentViewFactory? = null

    override fun createUi(): UnifiedWebCommentFragment {
        return UnifiedWebCommentFragment().apply {
            jsapiRegister = this@UnifiedWebCommentBuilder.jsApiEntry ?: UnifiedImplementsFactory.createJsApiEntry()
            setJsInterfaceFactory(
                this@UnifiedWebCommentBuilder.jsInterfaceFactory ?: UnifiedImplementsFactory.createJSInterfaceFactory())
            setPreView(this@UnifiedWebCommentBuilder.preView)
            viewFactory = this@UnifiedWebCommentBuilder.viewFactory
                ?: UnifiedImplementsFactory.createWebCommentViewFactory()
            // A supplied controller is changed in place, so its dbConfig and pagingStrategy are
            // overwritten. When getCommentConfig() returns null, both become null.
            setController((this@UnifiedWebCommentBuilder.commentController
                ?: UnifiedImplementsFactory.createCommentController() as AbstractUnifiedCommentController).apply {
                    dbConfig = this@UnifiedWebCommentBuilder.getCommentConfig()?.dbConfig
                    pagingStrategy = this@UnifiedWebCommentBuilder.getCommentConfig()?.listPagingStrategy
                })
            // This runs after setController, so getController() returns the controller configured
            // just above.
            getController().initActivity(this@UnifiedWebCommentBuilder.getActivity())
            // The view model always comes from the factory. Only dbConfig is copied onto it, and
            // it is null when there is no comment config.
            setWebCommentViewModel((UnifiedImplementsFactory.creteWebCommentViewModel() as AbstractWebCommentViewModel).apply {
                dbConfig = this@UnifiedWebCommentBuilder.getCommentConfig()?.dbConfig
            })
        }
    }

    override fun setWebViewFactory(viewFactory: IUnifiedWebCommentViewFactory): UnifiedWebCommentBuilder {
        this.viewFactory = viewFactory
        return this
    }

    /**
     * 设置JS API接口的适配器。适用于Web风格的界面UI
     */
    override fun setJsApiEntry(apiEntry: IUnifiedJSAPIEntry): UnifiedWebCommentBuilder {
        this.jsApiEntry = apiEntry
        return this
    }

    /**
     * 为 [UnifiedWebCommentFragment] 提供预览UI，以 [View] 形式展示。适用于Web风格的界面UI。
     */
    fun withPreView(preView: View): UnifiedWebCommentBuilder {
        this.preView = preView
        return this
    }

    /**
     * 设置JS接口的工厂，此方法可定制JS接口的API对象
     */
    fun withJsInterfaceFactory(factory: IUnifiedJSInterfaceFactory): UnifiedWebCommentBuilder {
        this.jsInterfaceFactory = factory
        return this
    }
}
