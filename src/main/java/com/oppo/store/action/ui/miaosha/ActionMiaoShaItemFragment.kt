/*
 * Shows one flash-sale round's goods as a paged list. onViewCreated takes the round code from
 * roundBean and a channel from the "original_link" argument, then asks the presenter for page 1.
 * The presenter answers through showGoods or onFailure, and the first non-empty first page builds
 * the adapter and content layout. Pull-to-refresh, a "ms_refresh" RxBus event and onResume all go
 * through refresh, which defers to refreshListener when one is set. The bus subscription made in
 * onViewCreated is released in onDestroyView.
 */
package com.oppo.store.action.ui.miaosha

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.heytap.store.base.core.util.RxBus
import com.oppo.store.action.R
import com.oppo.store.action.adapter.ActionMiaoShaAdapter
import com.oppo.store.action.adapter.viewholder.ActionTimeCounterHolder
import com.oppo.store.action.model.bean.MiaoShaRoundBean
import com.oppo.store.action.presenter.ActionMiaoShaListPresenter
import com.oppo.store.action.presenter.IActionMiaoShaGoodsListContact
import com.oppo.store.mvp.view.MvpSmartColorFragment
import com.heytap.store.business.marketing.bean.protobuf.SeckillGoodsDetail
import com.oppo.store.util.LogUtil
import com.oppo.store.util.statistics.exposure.ExposureScrollListener
import com.oppo.store.widget.FooterLoadMoreView
import com.oppo.widget.ActionBarToolBarMaintainer
import com.oppo.widget.SmartLoadingView
import com.oppo.widget.refresh.header.OStoreRefreshHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.ArrayList

class ActionMiaoShaItemFragment : MvpSmartColorFragment<ActionMiaoShaListPresenter>(), IActionMiaoShaGoodsListContact.View {

    /**
     * Must be assigned before the view is created, because its code becomes roundCode and the bean
     * drives the countdown header.
     */
    var roundBean: MiaoShaRoundBean? = null
    private var busObservable: Observable<RxBus.Event>? = null
    private var busDisposable: Disposable? = null
    var adapter: ActionMiaoShaAdapter? = null
    /**
     * Only read in onResume, where true triggers refresh.
     */
    private var needRefresh: Boolean = false
    /**
     * When set, refresh forwards the round code here instead of acting on this fragment's own
     * refresh layout; onDetach clears it.
     */
    var refreshListener: IMsRefreshListener? = null
    private val logTag = "ActionMiaoShaItemFragment"
    /**
     * Page number sent with each request, starting at 1; showGoods uses it to decide between
     * replacing and appending.
     */
    private var pageIndex = 1
    /**
     * A page with fewer items than this ends paging.
     */
    private var pageSize = 10
    /**
     * Empty until onViewCreated copies the bean's code; also used to filter bus refresh events.
     */
    private var roundCode = ""
    private var channel = ""

    interface IMsRefreshListener {
        fun onRequestRefresh(roundCode: String)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        roundBean?.let { bean->
            roundCode = bean.code ?: ""
        }
        arguments?.getString("original_link").let {
            channel = if(!it.isNullOrEmpty()) { "${Uri.parse(it).getQueryParameter("channel")}" }
                else { "" }
        }
        // Resetting these makes a recreated view start again from page 1 and rebuild its content
        // in showGoods.
        pageIndex = 1
        adapter = null
        loadData()
        initRxBus()
    }

    private fun loadNextPage() {
        pageIndex++
        loadData()
    }


    /**
     * With no listener and a refresh layout present, T(1000) is called on the layout; otherwise
     * the round code goes to the listener, and a null listener makes this a no-op.
     */
    private fun refresh() {
        if(refreshListener == null &&
            view?.findViewById<SmartRefreshLayout>(R.id.action_refresh_layout)!= null) {
            view?.findViewById<SmartRefreshLayout>(R.id.action_refresh_layout)?.T(1000)
        } else {
            refreshListener?.onRequestRefresh(roundCode)
        }
    }

    private fun finishRefresh(delay: Int) {
        // Returns quietly when the view or layout no longer exists.
        view?.findViewById<SmartRefreshLayout>(R.id.action_refresh_layout) ?: return
        view?.findViewById<SmartRefreshLayout>(R.id.action_refresh_layout)?.T(delay)
    }

    /**
     * Only called from showGoods right after adapter is assigned, which the !! uses below rely on;
     * the Runnable runs once the content layout is added.
     */
    private fun initContentView() {
        addContentViewAfterGetData(R.layout.action_miao_sha_fragment, Runnable {
            val recycler = view?.findViewById<RecyclerView>(R.id.action_miao_sha_recycler_view)!!
            roundBean?.let { bean->
                adapter!!.setRoundBean(bean)
                // Without a roundBean, no bean is set and no countdown header is added.
                adapter!!.setHeaderView(ActionTimeCounterHolder(bean, recycler).createView())
            }
            adapter!!.setLoadMoreView(FooterLoadMoreView())
            recycler.adapter = adapter


            // Inflated against the refresh layout without attaching, so the header gets its layout
            // params before being installed.
            val headerView: OStoreRefreshHeader? = (LayoutInflater.from(context).inflate(R.layout.refresh_header_layout, view?.findViewById<SmartRefreshLayout>(R.id.action_refresh_layout), false) as OStoreRefreshHeader?)
            headerView?.let {
                view?.findViewById<SmartRefreshLayout>(R.id.action_refresh_layout)?.setRefreshHeader(it)
            }

            view?.findViewById<SmartRefreshLayout>(R.id.action_refresh_layout)!!.setOnRefreshListener(object :OnRefreshListener{
                override fun onRefresh(it: RefreshLayout) {
                    refresh()
                }
            })

            adapter!!.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                override fun onLoadMoreRequested() {
                    loadNextPage()
                }
            }, recycler)


            recycler.addOnScrollListener(ExposureScrollListener())

            // 滑动距离达到800时显示返回顶部按钮
            recycler?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Distances below 800 hide the button again.
                    val scrollTop = ActionBarToolBarMaintainer.getScrollDistance(recyclerView)
                    view?.findViewById<ImageButton>(R.id.action_ms_return_top)?.visibility = if (scrollTop >= 800) View.VISIBLE else View.GONE
                }
            })
            view?.findViewById<ImageButton>(R.id.action_ms_return_top)!!.setOnClickListener(object : View.OnClickListener{
                override fun onClick(it: View?) {
                    view?.findViewById<RecyclerView>(R.id.action_miao_sha_recycler_view)!!.scrollToPosition(0)
                }
            })
        })
    }

    override fun createMvpPresenter() = ActionMiaoShaListPresenter()

    companion object {
        fun newInstance(bundle: Bundle): ActionMiaoShaItemFragment {
            val fragment = ActionMiaoShaItemFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Events are handled on the main thread; the disposable kept in onSubscribe is what
     * onDestroyView disposes.
     */
    private fun initRxBus() {
        busObservable = RxBus.get().register(RxBus.Event::class.java)
        busObservable!!.observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<RxBus.Event>{
            override fun onSubscribe(d: Disposable) {
                busDisposable = d
            }

            override fun onNext(t: RxBus.Event) {
                if(t.tag == "ms_refresh") {
                    // 刷新广播命令判断分支
                    if(t.o is String) {
                        if(t.o != roundCode) {
                            return
                        }
                    }
                    refresh()
                }
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }

        })
    }

    private fun loadData() {
        val networkInfo = simpleNetworkInfo
        // Without network no request is made and the network-error state is shown; reload retries
        // the current pageIndex.
        if(networkInfo.isAvailable) {
            mvpPresenter.loadGoodsList(roundCode, channel, pageIndex, pageSize)
        } else {
            mode = SmartLoadingView.Mode.NETERROR
        }
    }

    override fun reload() {
        loadData()
    }

    @SuppressLint("LongLogTag")
    override fun showGoods(list: List<SeckillGoodsDetail>?) {
        // Results can arrive after the fragment has been removed; the view lookups below need it
        // to be added.
        if(!isAdded) {
            return
        }
        LogUtil.logDebugTagged(logTag,  "秒杀列表数据:$list")
        // Ends any running pull-to-refresh before the new data is shown.
        finishRefresh(0)
        if(!list.isNullOrEmpty()) {
            // Page 1 replaces the list. The adapter and content layout are built once per view, on
            // the first non-empty first page.
            if(pageIndex == 1) {
                if(adapter == null) {
                    adapter = ActionMiaoShaAdapter(ArrayList(list))
                    initContentView()
                } else {
                    adapter!!.setNewData(ArrayList(list))
                }
            } else {
                adapter!!.addData(list)
            }
            // With pageSize 10, a page of 7 calls loadMoreEnd and paging stops; a page of 10 calls
            // loadMoreComplete so the next page can be requested.
            if(list.size < pageSize) {
                adapter!!.loadMoreEnd()
            } else {
                adapter!!.loadMoreComplete()
            }
        } else {
            // An empty response while the adapter already holds more than one item just ends
            // paging; otherwise the empty state replaces the list.
            if((adapter?.itemCount ?: 0) > 1) {
                adapter!!.loadMoreEnd()
            } else {
                mode = SmartLoadingView.Mode.EMPTY
            }
        }
    }

    override fun isEmptyData(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Relies on onSubscribe having stored the disposable when the observable was registered.
        if(busObservable!= null) {
            busDisposable!!.dispose()
            busObservable!!.unsubscribeOn(AndroidSchedulers.mainThread())
            RxBus.get().unregister(RxBus.Event::class.java, busObservable!!)
            busObservable = null
            busDisposable = null
        }
    }

    override fun onDetach() {
        super.onDetach()
        refreshListener = null
    }

    override fun onFailure(e: Throwable?) {
        // Stops further load-more requests before the error state is shown.
        adapter?.loadMoreEnd()
        setError(e)
    }

    override fun onResume() {
        super.onResume()
        // needRefresh starts false, so this branch only runs once it has been set to true.
        if(needRefresh) {
            refresh()
        }
    }
}
