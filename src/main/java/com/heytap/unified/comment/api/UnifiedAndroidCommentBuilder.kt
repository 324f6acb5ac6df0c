/*
 * Builds the Android fragment form of the comment UI. createUi, called from the base build, makes
 * a fragment and gives it a controller, a root view, a comment view factory and an attachment view
 * factory. Each one is the value set here or a default from UnifiedImplementsFactory. The four
 * setters only store values and return the builder for chaining.
 */
package com.heytap.unified.comment.api

import com.heytap.unified.comment.android.mvc.controller.AbstractUnifiedCommentController
import com.heytap.unified.comment.android.ui.ICommentRootView
import com.heytap.unified.comment.android.ui.IUnifiedCommentViewFactory
import com.heytap.unified.comment.android.ui.UnifiedAndroidCommentFragment
import com.heytap.unified.comment.base.common.interface_impl.UnifiedImplementsFactory
import com.heytap.unified.comment.base.common.ui.android.IAttachmentViewFactory

class UnifiedAndroidCommentBuilder : AbstractUnifiedCommentBuilder<UnifiedAndroidCommentFragment>() {
    /**
     * 根布局
     */
    private var rootView: ICommentRootView? = null
    /**
     * 控制器
     */
    private var controller: AbstractUnifiedCommentController? = null
    /**
     * 评论 View 工厂
     */
    private var viewFactory: IUnifiedCommentViewFactory<*>? = null
    /**
     * 附件 View 工厂
     */
    private var attachmentViewFactory: IAttachmentViewFactory? = null

    /**
     * Runs inside build after the shared singletons are configured. The base class then assigns
     * the callback, config and view tree helper to the returned fragment.
     */
    override fun createUi(): UnifiedAndroidCommentFragment {
        val result = UnifiedAndroidCommentFragment()

        // The default controller is cast to a non-null type, so a null from the factory throws
        // here.
        val controllerReal = controller ?:
            UnifiedImplementsFactory.createCommentController() as AbstractUnifiedCommentController
        // 为 Controller 设置参数
        controllerReal.dbConfig = getCommentConfig()?.dbConfig
        // Every controller setting comes from the config and becomes null when no config was set.
        // enableThumbUp is fed from showCommentListFooter.
        controllerReal.pagingStrategy = getCommentConfig()?.listPagingStrategy
        controllerReal.interceptors = getCommentConfig()?.commentListDataInterceptor
        controllerReal.enableThumbUp = getCommentConfig()?.showCommentListFooter
        // Binding happens before the two requireController calls below.
        result.bindController(controllerReal)

        val rootViewReal = rootView ?:
            UnifiedImplementsFactory.createRootContentView() as ICommentRootView
        result.rootLayout = rootViewReal

        // 初始化 Controller，将 activity 和 view 作为参数
        result.requireController().initActivity(getActivity())
        // getActivity reads the lateinit activity, so setActivity must come before build. The root
        // view is attached only after it is stored on rootLayout.
        result.requireController().attachRootView(result.rootLayout)

        // The comment view factory gets the same config object. Both view-factory defaults are
        // cast to non-null types and throw if the factory returns null.
        val viewFactoryReal = viewFactory ?:
            UnifiedImplementsFactory.createCommentViewFactory() as IUnifiedCommentViewFactory<*>
        viewFactoryReal.commentConfig = getCommentConfig()
        result.commentViewFactory = viewFactoryReal
        val viewFactoryAttachment: IAttachmentViewFactory = attachmentViewFactory ?:
            UnifiedImplementsFactory.createAttachmentViewFactory() as IAttachmentViewFactory
        result.viewFactory = viewFactoryAttachment

        return result
    }

    /**
     * The stored values are read only when createUi runs, so these setters must be called before
     * build.
     */
    fun setAttachmentViewFactory(attachmentViewFactory: IAttachmentViewFactory): UnifiedAndroidCommentBuilder {
        this.attachmentViewFactory = attachmentViewFactory
        return this
    }

    fun setViewFactory(viewFactory: IUnifiedCommentViewFactory<*>): UnifiedAndroidCommentBuilder {
        this.viewFactory = viewFactory
        return this
    }

    fun setController(controller: AbstractUnifiedCommentController): UnifiedAndroidCommentBuilder {
        this.controller = controller
        return this
    }

    fun setRootView(rootView: ICommentRootView): UnifiedAndroidCommentBuilder {
        this.rootView = rootView
        return this
    }
}
