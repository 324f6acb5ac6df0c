/*
 * Shows a flash-sale screen with one tab per sale round over a pager of product pages, and falls
 * back to empty or network-error state views. onViewCreated registers the network listener,
 * subscribes to the view model's round and error LiveData, then calls loadData. Arriving round
 * data is tracked, checked for rounds, and handed to bindRound, which rebuilds the tabs, the pager
 * adapter and the mediator. Refresh codes from child pages come back through msRefreshListener and
 * trigger another loadData. The requested, skipReload and refreshCode fields decide what loadData
 * and onReload do.
 */
package com.heytap.store.business.marketing.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.core.state.StateViewService
import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.business.marketing.R
import com.heytap.store.business.marketing.adapter.seckill.ProductPagerAdapter
import com.heytap.store.business.marketing.databinding.PfMarketingSeckillFragmentBinding
import com.heytap.store.business.marketing.extension.dp2px
import com.heytap.store.business.marketing.http.exception.EmptyException
import com.heytap.store.business.marketing.listener.IMsRefreshListener
import com.heytap.store.business.marketing.util.sendEvent
import com.heytap.store.business.marketing.view.SeckillEmptyView
import com.heytap.store.business.marketing.viewmodel.SeckillViewModel
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.NetworkUtils
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.platform.tools.SystemUIUtils
import com.heytap.store.platform.tools.TimeUtils
import com.oppo.store.action.model.bean.MsRoundBean

class SeckillFragment : StoreBaseFragment<SeckillViewModel, PfMarketingSeckillFragmentBinding>() {

    init {
        // The empty-state view's callback finishes the hosting activity rather than retrying.
        addEmptyViewCreator(object : StateViewService {
            override fun createStateView(context: Context): View {
                return SeckillEmptyView(context, {
                    requireActivity().finish()
                })
            }
        })
    }
    /**
     * Lazy, so resources are read only once the fragment is attached; configureTab indexes it by
     * roundType, so a roundType outside the array throws.
     */
    val statusArray: Array<String> by lazy {
        resources.getStringArray(R.array.pf_marketing_status_array)
    }
    /**
     * Once a request has gone out, an offline loadData does nothing and keeps the current content.
     */
    private var requested = false
    /**
     * Set and cleared within the same bindRound call, around the synchronous rebuild.
     */
    private var rendering = false
    /**
     * Passed to requestRoundData; empty until a child page reports a code through
     * msRefreshListener.
     */
    private var refreshCode: String = ""
    /**
     * Filled from the "original_link" argument, then passed to the pager adapter and to page-view
     * tracking.
     */
    var originalLink: String = ""
    var sourceId: String?=null


    /**
     * Selected and reselected tabs get 20sp at full opacity with margins of 0dp and 3dp.
     * Unselected tabs get 16sp at 0.6 alpha with margins of 2dp and 5dp, the same style
     * configureTab gives new tabs.
     */
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // customView is set in configureTab, so the non-null assertion holds only for tabs
            // built by the mediator.
            val title = tab.customView!!.findViewById<TextView>(R.id.title)
            val subtitle = tab.customView!!.findViewById<TextView>(R.id.sub_title)
            applyTabStyle(title, subtitle, 20F, 1f, 20f, 0f, 3f)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            val title = tab.customView!!.findViewById<TextView>(R.id.title)
            val subtitle = tab.customView!!.findViewById<TextView>(R.id.sub_title)
            applyTabStyle(title, subtitle, 16F, 0.6f, 16f, 2f, 5f)
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
            val title = tab.customView!!.findViewById<TextView>(R.id.title)
            val subtitle = tab.customView!!.findViewById<TextView>(R.id.sub_title)
            applyTabStyle(title, subtitle, 20F, 1f, 20f, 0f, 3f)
        }
    }
    private var tabIndex = 0

    /**
     * Kept so bindRound can detach the previous mediator before attaching a new one.
     */
    private var tabMediator: TabLayoutMediator? = null

    private val tag = "ActionMiaoShaFragment"

    /**
     * Starts true so the first onReload returns without loading; an offline loadData with no prior
     * request clears it so the next onReload loads.
     */
    private var skipReload: Boolean = true

    companion object {
        fun newInstance(): SeckillFragment {
            val fragment = SeckillFragment()
            return fragment
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // orEmpty yields "" when the argument is missing.
        originalLink = arguments?.getString("original_link").orEmpty()
    }

    private fun observeViewModel(): Unit {
        // A null bean is ignored. Otherwise the page view is tracked and the content view shown.
        // With no rounds the empty view appears; with rounds the activities are published and the
        // tabs bound.
        fun handleRoundData(bean: MsRoundBean?): Unit {
            bean?.let { roundBean ->
                trackPageView(roundBean.defaultFsId)
                showFragmentContentView()
                if (roundBean.roundDetail == null || roundBean.roundDetail.size == 0) {
                    showEmptyView()
                    // Setting this value notifies handleLoadError, which shows the empty view
                    // through the error path as well.
                    viewModel.getErrorLiveData().value = EmptyException()
                } else {
                    viewModel.getActivitiesLiveData().value = roundBean.activities
                    bindRound(roundBean)
                }
            }
        }

        // EmptyException selects the empty view; any other throwable, null included, selects the
        // network-error view.
        fun handleLoadError(e: Throwable?): Unit {
            if (e is EmptyException) {
                showEmptyView()
            } else {
                showNetWorkErrorView()
            }
        }

        // Observers are bound to viewLifecycleOwner, so they are dropped when the view is
        // destroyed.
        viewModel.getRoundLiveData().observe(viewLifecycleOwner, ::handleRoundData)
        viewModel.getErrorLiveData().observe(viewLifecycleOwner, ::handleLoadError)
    }

    // titleHeight is accepted but not applied; the title size comes from textSize
    private fun applyTabStyle(
        title: TextView,
        subTitle: TextView,
        titleHeight: Float,
        alpha: Float,
        textSize: Float,
        titleMarginTop:Float,
        subTitleMarginTop:Float
    ) {
        title.setTextColor(Color.WHITE)
        subTitle.setTextColor(Color.WHITE)
        title.textSize = textSize
        title.alpha = alpha
        subTitle.alpha = alpha
        // The cast requires the tab item's parent to be a LinearLayout. Margins are given in dp
        // and converted with dp2px.
        var titleLayoutParam = title.layoutParams as LinearLayout.LayoutParams
        titleLayoutParam.setMargins(0, titleMarginTop.dp2px(), 0, 0)
        titleLayoutParam.height = LinearLayout.LayoutParams.WRAP_CONTENT
        titleLayoutParam.gravity = Gravity.CENTER
        title.layoutParams = titleLayoutParam
        var subTitleLayoutParam = subTitle.layoutParams as LinearLayout.LayoutParams
        subTitleLayoutParam.setMargins(0, subTitleMarginTop.dp2px(), 0, 0)
        subTitleLayoutParam.height = LinearLayout.LayoutParams.WRAP_CONTENT
        subTitleLayoutParam.gravity = Gravity.CENTER
        subTitle.layoutParams = subTitleLayoutParam
    }

    /**
     * Online, it requests with the current refreshCode and marks requested. Offline before any
     * request, it shows the error view and clears skipReload. Offline after a request, it does
     * nothing.
     */
    private fun loadData() {
        if (NetworkUtils.isNetworkAvailable(requireActivity())) {
            viewModel.requestRoundData(refreshCode)
            requested = true
        } else if (!requested) {
            showNetWorkErrorView()
            skipReload = false
        }
    }

    private fun configureTab(
        roundDetails: List<MsRoundBean.RoundDetailBean>,
        tab: TabLayout.Tab,
        position: Int
    ) {
        // The item layout must contain the title and sub_title views that the style code looks up.
        tab.setCustomView(R.layout.pf_marketing_tab_item_layout)
        // tabLayout与ViewPager2绑定，并设置标签文字
        val itemTitle = tab.customView!!.findViewById<TextView>(R.id.title)
        val itemSubTitle = tab.customView!!.findViewById<TextView>(R.id.sub_title)
        // Font padding is turned off when the reported OS version is 17 or higher.
        if (DeviceInfoUtil.getColorOSVersion() >= 17) {
            itemTitle.includeFontPadding = false
            itemSubTitle.includeFontPadding = false
        }
        // A null roundType falls back to index 0 of statusArray.
        val status = roundDetails[position].roundType ?: 0
        // The round's beginAt is shown as a 24-hour HH:mm time.
        itemTitle.text = TimeUtils.formatTime(
            roundDetails[position].beginAt.toLong(),
            "HH:mm"
        )
        itemSubTitle.text = statusArray[status]

        applyTabStyle(itemTitle, itemSubTitle, 16F, 0.6f, 16f, 2f, 5f)

    }

    private fun bindRound(seckillRound: MsRoundBean) {
        binding?.run {
            // Returns early if a rebuild is already in progress.
            if (rendering) {
                return
            }
            rendering = true
            tabLayout.visibility = View.VISIBLE
            viewPager.visibility = View.VISIBLE
            var layoutParams = tabLayout.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topToTop = rootLayout.id
            layoutParams.startToStart = rootLayout.id
            layoutParams.endToEnd = rootLayout.id
            // Top margin is 60dp plus the status bar height; at density 3 with a 72px status bar
            // that is 180 + 72 = 252px.
            layoutParams.setMargins(0, SizeUtils.dp2px(60f) + SystemUIUtils.getStatusBarHeight(), 0, 0)
            tabLayout.layoutParams = layoutParams

            if (seckillRound.backgroudUrl.isNullOrEmpty()) {
                backIcon.setBackgroundColor(resources.getColor(R.color.pf_marketing_card_bg2))
            } else {
                ImageLoader.from(seckillRound.backgroudUrl.orEmpty())
                    .placeholder(R.color.pf_marketing_card_bg2).into(backIcon)
            }
            viewPager.offscreenPageLimit = 3
            // Old tabs, listeners and the mediator are cleared before rebuilding, so repeated
            // round data does not stack tabs or duplicate listeners.
            tabLayout.removeAllTabs()
            tabLayout.removeOnTabSelectedListener(tabSelectedListener)
            tabLayout.clearOnTabSelectedListeners()
            tabMediator?.detach()
            // More than four rounds switch to scrollable tabs; four or fewer keep the layout's
            // mode.
            if (seckillRound.roundDetail.size > 4) {
                tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
            }
            // The cast requires the host context to be a FragmentActivity.
            viewPager.adapter = ProductPagerAdapter(context as FragmentActivity,
                originalLink,seckillRound,  msRefreshListener,childFragmentManager)
            // The mediator calls configureTab for each pager position to build that tab.
            tabMediator = TabLayoutMediator(tabLayout, viewPager,
                TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                    configureTab(seckillRound.roundDetail, tab, position)
                }
            ).also { it.attach() }

            // Added after attach, so the tabs the mediator first creates keep the unselected style
            // from configureTab.
            tabLayout.addOnTabSelectedListener(tabSelectedListener)


            // Deferred until after layout; the pager jumps to the round's position without
            // animation, and getTabAt returns null rather than failing for an out-of-range
            // position.
            tabLayout.post {
                viewPager?.let { pager ->
                    pager.setCurrentItem(seckillRound.position, false)
                    tabLayout.getTabAt(seckillRound.position)?.select()
                }
            }
            rendering = false

        }
    }

    override fun onReload() {
        super.onReload()
        // The first onReload is swallowed while skipReload is true.
        if (skipReload) {
            skipReload = false
            return
        }
        loadData()
    }

    override val layoutId: Int
        get() = R.layout.pf_marketing_seckill_fragment

    override fun createViewModel(): SeckillViewModel {
        return getActivityScopeViewModel(SeckillViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here and unregistered in onDestroyView, matching the view's lifetime.
        NetworkUtils.registerNetworkStatusChangedListener(networkObserver)
        observeViewModel()
        // Runs after the observers are attached, so the response has a subscriber.
        loadData()
    }

    private val msRefreshListener =
        object : IMsRefreshListener {
            override fun onRefresh(code: String) {
                // Stores the child page's code so the next request carries it.
                refreshCode = code
                loadData()
            }
        }

    override fun reload() {
        super.reload()
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        NetworkUtils.unregisterNetworkStatusChangedListener(networkObserver)
    }

    override val needLoadingView: Boolean
        get() = true

    private fun trackPageView(attachId: Long) {
        var bean = SensorsBean()
        bean.setValue("activity_url", originalLink)
        // The page title is a fixed string; attach carries the round's default id.
        bean.setValue("page_title", "今日必抢")
        bean.setValue("attach",attachId.toString())
        sendEvent(bean, "ActivityPageView")
    }
}
