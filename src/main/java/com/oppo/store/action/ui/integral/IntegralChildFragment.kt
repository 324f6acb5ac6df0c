/*
 * Shows one category's credit goods as a two-column paged grid. onViewCreated reads cate_id,
 * creates a fragment-scoped IntegralViewModel, observes its products and calls loadData, which
 * queries (cateId, sortType, page, 20) when the network is up. Each Success runs initContentView,
 * whose callback initView wires the adapter, the load-more footer, the back-to-top button,
 * exposure checks and the parent's tab visibility. Load-more advances page and sets loadingMore;
 * the observer then either replaces or appends the data and closes the footer through
 * finishLoadMore. page, loadingMore and sortType are shared by loadData, the observer and
 * changeSort.
 */
package com.oppo.store.action.ui.integral

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.oppo.store.action.R
import com.oppo.store.action.adapter.integral.IntegralAdapter
import com.oppo.store.action.model.bean.IntegralBaseEntity
import com.oppo.store.action.util.IntegralReturnTopListener
import com.oppo.store.action.widget.ActionNestedScrollHelper
import com.oppo.store.action.widget.ActionNestedSlidingRecyclerView
import com.oppo.store.mvp.view.SmartFragment
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.statistics.exposure.ExposureScrollListener
import com.oppo.store.util.statistics.exposure.ExposureUtil
import com.oppo.store.util.statistics.exposure.condition.ExposureScrolledPercentsCondition
import com.oppo.store.widget.FooterLoadMoreView
import com.oppo.widget.ActionBarToolBarMaintainer
import com.oppo.widget.GridItemDecoration
import com.oppo.widget.SmartLoadingView
import com.heytap.store.base.widget.recycler.CrashCatchGridLayoutManager
import com.oppo.widget.recyclerview.ChildRecyclerView
import java.lang.ref.WeakReference

private const val TAG = "IntegralChildFragment"

class IntegralChildFragment : SmartFragment() {

    /**
     * Set in onViewCreated from the "cate_id" argument, or "" when that key is missing; it stays
     * unset if the fragment has no arguments, and loadData then throws on reading it.
     */
    private lateinit var cateId: String

    private var viewModel: IntegralViewModel? = null

    /**
     * True only between loadNextPage and the next result; the page rollback on failure happens
     * only while it is set.
     */
    private var loadingMore: Boolean = false
    /**
     * Sort key sent with every query; it stays "normal" until changeSort replaces it.
     */
    private var sortType: String = "normal"
    /**
     * Page value sent with each query; 1 marks the first batch, which the observer uses to replace
     * the list instead of appending to it.
     */
    private var page: Int = 1

    private val goodsAdapter by lazy {
        val adapter = IntegralAdapter()
        return@lazy adapter
    }

    /**
     * Assigned in initView, so it is null until the content layout exists, and
     * setGridLayoutManager does nothing before then.
     */
    var goodsList: ActionNestedSlidingRecyclerView? = null

    var returnTopListener: IntegralReturnTopListener? = null

    /**
     * Held weakly, so this fragment does not keep the helper alive; set through setScrollHelper.
     */
    private var scrollHelperRef: WeakReference<ActionNestedScrollHelper>? = null

    /**
     * On every vertical scroll step, tells the helper whether the child list is at its top, so the
     * helper can show or hide the tabs; steps with dy 0 are ignored.
     */
    val nestedScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (dy == 0) return
            (recyclerView as? ChildRecyclerView)?.let {
                scrollHelperRef?.get()?.setTabsVisible(it.isScrollTop())
            }
        }
    }

    /**
     * Acts only while a load-more is in flight, so first-page results never touch the footer;
     * endFlag true shows the end-of-list footer, and false re-arms it for the next page.
     */
    private fun finishLoadMore(endFlag: Boolean) {
        if (loadingMore) {
            loadingMore = false
            if (endFlag) {
                goodsAdapter.loadMoreEnd()
            } else {
                goodsAdapter.loadMoreComplete()
            }
        }
    }

    private fun loadNextPage() {
        // The page value moves by 20 per request, the same size loadData asks for: from 1 it goes
        // to 21, then 41, and a failed load subtracts 20 again.
        page += 20
        loadingMore = true
        loadData()
    }

    private fun initContentView() {
        // initView runs in the callback, after the layout has been added, so its lookups of
        // goods_list and back_top find the views.
        addContentViewAfterGetData(R.layout.action_integral_child_fragment, Runnable {
            initView()
        })
    }

    private fun initView() {
        goodsList = requireView().findViewById(R.id.goods_list) as ActionNestedSlidingRecyclerView
        // Must follow the assignment above, because setGridLayoutManager works through goodsList.
        setGridLayoutManager()
        // The first argument, 2, matches the span count of the grid layout manager.
        val decoration = GridItemDecoration(2, 5.0f, false)
        decoration.setOffset(6)
        requireView().findViewById<ActionNestedSlidingRecyclerView>(R.id.goods_list).addItemDecoration(decoration)
        requireView().findViewById<ActionNestedSlidingRecyclerView>(R.id.goods_list).adapter = goodsAdapter
        goodsAdapter.setLoadMoreView(FooterLoadMoreView())
        // Reaching the footer of goods_list calls loadNextPage.
        goodsAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { loadNextPage() }, requireView().findViewById(R.id.goods_list))
        requireView().findViewById<ActionNestedSlidingRecyclerView>(R.id.goods_list).addOnScrollListener(ExposureScrollListener())
        requireView().findViewById<ActionNestedSlidingRecyclerView>(R.id.goods_list).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Re-evaluated on every scroll: back_top is shown once the scrolled distance
                // passes 800 and hidden again below that.
                if (ActionBarToolBarMaintainer.getScrolledDistance(recyclerView) > 800) {
                    requireView().findViewById<ImageView>(R.id.back_top).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<ImageView>(R.id.back_top).visibility = View.GONE
                }
            }
        })
        requireView().findViewById<ActionNestedSlidingRecyclerView>(R.id.goods_list).addOnScrollListener(nestedScrollListener)
        // One-shot listener: on the first layout it sets the exposure condition from the screen
        // height, checks which items are exposed and then removes itself. If anything throws, the
        // removal is skipped, so it runs again on the next layout.
        requireView().findViewById<ActionNestedSlidingRecyclerView>(R.id.goods_list).viewTreeObserver
                .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        try {
                            ExposureUtil.getInstance().setCondition(ExposureScrolledPercentsCondition(DisplayUtil.getScreenHeight(requireView().findViewById<ActionNestedSlidingRecyclerView>(R.id.goods_list).context)))
                            ExposureUtil.getInstance().checkExposure(requireView().findViewById<ActionNestedSlidingRecyclerView>(R.id.goods_list))
                            requireView().findViewById<ActionNestedSlidingRecyclerView>(R.id.goods_list).viewTreeObserver.removeOnGlobalLayoutListener(this)
                        } catch (e: Exception) {

                        }
                    }
                })
        // Hides the button, lets the parent expand its header through returnTopListener, then
        // jumps the list to position 0 without animation.
        requireView().findViewById<ImageView>(R.id.back_top).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                requireView().findViewById<ImageView>(R.id.back_top).visibility = View.GONE
                returnTopListener?.onReturnToTop()
                requireView().findViewById<ActionNestedSlidingRecyclerView>(R.id.goods_list).scrollToPosition(0)
            }
        })
    }


    /**
     * Results of the query arrive through the products observer in onViewCreated. When offline, it
     * undoes a pending page step, shows the network-error view and marks the footer as failed.
     * Nothing is queried while viewModel is still null.
     */
    private fun loadData() {
        val info = simpleNetworkInfo
        if (info.isAvailable()) {
            viewModel?.setQuery(cateId, sortType, page, 20);
        } else {
            // Example: a load-more that moved page to 21 drops it back to 1, so the next try asks
            // for 21 again.
            if (loadingMore && page > 1) page -= 20
            loadingMore = false
            setMode(SmartLoadingView.Mode.NETERROR)
            goodsAdapter.loadMoreFail()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?, listener: IntegralReturnTopListener? = null): IntegralChildFragment {
            val fg = IntegralChildFragment()
            fg.arguments = bundle
            fg.returnTopListener = listener
            return fg
        }
    }

    fun setGridLayoutManager() {
        goodsList?.layoutManager = CrashCatchGridLayoutManager(context, 2)
    }

    fun setScrollHelper(helper: ActionNestedScrollHelper?) {
        // A null helper leaves any earlier reference in place.
        helper?.let { scrollHelperRef = WeakReference(it) }
    }

    /**
     * Resets to the first page, so the observer replaces the list instead of appending to it. It
     * queries the view model directly, without the network check that loadData makes.
     */
    fun changeSort(sort: String, sortName: String) {
        page = 1
        sortType = sort
        goodsAdapter.setSortType(sortName)
        viewModel?.setQuery(cateId, sort, page, 20)
    }

    override fun onReload() {
        super.onReload()
        loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { cateId = it["cate_id"]?.toString() ?: "" }
        // Each child fragment gets its own view model and therefore its own query state.
        viewModel = ViewModelProvider(this, IntegralViewModelFactory(IntegralRepository())).get(IntegralViewModel::class.java)
        viewModel?.run {
            // Bound to viewLifecycleOwner, so results stop arriving once the view is destroyed.
            products.observe(viewLifecycleOwner, Observer {
                when (it) {
                    is IntegralBaseEntity.Error -> {
                        if (loadingMore && page > 1) page -= 20
                        loadingMore = false
                        // The full-page server error appears only when nothing is shown yet;
                        // otherwise only the footer fails, and the loaded items stay visible.
                        if (goodsAdapter.data.isEmpty()) {
                            setMode(SmartLoadingView.Mode.SERVERERROR)
                        } else {
                            goodsAdapter.loadMoreFail()
                        }
                    }
                    is IntegralBaseEntity.Success -> {
                        initContentView()
                        val data = it.data
                        // On the first page, load-more is turned off only for an empty list; a
                        // null list leaves it on.
                        if (page == 1) {
                            if (data != null && data.isEmpty()) {
                                goodsAdapter.setEnableLoadMore(false)
                            } else {
                                goodsAdapter.setEnableLoadMore(true)
                            }
                        }
                        // A non-empty batch hides the empty tip, replaces (page 1) or extends the
                        // list, and re-arms the footer.
                        if (data != null && data.isNotEmpty()) {
                            requireView().findViewById<TextView>(R.id.empty_tips).visibility = View.GONE
                            if (page == 1) {
                                goodsAdapter.setNewData(data)
                            } else {
                                goodsAdapter.addData(data)
                            }
                            finishLoadMore(false)
                        } else {
                            // The empty tip shows only when the adapter holds nothing at all; then
                            // the footer is marked as ended.
                            if (goodsAdapter.data.isEmpty()) {
                                requireView().findViewById<TextView>(R.id.empty_tips).visibility = View.VISIBLE
                            } else {
                                requireView().findViewById<TextView>(R.id.empty_tips).visibility = View.GONE
                            }
                            finishLoadMore(true)
                        }
                    }
                }
            })
        }
        // Runs after the observer is attached, so the first result reaches it.
        loadData()
    }

    override fun reload() {
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
