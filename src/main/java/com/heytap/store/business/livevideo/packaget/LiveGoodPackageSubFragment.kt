/*
 * Shows a paged list of live-stream goods, with ads mixed in, for one room and optionally narrowed
 * by a search key. The create() factory packs the inputs into arguments. onViewCreated reads them,
 * builds the state pages, sets up the list and adapter, registers the view-model observers and
 * asks for the first page. Each request goes through viewModel.requestGoodList: results reach
 * handleResponse and renderGoods, failures reach the errorEvent observer, and both clear
 * loadingMore, the flag that blocks overlapping requests. The next page number comes from the
 * adapter's item count, so search() empties the adapter to start again at page 1.
 */
package com.heytap.store.business.livevideo.packaget

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.heytap.store.apm.PageTracker
import com.heytap.store.base.core.creator.StatePageFragmentCreator
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.core.http.ErrorCode
import com.heytap.store.base.core.http.HttpException
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.exposure.ExposureScrollListener
import com.heytap.store.base.core.util.exposure.ExposureScrolledPercentsCondition
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.adapter.GoodsListAdapter
import com.heytap.store.business.livevideo.adapter.divider.RecyclerViewDivider
import com.heytap.store.business.livevideo.bean.GoodsPackageAdData
import com.heytap.store.business.livevideo.bean.LiveGoodData
import com.heytap.store.business.livevideo.bean.LiveGoodsResponse
import com.heytap.store.business.livevideo.databinding.PfLivevideoGoodPackageSubFragmentContentLayoutBinding
import com.heytap.store.business.livevideo.utils.LiveReportMgr
import com.heytap.store.business.livevideo.viewmodel.LiveGoodListViewModel
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.mvvm.ViewModelFragment
import com.heytap.store.platform.tools.SizeUtils

class LiveGoodPackageSubFragment : StoreBaseFragment<LiveGoodListViewModel, PfLivevideoGoodPackageSubFragmentContentLayoutBinding>() {

    private var adapter: GoodsListAdapter? = null
    private var totalCount = 0
    /**
     * Chooses the negative top padding of the inline loading view: 112dp when true, 62dp
     * otherwise.
     */
    private var loadingNeedPadding = false
    private var title: String? = null
    private var roomId: String? = null
    private var steamCode: String? = null
    private var recentBrowseSkuId: String? = null
    private var searchKey: String? = null
    private var groupId: String? = null
    private var steamId: String? = null
    private var liveId: String? = null
    /**
     * Handed to the adapter through addAdsWithFragment in initView; it stays null when the
     * arguments carry no list.
     */
    private var adsList: ArrayList<GoodsPackageAdData>? = null
    private var pageTracker: PageTracker? = null
    /**
     * Called from the adapter's secondary click with the entry URL and the tapped item.
     */
    var onDialogProductVideoEntryClick: ((String, LiveGoodData) -> Unit)? = null
    /**
     * Set just before each request and cleared by both observers. While it is true, loadNextPage
     * and search return without doing anything.
     */
    var loadingMore = false
    private val mNeedLoadingView = true

    private val mLayoutId = R.layout.pf_livevideo_good_package_sub_fragment_content_layout

    override val layoutId: Int get() {
        return mLayoutId
    }

    override val needLoadingView get() = mNeedLoadingView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments must be read first, because setupStatePages depends on loadingNeedPadding and
        // searchKey.
        readArguments()
        setupStatePages()
        initView(view)
        // Must follow initView, which creates the adapter; otherwise the adapter?. call does
        // nothing and clicks are never forwarded.
        setupItemClick()
        // The observers are registered before the first request is sent.
        observeViewModel()
        loadNextPage()
        // The tracker is tagged with roomId on the view and is stopped in onDestroy, not when the
        // view is destroyed.
        pageTracker = PageTracker("购物袋", view)
        view.setTag(com.heytap.store.apm.R.id.apm_tag_page_id, roomId)
        pageTracker?.start()
    }

    private fun setupStatePages() {
        // Calling the hide override and then the show override resets the base loading state, and
        // emptyView ends up hidden.
        hideLoadingView()
        showLoadingView()
        if (loadingNeedPadding) {
            // Negative top padding shifts the inline loading content upward.
            binding?.subTempLoading?.setPadding(0, -SizeUtils.dip2px(112f), 0, 0)
        } else {
            binding?.subTempLoading?.setPadding(0, -SizeUtils.dip2px(62f), 0, 0)
        }
        // 网络异常
        val networkErrorStatePageCreator = StatePageFragmentCreator(this as ViewModelFragment<BaseViewModel>, "network_error")
        networkErrorStatePageCreator.replaceBgColorResourceId = R.color.pf_livevideo_good_package_bg_color
        networkErrorStatePageCreator.replaceTextResourceId = R.string.pf_livevideo_good_package_search_failed_text
        addNetworkErrorViewCreator(networkErrorStatePageCreator)

        val emptyStatePageCreator = StatePageFragmentCreator(this as ViewModelFragment<BaseViewModel>, "empty")
        // Without a search key the general empty text and drawable are used; with one, only the
        // text is replaced by the search-empty text.
        if (searchKey.isNullOrEmpty()) {
            emptyStatePageCreator.replaceTextResourceId = R.string.pf_livevideo_good_package_empty_text
            emptyStatePageCreator.replaceDrawableResourceId = R.drawable.pf_livevideo_goods_package_empty
        } else {
            emptyStatePageCreator.replaceTextResourceId = R.string.pf_livevideo_good_package_search_empty_text
        }
        // The same creator is used twice. First, with a transparent background, it builds the
        // inline view placed inside emptyView, which showEmptyView shows when only one item is
        // listed. Then its background is switched before it is registered as the full-page empty
        // creator, so the inline view keeps the transparent background.
        emptyStatePageCreator.replaceBgColorResourceId = com.heytap.store.base.core.R.color.transparent
        if (binding?.emptyView != null ?: false) {
            binding?.emptyView?.addView(
                emptyStatePageCreator.createStateView(
                    binding?.emptyView!!.context
                )
            )
        }
        emptyStatePageCreator.replaceBgColorResourceId = R.color.pf_livevideo_good_package_bg_color
        addEmptyViewCreator(emptyStatePageCreator)
        val errorStatePageCreator = StatePageFragmentCreator(this as ViewModelFragment<BaseViewModel>, "error")
        errorStatePageCreator.replaceBgColorResourceId = R.color.pf_livevideo_good_package_bg_color
        errorStatePageCreator.replaceTextResourceId = R.string.pf_livevideo_good_package_search_failed_text
        addErrorViewCreator(errorStatePageCreator)
    }

    override fun createViewModel(): LiveGoodListViewModel {
        return LiveGoodListViewModel()
    }

    private fun setupItemClick() {
        // Null items are ignored. Otherwise the item records its position and is passed to the
        // callback set through setOnItemClick.
        adapter?.setOnItemClickListener(object : GoodsListAdapter.OnItemClick {
            override fun onItemClick(view: View, position: Int, t: LiveGoodData?) {
                t?.let {
                    t.position = position
                    onItemClick?.invoke(t, view)
                }
            }
        })
    }

    private fun observeViewModel() {
        // The observers are bound to the view's lifecycle, so they are removed when the view is
        // destroyed and added again when it is recreated.
        val owner: LifecycleOwner = viewLifecycleOwner

        viewModel.goodsResponseLiveData.observe(owner) { result ->
            loadingMore = false
            if (!isAdded) return@observe
            hideLoadingView()
            // A null result only removes the loading view; nothing is rendered.
            if (result != null) {
                handleResponse(result)
            }
        }

        viewModel.errorEvent.observe(owner) { throwable ->
            loadingMore = false
            if (!isAdded) return@observe
            hideLoadingView()
            binding?.refreshLayout?.finishLoadMore(false)
            // With nothing listed, the full-page error replaces the list, choosing the network
            // page only for NETWORK_ERROR. With items already shown, the list stays, its footer
            // stops loading, and the failure is reported.
            adapter?.let {
                if (it.itemCount == 0) {
                    val exception = HttpException.parseThrowable(throwable)
                    if (exception.errorCode == ErrorCode.NETWORK_ERROR) {
                        showNetWorkErrorView()
                    } else {
                        showErrorView()
                    }
                } else {
                    updateListVisibility(true)
                }
            } ?: run {
                // When there is no adapter, the list is shown anyway rather than an error page.
                updateListVisibility(true)

            }
            // Reported on every failure, whichever page was chosen above.
            reportLoadError()
        }
    }

    private fun readArguments() {
        arguments?.let {
            // Missing keys fall back to "". If there are no arguments at all, every field keeps
            // its null or false initial value.
            loadingNeedPadding = it.getBoolean("loadingNeedPadding", false)
            title = it.getString("title", "")
            roomId = it.getString("roomId", "")
            steamCode = it.getString("steamCode", "")
            searchKey = it.getString("searchKey", "")
            groupId = it.getString("groupId", "")
            recentBrowseSkuId = it.getString("recentBrowseSkuId", "")
            adsList = it.getParcelableArrayList("adsList")
            steamId = it.getString("steamId", "")
            liveId = it.getString("liveId", "")
        }
    }

    private fun setupRefreshLayout() {
        // Load-more is on, pull-to-refresh is off, and scrolling to the end loads the next page.
        // Content is disabled during a load, and the footer follows the list once no more data is
        // left.
        binding?.refreshLayout?.setEnableLoadMore(true)
        binding?.refreshLayout?.setEnableRefresh(false)
        binding?.refreshLayout?.setEnableAutoLoadMore(true)
        binding?.refreshLayout?.setDisableContentWhenLoading(true)
        binding?.refreshLayout?.setEnableFooterFollowWhenNoMoreData(true)
        binding?.refreshLayout?.setOnLoadMoreListener { loadNextPage() }
        // The layout stays invisible until renderGoods handles the first response.
        binding?.refreshLayout?.setVisibility(View.INVISIBLE)
        binding?.loadingFooter?.setFinishDuration(0)
    }

    override fun onResume() {
        super.onResume()
        // Exposure starts on every resume. onStop clears the set of already-exposed items, so rows
        // can be reported again after the page returns.
        startExposure()
    }

    override fun onStop() {
        super.onStop()
        stopExposure()
    }

    private fun startExposure() {
        ExposureUtil.getInstance().setScrolledPercentsCondition(ExposureScrolledPercentsCondition(2000))
        ExposureUtil.getInstance().delayExposure(binding?.goodsList)
    }

    private fun stopExposure() {
        ExposureUtil.getInstance().clearHasExposureSet()
    }

    private fun handleResponse(result: LiveGoodsResponse) {
        renderGoods(result)
        // A non-200 code is reported here after renderGoods has already chosen the empty or list
        // state.
        if (result.code != 200) {
            LiveReportMgr.reportExceptionShort(title, roomId, "购物袋加载", "加载异常", steamCode, "")
        }
    }


    override fun reload() {
        super.reload()
        // Both reload hooks ask for the next page after the base handling runs.
        loadNextPage()
    }

    override fun onReload() {
        super.onReload()
        loadNextPage()
    }

    private fun renderGoods(result: LiveGoodsResponse?) {
        // The first response reveals the layout hidden in setupRefreshLayout, and the footer's
        // load is finished in every case.
        if (binding?.refreshLayout?.visibility == View.INVISIBLE) {
            binding?.refreshLayout?.visibility = View.VISIBLE
        }
        binding?.refreshLayout?.finishLoadMore()
        // For a null or failed response, the empty page appears only when nothing is listed yet;
        // items already shown stay.
        if (result == null || result.code != 200) {
            if (adapter?.itemCount == 0) {
                showEmptyView()
            }
            return
        }

        val data = result.data
        if (data != null && !data.isEmpty()) {
            binding?.emptyView?.visibility = (View.GONE)
            // A short page marks the end of the data: 7 items against a PAGE_SIZE of 10 means no
            // further page is requested.
            if (data.size < PAGE_SIZE) {
                binding?.refreshLayout?.setNoMoreData(true)
            }
            appendGoods(data)
            updateListVisibility(true)
        } else {
            // An empty page shows the empty view only when the adapter holds no goods. Otherwise
            // it only marks that no more data is left.
            if (adapter?.isGoodsEmpty() == true) {
                showEmptyView()
            } else {
                binding?.refreshLayout?.setNoMoreData(true)
            }
        }
    }

    private fun loadNextPage() {
        // Once a nonzero totalCount is reached, the footer is closed and no request is sent.
        if (adapter?.itemCount != null && totalCount != 0 && adapter?.itemCount!! >= totalCount) {
            binding?.refreshLayout?.finishLoadMore()
            binding?.refreshLayout?.setNoMoreData(true)
            return
        }
        if (loadingMore) return

        // Integer division gives the pages already loaded. With 0 items 0/10 = 0, so page 1 is
        // requested; with 10 items, page 2; with 25, 25/10 = 2, so page 3. A null adapter uses
        // 1/10 = 0 and therefore page 1. The size is sent as "10", the same value as PAGE_SIZE.
        val currentPage = (adapter?.itemCount ?: 1) / 10
        loadingMore = true
        // A null steamCode is sent as an empty string.
        viewModel.requestGoodList((steamCode ?: ""), ((currentPage + 1).toString()), 10.toString(), groupId, searchKey, recentBrowseSkuId)
    }

    private fun reportLoadError() {
        LiveReportMgr.reportExceptionShort(title, roomId, "购物袋加载", "服务端响应异常", steamCode, "")
    }

    private fun appendGoods(goods: List<LiveGoodData>?) {
        goods?.let { adapter?.addGoods(it) }
    }

    private fun updateListVisibility(show: Boolean) {
        // true shows the list, the content state and the refresh layout; false hides the list and
        // falls back to the empty view.
        if (show) {
            binding?.goodsList?.setVisibility(View.VISIBLE)
            showContentView()
            binding?.refreshLayout?.setVisibility(View.VISIBLE)
        } else {
            binding?.goodsList?.setVisibility(View.GONE)
            showEmptyView()
        }
    }

    private fun initView(view: View) {
        setupRefreshLayout()

        // Without a list view or a context the method returns before the adapter is created, so
        // every later adapter?. call does nothing.
        val listBinding = binding?.goodsList ?: return
        val ctx = context ?: return

        listBinding.setLayoutManager(CrashCatchLinearLayoutManager(ctx))

        // The divider is added only when the list has no decoration yet, so a repeated call does
        // not stack dividers.
        if (listBinding.getItemDecorationCount() == 0) {
            val decoration = RecyclerViewDivider(
                1,
                DisplayUtil.dip2px(ctx, 8f),
                true,
                12
            )
            listBinding.addItemDecoration(decoration)
        }
        // Ad clicks are forwarded to onLinkClick, which is read at click time, so the host can set
        // it after the fragment is created.
        adapter = GoodsListAdapter(ctx).apply {
            onAdClickListener = { str, bool, view ->
                onLinkClick?.invoke(str, bool, view)
            }
        }
        adapter?.addAdsWithFragment(adsList, this)
        adapter?.apply {
            onSecondaryClickListener = { url, info ->
                onDialogProductVideoEntryClick?.invoke(url, info)

            }
        }
        adapter?.onGoodsClickListener = {
            onItemSelected?.invoke(it)
        }
        listBinding.addOnScrollListener(ExposureScrollListener(1))
        // Exposure data is attached to each row as it is bound. skuId and steamId are turned into
        // strings, and a missing top copy is sent as "".
        adapter?.onGoodsBoundListener = { goods, position, itemView ->
            LiveReportMgr.attachProductExposure(
                itemView, title, roomId, "购物袋", "" + goods.skuId, goods.skuName, "" + steamId,
                liveId, goods.topParameter?.topCopyWriting ?: "", position.toString()
            )


        }
        listBinding.setAdapter(adapter)
    }

    override fun hideLoadingView() {
        super.hideLoadingView()
        binding?.subTempLoading?.visibility = View.GONE
        binding?.emptyView?.visibility = View.GONE
    }

    override fun showLoadingView() {
        super.showLoadingView()
        binding?.emptyView?.visibility = View.GONE
    }

    override fun showContentView() {
        super.showContentView()
        binding?.subTempLoading?.visibility = View.GONE
        binding?.emptyView?.visibility = View.GONE

    }

    /**
     * The children are hidden before the base network page is shown; showErrorView does the same
     * after calling super.
     */
    override fun showNetWorkErrorView() {
        binding?.subTempLoading?.visibility = View.GONE
        binding?.goodsList?.visibility = View.GONE
        binding?.emptyView?.visibility = View.GONE
        super.showNetWorkErrorView()
    }

    override fun showErrorView() {
        super.showErrorView()
        binding?.subTempLoading?.visibility = View.GONE
        binding?.goodsList?.visibility = View.GONE
        binding?.emptyView?.visibility = View.GONE

    }

    override fun showEmptyView() {
        binding?.subTempLoading?.visibility = View.GONE
        // 只有一个条目时仍显示列表和空页面
        if (adapter?.itemCount == 1) {
            showContentView()
            binding?.goodsList?.visibility = View.VISIBLE
            binding?.emptyView?.visibility = View.VISIBLE
        } else {
            binding?.goodsList?.visibility = View.GONE
            binding?.emptyView?.visibility = View.GONE
            super.showEmptyView()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The tracker is stopped when the fragment is destroyed.
        pageTracker?.stop()
    }

    override val scene get() = "Page_TCAudience"

    var onItemSelected: ((LiveGoodData) -> Unit)? = null
    private var onItemClick: ((LiveGoodData, View) -> Unit)? = null
    var onLinkClick: ((String?, Boolean, View) -> Unit)? = null

    public fun setOnItemClick(callback: (LiveGoodData, View) -> Unit) {
        onItemClick = callback
    }

    // 更新搜索关键字后重新加载列表
    public fun search(searchKey: String) {
        // A search that arrives during a load is dropped, not queued.
        if (loadingMore) return
        this.searchKey = searchKey
        // With no arguments the method returns before clearing, leaving the list and searchKey
        // field out of step.
        val args = arguments ?: return
        // The key is written back to the arguments so it stays with the fragment.
        args.putString("searchKey", searchKey)
        // Clearing the adapter makes loadNextPage compute page 1, and resetting no-more-data turns
        // load-more back on.
        adapter?.clearGoods()
        binding?.refreshLayout?.setNoMoreData(false)
        loadNextPage()
    }

    companion object {
        /**
         * Used only for the short-page check; loadNextPage sends the literal 10.
         */
        private const val PAGE_SIZE = 10

        fun create(
            adsList: ArrayList<GoodsPackageAdData>?, searchKey: String?, groupId: String?,
            title: String, roomId: String, steamCode: String, recentBrowseSkuId: String, loadingNeedPadding: Boolean = false,
        steamId:String,liveId:String
        ): LiveGoodPackageSubFragment {
            return LiveGoodPackageSubFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList("adsList", adsList)
                    // Null searchKey and groupId are left out of the bundle, so readArguments
                    // gives them "".
                    searchKey?.let { putString("searchKey", searchKey) }
                    groupId?.let { putString("groupId", groupId) }
                    putString("title", title)
                    putString("roomId", roomId)
                    putString("steamCode", steamCode)
                    // loadingNeedPadding has a default but comes before steamId and liveId, so
                    // callers who skip it must pass those two by name.
                    putBoolean("loadingNeedPadding", loadingNeedPadding)
                    putString("recentBrowseSkuId", recentBrowseSkuId)
                    putString("steamId", steamId)
                    putString("liveId", liveId)
                }
            }
        }
    }
}
