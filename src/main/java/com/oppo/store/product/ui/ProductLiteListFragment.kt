/*
 * Shows a paged product list for a list id and top SKU read from the fragment arguments. The
 * presenter's loadList fetches a page, and the results come back through showList or onError. The
 * list layout is attached only once the first data arrives, through addContentViewAfterGetData;
 * until then the base class's loading view shows the loading, empty or error state. The player
 * manager is created in onCreate, observes the lifecycle, is handed to the adapter and listens to
 * scrolling, so it must exist before the recycler view is set up. Vertical scroll distance is
 * summed and handed to ExposureUtil each time scrolling stops.
 */
package com.oppo.store.product.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oppo.store.mvp.view.MvpSmartColorFragment
import com.oppo.store.product.R
import com.oppo.store.product.adapter.ProductLiteListAdapter
import com.oppo.store.product.mvp.presenter.ProductLiteListPresenter
import com.oppo.store.product.mvp.view.ProductLiteListContract
import com.oppo.store.product.util.ProductLitePlayerManager
import com.heytap.store.product.common.data.pb.GoodsDetailForm
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.ToastUtil
import com.oppo.store.util.statistics.exposure.ExposureUtil
import com.oppo.store.util.statistics.exposure.condition.ExposureScrolledPercentsCondition
import com.oppo.widget.SmartLoadingView
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import java.net.ConnectException

class ProductLiteListFragment : MvpSmartColorFragment<ProductLiteListPresenter>(),
    ProductLiteListContract.View {

    companion object {
        const val ARG_TOP_SKU = "top_sku"
        const val ARG_LIST_ID = "list_id"

        /**
         * Fallback page when there is no adapter yet; because it is below 1, no further load is
         * requested.
         */
        const val NO_POSITION = -1

        /**
         * Passed as the first argument of the refresh layout's c0 call after each page is shown.
         */
        const val LOAD_DELAY_MS: Int = 16
    }

    private var recyclerView: RecyclerView? = null
    private var refreshLayout: SmartRefreshLayout? = null

    private var adapter: ProductLiteListAdapter? = null

    private lateinit var playerManager: ProductLitePlayerManager

    private var topSku: String = ""
    private var listId: String = ""

    override fun createMvpPresenter(): ProductLiteListPresenter {
        return ProductLiteListPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initArguments()

        // Must be created here, before onViewCreated calls initPlayer and setupRecyclerView passes
        // it to the adapter; the lateinit field throws if it is used before onCreate.
        playerManager = ProductLitePlayerManager(context!!)
        lifecycle.addObserver(playerManager)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = super.onCreateView(inflater, container, savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Android 10 and later, keeps the system from applying forced dark mode to the
            // container.
            container?.isForceDarkAllowed = false
        }
        // The skeleton drawable is shown by the loading view until the first page arrives.
        mSmartLoadingView.setLoadingDrawable(R.drawable.product_lite_loading_skeleton)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        playerManager.initPlayer()
        mSmartLoadingView.showLoading()

        val networkInfo = simpleNetworkInfo
        // With no network when the view is created, the error state is shown at once instead of
        // waiting for a request to fail.
        if (!networkInfo.isAvailable()) {
            setError(ConnectException());
        }
    }

    /**
     * Always false, so emptiness is decided only in showList.
     */
    override fun isEmptyData(): Boolean {
        return false
    }

    /**
     * Both reload paths start again from page 1 with the same list id and top SKU.
     */
    override fun reload() {
        mvpPresenter.loadList(listId, topSku, 1)
    }

    override fun onReload() {
        super.onReload()
        mvpPresenter.loadList(listId, topSku, 1)
    }

    private fun initArguments() {
        arguments?.let {
            // Missing arguments leave empty strings, which are passed to the presenter unchanged.
            topSku = it.getString(ARG_TOP_SKU) ?: ""
            listId = it.getString(ARG_LIST_ID) ?: ""
        }
    }

    override fun showList(list: List<GoodsDetailForm>, hasMore: Boolean, page: Int) {
        // An empty result before the list is attached switches to the empty screen. Once the list
        // is shown, an empty page still goes to the adapter.
        if (!hasAddContentView && list.isEmpty()) {
            mSmartLoadingView.setMode(SmartLoadingView.Mode.EMPTY)
            return
        }
        setupContentView()

        // The adapter uses page and hasMore to add the items; its getNextPage value drives the
        // next load-more request.
        adapter?.appendItems(list, hasMore, page)

        // For example, page 2 with hasMore false passes true as the third argument, and page 0
        // skips the call.
        if (page >= 1) {
            refreshLayout?.c0(LOAD_DELAY_MS, true, !hasMore)
        }
    }

    override fun onError() {
        // Once the list is visible, a failure keeps the loaded items and only shows a toast;
        // before that, it shows the full error page.
        if (hasAddContentView) {
            ToastUtil.show(context, "网络异常，请稍后重试")
            refreshLayout?.N()
        } else {
            setError(ConnectException())
        }
    }

    private fun setupContentView() {
        addContentViewAfterGetData(R.layout.product_lite_list_fragment_layout, Runnable {
            initRefreshLayout()
            setupRecyclerView()
            initRefreshLayout()
        }
        )
    }

    private fun initRefreshLayout() {
        refreshLayout = findViewById(R.id.product_lite_refresh)
        refreshLayout?.let { layout ->
            layout.X(false)
            layout.I(true)
            layout.z(true)
            layout.m(true)
            layout.D(true)
            layout.setOnLoadMoreListener(
                OnLoadMoreListener {
                    // For example, a getNextPage result of 3 loads page 3, while a null adapter
                    // gives -1 and nothing is requested.
                    val nextPage = adapter?.getNextPage() ?: NO_POSITION
                    if (nextPage >= 1) {
                        mvpPresenter.loadList(listId, topSku, nextPage)
                    }
                }
            )
        }
    }

    private fun setupRecyclerView() {
        recyclerView = findViewById(R.id.product_lite_rv)
        recyclerView?.let {
            it.setHasFixedSize(true)
            // 禁用item动画
            it.itemAnimator = null
            it.layoutManager = CrashCatchLinearLayoutManager(context)
            adapter = ProductLiteListAdapter(playerManager)
            it.adapter = adapter
            // Top padding equal to the status bar height keeps the first item from being drawn
            // under it.
            it.setPadding(0, DisplayUtil.getStatusBarHeight(context), 0, 0)
            it.addOnScrollListener(playerManager)
            it.addOnScrollListener(createExposureScrollListener())
        }
    }

    override fun onPause() {
        super.onPause()
        // Exposure tracking is paused whenever the fragment leaves the foreground.
        ExposureUtil.getInstance().pause()
    }

    private fun createExposureScrollListener(): RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            // Sum of dy since the last idle state. It can be negative after scrolling up; for
            // example, 300 down then 100 up gives 200.
            var scrollOffset = 0

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The summed distance sets the exposure condition before the visible items are
                    // checked, and the sum is then cleared for the next gesture.
                    ExposureUtil.getInstance().setCondition(ExposureScrolledPercentsCondition(scrollOffset))
                    ExposureUtil.getInstance().checkExposure(recyclerView)

                    //重置计数
                    scrollOffset = 0
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollOffset += dy
            }
        }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
