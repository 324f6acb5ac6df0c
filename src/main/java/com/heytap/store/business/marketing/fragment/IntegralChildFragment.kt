/*
 * Shows one category's credit goods as a paged two-column grid. Every request goes through
 * loadData to viewModel.postQuery with cateId, sortType, page and a size of 20. The answer comes
 * back through the creditsContent LiveData observed in onViewCreated. The page and loadingMore
 * fields are set before each request, and they tell that observer whether to replace the list,
 * append to it, end loading more, or undo a failed step.
 */
package com.heytap.store.business.marketing.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.widget.recycler.CrashCatchGridLayoutManager
import com.heytap.store.business.marketing.R
import com.heytap.store.business.marketing.adapter.interal.IntegralAdapter
import com.heytap.store.business.marketing.bean.IntegralBaseEntity
import com.heytap.store.business.marketing.databinding.PfMarketingIntegralChildFragmentBinding
import com.heytap.store.business.marketing.listener.IIntergalReturnTopListener
import com.heytap.store.business.marketing.viewmodel.IntegralChildViewModel
import com.heytap.store.business.marketing.widget.ActionNestedSlidingRecyclerView

private const val TAG = "IntegralChildFragment"

/**
 * One category page of the credits screen: a two-column product grid of the category in
 * "cate_id", loaded 20 at a time and re-sorted on request.
 */
class IntegralChildFragment : StoreBaseFragment<IntegralChildViewModel, PfMarketingIntegralChildFragmentBinding>() {

    /**
     * Read from the "cate_id" argument in onViewCreated; it stays empty if that argument is
     * missing.
     */
    private var cateId: String = ""
    private var sortType: String = "normal"
    /**
     * A value of 1 marks the first load; the observer treats any other value as a follow-up load
     * whose items are appended.
     */
    private var page: Int = 1
    /**
     * True only while a load-more request is outstanding; finishLoadMore and the error branch
     * clear it.
     */
    private var loadingMore: Boolean = false

    var returnTopListener: IIntergalReturnTopListener? = null

    private val goodsAdapter by lazy { IntegralAdapter() }

    override val layoutId: Int
        get() = R.layout.pf_marketing_integral_child_fragment

    override val needLoadingView: Boolean
        get() = false

    override fun createViewModel(): IntegralChildViewModel {
        return getFragmentScopeViewModel(IntegralChildViewModel::class.java)
    }

    fun getRecyclerView(): ActionNestedSlidingRecyclerView? = binding?.goodsList

    /**
     * Called once the list was scrolled back to its top: the back-to-top button hides again.
     */
    fun onScrolledToTop() {
        binding?.backTop?.visibility = View.GONE
    }

    /**
     * Restarts from the first page with the new sort, so the result replaces the list.
     */
    fun sort(sort: String, sortName: String) {
        // Resetting page to 1 makes the observer call setNewData, so the re-sorted result replaces
        // the old items.
        page = 1
        sortType = sort
        goodsAdapter.displayMode = sort
        loadData()
    }

    private fun loadData() {
        viewModel.postQuery(cateId, sortType, page, 20)
    }

    private fun loadNextPage() {
        // page grows by 20 per load-more, so requests go out with 1, 21, 41 and so on; the error
        // branch subtracts the same 20.
        page += 20
        loadingMore = true
        loadData()
    }

    private fun finishLoadMore(endFlag: Boolean) {
        // Only load-more results touch the adapter's load-more footer; a first-page result leaves
        // it alone.
        if (loadingMore) {
            loadingMore = false
            if (endFlag) goodsAdapter.loadMoreEnd() else goodsAdapter.loadMoreComplete()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cateId = arguments?.getString("cate_id") ?: ""
        // Without a binding nothing is set up: no observer is registered and no request is sent.
        val list = binding?.goodsList ?: return
        list.layoutManager = CrashCatchGridLayoutManager(context, 2)
        list.adapter = goodsAdapter
        goodsAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { loadNextPage() }, list)
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The back-to-top button appears only after scrolling more than 800.
                binding?.backTop?.visibility = if (recyclerView.computeVerticalScrollOffset() > 800) View.VISIBLE else View.GONE
            }
        })
        binding?.backTop?.setOnClickListener {
            it.visibility = View.GONE
            list.scrollToPosition(0)
            returnTopListener?.onCloseReturnTop()
        }
        viewModel.creditsContent.observe(viewLifecycleOwner, Observer {
            when (it) {
                is IntegralBaseEntity.Error -> {
                    // This undoes the step from loadNextPage, so the next attempt asks for the
                    // same page again; for example, a failed load at 21 returns page to 1.
                    if (loadingMore && page > 1) page -= 20
                    loadingMore = false
                    // Full-screen error only when nothing is shown yet.
                    if (goodsAdapter.data.isEmpty()) showErrorView() else goodsAdapter.loadMoreFail()
                }
                is IntegralBaseEntity.Success -> {
                    showContentView()
                    val data = it.data
                    // An empty first page switches load-more off; a null or non-empty one leaves
                    // it on.
                    if (page == 1) goodsAdapter.setEnableLoadMore(data == null || data.isNotEmpty())
                    if (!data.isNullOrEmpty()) {
                        if (page == 1) goodsAdapter.setNewData(data) else goodsAdapter.addData(data)
                        binding?.emptyTips?.visibility = View.GONE
                        finishLoadMore(false)
                    } else {
                        // Empty tips show only when the adapter holds nothing, so an empty later
                        // page keeps the existing items visible.
                        binding?.emptyTips?.visibility = if (goodsAdapter.data.isEmpty()) View.VISIBLE else View.GONE
                        finishLoadMore(true)
                    }
                }
            }
        })
        // The initial request goes out only after the list and the observer are set up.
        loadData()
    }

    override fun reload() {
        // Repeats the request for the current cateId, sortType and page.
        loadData()
    }

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?, listener: IIntergalReturnTopListener? = null): IntegralChildFragment {
            val fg = IntegralChildFragment()
            // The bundle carries "cate_id"; the listener is kept as a field, not in the arguments.
            fg.arguments = bundle
            fg.returnTopListener = listener
            return fg
        }
    }
}
