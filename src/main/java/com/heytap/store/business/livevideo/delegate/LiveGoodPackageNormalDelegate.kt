/*
 * Drives the normal view of a live goods package panel: it wires the search, customer service and
 * cart entries, asks the view model for goods-group tabs, and builds a ViewPager2 of sub fragments
 * plus a tab row once they arrive. Control runs from loadInitialTab through the view model's
 * tabResultEvent into initView, which creates one LiveGoodPackageSubFragment per group and
 * forwards its callbacks to this delegate's callback properties. Failures come back through
 * errorEvent, which either shows a network error view or retries the load. The forwarding reads
 * the callback properties when events fire, so callers may set them after construction.
 */
package com.heytap.store.business.livevideo.delegate

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.garberex.appcompat.tablayout.COUITab
import com.garberex.appcompat.tablayout.COUITabLayout
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.base.widget.state.isOStoreStateNetError
import com.heytap.store.business.livevideo.bean.GoodsPackageAdData
import com.heytap.store.business.livevideo.bean.GoodsPackageTabData
import com.heytap.store.business.livevideo.bean.LiveGoodData
import com.heytap.store.business.livevideo.databinding.PfLivevideoGoodPackageNormalLayoutBinding
import com.heytap.store.business.livevideo.packaget.LiveGoodPackageRootFragment
import com.heytap.store.business.livevideo.packaget.LiveGoodPackageSubFragment
import com.heytap.store.business.livevideo.utils.TCConstants
import com.heytap.store.business.livevideo.viewmodel.GlobalConfigViewModel
import com.heytap.store.business.livevideo.viewmodel.LiveGoodPackageRootViewModel
import com.heytap.store.platform.barcode.util.LogUtils
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * Everything starts from the constructor; the binding may be null, in which case clicks are not
 * wired and initView returns before touching the pager.
 */
class LiveGoodPackageNormalDelegate(
    val binding: PfLivevideoGoodPackageNormalLayoutBinding?,
    val viewModel: LiveGoodPackageRootViewModel,
    val context: Context?,
    private val rootFragment: LiveGoodPackageRootFragment,
) {
    /**
     * Kept so a later initView call can unregister the previous callback before adding a new one.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * Set after the first tab listener is added, so repeated initView calls do not stack listeners
     * on the tab layout.
     */
    private var tabListenerAdded = false
    var onItemSelected: ((LiveGoodData) -> Unit)? = null
    private var onItemClick: ((LiveGoodData, View) -> Unit)? = null
    var onLinkClick: ((String, Boolean, View) -> Unit)? = null
    var onDialogProductVideoEntryClick: ((String, LiveGoodData) -> Unit)? = null

    /**
     * Observers are registered before the first load is requested, so the result of that load
     * reaches them.
     */
    init {
        initClickable()
        initObservable()
        loadInitialTab()
    }

    private fun initClickable() {
        binding?.searchEntry?.setOnClickListener {
            onSearchClick(it)
        }
        binding?.customerEntry?.setOnClickListener {
            onServiceClick(it)
        }
        binding?.shopCartEntry?.setOnClickListener {
            onCartClick(it)
        }
    }

    @SensorsDataInstrumented
    private fun onSearchClick(view: View) {
        // Switching the mode is all this does; the view model's observers decide what search looks
        // like.
        viewModel.modeEvent.value = LiveGoodPackageRootViewModel.LiveGoodPackageMode.SEARCH
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onServiceClick(view: View) {
        val user = HTAliasRouter.getInstance()
            .getService(IStoreUserService::class.java)
        // The service link opens only after a successful login; a failed login is ignored and no
        // link is sent.
        user?.loginIfNeeded(true, object : LoginCallBack {
            override fun loginSuccess(account: AccountInfo) {
                val serviceUrl = GlobalConfigViewModel.getStringConfig(
                    "LIVE_SERVICE_CCP",
                    TCConstants.CCP_CUST_ON_LINE_URL
                )
                onLinkClick?.invoke(serviceUrl, false, view)
            }

            override fun loginFailed() {
            }
        })
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onCartClick(view: View) {
        // The config key overrides both defaults; only the fallback differs, the app's cart URL in
        // release and a test-host cart page otherwise.
        val cartUrl = if (UrlConfig.ENV.isRelease())
            GlobalConfigViewModel.getStringConfig(
                "LIVE_SHOPPINGCAR",
                AppConfig.getInstance().cartUrl
            )
        else
            GlobalConfigViewModel.getStringConfig(
                "LIVE_SHOPPINGCAR",
                "https://store-test.example/cn/app/cart/index"
            )
        onLinkClick?.invoke(cartUrl, false, view)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun initObservable() {
        viewModel.tabResultEvent.observe(rootFragment) { result ->
            val goodsGroups = result?.data?.goodsGroups
            // A reply with null or empty goodsGroups is treated as a failure and shows the error
            // view instead of an empty pager.
            if (goodsGroups.isNullOrEmpty()) {
                rootFragment.showErrorView()
            } else {
                rootFragment.showContentView()
                result?.data?.let { initView(it) }
            }
        }
        viewModel.errorEvent.observe(rootFragment) { throwable ->
            LogUtils.l("liveGoodPackageTabLiveError  是否进行失败重试 ${rootFragment.isVisible}")
            if (throwable != null) {
                // Both the error and its cause are checked because the network error may arrive
                // wrapped. A network error shows its own view and is not retried.
                if (throwable.isOStoreStateNetError() || throwable.cause?.isOStoreStateNetError() == true) {
                    // A network error shows its own view and schedules no retry.
                    rootFragment.showNetWorkErrorView()
                } else if (rootFragment.isVisible) {
                    // retry loading the tabs after a short delay
                    Observable.just("")
                        .delay(1L, TimeUnit.SECONDS)
                        .subscribe {
                            loadInitialTab()
                        }
                }
            }
        }
    }


     fun initView(data: GoodsPackageTabData) {
        // Any of group list, tab layout or pager being missing ends the call with nothing changed.
        val goodsGroups = data.goodsGroups ?: return
        val tabView = binding?.livePackageTabLayout ?: return
        val viewPager = binding?.livePackageViewPager ?: return
        // The ads are copied into an ArrayList, and only the first page receives them.
        val popData = data.advertises?.let { ArrayList<GoodsPackageAdData>(it) }
        viewPager.adapter = object : FragmentStateAdapter(rootFragment) {
            override fun getItemCount() = goodsGroups.size
            override fun createFragment(position: Int): Fragment {
                val tab = goodsGroups.getOrNull(position)
                return LiveGoodPackageSubFragment.create(
                    if (position == 0) {
                        popData
                    } else {
                        null
                    },
                    null,
                    tab?.groupId,
                    viewModel.currentPage ?: "",
                    viewModel.goodsGroup ?: "",
                    viewModel.streamCode ?: "",
                    viewModel.packageId ?: "",
                    (goodsGroups.size > 1),
                    viewModel.searchContent ?: "",
                    viewModel.recentBrowseSkuId ?: ""
                ).apply {
                    // Each forwarder reads the delegate's property when invoked, not when the page
                    // is built, so a callback set or replaced later still takes effect.
                    onItemClick = { g, v ->
                        this@LiveGoodPackageNormalDelegate.onItemClick?.invoke(g, v)
                    }
                    onDialogProductVideoEntryClick = { packageId,liveGoodData->
                        this@LiveGoodPackageNormalDelegate.onDialogProductVideoEntryClick?.invoke(packageId,liveGoodData)
                    }
                    onItemSelected = {
                        this@LiveGoodPackageNormalDelegate.onItemSelected?.invoke(it)
                    }
                    onLinkClick = { url, b, view ->
                        this@LiveGoodPackageNormalDelegate.onLinkClick?.invoke(url.orEmpty(), b, view)
                    }
                }
            }
        }
        // Without this, each reload would leave an extra page callback attached to the same pager.
        pageChangeCallback?.let {
            viewPager.unregisterOnPageChangeCallback(it)
        }
        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                tabView.f0(position)?.o()
            }
        }
        pageChangeCallback = callback
        viewPager.registerOnPageChangeCallback(callback)

        // With zero or one group the tab row is hidden and the pager alone is shown.
        if (goodsGroups.size <= 1) {
            tabView.visibility = View.GONE
        } else {
            tabView.visibility = View.VISIBLE
            // Existing tabs from an earlier load are handled here before the new tabs are added,
            // one per group in list order.
            if (tabView.tabCount > 0) {
                tabView.m0()
            }
            goodsGroups.forEachIndexed { index, category ->
                val tab = tabView.newTab()
                tab.z(index)
                tab.B(category.groupName ?: "")
                tabView.H(tab)
            }
            // The listener is added only once, capturing the pager from the call that added it;
            // later calls reuse it.
            if (!tabListenerAdded) tabView.addOnTabSelectedListener(object : COUITabLayout.OnTabSelectedListener {
                override fun a(p0: COUITab) {}
                override fun b(p0: COUITab) {
                    // Only an Int value below the adapter's item count moves the pager, so a tab
                    // without a usable index is ignored; for example with 3 groups, a value of 3
                    // does nothing.
                    if (p0.i() as? Int != null) {
                        if (viewPager.adapter != null && (viewPager.adapter?.itemCount
                                ?: 0) > (p0.i() as? Int)!!
                        ) {
                            viewPager.setCurrentItem(p0.i() as Int, true)
                        }
                    }
                }

                override fun c(p0: COUITab) {}
            })
            tabListenerAdded = true
            // When search is enabled the pager jumps without animation to the last group, for
            // example index 3 with 4 groups.
            if (viewModel.searchEnabled == true) {
                viewPager.setCurrentItem(goodsGroups.size - 1, false)
            }
        }
    }

     /**
      * A missing stream code is sent as an empty string; the result arrives later through
      * tabResultEvent, not as a return value.
      */
     fun loadInitialTab() {
        viewModel.loadGoodListTab(viewModel.streamCode ?: "")
    }

    /**
     * The item click callback is private and can be set only through this method; pages built
     * earlier still see the new value.
     */
    fun setOnItemClickCallback(callback: (LiveGoodData, View) -> Unit) {
        onItemClick = callback
    }
}
