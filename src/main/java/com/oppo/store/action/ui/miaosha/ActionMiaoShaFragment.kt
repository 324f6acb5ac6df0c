/*
 * Loads flash-sale rounds through its presenter and shows them as one tab per round over a
 * ViewPager2, or an empty-state screen when no rounds come back. The flow is: onAttach requires
 * the host to implement IResponseRuleTextInterface, and onActivityCreated reads the arguments and
 * calls loadData. loadData checks the network and asks the presenter for rounds using currentCode.
 * Results arrive through showMiaoShaRound or onFailure, and showRoundData tears down and rebuilds
 * the adapter, tabs and TabLayoutMediator on every load. Child page fragments call
 * onRequestRefresh, which stores a new code and repeats the whole load.
 */
package com.oppo.store.action.ui.miaosha

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.store.action.R
import com.oppo.store.action.model.bean.MiaoShaRoundBean
import com.oppo.store.action.model.bean.MsRoundBean
import com.oppo.store.action.presenter.ActionMiaoShaPresenter
import com.oppo.store.action.presenter.IActionMiaoShaContact
import com.oppo.store.mvp.view.MvpSmartColorFragment
import com.oppo.store.util.DeviceInfoUtil
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.LogUtil
import com.oppo.store.util.TimeUtil
import com.oppo.store.util.connectivity.ConnectivityManagerProxy
import com.oppo.store.util.navigationbar.SystemUiHelper
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import com.oppo.widget.SmartLoadingView

class ActionMiaoShaFragment : MvpSmartColorFragment<ActionMiaoShaPresenter>(), IActionMiaoShaContact.View, ActionMiaoShaItemFragment.IMsRefreshListener {
    var roundId: String? = null
    private var pendingState: Int = 0
    /**
     * Set from the host context in onAttach and cleared in onDetach. It receives the activities
     * text, the no-round signal and errors.
     */
    private var ruleTextCallback: IResponseRuleTextInterface? = null
    /**
     * Filled from the "original_link" argument. It is passed to every page fragment and reported
     * with each page view.
     */
    var originalLink = ""
    var title = ""
    /**
     * Indexed by roundType, with null treated as 0, so every roundType must fall inside the
     * array's bounds. Being lazy, it is read from resources on first use, which must happen while
     * the fragment is attached.
     */
    val statusArray: Array<String> by lazy { resources.getStringArray(R.array.seckill_status_array)}
    /**
     * Empty until a child page calls onRequestRefresh. After that, every load (including reload)
     * sends the last code received.
     */
    private var currentCode = ""
    /**
     * Kept so the previous mediator can be detached before showRoundData attaches a new one.
     */
    private var tabMediator: TabLayoutMediator? = null

    override fun createMvpPresenter(): ActionMiaoShaPresenter = ActionMiaoShaPresenter()

    /**
     * The page view is reported on every result, even if the fragment is no longer added. With at
     * least one round, the host gets the activities text and tabs are built; otherwise the empty
     * state is shown and the host is told there is no round data.
     */
    override fun showMiaoShaRound(seckillRound: MsRoundBean) {
        reportPageView(seckillRound.defaultFsId)
        if (isAdded) {
            // The views that showRoundData and showEmptyRound look up through requireView() belong
            // to this layout, so this call comes before both branches.
            addContentViewAfterGetData(R.layout.action_miao_sha_pager_fragment, Runnable {})
            if (seckillRound.roundDetail != null && seckillRound.roundDetail.size > 0) {
                if (ruleTextCallback != null) {
                    ruleTextCallback?.onActivitiesLoaded(seckillRound.activities)
                }
                showRoundData(seckillRound)
            } else {
                showEmptyRound()
                ruleTextCallback?.onNoRoundData()
            }
        }
    }

    /**
     * Hides the tabs and pager and shows the empty layout, whose button finishes the hosting
     * activity. It then re-anchors the top image above the empty layout.
     */
    private fun showEmptyRound() {
        requireView().findViewById<TabLayout>(R.id.action_product_label).visibility = View.GONE
        requireView().findViewById<ViewPager2>(R.id.action_product_view_pager).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.action_ms_empty_layout).visibility = View.VISIBLE
        // 前往首页
        requireView().findViewById<Button>(R.id.action_ms_go_to_home).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        activity!!.finish()
                    }
                }
        )
        // The empty layout is pushed down by 60dp plus the status bar height. For example, if 60dp
        // is 180px and the status bar is 72px, the top margin is 252px.
        var mLayoutParams = requireView().findViewById<LinearLayout>(R.id.action_ms_empty_layout).layoutParams
        as ConstraintLayout.LayoutParams
        mLayoutParams.setMargins(0,
                DisplayUtil.dip2px(context, 60f) + SystemUiHelper.getStatusBarHeight(context),
                0,
                0)
        requireView().findViewById<LinearLayout>(R.id.action_ms_empty_layout).layoutParams = mLayoutParams


        // The image is pinned to the parent's top, start and end, with its bottom on the empty
        // layout's top, so it fills the space above the empty message.
        var mLayoutParams1 = requireView().findViewById<ImageView>(R.id.action_top_ad_bg).layoutParams
        as ConstraintLayout.LayoutParams
        mLayoutParams1.topToTop = requireView().findViewById<ConstraintLayout>(R.id.action_miao_sha_parent_layout).id
        mLayoutParams1.startToStart = requireView().findViewById<ConstraintLayout>(R.id.action_miao_sha_parent_layout).id
        mLayoutParams1.endToEnd = requireView().findViewById<ConstraintLayout>(R.id.action_miao_sha_parent_layout).id
        mLayoutParams1.bottomToTop = requireView().findViewById<LinearLayout>(R.id.action_ms_empty_layout).id
        requireView().findViewById<ImageView>(R.id.action_top_ad_bg).layoutParams = mLayoutParams1
        requireView().findViewById<ImageView>(R.id.action_top_ad_bg).setImageResource(R.drawable.action_ms_top_bg)

    }

    /**
     * Makes both texts white and sets the title size, both alphas, and the dp-converted top
     * margins, each view being centered and wrap-content. Selected tabs use 20sp, alpha 1 and
     * margins of 0 and 3dp; unselected tabs use 16sp, alpha 0.6 and margins of 2 and 5dp.
     */
    private fun applyTabTextStyle(title: TextView, subTitle: TextView, fontSize: Float, fontAlpha: Float,
                                  titleTextSize: Float, titleTopMargin: Float, subTitleTopMargin: Float) {
        title.setTextColor(Color.argb(255, 255, 255, 255))
        subTitle.setTextColor(Color.argb(255, 255, 255, 255))
        title.textSize = titleTextSize
        title.alpha = fontAlpha
        subTitle.alpha = fontAlpha


        var mLayoutParams = title.layoutParams as LinearLayout.LayoutParams
        mLayoutParams.setMargins(0, DisplayUtil.dp2px(titleTopMargin), 0, 0)
        mLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        mLayoutParams.gravity = Gravity.CENTER
        title.layoutParams = mLayoutParams

        var mLayoutParams1 = subTitle.layoutParams as LinearLayout.LayoutParams
        mLayoutParams1.setMargins(0, DisplayUtil.dp2px(subTitleTopMargin), 0, 0)
        mLayoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT
        mLayoutParams1.gravity = Gravity.CENTER
        subTitle.layoutParams = mLayoutParams1
    }

    /**
     * Held in one field so removeOnTabSelectedListener can match the same instance on the next
     * rebuild. Each callback uses customView!!, so it only works for tabs given a custom view by
     * setupTabView.
     */
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab) {
            val title = tab.customView!!.findViewById<TextView>(R.id.title)
            val subTitle = tab.customView!!.findViewById<TextView>(R.id.sub_title)
            applyTabTextStyle(title, subTitle, 20f, 1f, 20f, 0f, 3f)
        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            val title = tab.customView!!.findViewById<TextView>(R.id.title)
            val subTitle = tab.customView!!.findViewById<TextView>(R.id.sub_title)
            applyTabTextStyle(title, subTitle, 20f, 1f, 20f, 0f, 3f)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            val title = tab.customView!!.findViewById<TextView>(R.id.title)
            val subTitle = tab.customView!!.findViewById<TextView>(R.id.sub_title)
            applyTabTextStyle(title, subTitle, 16f, 0.6f, 16f, 2f, 5f)
        }
    }

    /**
     * Called by the mediator once per page position. It inflates the custom tab, sets the
     * formatted begin time as title and the status text as subtitle, and starts every tab in the
     * unselected style.
     */
    private fun setupTabView(list: List<MsRoundBean.RoundDetailBean>,
                             tab: TabLayout.Tab,
                             position: Int) {
        tab.setCustomView(R.layout.action_tab_item_layout)
        val title = tab.customView!!.findViewById<TextView>(R.id.title)
        val subTitle = tab.customView!!.findViewById<TextView>(R.id.sub_title)

        val colorOSVersion = DeviceInfoUtil.getColorOSVersion()

        LogUtil.logDebugTagged("colorOSVersion", colorOSVersion.toString())

        // Font padding is turned off for both texts only when the reported ColorOS version is 17
        // or higher.
        if (colorOSVersion >= 17) {
            title.includeFontPadding = false
            subTitle.includeFontPadding = false
        }

        // A null roundType falls back to 0, the first status string.
        val roundType = list[position].roundType ?: 0

        val timeByFormat = TimeUtil.formatTime(list[position].beginAt)

        title.text = timeByFormat
        subTitle.text = statusArray[roundType]
        applyTabTextStyle(title, subTitle, 16f, 0.6f, 16f, 2f, 5f)
    }

    /**
     * Shows the tab strip and pager, sets the header background, then rebuilds the adapter,
     * mediator and listener from the new rounds.
     */
    @SuppressLint("WrongConstant")
    private fun showRoundData(seckillRound: MsRoundBean) {
        requireView().findViewById<TabLayout>(R.id.action_product_label).visibility = View.VISIBLE
        requireView().findViewById<ViewPager2>(R.id.action_product_view_pager).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.action_ms_empty_layout).visibility = View.GONE
        // The tab strip is pinned to the parent's top, start and end, using the same
        // 60dp-plus-status-bar top margin as the empty layout.
        var mLayoutParams = requireView().findViewById<TabLayout>(R.id.action_product_label).layoutParams
        as ConstraintLayout.LayoutParams
        mLayoutParams.topToTop = requireView().findViewById<ConstraintLayout>(R.id.action_miao_sha_parent_layout).id
        mLayoutParams.startToStart = requireView().findViewById<ConstraintLayout>(R.id.action_miao_sha_parent_layout).id
        mLayoutParams.endToEnd = requireView().findViewById<ConstraintLayout>(R.id.action_miao_sha_parent_layout).id
        mLayoutParams.setMargins(0,
                DisplayUtil.dip2px(context, 60f) + SystemUiHelper.getStatusBarHeight(context),
                0,
                0)
        requireView().findViewById<TabLayout>(R.id.action_product_label).layoutParams = mLayoutParams

        // A null or empty URL gives a solid card color. Otherwise the image is loaded, with that
        // color as its placeholder.
        if (seckillRound.backgroudUrl.isNullOrEmpty()) {
            requireView().findViewById<ImageView>(R.id.action_top_ad_bg).setBackgroundColor(resources.getColor(R.color.action_card_bg2))
        } else {
            ImageLoader.load(seckillRound.backgroudUrl)
                    .placeholder(R.color.action_card_bg2).into(requireView().findViewById<ImageView>(R.id.action_top_ad_bg))
        }

        // Keeps up to three pages on each side of the current one alive.
        requireView().findViewById<ViewPager2>(R.id.action_product_view_pager).offscreenPageLimit = 3
        // The old tabs, the listeners and the previous mediator are all removed before the new
        // adapter and mediator are set, so repeated loads do not stack duplicate tabs or listener
        // calls. clearOnTabSelectedListeners removes any other listeners as well.
        requireView().findViewById<TabLayout>(R.id.action_product_label).removeAllTabs()
        requireView().findViewById<TabLayout>(R.id.action_product_label).removeOnTabSelectedListener(tabSelectedListener)
        requireView().findViewById<TabLayout>(R.id.action_product_label).clearOnTabSelectedListeners()
        tabMediator?.detach()
        // More than 4 rounds switches the strip to scrollable; with 4 or fewer, the code leaves
        // the mode unchanged.
        if (seckillRound.roundDetail.size > 4) {
            requireView().findViewById<TabLayout>(R.id.action_product_label).tabMode = TabLayout.MODE_SCROLLABLE
        }
        // Requires the context to be a FragmentActivity; otherwise the cast throws. This fragment
        // is passed as the refresh listener that every page will call.
        val pageAdapter = ProductPagerAdapter(context as FragmentActivity, originalLink, seckillRound, this)
        // The posted block runs after this method returns, by which time the adapter and mediator
        // below are set. It jumps to seckillRound.position without animation and selects the
        // matching tab. If that tab is already selected, select() triggers onTabReselected, which
        // applies the same selected style.
        requireView().findViewById<TabLayout>(R.id.action_product_label).post {
            // the view may already be gone when this runs
            if (view?.findViewById<ViewPager2>(R.id.action_product_view_pager) != null) {
                view?.findViewById<ViewPager2>(R.id.action_product_view_pager)?.apply {
                    this.setCurrentItem(seckillRound.position, false)
                    requireView().findViewById<TabLayout>(R.id.action_product_label).getTabAt(seckillRound.position)?.select()
                }
            }
        }
        requireView().findViewById<ViewPager2>(R.id.action_product_view_pager).adapter = pageAdapter

        // Attaching fills the strip from the adapter, calling setupTabView for each position.
        tabMediator = TabLayoutMediator(requireView().findViewById(R.id.action_product_label), requireView().findViewById(R.id.action_product_view_pager),
                TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                    this.setupTabView(seckillRound.roundDetail, tab, position)
                }).also { it.attach() }

        // Added after attach, so the tab that attach selects first does not get the selected style
        // here. The posted select() above applies it.
        requireView().findViewById<TabLayout>(R.id.action_product_label).addOnTabSelectedListener(tabSelectedListener)
    }


    /**
     * Null or empty "title" and "original_link" arguments both become "" before the first load.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val link = arguments?.getString("original_link")
        originalLink = if (link.isNullOrEmpty()) {
            ""
        } else {
            link
        }

        val argTitle = arguments?.getString("title")
        title = if (argTitle.isNullOrEmpty()) {
            ""
        } else {
            argTitle
        }
        loadData()
    }

    /**
     * Without a network, the host gets onError and the fragment switches to the network-error
     * mode. No request is made in that case.
     */
    private fun loadData() {
        val networkInfo: ConnectivityManagerProxy.SimpleNetworkInfo = getSimpleNetworkInfo()
        if (networkInfo.isAvailable()) {
            if (mvpPresenter != null) {
                mvpPresenter.loadRounds(currentCode)
            }
        } else {
            ruleTextCallback?.onError()
            setMode(SmartLoadingView.Mode.NETERROR)
        }
    }

    /**
     * A host that does not implement IResponseRuleTextInterface makes attachment fail with a
     * RuntimeException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IResponseRuleTextInterface) {
            ruleTextCallback = context
        } else {
            throw RuntimeException(context.toString() + " must implement IResponseRuleTextInterface")
        }
    }

    override fun onDetach() {
        super.onDetach()
        ruleTextCallback = null
    }


    /**
     * The error is handed to setError, and the host is then notified.
     */
    override fun onFailure(throwable: Throwable?) {
        setError(throwable)
        ruleTextCallback?.onError()
    }

    /**
     * Reuses loadData, so a reload keeps the last code from onRequestRefresh.
     */
    override fun reload() {
        loadData()
    }

    /**
     * Always returns false; empty rounds are handled inside showMiaoShaRound by showEmptyRound.
     */
    override fun isEmptyData(): Boolean {
        return false
    }

    /**
     * Called by page fragments. The stored code also applies to later reloads.
     */
    override fun onRequestRefresh(code: String) {
        currentCode = code
        loadData()
    }

    /**
     * Builds one page fragment and one MiaoShaRoundBean per round up front, in round order.
     */
    inner class ProductPagerAdapter : FragmentStateAdapter {
        private var fragments: ArrayList<Fragment>? = null
        private val roundBeans = ArrayList<MiaoShaRoundBean>()
        /**
         * Records which positions have already been handed out by createFragment.
         */
        private val usedPositions = HashSet<Int>()
        private var pageLink = ""
        private lateinit var pageListener: ActionMiaoShaItemFragment.IMsRefreshListener

        constructor(fragmentActivity: FragmentActivity, deepLink: String,
                    seckillRound: MsRoundBean, msRefreshListener: ActionMiaoShaItemFragment.IMsRefreshListener) : super(fragmentActivity) {
            // All pages are built here, before the ViewPager2 ever requests one.
            initFragments(seckillRound, deepLink, msRefreshListener)
        }

        private fun initFragments(seckillRound: MsRoundBean, deepLink: String,
                                  msRefreshListener: ActionMiaoShaItemFragment.IMsRefreshListener) {
            fragments = ArrayList()
            pageLink = deepLink
            pageListener = msRefreshListener
            // Page i takes the round id as its code and shares the advert fields of the whole
            // MsRoundBean.
            for (i in 0 until seckillRound.roundDetail.size) {
                val miaoShaRoundBean = MiaoShaRoundBean()
                miaoShaRoundBean.code = seckillRound.roundDetail[i].id.toString()
                miaoShaRoundBean.advUrl = seckillRound.advUrl
                val roundType = seckillRound.roundDetail[i].roundType
                // roundType 0 gives time -1 and status -1. roundType 1 gives curCountDown and -2.
                // Any other value, null included, gives futureCountDown and -3. So a null type
                // counts as "future" here but reads status 0 below.
                miaoShaRoundBean.countdown_time = if (roundType != null && roundType == 0) {
                    -1L
                } else if (roundType != null && roundType == 1) {
                    seckillRound.roundDetail[i].curCountDown
                } else {
                    seckillRound.roundDetail[i].futureCountDown
                }
                miaoShaRoundBean.countdown_status = if (roundType != null && roundType == 0) {
                    -1
                } else if (roundType != null && roundType == 1) {
                    -2
                } else {
                    -3
                }
                miaoShaRoundBean.beginTime = TimeUtil.formatDateMinute(seckillRound.roundDetail[i].beginAt)
                miaoShaRoundBean.advLink = seckillRound.advLink
                miaoShaRoundBean.advId = seckillRound.advId
                miaoShaRoundBean.advTitle = seckillRound.advTitle
                // A null roundType shows the first status string.
                miaoShaRoundBean.status = statusArray[seckillRound.roundDetail?.get(i)?.roundType
                        ?: 0]
                val bundle = Bundle()
                bundle.putString("original_link", deepLink)
                // Each page gets the deep link in its arguments; the listener and round bean are
                // set on the instance.
                val miaoShaItemFragment = ActionMiaoShaItemFragment.newInstance(bundle)
                miaoShaItemFragment.setRefreshListener(msRefreshListener)
                miaoShaItemFragment.setRoundBean(miaoShaRoundBean)
                fragments?.add(miaoShaItemFragment)
                roundBeans.add(miaoShaRoundBean)
            }
        }

        /**
         * The first request for a position returns the prebuilt fragment. Later requests for the
         * same position, made after the pager dropped that page, build a fresh fragment from the
         * stored bean and replace the list entry, because FragmentStateAdapter expects a new
         * instance on each call.
         */
        override fun createFragment(position: Int): Fragment {
            if (!usedPositions.add(position)) {
                val bundle = Bundle()
                bundle.putString("original_link", pageLink)
                val miaoShaItemFragment = ActionMiaoShaItemFragment.newInstance(bundle)
                miaoShaItemFragment.setRefreshListener(pageListener)
                miaoShaItemFragment.setRoundBean(roundBeans[position])
                fragments!![position] = miaoShaItemFragment
            }
            return fragments!![position]
        }

        /**
         * Zero while fragments is null; otherwise one page per round.
         */
        override fun getItemCount(): Int {
            return if (fragments != null) {
                fragments!!.size
            } else {
                0
            }
        }

        /**
         * Empties the page list, so getItemCount returns 0 afterwards.
         */
        fun clearFragments() {
            fragments!!.clear()
        }
    }

    /**
     * Sends an "ActivityPageView" event with originalLink, a fixed page title, and defaultFsId as
     * text in "attach".
     */
    fun reportPageView(defaultFsId: Long) {
        val sensors = SensorsBean()
        sensors.setValue("activity_url", originalLink)
        sensors.setValue("page_title", "今日必抢")
        sensors.setValue("attach", defaultFsId.toString())
        StatisticsUtil.trackEvent("ActivityPageView", sensors)
    }

    /**
     * The contract that onAttach requires of the host.
     */
    interface IResponseRuleTextInterface {
        fun onActivitiesLoaded(activities: String)
        fun onNoRoundData()
        fun onError()
    }

    /**
     * Sets no arguments, so without "original_link" and "title" added by the caller, both fields
     * stay "".
     */
    companion object {
        @JvmStatic
        fun newInstance(): ActionMiaoShaFragment {
            return ActionMiaoShaFragment()
        }
    }

    private val logTag = "ActionMiaoShaFragment"
}
