/*
 * Gathers the activity, config, callback and factories through chained setters. build() then
 * writes the config into process-wide singletons (the HTTP factories, the implementation provider,
 * and the toast, log and login delegates), creates the UI through the subclass hook createUi, and
 * wires the shared pieces onto it. The activity is lateinit and must be set before build. Every
 * other input is optional and falls back to a default from UnifiedImplementsFactory or to null.
 * Subclasses read and overwrite the stored values through the protected getters and assign
 * methods.
 */
package com.heytap.unified.comment.api

import androidx.fragment.app.FragmentActivity

import com.heytap.unified.comment.base.common.UnifiedCommentConfig
import com.heytap.unified.comment.base.common.callback.IUnifiedCommentCallBack
import com.heytap.unified.comment.base.common.interact.IUnifiedUserActionFactory
import com.heytap.unified.comment.base.common.interface_impl.UnifiedImplementsFactory
import com.heytap.unified.comment.base.common.livedatabus.UnifiedLiveDataEventCenter
import com.heytap.unified.comment.base.common.ui.IUnifiedCommentUi
import com.heytap.unified.comment.base.common.ui.IUnifiedCommentViewContainerFactory
import com.heytap.unified.comment.base.common.ui.UnifiedViewTreeHelper
import com.heytap.unified.comment.base.common.utils.IToast
import com.heytap.unified.log_kit.IUnifiedLogger
import com.heytap.unified.log_kit.UnifiedLogKit
import com.heytap.unified.login_framework.IUnifiedLoginFactory
import com.heytap.unified.login_framework.UnifiedLoginProxy
import com.heytap.unified.unified_toast.UnifiedToast
import com.heytap.unifiedcomment.webservice.UnifiedHttpRequestFactory
import com.heytap.unifiedcomment.webservice.UnifiedScopedHttpRequestFactory

/**
 * 评论的抽象 Builder
 */
open class AbstractUnifiedCommentBuilder<T : IUnifiedCommentUi> : IUnifiedCommentBuilder {

    /**
     * Uninitialised until setActivity or assignActivity runs. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: FragmentActivity

    /**
     * Null when no config was set. build then passes null for every value taken from the config.
     */
    private var commentConfig: UnifiedCommentConfig? = null

    private var viewContainerFactory: IUnifiedCommentViewContainerFactory? = null
    private var stateCallBack: IUnifiedCommentCallBack? = null

    private var userActionFactory: IUnifiedUserActionFactory? = null

    override fun setActivity(activity: FragmentActivity): AbstractUnifiedCommentBuilder<T> {
        this.activity = activity
        return this
    }

    override fun setConfig(config: UnifiedCommentConfig): AbstractUnifiedCommentBuilder<T> {
        commentConfig = config
        return this
    }

    override fun setStateCallBack(callback: IUnifiedCommentCallBack): AbstractUnifiedCommentBuilder<T> {
        stateCallBack = callback
        return this
    }

    override fun setViewContainerFactory(factory: IUnifiedCommentViewContainerFactory): AbstractUnifiedCommentBuilder<T> {
        this.viewContainerFactory = factory
        return this
    }

    override fun setUserActionFactory(factory: IUnifiedUserActionFactory): AbstractUnifiedCommentBuilder<T> {
        this.userActionFactory = factory
        return this
    }

    /**
     * 基类中 的 build 负责设置一些 任何场景都需要的配置
     */
    fun build(): T {
        // These writes go to shared singletons, so each build replaces what an earlier build set
        // for the whole process. implClassProvider is assigned before the create* calls below run
        // on the same factory.
        UnifiedHttpRequestFactory.config = commentConfig?.httpConfig
        UnifiedImplementsFactory.implClassProvider = commentConfig?.implClassProvider
        UnifiedScopedHttpRequestFactory.setConfig("comment", commentConfig?.httpConfig)
        // A null result passes the nullable cast. A non-null result of another type throws
        // ClassCastException, and the same holds for the log and login casts below.
        UnifiedToast.setDelegate(
            UnifiedImplementsFactory.createToastUtil() as IToast?
        )
        UnifiedToast.setOverrideConfig(commentConfig?.toastOverrideConfig)
        UnifiedLogKit.setLogImpl(
            UnifiedImplementsFactory.createLogKit() as IUnifiedLogger?
        )
        UnifiedLoginProxy.setLoginFactory(
            UnifiedImplementsFactory.createLoginFactory() as IUnifiedLoginFactory?
        )

        // 真正构建的Fragment 由每个子类负责实现
        val ui = createUi()
        // 为每个 UI都设置一些 公共配置
        ui.stateCallBack = stateCallBack
        ui.cloudConfigChangeListener = commentConfig?.commentCloudConfigChangedListener

        // A factory set by the caller wins. Otherwise the default is cast to a non-null type,
        // which throws if the factory returns null.
        ui.userActionFactory = userActionFactory ?:
            UnifiedImplementsFactory.createUserActionFactory() as IUnifiedUserActionFactory
        // Reads the activity, so setActivity must have run. It also takes the UI's own lifecycle
        // owner and user action entry.
        ui.liveDataEventCenter = UnifiedLiveDataEventCenter(
                activity,
                ui.lifecycleOwner,
                ui.userActionEntry
            )

        ui.commentConfig = commentConfig

        // Each build makes a fresh view tree helper, holding the caller's container factory or the
        // default one.
        val treeHelper = UnifiedViewTreeHelper()
        treeHelper.setViewContainerFactory(
            viewContainerFactory ?:
            UnifiedImplementsFactory.createViewContainerFactory() as IUnifiedCommentViewContainerFactory
        )
        ui.viewTreeHelper = treeHelper
        ui.initByBuilder = true

        return ui
    }

    /**
     * Subclasses must override this. The base version throws, and by then build has already
     * written the singletons above.
     */
    protected open fun createUi(): T {
        throw RuntimeException("sub class must override buildInternal() !!!")
    }

    protected fun getActivity(): FragmentActivity {
        return activity
    }

    protected fun getCommentConfig(): UnifiedCommentConfig? {
        return commentConfig
    }

    protected fun getViewContainerFactory(): IUnifiedCommentViewContainerFactory? {
        return viewContainerFactory
    }

    /**
     * The assign methods write the same fields as the setters but return nothing.
     */
    protected fun assignActivity(activity: FragmentActivity) {
        this.activity = activity
    }

    protected fun assignCommentConfig(commentConfig: UnifiedCommentConfig?) {
        this.commentConfig = commentConfig
    }

    protected fun assignViewContainerFactory(factory: IUnifiedCommentViewContainerFactory?) {
        this.viewContainerFactory = factory
    }
}
