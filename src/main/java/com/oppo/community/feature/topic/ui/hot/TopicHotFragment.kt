/*
 * Shows a section of hot topics whose layout depends on a style passed in the arguments and on
 * screen width. Compact screens can get a looping stacked pager, and wider screens get a
 * horizontal, vertical or grid list. onViewCreated builds the list layout with initView, requests
 * topics from HotTopicViewModel and collects its state while started. A success result binds the
 * pager and list adapters, while errors, failures or an empty result hide the section and report
 * to a parent ComponentCallback. Configuration changes rerun initView then updateViews, and pause
 * and resume stop and restart the pager loop and the inner auto-polling list.
 */
package com.oppo.community.feature.topic.ui.hot

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.business.component.entity.OStoreHeaderInfo
import com.heytap.store.platform.tools.SPUtils
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.utils.application
import com.oppo.community.core.common.utils.argumentOrDefault
import com.oppo.community.core.common.utils.argumentOrNull
import com.oppo.community.core.common.utils.colorOf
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
import com.oppo.community.feature.topic.R
import com.oppo.community.feature.topic.data.bean.HotTopicWrapBean
import com.oppo.community.feature.topic.databinding.TopicFragmentHotBinding
import com.oppo.community.feature.topic.viewmodel.hot.HotTopicViewModel
import java.net.UnknownHostException
import kotlin.jvm.JvmStatic
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Fragment that the parent can drive through IComponentAction; execute repeats the same load that
 * onViewCreated starts.
 */
class TopicHotFragment : BusinessFragment<TopicFragmentHotBinding>(), IComponentAction {
    companion object {
        private const val EXTRA_MAX_NUMBER = "extra_max_number"
        private const val EXTRA_HOT = "extra_hot"
        private const val EXTRA_CONFIG = "extra_config"

        @JvmStatic
        fun newInstance() = TopicHotFragment()

        /**
         * Packs the content configs, the optional item cap and the style ordinal into the fragment
         * arguments read by the delegates below.
         */
        @JvmStatic
        fun newInstanceWithConfigs(
            configs: List<ContentInfoBean>,
            maxNumber: Int?,
            style: Int
        ) = TopicHotFragment().withArguments(
            EXTRA_CONFIG to configs,
            EXTRA_MAX_NUMBER to maxNumber,
            EXTRA_HOT to style
        )
    }

    /**
     * Without arguments, as from newInstance, configs is empty, maxNumber is null and the style
     * ordinal is 0.
     */
    private val configs by argumentOrDefault(EXTRA_CONFIG, emptyList<ContentInfoBean>())
    private val maxNumber by argumentOrNull<Int>(EXTRA_MAX_NUMBER)
    private val hotStyleValue by argumentOrDefault(EXTRA_HOT, 0)

    /**
     * Recomputed on each read from the stored ordinal, so every branch that checks the style sees
     * the same argument value.
     */
    private val hotTopicStyle: HotTopicStyle
        get() = HotTopicStyle.fromOrdinal(hotStyleValue)

    private val viewModel: HotTopicViewModel by viewModel()
    /**
     * Set from outside the fragment; while it is null the header view is hidden and gets no click
     * action.
     */
    var headerInfo: OStoreHeaderInfo? = null

    /**
     * Recorded on each success as "PAGER style on a non-medium, non-expanded screen" and used to
     * choose between the pager and the list.
     */
    private var isPager = false
    /**
     * Stays false until the first success, so updateViews run before that, such as on an early
     * configuration change, does not hide the section for an empty list.
     */
    private var hotTopicsLoaded = false
    /**
     * Remembers which pager view already has the page listener, so repeated success emissions add
     * it only once per view.
     */
    private var pageListenerView: View? = null
    private var pagerAdapter: TopicHotPagerAdapter? = null

    /**
     * Reports only when the parent fragment implements ComponentCallback. The type is 1 by default
     * and 2 for an unknown-host error.
     */
    private fun notifyParentCallback(errorType: Int = 1) {
        val parent = parentFragment
        if (parent is ComponentCallback) {
            parent.onError(topicId, errorType)
        }
    }

    /**
     * Also sent as the report experiment and ad IDs and as the pager adapter's moduleCode.
     */
    var topicId = 0L

    /**
     * Hides the header when headerInfo is null. Otherwise it fixes the title sizes at 16 and 12,
     * binds the data and installs the click handler.
     */
    private fun updateConfigHeader() {
        binding.headerView.run {
            isVisible = headerInfo != null

            if (null != headerInfo) {
                viewBinding?.leftTitle?.textSize = 16F
                viewBinding?.moreTitle?.textSize = 12F
                this.bindData(headerInfo)
                setMClickAction {
                    val isNeedLogin = headerInfo?.moreIsLogin ?: false
                    // When the header requires login and checkLogin returns false, the click ends
                    // here with no report and no navigation.
                    if (isNeedLogin && !AccountHelper.instance.checkLogin()) return@setMClickAction
                    val moreLink = headerInfo?.moreLink ?: ""
                    // The us and um values parsed from the more-link are stored in SPUtils before
                    // the click report is sent. A null link is treated as an empty string.
                    val manager = SPUtils
                    manager.put("report_public_us", ReportManager.parseUsFromUrl(moreLink))
                    manager.put("report_public_um", ReportManager.parseUmFromUrl(moreLink))
                    val topId = topicId.toString()
                    ReportManager.reportAdClickWithSearch(
                        module = "社区-圈子-热门话题头部",
                        moduleType = "社区",
                        moduleCode = "", experimentID = topId, adPosition = "", adID = topId,
                        adName = headerInfo?.title ?: "", adDetail = "", adStatus = ""
                    )
                    CommunityARouter
                        .getInstance()
                        .navigate(moreLink, requireContext())
                }
            }
        }
    }

    /**
     * Inner auto-polling list of the selected pager page. It is swapped in onPageSelected and
     * stopped or started on pause and resume.
     */
    private var currentRecyclerView: AutoPollRecyclerView? = null

    private var adapter: BaseQuickAdapter<HotTopicWrapBean, BaseViewHolder>? = null

    /**
     * Reapplies the header, the empty-list handling, the list data and the choice between pager
     * and list. For example, PAGER style on a compact screen shows the pager and starts its loop,
     * while any other style or a wider screen hides the pager, stops the loop and shows the list.
     */
    private fun updateViews() {
        val fitPager = hotTopicStyle == HotTopicStyle.PAGER && !requireContext().isMediumOrExpandedScreen()
        updateConfigHeader()
        // Once loaded, an empty list hides the whole fragment and reports the default error to the
        // parent, so the parent can react to the empty section.
        if (hotTopicsLoaded) {
            binding.root.isVisible = hotTopics.isNotEmpty()
            if (hotTopics.isEmpty()) {
                notifyParentCallback()
            }
        }

        adapter?.setNewData(hotTopics)

        binding.topicViewpager.run {
            isVisible = fitPager
            if (fitPager) startLoop() else stopLoop()
        }
        binding.hotTopicList.isVisible = !fitPager
    }

    /**
     * Can run again on every configuration change, so each branch first removes an item decoration
     * before adding it back, which prevents a doubled gap.
     */
    private fun initView() {
        when (hotTopicStyle) {
            // On a compact screen this branch creates no adapter, so the list keeps the adapter
            // from an earlier call, or null on the first call.
            HotTopicStyle.NONE -> {
                if (requireContext().isMediumOrExpandedScreen()) {
                    adapter = PagerHotAdapter()
                    binding.hotTopicList.run {
                        adapter = this@TopicHotFragment.adapter
                        val linearManager = LinearLayoutManager(requireContext())
                        linearManager.orientation = LinearLayoutManager.HORIZONTAL
                        this.layoutManager = linearManager
                        this.removeItemDecoration(pagerSpaceDecoration)
                        this.addItemDecoration(pagerSpaceDecoration)
                    }
                }
            }
            // Vertical single-column list on a white 16dp background, inside a card with a 16dp
            // radius and the container card colour. The radius uses system display metrics, so a
            // density of 3 gives 48px.
            HotTopicStyle.SINGLE -> {
                adapter = SingleHotAdapter(this)
                binding.hotTopicList.run {
                    setBackgroundResource(com.oppo.community.core.service.R.drawable.bg_white_16)
                    layoutManager = LinearLayoutManager(requireContext())
                }
                binding.hotTopicCard.run {
                    radius =
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            16F,
                            Resources.getSystem().displayMetrics
                        )
                    setCardBackgroundColor(
                        colorOf(requireContext(), com.heytap.store.base.core.R.color.oui_color_container_card)
                    )
                }
                ReportManager.enableExposure(binding.hotTopicList)
            }
            HotTopicStyle.DOUBLE -> {
                adapter = DoubleHotAdapter()
                binding.hotTopicList.run {
                    // isNight is true when the screen is neither medium nor expanded, which gives
                    // 2 grid columns; otherwise there are 4.
                    val isNight = !requireContext().isMediumOrExpandedScreen()
                    layoutManager = GridLayoutManager(
                        requireContext(),
                        if (isNight) 2 else 4
                    )
                    this.removeItemDecoration(doubleSpaceDecoration)
                    this.addItemDecoration(doubleSpaceDecoration)
                }
                ReportManager.enableExposure(binding.hotTopicList)
            }
            // Same horizontal setup as NONE on medium or expanded screens; on compact screens the
            // pager shows the topics instead.
            HotTopicStyle.PAGER -> {
                if (requireContext().isMediumOrExpandedScreen()) {
                    adapter = PagerHotAdapter()
                    binding.hotTopicList.run {
                        adapter = this@TopicHotFragment.adapter
                        val linearManager = LinearLayoutManager(requireContext())
                        linearManager.orientation = LinearLayoutManager.HORIZONTAL
                        this.layoutManager = linearManager
                        this.removeItemDecoration(pagerSpaceDecoration)
                        this.addItemDecoration(pagerSpaceDecoration)
                    }
                }
            }
        }

        // Applies the adapter for every style, including the branches that already set it inside
        // their run block.
        binding.hotTopicList.adapter = adapter
    }

    override fun execute() {
        viewModel.loadHotTopics(configs, maxNumber)
    }

    /**
     * Rebuilds the layout for the new screen width before updateViews reapplies data and
     * visibility. The header and list then get the store's side padding, with zero top and bottom
     * padding.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        initView()
        updateViews()
        val padding = OStoreScreenAdapterUtil.getOStoreRecyclerSpecifDistance(requireContext())
        binding.headerView.setPadding(padding, 0, padding, 0)
        binding.hotTopicList.setPadding(padding, 0, padding, 0)
    }

    /**
     * Both loops stop while the fragment is paused. onResume restarts them only for a shown pager.
     */
    override fun onPause() {
        super.onPause()
        binding.topicViewpager.stopLoop()
        currentRecyclerView?.stop()
    }

    /**
     * Screen-size value from DisplayUtil, recorded at view creation and after each resume and
     * compared in onResume.
     */
    private var lastScreenSize = ""

    override fun onResume() {
        super.onResume()
        // A shown pager's loop restarts only inside a magic window or when the screen-size value
        // matches the one recorded at view creation or the last resume. After a size change,
        // updateViews from onConfigurationChanged decides whether the loop runs. lastScreenSize is
        // refreshed below so the next resume compares against the current size.
        val pagerShown = hotTopicStyle == HotTopicStyle.PAGER && !requireContext().isMediumOrExpandedScreen()
        if (pagerShown) {
            if (DisplayUtil.isInMagicWindow() || lastScreenSize == DisplayUtil.getNetNeedScreenSize(application)) {
                binding.topicViewpager.startLoop()
            }
            currentRecyclerView?.start()
        }
        lastScreenSize = DisplayUtil.getNetNeedScreenSize(application)
    }

    /**
     * Last successful topic list, empty until then; updateViews rebinds it after configuration
     * changes.
     */
    private var hotTopics: List<HotTopicWrapBean> = emptyList()
    /**
     * The 8dp grid gap and the 6dp horizontal gap are converted with system display metrics and
     * truncated. At a density of 2.75, 8dp is 22px and 6dp is 16.5, truncated to 16px.
     */
    private val doubleSpaceDecoration =
        SpaceItemDecoration(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8F,
                Resources.getSystem().displayMetrics
            ).toInt()
        )

    private val pagerSpaceDecoration =
        SpaceItemDecoration(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                6F,
                Resources.getSystem().displayMetrics
            ).toInt()
        )

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Records the starting size so the first onResume compares against it.
        lastScreenSize = DisplayUtil.getNetNeedScreenSize(application)
        viewModel.loadHotTopics(configs, maxNumber)
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Collection runs only while the view lifecycle is at least started.
            viewModel.state.collect { state ->
                when (val result = state.hotTopics) {
                    is Result.Error -> {
                        if (result.exception is UnknownHostException) {
                            // no network connection
                            notifyParentCallback(2)
                        } else {
                            notifyParentCallback()
                        }
                        // Any error hides the whole section after the parent has been told.
                        binding.root.visibility = View.GONE
                    }
                    Result.Loading -> {
                        // Loading changes nothing, so views keep whatever an earlier state left.
                        return@collect
                    }
                    is Result.Success -> {
                        isPager = hotTopicStyle == HotTopicStyle.PAGER && !requireContext().isMediumOrExpandedScreen()
                        updateConfigHeader()
                        // A null data list is treated as empty, which hides the section and
                        // reports the default error below.
                        hotTopics = result.data ?: emptyList()
                        hotTopicsLoaded = true
                        // A new pager adapter is built on every success, so the pager always shows
                        // the latest list.
                        pagerAdapter =
                            TopicHotPagerAdapter(
                                topics = hotTopics,
                                moduleCode = topicId,
                                fragment = this@TopicHotFragment
                            )
                        binding.topicViewpager.run {
                            bindLifecycle(this@TopicHotFragment.viewLifecycleOwner)
                            setAdapter(pagerAdapter)
                            setPageTransformer(StackTransformer())
                            // A recreated view gets a different pager instance, so it receives its
                            // own listener while the old view's listener is not duplicated.
                            if (pageListenerView !== this) {
                                pageListenerView = this
                                addOnPageChangeListener(object :
                                    OnPageChangeListener {
                                    override fun onPageScrolled(
                                        position: Int,
                                        positionOffset: Float,
                                        positionOffsetPixels: Int
                                    ) = Unit

                                    override fun onPageSelected(position: Int) {
                                        // Looks for the selected page's item view in ViewPager2's
                                        // first child, which is cast to RecyclerView. If that
                                        // child or the page view is missing, the current auto-poll
                                        // list is left running.
                                        val recyclerView =
                                            viewPager2.getChildAt(0) as RecyclerView? ?: return
                                        val view = recyclerView.layoutManager?.findViewByPosition(position)
                                            ?: return
                                        // Stops the previous page's inner list before starting the
                                        // selected page's list, so only one inner list is
                                        // auto-polling at a time.
                                        currentRecyclerView?.stop()
                                        currentRecyclerView =
                                            view.findViewById(R.id.rv_hot_post)
                                        currentRecyclerView?.start()
                                    }

                                    override fun onPageScrollStateChanged(state: Int) = Unit
                                })
                            }
                        }

                        binding.root.isVisible = hotTopics.isNotEmpty()
                        if (hotTopics.isEmpty()) {
                            notifyParentCallback()
                        }
                        // Gives the list adapter result.data directly, not the null-defaulted
                        // hotTopics.
                        adapter?.setNewData(result.data)
                        binding.topicViewpager.isVisible = isPager
                        binding.hotTopicList.isVisible = !isPager
                    }
                    is Result.Fail -> {
                        notifyParentCallback()
                        binding.root.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Exposure tracking on the list is turned on when the fragment becomes visible to the user,
     * and the exposure cache is cleared when it is hidden.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            ReportManager.enableExposure(binding.hotTopicList)
        } else {
            ReportManager.clearExposureCache()
        }
    }
}
