/*
 * Builds the credits page: a banner carousel, the user's credit balance in a fading toolbar,
 * category tabs over a ViewPager2 of child fragments, and a row of sort filters. onViewCreated
 * creates IntegralViewModel, registers the banner, credit and tab observers, then starts the three
 * requests. Each result calls initContentView, which adds the layout and runs initView and
 * initFilterViews. The app bar offset drives the toolbar's opacity through applyScrollAlpha.
 * Filter taps update the arrow selection and sortOrder. As an IntegralReturnTopListener, it
 * expands the header when a child list asks to return to the top.
 */
package com.oppo.store.action.ui.integral

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.oppo.store.action.R
import com.oppo.store.action.adapter.integral.IntegralBannerAdapter
import com.oppo.store.action.adapter.integral.IntegralViewPagerAdapter
import com.oppo.store.action.model.bean.BannerBean
import com.oppo.store.action.model.bean.BannerEntity
import com.oppo.store.action.model.bean.IntegralBaseEntity
import com.oppo.store.action.model.bean.TabBean
import com.oppo.store.action.util.IntegralReturnTopListener
import com.oppo.store.app.BaseActivity
import com.oppo.store.db.entity.bean.CreditCallbackEntity
import com.oppo.store.mvp.view.SmartFragment
import com.oppo.store.usercenter.UcCreditProxy
import com.oppo.store.usercenter.UserCenterProxy
import com.heytap.store.platform.ILoginCallback
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.navigationbar.SystemUiHelper
import com.oppo.widget.SmartLoadingView
import com.oppo.widget.recycler.BannerIndicatorView
import com.oppo.widget.recycler.BannerLayoutManager
import com.oppo.widget.recycler.NestedSlidingRecyclerView
import java.math.BigDecimal

private const val TAG = "IntegralMainFragment"

class IntegralMainFragment : SmartFragment(),
    IntegralReturnTopListener {

    companion object {
        @JvmStatic
        fun newInstance(param1: Bundle?): IntegralMainFragment {
            val fragment = IntegralMainFragment()
            fragment.arguments = param1
            return fragment
        }
    }

    /**
     * Assigned in onViewCreated before any observer or click listener can use it.
     */
    lateinit var integralViewModel: IntegralViewModel
    private var viewPagerAdapter: IntegralViewPagerAdapter? = null
    /**
     * Created in initView; while it is null, the banner observer's item-count update is skipped.
     */
    private var bannerLayoutManager: BannerLayoutManager? = null

    /**
     * This and the filter views below are looked up in initFilterViews and stay null until the
     * content layout exists.
     */
    private var filterLayout: View? = null
    var defaultFilter: View? = null
    var priceFilterLayout: View? = null
    var priceFilter: View? = null
    var priceTop: View? = null
    var priceDown: View? = null
    var integralLayout: View? = null
    var integralFilter: View? = null
    var integralTop: View? = null
    var integralDown: View? = null

    private val bannerAdapter by lazy {
        IntegralBannerAdapter()
    }
    /**
     * Item count for the single placeholder banner shown before real banner data arrives.
     */
    private val itemCount = 1

    private var previousSort = ""
    /**
     * Last chosen sort key: "normal", "priceAsc" or "priceDesc", "discntRatioAsc" or
     * "discntRatioDesc".
     */
    private var sortOrder = ""
    private var selectedTab = 1

    /**
     * Only a new selection is acted on; reselecting or leaving a tab changes nothing.
     */
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.let {
                handleTabPosition(it.position)
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            tab?.position
        }
    }

    fun initialized() {
    }

    private fun deselectIntegralFilters() {
        integralFilter?.isSelected = false
        integralTop?.isSelected = false
        integralDown?.isSelected = false
    }

    private fun deselectPriceFilters() {
        priceFilter?.isSelected = false
        priceTop?.isSelected = false
        priceDown?.isSelected = false
    }

    /**
     * Position 0 is the default sort, 1 is price and 2 is credits discount; choosing one clears
     * the other groups' highlight. Repeated taps on the same group alternate its direction through
     * toggleSortState.
     */
    private fun applyFilterSelection(selectedPosition: Int) {
        when (selectedPosition) {
            0 -> {
                sortOrder = "normal"
                defaultFilter?.isSelected = true
                deselectPriceFilters()
                deselectIntegralFilters()
            }
            1 -> {
                priceFilter?.isSelected = true
                sortOrder = toggleSortState(priceTop, priceDown, 1)
                defaultFilter?.isSelected = false
                deselectIntegralFilters()
            }
            2 -> {
                integralFilter?.isSelected = true
                sortOrder = toggleSortState(integralTop, integralDown, 2)
                defaultFilter?.isSelected = false
                deselectPriceFilters()
            }
        }

    }

    fun prepared() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        integralViewModel = ViewModelProvider(this, IntegralViewModelFactory(IntegralRepository()))
            .get(IntegralViewModel::class.java)
        // Observers are registered before the three requests are started below.
        observeViewModel()
        integralViewModel.setBannerId()
        integralViewModel.setCreditCallbackId()
        integralViewModel.setCreditsTab()
    }

    private fun observeViewModel() {
        integralViewModel.bannerLiveData.observe(this, object : Observer<BannerEntity> {
            override fun onChanged(t: BannerEntity) {
                when (t) {
                    is BannerEntity.Error -> {
                        setMode(SmartLoadingView.Mode.SERVERERROR)
                    }
                    is BannerEntity.Success -> {
                        // Non-empty banner data replaces the placeholder, and both the layout
                        // manager's item count and the adapter's page limit are set to the list
                        // size; an empty or null list keeps the placeholder.
                        initContentView()
                        t.data?.let {
                            if (it.isNotEmpty()) {
                                val data = t.data
                                data?.let { it1 ->
                                    bannerLayoutManager?.setItemCount(it1.size)
                                    bannerAdapter.setPageLimit(it1.size)
                                    bannerAdapter.setNewData(it1)
                                }
                            }
                        }
                    }
                    else -> {}
                }
            }
        })
        integralViewModel.creditLiveData.observe(this, object : Observer<IntegralBaseEntity<CreditCallbackEntity>> {
            override fun onChanged(t: IntegralBaseEntity<CreditCallbackEntity>) {
                // The content is added on any credit result, including failures.
                initContentView()
                when (t) {
                    is IntegralBaseEntity.Error -> {
                        // For the not-logged-in error, the gold icon is hidden and the balance
                        // text shows action_my_credits. creditOnClickListener compares against
                        // this same text to decide whether to start a login. Any other error hides
                        // both views.
                        if (t.e?.message == "获取积分失败,用户未登陆") {
                            view?.findViewById<ImageView>(R.id.gold)?.visibility = View.GONE
                            view?.findViewById<TextView>(R.id.my_integral)?.visibility = View.VISIBLE
                            view?.findViewById<TextView>(R.id.my_integral)?.text = getString(R.string.action_my_credits)
                        } else {
                            view?.findViewById<ImageView>(R.id.gold)?.visibility = View.GONE
                            view?.findViewById<TextView>(R.id.my_integral)?.visibility = View.GONE
                        }
                    }
                    is IntegralBaseEntity.Success -> {
                        // Success with data shows the amount next to the gold icon; success with
                        // null data hides both.
                        t.data?.let {
                            view?.findViewById<ImageView>(R.id.gold)?.visibility = View.VISIBLE
                            view?.findViewById<TextView>(R.id.my_integral)?.visibility = View.VISIBLE
                            view?.findViewById<TextView>(R.id.my_integral)?.text = it.amount.toString()
                        } ?: run {
                            view?.findViewById<ImageView>(R.id.gold)?.visibility = View.GONE
                            view?.findViewById<TextView>(R.id.my_integral)?.visibility = View.GONE
                        }
                    }
                    else -> {}
                }
            }
        })
        // Only Success is handled: its tabs are appended to the shared list, not replaced, and the
        // whole list is handed to the pager adapter.
        integralViewModel.tabLiveData.observe(this, object : Observer<IntegralBaseEntity<List<TabBean>>> {
            override fun onChanged(t: IntegralBaseEntity<List<TabBean>>) {
                initContentView()
                when (t) {
                    is IntegralBaseEntity.Success -> {
                        t.data?.let {
                            tabs.addAll(it)
                            viewPagerAdapter?.addTabs(tabs)
                        }
                    }
                    else -> {}
                }
            }

        })
    }

    /**
     * Shared by the tab observer and TabLayoutMediator, which reads each tab's title from it by
     * position.
     */
    private var tabs = mutableListOf<TabBean>()

    /**
     * Called from all three observers; the layout views and filter views are set up in the
     * callback, after the layout has been added.
     */
    private fun initContentView() {
        addContentViewAfterGetData(R.layout.action_integral_fragment,
            Runnable {
                initView()
                initFilterViews()
            }
        )
    }

    private fun initView() {
        // Sets up the banner carousel's scroll speed, autoplay interval and placeholder count.
        // When the host context is an AppCompatActivity, the layout manager also observes that
        // activity's lifecycle.
        bannerLayoutManager = BannerLayoutManager(
            this.context,
            requireView().findViewById<NestedSlidingRecyclerView>(R.id.integral_banner)
        ).apply {
            setSmoothScrollSpeed(150.0f)
            setAutoPlayInterval(2800)
            setItemCount(itemCount)
            if (context is AppCompatActivity) {
                (context as AppCompatActivity).lifecycle.addObserver(this)
            }
        }
        requireView().findViewById<NestedSlidingRecyclerView>(R.id.integral_banner)?.apply {
            layoutManager = bannerLayoutManager
        }
        bannerAdapter.setPageLimit(itemCount)
        requireView().findViewById<NestedSlidingRecyclerView>(R.id.integral_banner)?.adapter =
            bannerAdapter
        // A single placeholder with a default image keeps the carousel filled until the banner
        // observer supplies real data.
        val data = ArrayList<BannerBean>()
        val banner = BannerBean()
        banner.imgResId = R.drawable.action_integral_default_img
        data.add(banner)
        bannerAdapter.setNewData(data)
        requireView().findViewById<BannerIndicatorView>(R.id.banner_indicator)
            .attachRecyclerView(requireView().findViewById<NestedSlidingRecyclerView>(R.id.integral_banner))

        requireView().findViewById<NestedSlidingRecyclerView>(R.id.integral_banner)?.adapter?.notifyDataSetChanged()
        // The pager adapter exists only while attached to an activity; otherwise the pager gets a
        // null adapter.
        viewPagerAdapter = activity?.let { IntegralViewPagerAdapter(it, this) }
        requireView().findViewById<ViewPager2>(R.id.integral_viewpager).adapter = viewPagerAdapter

        TabLayoutMediator(
            requireView().findViewById<TabLayout>(R.id.integral_tab_Layout),
            requireView().findViewById<ViewPager2>(R.id.integral_viewpager),
            object : TabLayoutMediator.TabConfigurationStrategy {
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    // The title comes from tabs at the same position, so tabs must hold an entry
                    // for every page the adapter reports.
                    tab.text = tabs[position].catName
                }
            }
        ).attach()

        val layoutParams =
            requireView().findViewById<ConstraintLayout>(R.id.toolbar_layout).layoutParams as
                    ConstraintLayout.LayoutParams
        // The toolbar is pushed down by the status bar height, so it starts below the status bar.
        layoutParams.setMargins(
            0,
            SystemUiHelper.getStatusBarHeight(activity),
            0,
            0
        )
        // Starts with f = 0, so the toolbar begins fully transparent.
        applyScrollAlpha()
        requireView().findViewById<AppBarLayout>(R.id.app_bar_layout)
            .addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
                override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                    // Fade range: 150dp minus the status bar height. The ratio is |verticalOffset|
                    // / offset, rounded to two decimals and capped at 1. Example: with offset
                    // 400px, verticalOffset -100 gives 0.25, and -500 gives 1.25, which is capped
                    // to 1.
                    val offset = DisplayUtil.dipToPx(150.0f)-SystemUiHelper.getStatusBarHeight(activity)
                    val randringRatio: Float = BigDecimal(Math.abs(verticalOffset))
                        .divide(BigDecimal(offset),2,BigDecimal.ROUND_HALF_UP).toFloat()
                    applyScrollAlpha(if (randringRatio>1f) 1f else randringRatio)
                }

            })
        requireView().findViewById<ImageView>(R.id.back_iv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The back arrow closes the hosting activity.
                activity?.finish()
            }
        })

        requireView().findViewById<TabLayout>(R.id.integral_tab_Layout).addOnTabSelectedListener(tabSelectedListener)
        requireView().findViewById<ImageView>(R.id.gold).setOnClickListener(creditOnClickListener)
        requireView().findViewById<TextView>(R.id.my_integral).setOnClickListener(creditOnClickListener)
    }

    /**
     * Reads the pager's y position, the filter row's height and the child fragment for the given
     * tab, and only logs these values; no view state changes.
     */
    private fun handleTabPosition(position: Int) {
        Log.d("IntegralMainFragment", "handler position: $position")
        val viewPager = requireView().findViewById<ViewPager2>(R.id.integral_viewpager)
        val viewPagerY = viewPager.y
        Log.d("IntegralMainFragment", "handler Y: $viewPagerY")
        val filterLayout = requireView().findViewById<ConstraintLayout>(R.id.filter_layout)
        val filterHeight = filterLayout.height
        Log.d("IntegralMainFragment", "handler Height: $filterHeight")
        viewPagerAdapter?.let {
            // The cast assumes every pager page is an IntegralChildFragment.
            val fragment = it.fragments[position] as IntegralChildFragment
            val appBarLayout = requireView().findViewById<ViewPager2>(R.id.integral_viewpager)
            val scrolledOffset = appBarLayout?.y ?: 0f
            Log.d("IntegralMainFragment", "handler scrolledOffset: $scrolledOffset")
        }
    }

    /**
     * The action depends on the balance text. If it equals action_my_credits, the not-logged-in
     * state set by the credit observer, a login starts, and on success the credit is requested
     * again with argument 2. Otherwise the credit page opens.
     */
    private val creditOnClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            val tabView = requireView().findViewById<TextView>(R.id.my_integral)
            if (tabView.text == getString(R.string.action_my_credits)) {
                UserCenterProxy.getInstance().login(
                    true, object : ILoginCallback {
                        override fun onLoginSuccessed() {
                            integralViewModel.setCreditCallbackId(2)
                        }
                        override fun onLoginFailed() {
                        }
                    }
                )
            } else {
                activity?.let {
                    UcCreditProxy.getInstance().openCreditPage(it)
                }
            }
        }
    }

    /**
     * f runs from 0, transparent, to 1, opaque. It sets the alpha of the balance, title and gold
     * views, swaps the back arrow, and tints the toolbar background and status bar. Nothing
     * happens while toolbar_layout is absent.
     */
    private fun applyScrollAlpha(f:
                                 Float = 0f) {
        view?.findViewById<ConstraintLayout>(R.id.toolbar_layout)?.let {
            requireView().findViewById<TextView>(R.id.my_integral)?.alpha = f
            requireView().findViewById<TextView>(R.id.title)?.alpha = f
            requireView().findViewById<ImageView>(R.id.gold)?.alpha = f
            if (requireView().findViewById<ImageView>(R.id.back_iv) != null) {
                // Example: f 0.3 keeps the white arrow, and from 0.45 upward the dark arrow is
                // used.
                if (f < 0.45f) {
                    requireView().findViewById<ImageView>(R.id.back_iv)
                        .setImageResource(R.drawable.base_back_arrow_white)
                } else {
                    requireView().findViewById<ImageView>(R.id.back_iv)
                        .setImageResource(R.drawable.base_back_arrow_dart)
                }
            }
            activity?.let {
                val isNightMode = NearDarkModeUtil.b(it)
                val layout = requireView().findViewById<ConstraintLayout>(R.id.toolbar_layout)
                layout?.setBackgroundColor(
                    if (isNightMode) Color.argb((255 * f).toInt(), 0, 0, 0) else
                        Color.argb((255 * f).toInt(), 255, 255, 255)
                )
                // The status bar tint follows the same f only when the host is a BaseActivity with
                // a tint manager.
                if (it is BaseActivity) {
                    it.mSystemBarTintManager?.let { systemBarTintManager ->
                        SystemUiHelper.setStatusBarTintAlpha(it, systemBarTintManager, f)
                    }
                }
            }
        }
    }

    /**
     * The filter views are looked up inside filter_layout of the content view; if that layout is
     * missing, all of them stay null and no tap is handled.
     */
    private fun initFilterViews() {
        filterLayout = getContentView()?.findViewById(R.id.filter_layout)
        filterLayout?.let {
            defaultFilter = it.findViewById(R.id.default_filter)
            priceFilterLayout = it.findViewById(R.id.price_filter_layout)
            priceFilter = it.findViewById(R.id.price_filter)
            priceTop = it.findViewById(R.id.price_top)
            priceDown = it.findViewById(R.id.price_down)
            integralLayout = it.findViewById(R.id.integral_Layout)
            integralFilter = it.findViewById(R.id.integral)
            integralTop = it.findViewById(R.id.integral_top)
            integralDown = it.findViewById(R.id.integral_down)

            // 默认排序点击事件
            defaultFilter?.setOnClickListener {
                applyFilterSelection(0)
            }

            // 价格排序点击事件
            priceFilterLayout?.setOnClickListener {
                applyFilterSelection(1)
            }

            // 积分优惠点击事件
            integralLayout?.setOnClickListener {
                applyFilterSelection(2)
            }

        }
    }

    /**
     * If the up arrow is selected, it switches to the down arrow and returns the descending key;
     * otherwise it selects the up arrow and returns the ascending key. So the first tap sorts
     * ascending, and later taps alternate. Because choosing the other group clears these arrows,
     * coming back to a group starts ascending again. filterType 1 maps to price and 2 to discount
     * ratio; any other value gives "".
     */
    private fun toggleSortState(topArrow: View?, downArrow: View?, filterType: Int): String {
        return if (topArrow?.isSelected == true) {
            topArrow.isSelected = false
            downArrow?.isSelected = true
            when (filterType) {
                1 -> "priceDesc"
                2 -> "discntRatioDesc"
                else -> ""
            }
        } else {
            topArrow?.isSelected = true
            downArrow?.isSelected = false
            when (filterType) {
                1 -> "priceAsc"
                2 -> "discntRatioAsc"
                else -> ""
            }
        }
    }

    override fun reload() {
    }

    /**
     * Called by a child when its back_top is tapped: expands the app bar so the banner and toolbar
     * show again, then handles the current tab's position.
     */
    override fun onReturnToTop() {
        requireView().findViewById<AppBarLayout>(R.id.app_bar_layout).setExpanded(true)
        val tabLayout = requireView().findViewById<TabLayout>(R.id.integral_tab_Layout)
        handleTabPosition(tabLayout.selectedTabPosition)
    }

    override fun onTopScrolled() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
