/*
 * Shows one paged list of product cards inside a nested-scroll container, with paged loading,
 * exposure tracking and scroll reporting. newInstance packs the settings into arguments, onCreate
 * reads them back, and onCreateView builds the list once and keeps the inflated view for later
 * recreations. RecommendLoadMoreHelper fills the adapter, first through refresh with the link
 * code, then through loadData when the footer asks for more. Each scroll updates the weakly held
 * helper and listener and drops any mask left by a card parked in the list's tag.
 */
package com.oppo.store.widget

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.exposure.ExposureScrollListener
import com.heytap.store.base.core.util.exposure.ExposureScrolledPercentsCondition
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.core.view.LoadingView
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.heytap.store.base.widget.recycler.INestedScrollListener
import com.heytap.store.base.widget.recyclerview.ChildRecyclerView
import com.oppo.store.business.base.R
import com.oppo.store.util.NestedScrollHelper
import com.oppo.store.util.RecommendLoadMoreHelper
import com.oppo.store.widget.viewholder.NestedCategoryContentAdapter
import com.oppo.store.widget.viewholder.OldProductCardViewHolder
import com.heytap.store.base.widget.recycler.CrashCatchStaggeredGridLayoutManager
import java.lang.ref.WeakReference

internal class NestedPagerFragment : Fragment() {

    var recyclerView: ChildRecyclerView? = null
    private var rootView: View? = null
    private var loadMoreHelper: RecommendLoadMoreHelper? = null
    /**
     * Held weakly so this fragment does not keep the parent listener alive; it reads as null once
     * that listener is collected.
     */
    private var scrollListenerRef: WeakReference<INestedScrollListener>? = null
    private var showInterest = false
    private val adapter: NestedCategoryContentAdapter by lazy { NestedCategoryContentAdapter() }
    private var moduleName = ""
    private var sectionId = ""
    private var linkCode = ""
    private var title = ""
    private var contentId = ""
    /**
     * 2 selects the linear one-group-per-row layout; any other value gives the staggered grid.
     */
    private var cardType = 2
    private var nestedScrollHelperRef: WeakReference<NestedScrollHelper>? = null

    /**
     * Only pages further once the adapter holds more than four items; with 4 or fewer, e.g. a
     * first page of 3 cards, the footer is closed at once and no request is made.
     */
    private fun handleLoadMore() {
        if (adapter.data.size > 4) {
            loadMoreHelper?.loadData()
        } else {
            adapter.loadMoreEnd()
        }
    }

    private fun initRv() {
        setupLayoutManager()
        adapter.setLoadMoreView(FooterLoadMoreView())
        adapter.setOnLoadMoreListener({ handleLoadMore() }, recyclerView)
        adapter.moduleName = moduleName
        adapter.title = title
        adapter.moduleCode = contentId
        adapter.sectionId = sectionId
        adapter.layoutType = cardType
        recyclerView?.adapter = adapter
        adapter.showLabel = showInterest
        // The empty view is made transparent so the container background shows through while the
        // list has no items.
        val emptyView: LoadingView = LoadingView(requireContext())
        emptyView.setBackgroundColor(Color.TRANSPARENT)
        adapter.emptyView = emptyView
        // The decoration gets 1 for the linear layout (cardType 2) and 2 for the grid.
        recyclerView?.addItemDecoration(TwoCardFlowDecoration(if (cardType == 2) 1 else 2))
    }

    /**
     * A product card holder may be parked in the list's tag; its mask is removed and the tag
     * cleared so the release happens once, and any other tag value is left alone.
     */
    fun releaseCardHolder() {
        val view = recyclerView?.tag
        if (view is OldProductCardViewHolder) {
            view.removeMaskView()
            recyclerView?.tag = null
        }
    }

    /**
     * 开始曝光
     */
    fun startExposure() {
        // The condition is set on the shared ExposureUtil before delayExposure, so that pass uses
        // it.
        ExposureUtil.getInstance().setScrolledPercentsCondition(ExposureScrolledPercentsCondition(2000, 0))
        ExposureUtil.getInstance().delayExposure(recyclerView)
    }

    fun clearExposure() {
        ExposureUtil.getInstance().clearHasExposureSet()
    }

    /**
     * dx and dy are unused; a scroll refresh only drops a parked card mask.
     */
    fun onScrollRefresh(dx: Int, dy: Int) {
        releaseCardHolder()
    }

    val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Scroll-top state is pushed only for vertical movement on a ChildRecyclerView, while
            // the offset report and mask release run on every callback.
            if (dy != 0 && recyclerView is ChildRecyclerView) {
                nestedScrollHelperRef?.get()?.updateScrollState(recyclerView.isScrollTop())
            }
            scrollListenerRef?.get()?.nestedScrollY(recyclerView.computeVerticalScrollOffset())
            releaseCardHolder()
        }
    }

    /**
     * A null argument is ignored and keeps any earlier helper; setNestedScrollListener below
     * behaves the same.
     */
    fun setNestedScrollHelper(nestedScrollHelper: NestedScrollHelper?) {
        if (nestedScrollHelper != null)
            nestedScrollHelperRef = WeakReference(nestedScrollHelper)
    }

    fun setNestedScrollListener(listener: INestedScrollListener?) {
        if (listener != null)
            scrollListenerRef = WeakReference(listener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        moduleName = arguments?.getString(KEY_MODULE_NAME, "") ?: ""
        sectionId = arguments?.getString(KEY_SECTION_ID, "") ?: ""
        linkCode = arguments?.getString(KEY_LINK_CODE, "") ?: ""
        title = arguments?.getString(KEY_TITLE, "") ?: ""
        contentId = arguments?.getString(KEY_ID, "") ?: ""
        // A missing key reads as 0, which picks the grid; only null arguments give 1.
        cardType = arguments?.getInt(KEY_CARD_TYPE, 0) ?: 1
        showInterest = arguments?.getBoolean(KEY_SHOW_INTEREST) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The inflated view is kept across view recreations, so loading and listeners are set up
        // only the first time.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.layout_nested_category_page_view, null, false)
            recyclerView = rootView?.findViewById(R.id.content_list)
            loadMoreHelper = recyclerView?.context?.let { RecommendLoadMoreHelper(it, adapter) }
            loadMoreHelper?.pageType = sectionId
            loadMoreHelper?.let { adapter.callBack = it.getCardCallBack() }
            recyclerView?.addOnScrollListener(scrollListener)
            recyclerView?.addOnScrollListener(ExposureScrollListener())
            initRv()
            // Refresh runs last, after initRv has attached the adapter.
            loadMoreHelper?.refresh(linkCode)
        } else {
            // A reused view gets a fresh layout manager before the ChildRecyclerView's
            // restoreSaveState is called.
            setupLayoutManager()
            (recyclerView as? ChildRecyclerView)?.restoreSaveState()
        }
        return rootView!!
    }

    /**
     * Runs on both the first build and each reuse; requireActivity throws if the fragment is not
     * attached.
     */
    fun setupLayoutManager() {
        recyclerView?.layoutManager = if (cardType == 2) {
            // 一组一组布局
            CrashCatchLinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        } else {
            // 瀑布流布局，平板三列，否则两列
            CrashCatchStaggeredGridLayoutManager(
                    if (DisplayUtil.isPadWindow()) 3 else 2,
                    StaggeredGridLayoutManager.VERTICAL).apply {
                gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            }
        }
    }

    /**
     * Only calls super, so rootView, the list and its listeners stay referenced for the next
     * onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val KEY_MODULE_NAME = "module_name"
        private const val KEY_TITLE = "title"
        private const val KEY_SECTION_ID = "section_id"
        private const val KEY_LINK_CODE = "link_code"
        private const val KEY_ID = "id"
        private const val KEY_CARD_TYPE = "card_type"
        private const val KEY_SHOW_INTEREST = "show_interest"
        /**
         * Every setting goes into the arguments Bundle, so onCreate can read it back when the
         * system recreates the fragment.
         */
        fun newInstance(moduleName: String, title: String, sectionId: String, link: String, id: String, cardType: Int, showInterest: Boolean): NestedPagerFragment {
            val bundle = Bundle()
            bundle.putString(KEY_MODULE_NAME, moduleName)
            bundle.putString(KEY_TITLE, title)
            bundle.putString(KEY_SECTION_ID, sectionId)
            bundle.putString(KEY_LINK_CODE, link)
            bundle.putString(KEY_ID, id)
            bundle.putInt(KEY_CARD_TYPE, cardType)
            bundle.putBoolean(KEY_SHOW_INTEREST, showInterest)
            val fragment = NestedPagerFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
