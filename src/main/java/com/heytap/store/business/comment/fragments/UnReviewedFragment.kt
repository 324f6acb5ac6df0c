/*
 * Builds the list only once the base fragment shows its content. At that point it creates the
 * adapter and an empty-state view that starts in the loading state. It then wires a PagingHelper
 * whose page request turns each page of orders into item rows with collectOrderItems. The first
 * refresh is posted to the list's queue. Later refreshes come from the load-more footer and from
 * the activity-scoped flag that is raised when a comment is added. Both view models come from the
 * activity scope, so the fragment shares them with the activity.
 */
package com.heytap.store.business.comment.fragments

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.widget.state.data.StateEmptyBean
import com.heytap.store.base.widget.state.view.OStoreStateView
import com.heytap.store.base.widget.view.FooterLoadMoreView
import com.heytap.store.business.comment.R
import com.heytap.store.business.comment.adapter.UnReviewedAdapter
import com.heytap.store.business.comment.adapter.decoration.LinearItemDecoration
import com.heytap.store.business.comment.data.entity.OrderItem
import com.heytap.store.business.comment.data.entity.collectOrderItems
import com.heytap.store.business.comment.data.repo.OrderRepository
import com.heytap.store.business.comment.databinding.PfCommentUnReviewedFragmentLayoutBinding
import com.heytap.store.business.comment.utils.PagingHelper
import com.heytap.store.business.comment.viewmodel.CommentEntranceViewModel
import com.heytap.store.business.comment.viewmodel.UnReviewedViewModel
import com.heytap.store.platform.tools.SizeUtils
import io.reactivex.Observable

/**
 * The comment centre's first tab: the items of the user's orders that have no comment yet, paged
 * from the uncommented-order list and flattened to one row an item.
 */
class UnReviewedFragment : StoreBaseFragment<UnReviewedViewModel, PfCommentUnReviewedFragmentLayoutBinding>() {
    /**
     * Null until setupRecyclerView runs; the paging helper and load-more listener both hold this
     * instance.
     */
    private var adapter: UnReviewedAdapter? = null
    override val layoutId: Int by lazy { R.layout.pf_comment_un_reviewed_fragment_layout }
    /**
     * No page-level loading view; the adapter's empty-state view shows loading instead, until the
     * first page arrives.
     */
    override val needLoadingView: Boolean by lazy { false }
    private var pagingHelper: PagingHelper<OrderItem, UnReviewedAdapter>? = null
    /**
     * Activity-scoped, so a flag raised elsewhere in the same activity reaches this tab.
     */
    private val activityViewModel: CommentEntranceViewModel by lazy { getActivityScopeViewModel(CommentEntranceViewModel::class.java) }
    /**
     * Created on first use, inside the first page request.
     */
    private val orderRepository by lazy { OrderRepository() }

    override fun createViewModel(): UnReviewedViewModel {
        // The activity scope keeps this view model across fragment view recreation within the
        // activity.
        return getActivityScopeViewModel(UnReviewedViewModel::class.java)
    }

    private fun initView() {
        // With no binding the list is left without an adapter, and nothing is requested.
        binding?.unReviewedRv?.let { recyclerview ->
            setupRecyclerView(recyclerview)
        }
    }

    private fun setupRecyclerView(recyclerview: RecyclerView) {
        adapter = UnReviewedAdapter()
        adapter?.setLoadMoreView(FooterLoadMoreView())
        val emptyViewState = OStoreStateView(requireContext())
        // The page name and flag are passed through to the state view unchanged.
        emptyViewState.initView("Page_CommentEntrance", true)
        // Loading shows first; once a load leaves the adapter empty, the empty view swaps in the
        // no-data text and icon.
        emptyViewState.showLoadView()
        emptyViewState.updateEmptyRes(StateEmptyBean(getString(R.string.pf_comment_load_tips_no_data), R.drawable.pf_comment_common_empty_view_icon))
        adapter?.setEmptyView(emptyViewState)
        pagingHelper = PagingHelper(requireContext(), adapter ?: return, object : PagingHelper.RequestDataAction<OrderItem> {
            override fun requestPage(currentPage: Int, pageSize: Int): Observable<List<OrderItem>> {
                // A page is requested by order, but each order can contribute several rows. For
                // example, a page of 10 orders with 2 items each yields 20 rows.
                return orderRepository.getOrderList(currentPage, pageSize).map { httpRet -> httpRet.data.collectOrderItems() }
            }
        })
        recyclerview.layoutManager = LinearLayoutManager(recyclerview.context, LinearLayoutManager.VERTICAL, false)
        // Spacing values are given in dp and converted to pixels for this device.
        recyclerview.addItemDecoration(LinearItemDecoration(false, true, SizeUtils.dp2px(10f),
            SizeUtils.dp2px(16f), SizeUtils.dp2px(16f)))
        adapter?.run {
            // The adapter calls this when the footer comes into view, and loadPageData fetches the
            // next page.
            setOnLoadMoreListener({ pagingHelper?.loadPageData() }, recyclerview)
            recyclerview.adapter = this
        }
        // Posted so the first request runs after the list has its layout manager and adapter.
        recyclerview.post { pagingHelper?.refresh() }
        // A submitted comment takes its item off this list: reload from the first page.
        activityViewModel.flagLiveData.observe(viewLifecycleOwner) { isAddCommon ->
            if (isAddCommon == true) {
                pagingHelper?.refresh()
            }
        }
    }

    override fun showFragmentContentView() {
        super.showFragmentContentView()
        // setupRecyclerView is reached only from here, so the list exists only after content is
        // shown.
        initView()
    }

    companion object {
        const val TAG = "UnReviewedFragment"
    }
}
