/*
 * Wraps a content view in a decor layout and shows either the content or one registered state view
 * at a time, hiding the rest. Delegates are kept by type in viewDelegates; their views are created
 * on first need by ensureView and cached in viewCaches. setDecorView rebuilds the whole wrapper,
 * dropping the cache and putting headers back on top. The constructor runs the global pool
 * initializer, then builds the default linear decor, so registering and showing work right after
 * construction.
 */
package com.oppo.community.core.common.loadingview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

/**
 * 把内容视图包裹起来，在内容、加载中、空、错误等状态视图之间切换。
 *
 * 状态视图由 [ViewDelegate] 创建，按类型注册；全局默认的一组 ViewDelegate 由
 * [setViewDelegatePool] 给出，每个 LoadingStateView 创建时各自生成一份。
 * 状态视图第一次显示时才创建，之后复用。
 *
 * @param contentView 被包裹的内容视图；若它已有父布局，包裹层会替换它在父布局中的位置
 */
class LoadingStateView @JvmOverloads constructor(
    private val contentView: View,
    var onReloadListener: OnReloadListener? = null,
) {
    /** 包裹内容后的最外层视图 */
    lateinit var decorView: View
        private set

    /** 当前显示的状态类型 */
    var currentViewType: Any = ViewType.CONTENT
        private set

    private val context: Context = contentView.context
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Read once at construction; setDecorView uses it only while no decor exists, to put the
     * wrapper where the content view was.
     */
    private val originalParent: ViewGroup? = contentView.parent as? ViewGroup
    private lateinit var contentParent: ViewGroup
    /**
     * Headers are entered here too, which is how getViewDelegate finds the title bar under TITLE.
     */
    private val viewDelegates = HashMap<Any, ViewDelegate>()
    /**
     * Views created so far, one per type; CONTENT never gets an entry, because ensureView returns
     * contentView for it.
     */
    private val viewCaches = HashMap<Any, View>()
    private var headerDelegates: List<ViewDelegate> = emptyList()
    private var decorViewDelegate: DecorViewDelegate? = null

    init {
        // Runs before any decor exists; register only fills the maps, so it needs none.
        poolInitializer?.invoke(PoolInitializer(this))
        setDecorView(LinearDecorViewDelegate())
    }

    /** 注册状态视图，同类型的会被替换 */
    fun register(vararg delegates: ViewDelegate) {
        delegates.forEach {
            viewDelegates[it.viewType] = it
            // Dropping the cached view makes the next show create a view from the new delegate.
            viewCaches.remove(it.viewType)
        }
    }

    /** 按类型取已注册的 ViewDelegate */
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewDelegate> getViewDelegate(viewType: Any): T? = viewDelegates[viewType] as? T

    /** 修改某类型的状态视图；视图已创建时立即生效，否则在创建时生效 */
    fun <T : ViewDelegate> updateViewDelegate(viewType: Any, block: T.() -> Unit) {
        getViewDelegate<T>(viewType)?.let { delegate ->
            val view = ensureView(viewType)
            delegate.block()
            // 修改不显示视图（如 OStoreStateView 更新文案时会把自己设为可见）：非当前类型的视图保持隐藏
            if (viewType != currentViewType) view?.visibility = View.GONE
        }
    }

    /** 设置内容上方的页头（如标题栏），替换原有页头 */
    fun setHeaders(vararg delegates: ViewDelegate) {
        // Headers are registered by type as well, so a header replaces any delegate of the same
        // type, such as TITLE.
        delegates.forEach { viewDelegates[it.viewType] = it }
        headerDelegates = delegates.toList()
        // Keeps the current decor delegate; the rebuild is what puts the new headers in place.
        setDecorView(decorViewDelegate ?: LinearDecorViewDelegate())
    }

    /** 替换包裹内容的外层布局 */
    fun setDecorView(delegate: DecorViewDelegate) {
        // On the first call, from init, there is no decor yet, so the content view itself is the
        // node replaced in originalParent.
        val oldDecor = if (this::decorView.isInitialized) decorView else null
        val layoutParams = (oldDecor ?: contentView).layoutParams
        var index = -1
        // Later calls use the old decor's current parent, which may differ from originalParent.
        val parentOfDecor = (oldDecor?.parent ?: originalParent) as? ViewGroup
        if (parentOfDecor != null) {
            index = parentOfDecor.indexOfChild(oldDecor ?: contentView)
            parentOfDecor.removeView(oldDecor ?: contentView)
        }
        (contentView.parent as? ViewGroup)?.removeView(contentView)
        // Every cached state view is removed and forgotten; each is created again on its next show
        // inside the new content parent.
        viewCaches.values.forEach { (it.parent as? ViewGroup)?.removeView(it) }
        viewCaches.clear()

        val newDecor = delegate.createDecorView(context, inflater)
        // A custom decor has no slot for headers, so a default linear layout is nested in its
        // content parent to hold headers and content; with the default decor that layout is the
        // decor itself.
        val wrapHeaders = headerDelegates.isNotEmpty() && delegate !is LinearDecorViewDelegate
        val headerDecorDelegate = if (wrapHeaders) LinearDecorViewDelegate() else delegate
        val headerDecor = if (wrapHeaders) {
            headerDecorDelegate.createDecorView(context, inflater).also {
                delegate.getContentParent(newDecor).addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
        } else newDecor
        // Example: with a custom decor and one header, content goes into the FrameLayout of the
        // nested linear layout and the header is put above it at index 0.
        val newContentParent = headerDecorDelegate.getContentParent(headerDecor)
        newContentParent.addView(contentView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        if (headerDecorDelegate is LinearDecorViewDelegate && headerDecor is LinearLayout) {
            // Headers take indices 0 to n-1, before the FrameLayout, which stays the last child
            // that getContentParent picks.
            headerDelegates.forEachIndexed { i, header ->
                header.onReloadListener = onReloadListener
                val headerView = header.onCreateView(inflater, headerDecor)
                headerDecor.addView(headerView, i)
            }
        }
        decorViewDelegate = delegate
        decorView = newDecor
        contentParent = newContentParent
        // The new decor takes the old node's index and layout params; with no parent, the caller
        // must add decorView itself.
        if (parentOfDecor != null) {
            if (layoutParams != null) parentOfDecor.addView(newDecor, index, layoutParams)
            else parentOfDecor.addView(newDecor, index)
        }
        // Set before showView so no detach or attach callbacks fire for the state that was showing
        // before the rebuild.
        currentViewType = ViewType.CONTENT
        showView(ViewType.CONTENT)
    }

    fun showLoadingView() = showView(ViewType.LOADING)

    fun showContentView() = showView(ViewType.CONTENT)

    fun showErrorView() = showView(ViewType.ERROR)

    fun showEmptyView() = showView(ViewType.EMPTY)

    /** 显示指定类型的视图；该类型未注册时保持当前视图 */
    fun showView(viewType: Any) {
        // CONTENT is always allowed; an unregistered type leaves the shown view and
        // currentViewType unchanged.
        if (viewType != ViewType.CONTENT && viewDelegates[viewType] == null) return
        val target = ensureView(viewType)
        // Only cached views are toggled, which includes target, created just above.
        viewCaches.forEach { (type, view) ->
            view.visibility = if (type == viewType) View.VISIBLE else View.GONE
        }
        if (viewType == ViewType.CONTENT) {
            contentView.visibility = View.VISIBLE
        } else {
            contentView.visibility = View.GONE
            // Draws the state view above the hidden content within the content parent.
            target?.bringToFront()
        }
        val previous = currentViewType
        currentViewType = viewType
        // Callbacks fire only on a real change: detach gets the old type's cached view, attach
        // gets the new one; a type without a delegate gets neither.
        if (previous != viewType) {
            viewDelegates[previous]?.let { delegate -> viewCaches[previous]?.let { delegate.onViewDetached(it) } }
            viewDelegates[viewType]?.let { delegate -> target?.let { delegate.onViewAttached(it) } }
        }
    }

    private fun ensureView(viewType: Any): View? {
        // The content view is never created or cached here.
        if (viewType == ViewType.CONTENT) return contentView
        viewCaches[viewType]?.let { return it }
        val delegate = viewDelegates[viewType] ?: return null
        // The listener is copied at creation, so a later change to onReloadListener reaches only
        // views created after it.
        delegate.onReloadListener = onReloadListener
        val view = delegate.onCreateView(inflater, contentParent)
        // Created hidden; showView sets the visibility.
        view.visibility = View.GONE
        contentParent.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        viewCaches[viewType] = view
        return view
    }

    /** 状态视图：按 [viewType] 注册，第一次显示时由 [onCreateView] 创建 */
    abstract class ViewDelegate(val viewType: Any) {
        /** 重试回调，由所在的 LoadingStateView 设置 */
        var onReloadListener: OnReloadListener? = null
            internal set

        abstract fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View

        open fun onViewAttached(view: View) = Unit

        open fun onViewDetached(view: View) = Unit
    }

    /** 包裹内容的外层布局 */
    abstract class DecorViewDelegate {
        abstract fun onCreateDecorView(context: Context, inflater: LayoutInflater): View

        /** 放内容与状态视图的容器 */
        abstract fun getContentParent(decorView: View): ViewGroup

        internal fun createDecorView(context: Context, inflater: LayoutInflater): View =
            onCreateDecorView(context, inflater)
    }

    /** 默认外层布局：竖直的 LinearLayout，页头在上，内容容器（FrameLayout）占满剩余空间 */
    private class LinearDecorViewDelegate : DecorViewDelegate() {
        override fun onCreateDecorView(context: Context, inflater: LayoutInflater): View =
            LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                // Height 0 with weight 1 lets the FrameLayout take all height left after the
                // headers.
                addView(FrameLayout(context), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            }

        override fun getContentParent(decorView: View): ViewGroup =
            (decorView as ViewGroup).getChildAt(decorView.childCount - 1) as ViewGroup
    }

    /** 全局默认状态视图的注册入口，见 [setViewDelegatePool] */
    class PoolInitializer internal constructor(private val stateView: LoadingStateView) {
        /**
         * Registers on the LoadingStateView being constructed.
         */
        fun register(vararg delegates: ViewDelegate) = stateView.register(*delegates)
    }

    companion object {
        /**
         * A single initializer for the process; setting it again replaces the previous one and
         * affects only LoadingStateViews created afterward.
         */
        private var poolInitializer: (PoolInitializer.() -> Unit)? = null

        /** 设置每个 LoadingStateView 都会注册的默认状态视图；每次创建 LoadingStateView 时调用一次 */
        @JvmStatic
        fun setViewDelegatePool(initializer: PoolInitializer.() -> Unit) {
            poolInitializer = initializer
        }
    }
}
