/*
 * Shows a block of hot circles as a single list, a two- or three-column grid, or an auto-looping
 * stacked pager, picked from an ordinal style argument and the screen size class. The view model
 * loads the circles and publishes them as a state flow; the collector started in onViewCreated
 * caches them, binds the list adapter and the pager, and toggles visibility. On an empty list, a
 * failure or an error, the whole root is hidden and the parent fragment is told through
 * notifyParent. A configuration change rebuilds the list layout with initView and then reapplies
 * the cached data through updateViews, while pause and resume stop and restart the pager loop and
 * the scrolling post list inside the selected page.
 */
package com.oppo.community.feature.circle.ui.hot

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.core.util.exposure.ExposureScrolledPercentsCondition
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.business.component.entity.OStoreHeaderInfo
import com.heytap.store.platform.tools.SPUtils
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.utils.application
import com.oppo.community.core.common.utils.argumentOrDefault
import com.oppo.community.core.common.utils.argumentOrNull
import com.oppo.community.core.common.utils.getColorCompat
import com.oppo.community.core.common.utils.withArguments
import com.oppo.community.core.service.ComponentCallback
import com.oppo.community.core.service.IComponentAction
import com.oppo.community.core.service.base.BusinessFragment
import com.oppo.community.core.service.data.home.ContentInfoBean
import com.oppo.community.core.service.isMediumOrExpandedScreen
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.router.CommunityARouter
import com.oppo.community.core.service.widget.AutoPollRecyclerView
import com.oppo.community.core.service.widget.SpaceItemDecoration
import com.oppo.community.core.service.widget.StackTransformer
import com.oppo.community.core.service.widget.loop.listener.OnPageChangeListener
import com.oppo.community.feature.circle.R
import com.oppo.community.feature.circle.data.bean.HotCircleWrapBean
import com.oppo.community.feature.circle.databinding.CircleFragmentHotBinding
import com.oppo.community.feature.circle.viewmodel.hot.HotCircleViewModel
import java.net.UnknownHostException
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as an IComponentAction so a host can trigger a reload through execute, and reports failures
 * to a parent that implements ComponentCallback.
 */
class CircleHotFragment : BusinessFragment<CircleFragmentHotBinding>(), IComponentAction {

    /**
     * Replaced by initView on each call; stays null for NONE, so setNewData calls on it then do
     * nothing.
     */
    private var adapter: BaseQuickAdapter<HotCircleWrapBean, BaseViewHolder>? = null
    private val viewModel: HotCircleViewModel by viewModel()
    private var pagerAdapter: CircleHotPagerAdapter? = null
    /**
     * The scrolling list inside the currently selected pager page; onPageSelected swaps it, and
     * the lifecycle callbacks stop and start it.
     */
    private var pollRecyclerView: AutoPollRecyclerView? = null
    private var pagerEnabled = false
    /**
     * False until the first successful result, so updateViews neither hides the root nor reports
     * an error before any data has arrived.
     */
    private var hotCirclesLoaded = false
    /**
     * Remembers which pager view already has the page listener, so repeated successful emissions
     * do not stack duplicate listeners on the same view.
     */
    private var pageListenerView: View? = null

    // 1 is the generic error code, 2 is used for network failures
    private fun notifyParent(errorCode: Int = 1) {
        (parentFragment as? ComponentCallback)?.onError(sourceId, errorCode)
    }

    companion object {
        private const val EXTRA_CONFIG = "extra_config"
        private const val EXTRA_MAX_NUMBER = "extra_max_number"
        private const val EXTRA_HOT = "extra_hot"

        @JvmStatic
        fun newInstance(): CircleHotFragment = CircleHotFragment()

        /**
         * A null maxNumber is stored as is and read back as null by maxNumber; style is an ordinal
         * of HotCircleStyle.
         */
        @JvmStatic
        fun newInstance(
            configs: List<ContentInfoBean>,
            maxNumber: Int?,
            style: Int
        ): CircleHotFragment =
            CircleHotFragment().withArguments(
                EXTRA_CONFIG to configs,
                EXTRA_MAX_NUMBER to maxNumber,
                EXTRA_HOT to style
            )
    }

    enum class HotCircleStyle {
        NONE, SINGLE, DOUBLE, TRIPLE, PAGER;

        companion object {
            /**
             * Any ordinal outside the declared values falls back to PAGER, e.g. 2 gives DOUBLE but
             * 7 or -1 gives PAGER.
             */
            fun fromOrdinal(ordinal: Int): HotCircleStyle {
                return values().firstOrNull {
                    it.ordinal == ordinal
                } ?: PAGER
            }
        }
    }

    private val configs: List<ContentInfoBean> by argumentOrDefault(EXTRA_CONFIG, emptyList<ContentInfoBean>())
    private val maxNumber: Int? by argumentOrNull(EXTRA_MAX_NUMBER)
    /**
     * Defaults to 0, which maps to NONE, so a fragment built without arguments creates no list
     * adapter in initView.
     */
    private val styleValue: Int by argumentOrDefault(EXTRA_HOT, 0)
    private val hotStyle: HotCircleStyle
        get() = HotCircleStyle.fromOrdinal(styleValue)

    var headerInfo: OStoreHeaderInfo? = null
    /**
     * Cached copy of the last successful data, reused by updateViews after a configuration change
     * rebuilds the adapter.
     */
    private var hotCircles: List<HotCircleWrapBean> = emptyList()

    /**
     * Passed to every adapter, report call and parent callback; adapters receive the value current
     * when initView runs, so a later change reaches them only after initView runs again.
     */
    var sourceId = 0L

    /**
     * Screen size string recorded at view creation and at each resume, so onResume can tell
     * whether the size changed while the fragment was away.
     */
    private var lastNetScreenSize = ""

    /**
     * Converts 8dp to pixels with the system display metrics and truncates, e.g. a density of 3.0
     * gives 24px; one instance is kept so it can be removed before being added again.
     */
    private val gridSpacing =
        SpaceItemDecoration(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8f,
                Resources.getSystem().displayMetrics
            ).toInt()
        )

    /**
     * Same conversion for 6dp, e.g. 18px at a density of 3.0, used only by the horizontal list of
     * the PAGER style on larger screens.
     */
    private val pagerSpacing =
        SpaceItemDecoration(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                6f,
                Resources.getSystem().displayMetrics
            ).toInt()
        )

    /**
     * Hides the header when headerInfo is null; otherwise restyles its title views, binds the info
     * and installs a click action that reports and then navigates to moreLink.
     */
    private fun configHeader() {
        binding.header.apply {
            visibility = if (headerInfo == null) View.GONE else View.VISIBLE
            headerInfo?.run {
                viewBinding?.apply {
                    leftTitle.textSize = 16f
                    moreTitle.textSize = 12f
                    moreTitle.setTextColor(
                        requireContext().getColorCompat(
                            com.heytap.store.base.core.R.color.oui_color_text_disabled
                        )
                    )
                }
                bindData(headerInfo)
                setMClickAction {
                    // When the link demands a login and the account check fails, the click stops
                    // here without storing, reporting or navigating.
                    if (headerInfo?.moreIsLogin == true && !AccountHelper.getInstance()
                            .checkLogin()
                    ) {
                        return@setMClickAction
                    }
                    // The values parsed from moreLink are stored in shared preferences before the
                    // report call; a null link is parsed as an empty string.
                    SPUtils.putString(
                        "report_public_us",
                        ReportManager.parseUsFromUrl(headerInfo?.moreLink ?: "")
                    )
                    SPUtils.putString(
                        "report_public_um",
                        ReportManager.parseUmFromUrl(headerInfo?.moreLink ?: "")
                    )
                    ReportManager.reportAdClickWithSearch(
                        "社区-圈子-热门圈子头部",
                        "社区",
                        "",
                        sourceId.toString(),
                        "",
                        sourceId.toString(),
                        headerInfo?.title ?: "",
                        "",
                        ""
                    )
                    // Navigation happens last, after both values are stored and the click is
                    // reported.
                    CommunityARouter.getInstance().navigate(headerInfo?.moreLink ?: "", requireContext())
                }

            }
        }
    }

    /**
     * Reapplies header, cached data and visibility without reloading; relies on initView having
     * already installed the adapter that matches the current style and screen.
     */
    private fun updateViews() {
        val style = hotStyle
        // The pager is only shown on compact screens
        val isPagerEnable =
            style == HotCircleStyle.PAGER && !requireContext().isMediumOrExpandedScreen()
        configHeader()
        if (hotCirclesLoaded) {
            binding.root.visibility = if (hotCircles.isEmpty()) View.GONE else View.VISIBLE
        }
        adapter?.setNewData(hotCircles)
        // Once loaded, an empty list hides the whole fragment and reports the generic error code to
        // the parent.
        if (hotCirclesLoaded && hotCircles.isEmpty()) {
            notifyParent()
        }
        binding.circlePager.visibility =
            if (isPagerEnable) View.VISIBLE else View.GONE
        // Only a visible pager loops, so switching to a wider screen also stops its loop.
        if (isPagerEnable) {
            binding.circlePager.startLoop()
        } else {
            binding.circlePager.stopLoop()
        }
        binding.hotCircleList.visibility =
            if (isPagerEnable) View.GONE else View.VISIBLE
    }

    /**
     * Builds the adapter and layout manager for the current style; it runs again on every
     * configuration change, so each branch must leave the list ready for a fresh adapter.
     */
    private fun initView() {
        when (hotStyle) {
            HotCircleStyle.SINGLE -> {
                // Only the SINGLE adapter receives the fragment itself as well as sourceId.
                adapter = SingleHotAdapter(sourceId, this)
                binding.hotCircleList.layoutManager = LinearLayoutManager(requireContext())
                ReportManager.enableExposure(binding.hotCircleList)
                binding.hotCircleCard.apply {
                    radius = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        16f,
                        Resources.getSystem().displayMetrics
                    )
                    setCardBackgroundColor(
                        requireContext().getColorCompat(
                            com.heytap.store.base.core.R.color.oui_color_container_card
                        )
                    )

                }
            }
            HotCircleStyle.DOUBLE -> {
                adapter = DoubleHotAdapter(sourceId)
                // Medium or expanded screens get 4 columns and compact screens 2, which is why a
                // configuration change has to rebuild this layout manager.
                binding.hotCircleList.layoutManager =
                    GridLayoutManager(requireContext(), if (requireContext().isMediumOrExpandedScreen()) 4 else 2)
                // Removing first keeps a rerun of initView from adding the same spacing twice.
                binding.hotCircleList.removeItemDecoration(gridSpacing)
                binding.hotCircleList.addItemDecoration(gridSpacing)
                ReportManager.enableExposure(binding.hotCircleList)
            }
            HotCircleStyle.TRIPLE -> {
                adapter = TripleHotAdapter(sourceId)
                binding.hotCircleList.layoutManager = GridLayoutManager(requireContext(), 3)
                binding.hotCircleList.removeItemDecoration(gridSpacing)
                binding.hotCircleList.addItemDecoration(gridSpacing)
                ReportManager.enableExposure(binding.hotCircleList)
            }
            HotCircleStyle.PAGER -> {
                // On compact screens this branch creates no adapter, since the pager shows the
                // data there and the list is hidden by updateViews and the collector.
                if (requireContext().isMediumOrExpandedScreen()) {
                    adapter = PagerHotAdapter(sourceId)
                    binding.hotCircleList.apply {
                        adapter = this@CircleHotFragment.adapter
                        layoutManager = LinearLayoutManager(requireContext()).apply {
                            orientation = LinearLayoutManager.HORIZONTAL
                        }
                        removeItemDecoration(pagerSpacing)
                        addItemDecoration(pagerSpacing)
                    }
                }
            }
            else -> {
            }
        }
        // Reassigned for every style, including the branch that already set it above.
        binding.hotCircleList.adapter = adapter
    }

    /**
     * Repeats the initial load with the same arguments; the result reaches the screen through the
     * state collector started in onViewCreated.
     */
    override fun execute() {
        viewModel.loadHotCircles(configs, maxNumber)
    }

    /**
     * Rebuilding before updateViews lets the new adapter receive the cached circles and the new
     * visibility rules for the changed screen class.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        initView()
        updateViews()
        // The same horizontal padding is applied to both the header and the list so they stay
        // aligned.
        val tmp = OStoreScreenAdapterUtil.getOStoreRecyclerSpecifDistance(requireContext())
        binding.header.setPadding(tmp, 0, tmp, 0)
        binding.hotCircleList.setPadding(tmp, 0, tmp, 0)
    }

    /**
     * Stops both auto-scrolling views so nothing animates while the fragment is not in the
     * foreground.
     */
    override fun onPause() {
        super.onPause()
        binding.circlePager.stopLoop()
        pollRecyclerView?.stop()
    }

    override fun onResume() {
        super.onResume()
        // A shown pager's loop restarts only in a magic window or when the screen size is
        // unchanged since the last check; otherwise updateViews decides through the configuration
        // change path.
        val pagerShown =
            hotStyle == HotCircleStyle.PAGER && !requireContext().isMediumOrExpandedScreen()
        if (pagerShown) {
            if (DisplayUtil.isInMagicWindow() || lastNetScreenSize == DisplayUtil.getNetNeedScreenSize(
                    application
                )
            ) {
                binding.circlePager.startLoop()
            }
            pollRecyclerView?.start()
        }
        // Recorded after the comparison above, so the next resume compares against the size seen
        // now.
        lastNetScreenSize = DisplayUtil.getNetNeedScreenSize(application)
    }

    /**
     * The adapter is set up before loading so it already exists when the first successful result
     * is collected.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Baseline for the screen size check in the first onResume.
        lastNetScreenSize = DisplayUtil.getNetNeedScreenSize(application)
        viewModel.loadHotCircles(configs, maxNumber)
        // Collection runs only while the view lifecycle is at least started, and it is tied to the
        // view lifecycle, so it ends when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.state.collect {
                when (val r = it.hotCircles) {
                    is Result.Success -> {
                        // Computed from the screen at the time of each result, matching the rule
                        // used by updateViews.
                        pagerEnabled =
                            hotStyle == HotCircleStyle.PAGER && !requireContext().isMediumOrExpandedScreen()
                        configHeader()
                        hotCircles = r.data
                        hotCirclesLoaded = true
                        // A new pager adapter is built for every successful emission, with the
                        // fragment passed in alongside sourceId.
                        pagerAdapter = CircleHotPagerAdapter(r.data, sourceId, this@CircleHotFragment)
                        binding.circlePager.apply {
                            bindLifecycle(viewLifecycleOwner)
                            setAdapter(pagerAdapter)
                            setPageTransformer(StackTransformer())
                            // A recreated view is a different object, so it gets its own listener,
                            // while later emissions on the same view skip this block.
                            if (pageListenerView !== this) {
                                pageListenerView = this
                                addOnPageChangeListener(object : OnPageChangeListener {
                                    override fun onPageScrolled(
                                        position: Int,
                                        positionOffset: Float,
                                        positionOffsetPixels: Int
                                    ) {
                                    }

                                    // Finds the selected page in the ViewPager2's inner
                                    // RecyclerView, its first child, then stops the previous
                                    // page's scrolling list and starts the one in the new page.
                                    override fun onPageSelected(position: Int) {
                                        (binding.circlePager.viewPager2.getChildAt(0) as RecyclerView?)?.let { rv ->
                                            rv.layoutManager?.findViewByPosition(position)?.let {
                                                pollRecyclerView?.stop()
                                                pollRecyclerView = it.findViewById(R.id.loop_post)
                                                pollRecyclerView?.start()
                                            }
                                        }
                                        // Sets a scrolled-percents exposure condition built with
                                        // 2000 and then schedules a delayed exposure pass over the
                                        // pager after each page change.
                                        ExposureUtil.getInstance()
                                            .setScrolledPercentsCondition(
                                                ExposureScrolledPercentsCondition(
                                                    2000
                                                )
                                            )
                                        ExposureUtil.getInstance()
                                            .delayExposure(binding.circlePager)
                                    }

                                    override fun onPageScrollStateChanged(state: Int) {

                                    }
                                })
                            }
                        }

                        // An empty successful list hides the whole fragment and, below, reports
                        // the generic code, just as updateViews does.
                        binding.root.visibility =
                            if (r.data.isEmpty()) {
                                View.GONE
                            } else {
                                View.VISIBLE
                            }
                        adapter?.setNewData(r.data)
                        if (r.data.isEmpty()) {
                            notifyParent()
                        }
                        binding.circlePager.visibility =
                            if (pagerEnabled) View.VISIBLE else View.GONE
                        binding.hotCircleList.visibility =
                            if (pagerEnabled) View.GONE else View.VISIBLE
                    }
                    is Result.Fail -> {
                        notifyParent()
                        binding.root.visibility = View.GONE
                    }
                    is Result.Error -> {
                        // A host lookup failure is reported with the network code; every other
                        // exception, and every Fail result, gets the generic code.
                        if (r.exception is UnknownHostException) {
                            notifyParent(2)
                        } else {
                            notifyParent()
                        }
                        binding.root.visibility = View.GONE
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Turns on exposure tracking for the list when the fragment becomes visible and clears the
     * exposure cache when it is hidden.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            ReportManager.enableExposure(binding.hotCircleList)
        } else {
            ReportManager.clearExposureCache()
        }
    }
}
