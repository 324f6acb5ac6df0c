package com.heytap.store.product.productdetail.utils.status

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Status pages (loading, content, error, empty, custom layout) laid over a content view.
 * wrap() puts the content view into a FrameLayout that takes its place in the parent; the
 * [Adapter] gives the view drawn on top for each status. Status values follow StatusView:
 * 1 loading, 2 loaded (status view hidden), 3 failed, 4 empty, 5 network error, anything else a
 * layout id.
 */
class Gloading private constructor(private val adapter: Adapter) {

    interface Adapter {
        fun obtainView(holder: Holder, convertView: View?, status: Int): View
    }

    /**
     * Wraps the view; it must be non-null (callers check getTargetView() first).
     */
    fun wrap(view: View?): Holder {
        val content = requireNotNull(view) { "Gloading.wrap needs a view" }
        val wrapper = FrameLayout(content.context)
        content.layoutParams?.let { wrapper.layoutParams = it }
        val parent = content.parent as? ViewGroup
        if (parent != null) {
            val index = parent.indexOfChild(content)
            parent.removeView(content)
            parent.addView(wrapper, index)
        }
        wrapper.addView(
            content,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        return Holder(adapter, content.context, wrapper)
    }

    class Holder internal constructor(
        private val adapter: Adapter,
        val context: Context,
        val wrapper: ViewGroup
    ) {
        var retryTask: Runnable? = null
            private set

        private val statusViews = SparseArray<View>()
        private var currentView: View? = null

        fun withRetry(task: Runnable): Holder {
            retryTask = task
            return this
        }

        fun showLoading() = showLoadStatus(STATUS_LOADING)

        fun showContent() = showLoadStatus(STATUS_LOAD_SUCCESS)

        fun showError() = showLoadStatus(STATUS_LOAD_FAILED)

        fun showEmpty() = showLoadStatus(STATUS_EMPTY_DATA)

        fun showCustomLayout(layoutId: Int) = showLoadStatus(layoutId)

        fun showLoadStatus(status: Int) {
            val view = adapter.obtainView(this, statusViews.get(status), status)
            statusViews.put(status, view)
            if (currentView != null && currentView !== view) {
                wrapper.removeView(currentView)
            }
            if (view.parent !== wrapper) {
                (view.parent as? ViewGroup)?.removeView(view)
                wrapper.addView(
                    view,
                    FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                )
            }
            currentView = view
        }
    }

    companion object {
        const val STATUS_LOADING = 1
        const val STATUS_LOAD_SUCCESS = 2
        const val STATUS_LOAD_FAILED = 3
        const val STATUS_EMPTY_DATA = 4
        const val STATUS_NET_ERROR = 5

        @Volatile
        private var defaultGloading: Gloading? = null

        fun initDefault(adapter: Adapter) {
            defaultGloading = Gloading(adapter)
        }

        /**
         * The instance set by initDefault, or one using [GlobalAdapter] when none was set.
         */
        fun getDefault(): Gloading {
            return defaultGloading ?: Gloading(GlobalAdapter()).also { defaultGloading = it }
        }

        fun from(adapter: Adapter): Gloading = Gloading(adapter)
    }
}
