/*
 * Shows a paged list of seckill goods for one round, loaded through SeckillListViewModel. When the
 * view is created, the round code is taken from the bean set by the host and the channel from the
 * "channel" query parameter of the "original_link" argument. The fragment then observes the view
 * model, registers on RxBus and requests page 1. Results arrive through the goods or error live
 * data: renderGoods builds the adapter on the first non-empty page, then replaces or appends data.
 * Pull-to-refresh resets the page to 1, load-more increments it, and a failed load rolls it back.
 */
package com.heytap.store.business.marketing.fragment

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.exposure.ExposureScrollListener
import com.heytap.store.base.widget.refresh.header.OStoreRefreshHeader
import com.heytap.store.base.widget.view.FooterLoadMoreView
import com.heytap.store.business.marketing.R
import com.heytap.store.business.marketing.adapter.seckill.SeckillListAdapter
import com.heytap.store.business.marketing.adapter.viewholder.ActionTimeCounterHolder
import com.heytap.store.business.marketing.bean.protobuf.SeckillGoodsDetail
import com.heytap.store.business.marketing.databinding.PfMarketingSeckilllistFragmentBinding
import com.heytap.store.business.marketing.http.exception.EmptyException
import com.heytap.store.business.marketing.listener.IMsRefreshListener
import com.heytap.store.business.marketing.viewmodel.SeckillListViewModel
import com.heytap.store.platform.tools.NetworkUtils
import com.oppo.store.action.model.bean.MiaoShaRoundBean
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class SeckillListFragment : StoreBaseFragment<SeckillListViewModel, PfMarketingSeckilllistFragmentBinding>() {

    private var roundBean: MiaoShaRoundBean? = null

    /**
     * Set once any request has been sent. It decides whether an offline first-page load shows the
     * network error view or only stops the refresh spinner.
     */
    private var loadRequested: Boolean = false

    private var busObservable: Observable<RxBus.Event>? = null
    private var busDisposable: Disposable? = null

    private var adapter: SeckillListAdapter? = null

    private var refreshListener: IMsRefreshListener? = null

    private val layoutIdLazy = lazy { R.layout.pf_marketing_seckilllist_fragment }

    private val needLoadingViewLazy = lazy { true }

    /**
     * Stays empty until onViewCreated copies it from roundBean. It is sent with every request and
     * used to filter bus refresh events.
     */
    private var roundCode: String = ""

    private var channel: String = ""

    /**
     * 当前的页码
     */
    private var page: Int = 1

    /**
     * 每页的数量
     */
    private var pageSize: Int = 10

    override fun createViewModel(): SeckillListViewModel {
        return getFragmentScopeViewModel(SeckillListViewModel::class.java)
    }

    override val layoutId: Int
        get() = layoutIdLazy.value

    override val needLoadingView: Boolean
        get() = needLoadingViewLazy.value

    fun getRoundBean(): MiaoShaRoundBean? {
        return roundBean
    }

    fun getRefreshListener(): IMsRefreshListener? {
        return refreshListener
    }

    private fun initRxBus() {
        busObservable = RxBus.get().register(RxBus.Event::class.java)
        // onSubscribe stores the subscription in busDisposable so onDestroyView can dispose it;
        // errors and completion are ignored.
        busObservable!!.observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<RxBus.Event> {
            override fun onSubscribe(d: Disposable) {
                busDisposable = d
            }

            override fun onNext(it: RxBus.Event) {
                when (it.tag) {
                    "ms_refresh" -> {
                        // An event whose String payload names another round is ignored; a null or
                        // non-String payload refreshes this list as well.
                        if (it.o is String && it.o != roundCode) {
                            return
                        }
                        refreshRound()
                    }
                    else -> return
                }
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }
        })
    }

    /**
     * Runs only when the first non-empty page creates the adapter, and returns early if the
     * binding is gone. The countdown header is added only when a round bean exists.
     */
    private fun initContentView() {
        val dataBinding = binding ?: return

        val roundBean = getRoundBean()
        if (roundBean != null) {
            adapter?.setRoundBean(roundBean)
            adapter!!.setHeaderView(ActionTimeCounterHolder(roundBean, dataBinding.list).getView())
        }
        adapter?.setLoadMoreView(FooterLoadMoreView())
        dataBinding.list.adapter = adapter

        val headerView = LayoutInflater.from(context).inflate(R.layout.widget_refresh_header_layout, dataBinding.refreshLayout, false) as OStoreRefreshHeader
        dataBinding.refreshLayout.apply {
            headerView.also {
                setRefreshHeader(it)
            }
            // A pull-to-refresh restarts at page 1, so renderGoods replaces the adapter data
            // instead of appending.
            setOnRefreshListener {
                page = 1
                loadData()
            }
        }

        adapter!!.setOnLoadMoreListener({
            loadNextPage()
        }, dataBinding.list)

        dataBinding.list.addOnScrollListener(ExposureScrollListener())

        dataBinding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 离开列表顶部时显示回到顶部按钮
                dataBinding.back.visibility =
                    if (recyclerView.canScrollVertically(-1)) View.VISIBLE else View.GONE
            }
        })

        dataBinding.back.setOnClickListener { view ->
            dataBinding.list.scrollToPosition(0)
        }
    }

    /**
     * Requests the current page only while attached and online. When offline, a first page shows
     * the error view if nothing was ever requested, otherwise the spinner just stops after 1000
     * ms. A later page is decremented so the next load-more asks again, e.g. page 3 drops back to
     * 2.
     */
    private fun loadData() {
        if (isAdded && NetworkUtils.isNetworkAvailable(requireActivity().applicationContext)) {
            viewModel.loadGoods(roundCode, channel, page, pageSize)
            loadRequested = true
        } else {
            if (page == 1) {
                if (!loadRequested) {
                    showNetWorkErrorView()
                } else {
                    binding?.refreshLayout?.finishRefresh(1000)
                }
            } else {
                page--
                adapter?.loadMoreFail()
            }
        }
    }

    /**
     * Ends any refresh at once. An empty result with no adapter, or with an adapter holding at
     * most one item, shows the empty view; otherwise it marks load-more as finished. For a
     * non-empty result, a short page ends paging: with pageSize 10, 7 items call loadMoreEnd,
     * while 10 items call loadMoreComplete and allow another page.
     */
    private fun renderGoods(roundDetails: List<SeckillGoodsDetail>?) {
        finishRefreshDelayed(0)
        if (roundDetails == null || roundDetails.isEmpty()) {
            // 第一页无数据
            if (adapter == null) {
                showEmptyView()
            } else {
                // 加载更多返回无数据或者本身有数据的情况下下拉刷新返回无数据
                if (adapter!!.itemCount > 1) {
                    adapter?.loadMoreEnd()
                } else {
                    showEmptyView()
                }
            }
        } else {
            if (page == 1) {
                if (adapter == null) {
                    // The adapter gets its own ArrayList copy of the result list.
                    adapter = SeckillListAdapter(ArrayList(roundDetails))
                    initContentView()
                } else {
                    adapter?.setNewData(ArrayList(roundDetails))
                }
            } else {
                adapter?.addData(roundDetails)
            }
            if (roundDetails.size < pageSize) {
                adapter?.loadMoreEnd()
            } else {
                adapter?.loadMoreComplete()
            }
        }
    }

    private fun observeViewModel() {
        viewModel.getGoodsLiveData().observe(viewLifecycleOwner, { roundDetails ->
            showFragmentContentView()
            renderGoods(roundDetails)
        })

        // Every error marks load-more as failed. The empty or network error view is shown only for
        // page 1, and a later page is decremented so the next load-more retries the page that
        // failed.
        viewModel.getErrorLiveData().observe(viewLifecycleOwner, {
            adapter?.loadMoreFail()
            if (it is EmptyException) {
                if (page == 1) {
                    showEmptyView()
                }
            } else {
                if (page == 1) {
                    showNetWorkErrorView()
                }
            }
            if (page > 1) {
                page--
            }
        })
    }

    private fun loadNextPage() {
        page++
        loadData()
    }

    /**
     * If offline, or if the host set no refresh listener, this only stops the spinner after 1000
     * ms. Otherwise the host's listener is asked to refresh this round. The return inside apply
     * leaves refreshRound itself.
     */
    private fun refreshRound() {
        if (!NetworkUtils.isNetworkAvailable(requireActivity().applicationContext)) {
            binding?.refreshLayout?.finishRefresh(1000)
        } else {
            if (refreshListener == null) {
                binding?.refreshLayout?.apply {
                    finishRefresh(1000)
                    return
                }
            }
            refreshListener?.onRefresh(roundCode)
        }
    }

    private fun finishRefreshDelayed(delayed: Int) {
        binding?.refreshLayout?.finishRefresh(delayed)
    }

    @SuppressLint("CheckResult")
    override fun onDestroyView() {
        super.onDestroyView()
        // Resets paging so a recreated view starts again at page 1. It then disposes the bus
        // subscription and unregisters the observable so that later events no longer reach this
        // fragment.
        page = 1
        if (busObservable != null) {
            busDisposable!!.dispose()
            busObservable!!.unsubscribeOn(AndroidSchedulers.mainThread())
            RxBus.get().unregister(RxBus.Event::class.java, busObservable!!)
            busObservable = null
            busDisposable = null
        }
    }

    override fun onDetach() {
        super.onDetach()
        // With the listener cleared, refreshRound falls back to only finishing the refresh.
        refreshListener = null
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // roundCode is set only if setRoundBean was called before the view is created.
        if (roundBean != null) {
            roundCode = roundBean?.code ?: ""
        }

        val originalLink = arguments?.getString("original_link")
        channel = if (!originalLink.isNullOrEmpty()) {
            Uri.parse(originalLink).getQueryParameter("channel").orEmpty()
        } else {
            ""
        }

        observeViewModel()

        initRxBus()

        loadData()
    }

    override fun reload() {
        super.reload()
        loadData()
    }

    fun setRoundBean(roundBean: MiaoShaRoundBean?) {
        this.roundBean = roundBean
    }

    fun setRefreshListener(refreshListener: IMsRefreshListener?) {
        this.refreshListener = refreshListener
    }

    companion object {
        /**
         * The bundle becomes the arguments, from which onViewCreated reads "original_link" to find
         * the channel.
         */
        fun newInstance(bundle: Bundle): SeckillListFragment {
            val seckillListFragment = SeckillListFragment()
            seckillListFragment.arguments = bundle
            return seckillListFragment
        }
    }
}
