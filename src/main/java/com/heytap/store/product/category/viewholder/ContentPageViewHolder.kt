/*
 * Hosts one page of category content: a full-size grid list inside the given FrameLayout, plus a
 * state view that is added on first use and covers the frame for loading and error states. The
 * init block builds the list, its adapter and a 12-span grid whose span widths come from the
 * adapter. A scroll listener keeps isAtTop and hasScrolledToEnd in step with what is on screen,
 * and scrollToTop and scrollToLastItem read and set the same flags so that repeated calls skip
 * redundant jumps. updateState switches visibility between the list and the state view, whose
 * retry calls back through ReloadOnClickListener with this holder's position.
 */
package com.heytap.store.product.category.viewholder

import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.widget.recycler.CrashCatchGridLayoutManager
import com.heytap.store.base.widget.state.view.OStoreStateView
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.platform.tools.SystemUIUtils
import com.heytap.store.product.category.adapter.CategoryContentAdapter
import com.heytap.store.product.category.widget.recyclerview.InterceptRecyclerView
import com.heytap.store.product.common.data.ProductInfoBean
import com.heytap.store.product.search.view.LoadingView

class ContentPageViewHolder(
    var frameLayout: FrameLayout
) : RecyclerView.ViewHolder(frameLayout) {
    /**
     * Created in init and shared by the list and the span lookup; setProductList, setCategoryName
     * and onConfigurationChanged forward to it and do nothing while it is null.
     */
    var adapter: CategoryContentAdapter? = null
    var recyclerView: InterceptRecyclerView? = null
        private set
    private var reloadListener: ReloadOnClickListener? = null
    /**
     * Both flags are written by the scroll listener and by the scroll methods; scrollToTop skips
     * its jump while isAtTop is true, and scrollToLastItem skips while hasScrolledToEnd is true.
     */
    var isAtTop: Boolean = true
    var hasScrolledToEnd = false
    private var stateView: OStoreStateView? = null
    private var loadingView: LoadingView? = null

    /**
     * Creates each view once and adds the state view on top of the list, so updateState calls this
     * before showing any state; later calls find both fields set and add nothing. The bottom
     * margin of 50dp plus the navigation bar height leaves that strip of the frame uncovered.
     */
    private fun addLoadingView() {
        if (loadingView == null) {
            loadingView = LoadingView(frameLayout.context).also {
                it.showLoadingEmptyData(null)
                it.setBackgroundColor(Color.TRANSPARENT)
            }
        }
        if (stateView == null) {
            stateView= OStoreStateView(frameLayout.context).also {
                // The retry callback reads the holder's position when it fires, not when the view
                // is created, so a recycled holder reports its current page.
                it.initView("Page_Main_Category") { _, _->
                    reloadListener?.onReload(position)
                }
            }
            frameLayout.addView(stateView, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT).also {
                it.setMargins(0, 0, 0, SizeUtils.dp2px(50f)+ SystemUIUtils.getNavigationBarHeight())
            })
        }

    }

    init {
        with(frameLayout) {

            recyclerView = InterceptRecyclerView(context).also {
                it.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                addView(it)
            }

            recyclerView?.run {
                this@ContentPageViewHolder.adapter = CategoryContentAdapter(context)
                // Twelve spans let the adapter mix row shapes: a span size of 6 gives two items
                // per row and 4 gives three. While the adapter is null, each item takes 1 span.
                val gridLayoutManager = CrashCatchGridLayoutManager(context, 12).apply {

                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            val contentAdapter = this@ContentPageViewHolder.adapter
                            val spanSize = contentAdapter?.getSpanSize(position) ?: 1
                            return spanSize
                        }
                    }
                    initialPrefetchItemCount = 20
                    isItemPrefetchEnabled = true
                    orientation = LinearLayoutManager.VERTICAL
                }

                overScrollMode = RecyclerView.OVER_SCROLL_NEVER
                // Declares that content changes never alter the list's own size, which is
                // MATCH_PARENT, so adapter updates do not force a relayout of the list itself.
                setHasFixedSize(true)
                setItemViewCacheSize(30)
                this.adapter = this@ContentPageViewHolder.adapter
                layoutManager = gridLayoutManager
                // With nested scrolling off, this list does not pass its scrolls to a
                // nested-scrolling parent.
                isNestedScrollingEnabled = false

                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    // Holds the previous callback's dy, so each call compares against the last
                    // delta.
                    var lastDy = 0
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // Compares dy with the previous dy rather than with zero. A previous 0 and
                        // a current 30 clears isAtTop. A previous 30 and a current 10 gives -20,
                        // which clears hasScrolledToEnd even though the list still moved down.
                        if (dy - lastDy > 0) {
                            isAtTop = false
                        } else if (dy - lastDy < 0) {
                            hasScrolledToEnd = false
                        }
                        lastDy = dy

                        val manager= gridLayoutManager
                        val firstVisibleItemPosition = manager.findFirstVisibleItemPosition()
                        val lastCompletelyVisibleItemPosition = manager.findLastVisibleItemPosition()
                        // True when the last visible item, even if only partly shown, is the final
                        // adapter item: with 40 items and the last visible at 39, 39 - 40 + 1 = 0.
                        // With an empty list the finder returns NO_POSITION (-1), so -1 - 0 + 1 =
                        // 0 also marks the end.
                        if(lastCompletelyVisibleItemPosition - manager.itemCount+1 == 0 ) {
                            isAtTop = false
                            hasScrolledToEnd = true
                        }
                        // Runs after the end check, so when a short list shows both its first and
                        // last items this check wins and the page counts as at top, not at end.
                        if(firstVisibleItemPosition==0) {
                            isAtTop = true
                            hasScrolledToEnd = false
                        }

                    }
                })
            }

        }
    }

    fun setProductList(dataList: MutableList<ProductInfoBean>?) {
        adapter?.setProducts(dataList)
    }

    /**
     * Moves the last item to the top edge, as far as the content can scroll. It needs at least two
     * items (position > 0) and does nothing once the end is reached. The flag is set even when the
     * layout manager is not a LinearLayoutManager and no jump happened.
     */
    fun scrollToLastItem() {
        adapter?.let { adapter ->
            val itemCount = adapter.itemCount
            if (itemCount > 0) {
                val position = itemCount - 1
                if (position > 0 && !hasScrolledToEnd) {
                    recyclerView?.layoutManager?.let { layoutManager ->
                        if (layoutManager is LinearLayoutManager) {
                            layoutManager.scrollToPositionWithOffset(position, 0)
                        }
                    }
                    hasScrolledToEnd = true
                }
            }
        }
    }

    fun scrollToTop() {
        // Skipped while the flag says the list is already at the top; otherwise jumps to item 0
        // with no offset and sets the flag without waiting for a scroll callback.
        if (!isAtTop) {
            recyclerView?.layoutManager?.let { layoutManager ->
                if (layoutManager is LinearLayoutManager) {
                    layoutManager.scrollToPositionWithOffset(0, 0)
                }
            }
            isAtTop = true
        }
    }

    fun setCategoryName(name: String) {
        adapter?.setCategoryName(name)
    }

    fun onConfigurationChanged(config: Configuration) {
        adapter?.onConfigurationChanged(config)
    }

    fun setReloadOnClickListener(listener: ReloadOnClickListener) {
        this.reloadListener = listener
    }

    // "1" loading, "2" empty data, "3" network error, "4" server error, otherwise show content
    fun updateState(state: String, position:Int) {

        // The loading and error branches first ensure the state view exists. The content and empty
        // branches only change visibility, so they leave the state view absent if it was never
        // created.
        when (state) {
            "2" -> {
                // Empty data hides both the state view and the list, leaving the frame blank.
                stateView?.visibility = View.GONE
                recyclerView?.visibility = View.GONE
            }
            "1" -> {
                addLoadingView()
                stateView?.showLoadView()

                stateView?.visibility = View.VISIBLE
                recyclerView?.visibility = View.GONE
            }
            "3" -> {
                addLoadingView()
                stateView?.showNetWorkError()

                stateView?.visibility = View.VISIBLE
                recyclerView?.visibility = View.GONE
            }
            "4" -> {
                addLoadingView()
                stateView?.showError()

                stateView?.visibility = View.VISIBLE
                recyclerView?.visibility = View.GONE
            }
            else -> {
                stateView?.visibility = View.GONE
                recyclerView?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Implemented by the owner of this holder; onReload receives the holder's position when the
     * state view's retry fires.
     */
    interface ReloadOnClickListener {
        fun onReload(position: Int)
    }
}
