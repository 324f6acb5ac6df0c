/*
 * Shows live-stream goods in a dialog anchored to the bottom of the screen, loading them in pages
 * of 50 through LiveGoodListViewModel and appending each page to a GoodsListAdapter. onCreate
 * sizes the window and then wires the views, listeners and LiveData observers. bind must be called
 * after that to set the total count, category and report ids and to request the first page. Later
 * pages come from the refresh layout's load-more or from the reload view. Each response switches
 * the dialog between the list, reload and empty views, and server errors or non-200 codes are
 * reported through LiveReportMgr.
 */
package com.heytap.store.business.livevideo.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.adapter.GoodsListAdapter
import com.heytap.store.business.livevideo.adapter.divider.RecyclerViewDivider
import com.heytap.store.business.livevideo.bean.LiveGoodData
import com.heytap.store.business.livevideo.bean.LiveGoodsResponse
import com.heytap.store.business.livevideo.utils.LiveReportMgr
import com.heytap.store.business.livevideo.viewmodel.LiveGoodListViewModel
import com.heytap.store.platform.tools.LogUtils
import com.oplus.nearx.track.autoevent.autotrack.aop.AutoTrackHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter

/**
 * mCancelable only controls cancelling on an outside touch; onCreate always enables cancelling
 * with the back key through setCancelable(true).
 */
class GoodsListDialog @JvmOverloads constructor(
    val ctx: Context, themeResId: Int = R.style.pf_livevideo_dialog_goods_list, private val mCancelable: Boolean = true
) : Dialog(ctx, themeResId) {
    // 点击的商品
    private var itemClickCallback: ((LiveGoodData, View) -> Unit)? = null

    /**
     * The view model is created with the dialog, so its LiveData lives as long as this instance,
     * and observers are tied to the lifecycle of ctx rather than of the dialog.
     */
    private val viewModel = LiveGoodListViewModel()

    private var goodsRecyclerView: RecyclerView? = null

    private var titleView: TextView? = null

    private var adapter: GoodsListAdapter? = null

    private var refreshLayout: SmartRefreshLayout? = null

    /**
     * Sent with every page request; a null value is sent as an empty string through orEmpty.
     */
    private var categoryId: String? = null

    private var loadingView: ImageView? = null
    private var reloadView: LinearLayout? = null
    private var footerView: ClassicsFooter? = null
    private var noDataView: TextView? = null

    // 商品总数
    private var totalCount: Int = 0
    /**
     * These stay null until bind runs and are only passed to the exception reports.
     */
    private var reportSourceId: String? = null
    private var reportChannelId: String? = null

    /**
     * Gets url click callback.
     *
     * @return the url click callback
     */
    /**
     * Sets url click callback.
     *
     * @param urlClickCallback the url click callback
     */
    var urlClickCallback: ((String, LiveGoodData) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pf_livevideo_dialog_goods_list)
        // Without a window, setup stops here, so no views, listeners or observers are wired and
        // later calls find adapter and refreshLayout null.
        val window = window ?: return
        val screenWidth = DisplayUtil.getScreenWidth(context)
        val lyContainer = findViewById<View>(R.id.ly_container)
        val container = lyContainer.layoutParams
        // On a pad the container takes 70% of the screen width (for example 1600 px gives 1120),
        // with a rounded background, a bottom margin and extra bottom padding; otherwise it spans
        // the full width.
        if (DisplayUtil.isPadWindow()) {
            lyContainer.setBackgroundResource(R.drawable.pf_livevideo_dialog_pad_round_bg)
            (container as ViewGroup.LayoutParams).width = (screenWidth * 0.7).toInt()
            if (container is ViewGroup.MarginLayoutParams) {
                container.bottomMargin = DisplayUtil.dip2px(19f)
            }
            lyContainer.setPadding(
                lyContainer.paddingLeft,
                lyContainer.paddingTop,
                lyContainer.paddingRight,
                DisplayUtil.dip2px(10f)
            )
        } else {
            (container as ViewGroup.LayoutParams).width = screenWidth
        }
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.pf_livevideo_shopping_dialog_animStyle)
        setCanceledOnTouchOutside(mCancelable)
        setCancelable(true)
        initViews()
        setListeners()
        observeViewModel()
    }

    private fun initViews() {
        initRefreshLayout()
        titleView = findViewById(R.id.dialog_goods_tv_title)
        noDataView = findViewById(R.id.dialog_goods_list_no_data)
        loadingView = findViewById(R.id.dialog_goods_list_load)
        reloadView = findViewById(R.id.dialog_goods_list_reload)
        val recyclerView = findViewById<RecyclerView>(R.id.dialog_goods_list_rv)
        if (recyclerView != null) {
            recyclerView.layoutManager = CrashCatchLinearLayoutManager(context)
            // The check keeps dividers from stacking if the same RecyclerView is initialised
            // again.
            if (recyclerView.itemDecorationCount == 0) {
                val dividerHeight = DisplayUtil.dip2px(context, 10f)
                recyclerView.addItemDecoration(RecyclerViewDivider(1, dividerHeight, true))
            }
            adapter = GoodsListAdapter(context)
            // The callback is read at click time, so urlClickCallback may be assigned after
            // onCreate; clicks are dropped while it is null.
            adapter!!.onSecondaryClickListener = { url, info ->
                LogUtils.instance
                    .log("商品讲解 url 为 $url")
                if (urlClickCallback != null) {
                    urlClickCallback!!.invoke(url, info)
                }
            }
            recyclerView.adapter = adapter
            goodsRecyclerView = recyclerView
        }
        // The dialog is dismissed before the click is tracked.
        findViewById<View>(R.id.dialog_goods_close).setOnClickListener { v ->
            dismiss()
            AutoTrackHelper.trackViewOnClick(v)
        }
    }

    private fun initRefreshLayout() {
        refreshLayout = findViewById(R.id.smart_refresh_goods_list)
        refreshLayout?.let {
            // Only load-more is used: pull refresh is off, and loading starts by itself near the
            // end of the list.
            it.setEnableLoadMore(true)
            it.setEnableRefresh(false)
            it.setEnableAutoLoadMore(true)
            it.setDisableContentWhenLoading(true)
            it.setEnableFooterFollowWhenNoMoreData(true)
            it.setOnLoadMoreListener { requestNextPage() }
            // The layout stays hidden until the first response makes it visible in
            // handleGoodsResponse.
            it.visibility = View.INVISIBLE
        }
        // A finish duration of 0 closes the footer as soon as a load completes.
        footerView = findViewById<ClassicsFooter>(R.id.dialog_goods_list_footer)?.apply { setFinishDuration(0) }
    }

    private fun setListeners() {
        reloadView?.setOnClickListener { v ->
            requestNextPage()
            AutoTrackHelper.trackViewOnClick(v)
        }
        adapter?.setOnItemClickListener(object : GoodsListAdapter.OnItemClick {
            override fun onItemClick(view: View, position: Int, data: LiveGoodData?) {
                if (data != null && itemClickCallback != null) {
                    itemClickCallback?.invoke(data, view)
                }
            }
        })
    }

    /**
     * Sets item click callback.
     *
     * @param callback the callback
     */
    fun setItemClickCallback(callback: (LiveGoodData, View) -> Unit) {
        this.itemClickCallback = callback
    }

    private fun observeViewModel() {
        // If ctx is not a LifecycleOwner, nothing is observed, so responses never reach the dialog
        // and the loading image stays.
        val owner = ctx as? LifecycleOwner ?: return
        viewModel.goodsResponseLiveData.observe(owner, { response ->
            if (!isShowing) return@observe
            response?.let {
                handleResponse(it)
            }
        })
        viewModel.serverError.observe(owner, { isServerError ->
            if (!isShowing) return@observe
            // Only a true value counts as a failure; finishLoadMore(false) marks the load as
            // failed, and hideLoadingImage shows the reload view if nothing has been loaded yet.
            if (isServerError == true) {
                refreshLayout?.finishLoadMore(false)
                hideLoadingImage()
                LiveReportMgr.reportExceptionShort(
                    reportSourceId,
                    reportChannelId, "购物袋加载", "服务端响应异常", "", ""
                )
            }
        })
    }

    private fun handleResponse(response: LiveGoodsResponse) {
        handleGoodsResponse(response)
        // The views are updated whatever the code is; afterwards a non-200 response is also
        // reported.
        if (response.code != 200) {
            LiveReportMgr.reportExceptionShort(
                reportSourceId,
                reportChannelId, "购物袋加载", "加载异常", "", ""
            )
        }
    }

    private fun handleGoodsResponse(response: LiveGoodsResponse?) {
        refreshLayout?.let {
            if (it.visibility == View.INVISIBLE) {
                it.visibility = View.VISIBLE
            }
            it.finishLoadMore()
        }

        loadingView?.visibility = View.GONE

        // This is captured before the new page is added, so it reflects the list as it was before
        // this response.
        val isAdapterEmpty = adapter?.itemCount == 0
        if (response?.code == 200) {
            if (!response.data.isNullOrEmpty()) {
                response.data?.let {
                    // A short page, for example 30 items, means the server has nothing after it,
                    // so load-more is switched off.
                    if (it.size < PAGE_SIZE) {
                        refreshLayout?.setNoMoreData(true)
                    }
                    addGoods(it)
                }
                updateContentVisibility(true)
            } else if (isAdapterEmpty) {
                noDataView?.visibility = View.VISIBLE
                goodsRecyclerView?.visibility = View.GONE
                reloadView?.visibility = View.GONE
                refreshLayout?.visibility = View.GONE
            } else {
                refreshLayout?.setNoMoreData(true)
            }
        } else if (isAdapterEmpty) {
            updateContentVisibility(false)
        }
    }

    private fun updateContentVisibility(showData: Boolean) {
        if (showData) {
            goodsRecyclerView?.visibility = View.VISIBLE
            reloadView?.visibility = View.GONE
        } else {
            goodsRecyclerView?.visibility = View.GONE
            reloadView?.visibility = View.VISIBLE
        }
        noDataView?.visibility = View.GONE
    }

    /**
     * Update the total number of products display
     */
    private fun updateTitle(count: String?) {
        // bind always passes a non-empty string such as "0", so the plain title appears only when
        // null or empty is passed.
        if (count.isNullOrEmpty()) {
            titleView?.setText("全部商品")
        } else {
            titleView?.text = String.format("全部商品（%s）", count)
        }
    }

    /**
     * 手动进行首次加载
     *
     * @param totalCount  商品总数
     * @param cid         购物袋分类id
     * @param sourceId    sourceId
     * @param channel     商城渠道
     */
    fun bind(
        totalCount: Int, cid: String?, sourceId: String?,
        channel: String?
    ) {
        reportSourceId = sourceId
        reportChannelId = channel
        this.totalCount = totalCount
        this.categoryId = cid
        // For example, a totalCount of 120 shows the title 全部商品（120）.
        updateTitle("" + this.totalCount)
        // The same total is handed to the adapter.
        adapter?.totalCount = this.totalCount
        // 第一次加载
        requestNextPage()
    }

    private fun requestNextPage() {
        // All goods already loaded
        if (adapter != null && totalCount != 0 && (adapter?.itemCount ?: 0) >= totalCount) {
            refreshLayout?.finishLoadMore()
            refreshLayout?.setNoMoreData(true)
            return
        }
        // The page number comes from the number of items loaded: 0 items gives page 1, 50 gives
        // page 2 and 100 gives page 3; without an adapter, 1 / 50 + 1 also gives page 1.
        val nextPage = (adapter?.itemCount ?: 1) / PAGE_SIZE + 1
        viewModel.requestGoods(categoryId.orEmpty(), nextPage.toString(), "$PAGE_SIZE")
    }

    private fun addGoods(goods: List<LiveGoodData>?) {
        goods?.let { adapter?.addGoods(it) }
    }

    /**
     * Hide loading image.
     */
    fun hideLoadingImage() {
        loadingView?.visibility = View.GONE
        // When nothing is loaded, the reload view is shown so the user can try the first page
        // again.
        if (adapter?.itemCount == 0) {
            updateContentVisibility(false)
        }
    }

    /**
     * Show if not showing.
     */
    fun showIfNotShowing() {
        // The check prevents show from being called on a dialog that is already visible.
        if (!isShowing) {
            show()
        }
    }

    companion object {
        /**
         * The same value is sent as the request page size, used as the short-page threshold and
         * used to work out the next page number.
         */
        private const val PAGE_SIZE = 50
    }
}
