/*
 * Holds every setting of the unified comment feature in one mutable object, and a nested builder
 * assembles it from defaults plus caller overrides. A caller creates the builder, chains setters
 * that each store one value and return the same builder, then calls build, which passes all stored
 * values positionally to the constructor. The HTTP and database settings have no defaults, so both
 * setters must run before build. The interceptor list and any age-level list are handed over by
 * reference, so the builder and the built config share those instances.
 */
package com.heytap.unified.comment.base.common

import androidx.recyclerview.widget.RecyclerView
import com.heytap.unified.comment.base.common.callback.IUnifiedCommentListDataInterceptor
import com.heytap.unified.comment.base.common.callback.IUnifiedCommentRequestCallBack
import com.heytap.unified.comment.base.common.cloudconfig.OnGetCloudConfigChangedListener
import com.heytap.unified.comment.base.common.interact.topic.IUnifiedTopicActionClick
import com.heytap.unified.comment.base.common.interface_impl.UnifiedImplementsFactory
import com.heytap.unified.comment.base.common.interface_impl.UnifiedInterfaceImplClassProvider
import com.heytap.unified.comment.base.common.ui.android.IUnifiedPagingStrategy
import com.heytap.unified.db.UnifiedDBConfig
import com.heytap.unifiedcomment.webservice.UnifiedHttpConfig

/**
 * Every property is a var, so code holding the built config can still swap any setting afterwards;
 * the nullable ones are the optional hooks and overrides that stay null unless a setter supplied
 * them.
 */
class UnifiedCommentConfig (
    var httpConfig: UnifiedHttpConfig,           // 网络请求配置
    var inputDialogConfig: UnifiedInputDialogConfig,        // 输入框配置
    var toastOverrideConfig: UnifiedToastOverrideConfig?,   // 是否覆盖外部传入的 toast 样式
    var fragmentHeight: Int, // 弹窗高度，默认 -1
    var enableContentFold: Boolean, // 内容是否折叠
    var maxContentLines: Int,    // 内容最多展示的行数
    var listPagingStrategy: IUnifiedPagingStrategy,    // 分页策略
    var implClassProvider: UnifiedInterfaceImplClassProvider,  // 接口实现指定类型的提供类
    var enableInitDefaultJsInterface: Boolean,    // 是否初始化默认的 js 交互
    var windowIsFloating: Boolean,    // 弹出窗口是否是浮动布局
    var dbConfig: UnifiedDBConfig,  // 数据库配置
    var commentListDataInterceptor: ArrayList<IUnifiedCommentListDataInterceptor>, // 获取评论数据列表数据拦截器
    var recyclerViewItemChangeAnimator: RecyclerView.ItemAnimator?, // recyclerView item 变化时的自定义动画样式
    var showBottomBar: Boolean,
    var canRecyclerViewScroll: Boolean,
    var showCommentListFooter: Boolean,    // 列表是否显示底部
    var enableCommentDenyFeature: Boolean,    // 评论内容是否开启打码功能
    var commentRequestCallBack: IUnifiedCommentRequestCallBack?,
    var topicActionImpl: IUnifiedTopicActionClick?,
    var commentCloudConfigChangedListener: OnGetCloudConfigChangedListener?, // 监听获取云控数据
    var deleteCommentWhenReportSucc: Boolean,   // 举报成功后，是否删除本地缓存的评论数据，默认 false
    var topicDialogConfig: UnifiedTopicDialogConfig ?,
    var ageLevels: ArrayList<String>?,
) {

    /**
     * Each Builder instance starts from its own defaults, including freshly built input-dialog and
     * class-provider configs and a new paging strategy from the factory, so two builders do not
     * share those default objects.
     */
    class Builder {

        /**
         * lateinit with no default: if setHttpConfig was never called, reading it in build throws
         * UninitializedPropertyAccessException instead of producing a config.
         */
        private lateinit var httpConfig: UnifiedHttpConfig
        private var inputDialogConfig: UnifiedInputDialogConfig = UnifiedInputDialogConfig.Builder().build()
        private var toastOverrideConfig: UnifiedToastOverrideConfig? = null
        /**
         * -1 is the default fragment height, matching the constructor field comment; any other
         * value is stored unchecked.
         */
        private var fragmentHeight: Int = -1
        private var enableContentFold: Boolean = true
        /**
         * Default cap of 10 lines used together with enableContentFold, which is on by default;
         * zero or negative values are stored unchecked.
         */
        private var maxContentLines: Int = 10
        /**
         * The strategy is created when the builder is constructed, even if setListPagingStrategy
         * later replaces it.
         */
        private var listPagingStrategy: IUnifiedPagingStrategy = UnifiedImplementsFactory.createListPagingStrategy()
        private var implClassProvider: UnifiedInterfaceImplClassProvider = UnifiedInterfaceImplClassProvider.Builder().build()
        private var enableInitDefaultJsInterface: Boolean = true
        private var windowIsFloating: Boolean = true
        /**
         * Same rule as httpConfig: build fails with UninitializedPropertyAccessException unless
         * setDBConfig ran first.
         */
        private lateinit var dbConfig: UnifiedDBConfig
        /**
         * Starts empty; it only grows through addCommentListDataInterceptor and is never replaced
         * or cleared by the builder.
         */
        private var commentDataInterceptorList: ArrayList<IUnifiedCommentListDataInterceptor> = ArrayList()
        private var recyclerViewItemChangeAnimator: RecyclerView.ItemAnimator? = null
        private var showBottomBar: Boolean = true
        private var canRecyclerViewScroll: Boolean = true
        private var showCommentListFooter: Boolean = true
        private var enableCommentDenyFeature: Boolean = false
        private var commentRequestCallBack: IUnifiedCommentRequestCallBack? = null
        private var topicActionImpl: IUnifiedTopicActionClick? = null
        private var cloudConfigChangeListener: OnGetCloudConfigChangedListener? = null
        private var deleteCommentWhenReportSucc: Boolean = false
        private var topicDialogConfig: UnifiedTopicDialogConfig ?= null
        private var ageLevels: ArrayList<String>? = null

        fun setHttpConfig(config: UnifiedHttpConfig): Builder {
            this.httpConfig = config
            return this
        }

        fun setInputDialogConfig(config: UnifiedInputDialogConfig): Builder {
            this.inputDialogConfig = config
            return this
        }

        /**
         * Takes a non-null value, so once set the override cannot be cleared back to null through
         * the builder; the same holds for the item animator, topic dialog config and age levels.
         */
        fun setToastOverrideConfig(toastConfig: UnifiedToastOverrideConfig): Builder {
            this.toastOverrideConfig = toastConfig
            return this
        }

        fun setFragmentHeight(height: Int): Builder {
            this.fragmentHeight = height
            return this
        }

        fun setEnableContentFold(enable: Boolean): Builder {
            this.enableContentFold = enable
            return this
        }

        fun setMaxContentLines(lines: Int): Builder {
            this.maxContentLines = lines
            return this
        }

        fun setListPagingStrategy(strategy: IUnifiedPagingStrategy): Builder {
            this.listPagingStrategy = strategy
            return this
        }

        fun setInterfaceImplClassProvider(provider: UnifiedInterfaceImplClassProvider): Builder {
            this.implClassProvider = provider
            return this
        }

        fun setEnableInitDefaultJsInterface(isInit: Boolean): Builder {
            this.enableInitDefaultJsInterface = isInit
            return this
        }

        fun setWindowIsFloating(isFloat: Boolean): Builder {
            this.windowIsFloating = isFloat
            return this
        }

        fun setDBConfig(dbConfig: UnifiedDBConfig): Builder {
            this.dbConfig = dbConfig
            return this
        }

        /**
         * Appends without checking for duplicates, so adding the same interceptor twice keeps two
         * entries, in insertion order.
         */
        fun addCommentListDataInterceptor(interceptor: IUnifiedCommentListDataInterceptor):Builder {
            commentDataInterceptorList.add(interceptor)
            return this
        }

        fun setRecyclerViewItemChangeAnim(recyclerItemAnimator: RecyclerView.ItemAnimator): Builder {
            this.recyclerViewItemChangeAnimator = recyclerItemAnimator
            return this
        }

        fun setShowBottomBar(showBottomBar: Boolean): Builder {
            this.showBottomBar = showBottomBar
            return this
        }

        fun setCanRecyclerViewScroll(canScroll: Boolean): Builder {
            this.canRecyclerViewScroll = canScroll
            return this
        }

        fun setShowCommentListFooter(showCommentListFooter: Boolean): Builder {
            this.showCommentListFooter = showCommentListFooter
            return this
        }

        fun setEnableCommentDenyFeature(enable: Boolean): Builder {
            this.enableCommentDenyFeature = enable
            return this
        }

        /**
         * Unlike most setters this one accepts null, letting a caller clear a callback set
         * earlier; the topic action and cloud-config listener setters behave the same way.
         */
        fun setCommentRequestCallBack(callback: IUnifiedCommentRequestCallBack?): Builder {
            this.commentRequestCallBack = callback
            return this
        }

        fun setTopicActionImpl(topicActionImpl: IUnifiedTopicActionClick?): Builder {
            this.topicActionImpl = topicActionImpl
            return this
        }

        fun setCloudConfigChangedListener(listener: OnGetCloudConfigChangedListener?): Builder {
            this.cloudConfigChangeListener = listener
            return this
        }

        /**
         * Defaults to false, so reported comments stay in local cache unless this is turned on.
         */
        fun setDeleteCommentWhenReportSucc(flag: Boolean): Builder {
            this.deleteCommentWhenReportSucc = flag
            return this
        }

        fun setTopicDialogConfig(config: UnifiedTopicDialogConfig): Builder {
            this.topicDialogConfig = config
            return this
        }

        /**
         * Stores the caller's list itself, so later changes the caller makes to that list are
         * visible through the built config.
         */
        fun setAgeLevels(ageLevels: ArrayList<String>): Builder {
            this.ageLevels = ageLevels
            return this
        }

        /**
         * Arguments are positional and must follow the constructor's parameter order exactly;
         * adding a setting means updating the constructor, a builder field, a setter and this call
         * together. The same interceptor list goes into every config this builder produces, so
         * calling build twice yields configs that share it, and further adds on the builder show
         * up in both.
         */
        fun build(): UnifiedCommentConfig {
            return UnifiedCommentConfig(httpConfig, inputDialogConfig, toastOverrideConfig, fragmentHeight,
                enableContentFold, maxContentLines, listPagingStrategy, implClassProvider,
                enableInitDefaultJsInterface, windowIsFloating, dbConfig, commentDataInterceptorList, recyclerViewItemChangeAnimator,
                showBottomBar, canRecyclerViewScroll, showCommentListFooter, enableCommentDenyFeature,
                commentRequestCallBack, topicActionImpl, cloudConfigChangeListener, deleteCommentWhenReportSucc,
                topicDialogConfig, ageLevels)
        }
    }

}
