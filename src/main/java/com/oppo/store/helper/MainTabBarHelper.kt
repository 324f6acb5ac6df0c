/*
 * Keeps the main screen's two tab bars in step: the bottom bar and the left-side bar, both reached
 * through the optional data binding. Construction fills both bars with a default five-tab layout
 * and wires their listeners, so a tap on either bar calls the shared switch callback and mirrors
 * the selection onto the other bar. Later calls can swap in a server-supplied layout, show a
 * recommendation badge, slide the bottom bar, and move the content's bottom constraint. Current
 * and previous tab indexes are kept here and are only changed by the setters below.
 */
package com.oppo.store.helper

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.homeservice.IFragmentAction
import com.heytap.store.platform.tools.SizeUtils
import com.oppo.store.ContextGetter
import com.oppo.store.bean.BottomNavigationBean
import com.oppo.store.bean.BottomNavigationNetBean
import com.oppo.store.bean.BottomNavigationTabBean
import com.oppo.store.databinding.MainActivityLayoutBinding
import com.heytap.store.homemodule.data.HomeDataBean
import com.oppo.store.main.R
import com.oppo.store.pay.model.ImgEntity
import com.oppo.store.util.FragmentUtils
import com.oppo.store.util.MainThirdDynamicTabHelper
import com.oppo.store.util.ScrollTopIconHelper
import com.oppo.store.widget.OppoStoreBottomNavigationView

class MainTabBarHelper(
    private val context: Context,
    private val dataBinding: MainActivityLayoutBinding?,
    private var switchTabCallback: ((position: Int, smoothScroll: Boolean) -> Unit)?
) {

    /**
     * Resolved once, when the object is built, from the member or community string array. A later
     * change to the member flag does not rebuild it, so name lookups keep using the array chosen
     * at construction.
     */
    private var tabNames: Array<String> =
        ContextGetter.getContext().resources.getStringArray(
            if (MainThirdDynamicTabHelper.isMemberTab) R.array.array_main_tab_member_item else R.array.array_main_tab_community_item
        )

    private var currentTab: Int = 0
    private var previousTab: Int = 0

    private var scrollTopHelper: ScrollTopIconHelper? = null

    private var initialized = false
    private var tabIndex = 0

    /**
     * The flag is set before the bars are wired, so isInitialized() is already true once the
     * constructor returns.
     */
    init {
        initialized = true
        initBottomNavigationData()
    }

    fun release() {
        // no-op
    }

    /**
     * Re-sends the stored current tab with smoothScroll false. It does not touch either bar's own
     * selection state.
     */
    fun invokeTabSelectedCallback() {
        switchTabCallback?.invoke(currentTab, false)
    }

    fun selectTab(position: Int) {
        setSelectedTabIndex(position)
    }

    /**
     * The bars' own setSelectTab is called on both; which listeners that fires is up to the bar
     * views.
     */
    fun setSelectTab(position: Int) {
        dataBinding?.apply {
            mainBottomTab?.setSelectTab(position)
            mainLeftTab?.setSelectTab(position)
        }
    }

    fun setInitialized(init: Boolean) {
        this.initialized = init
    }

    fun refreshTabBar() {
        dataBinding?.mainBottomTab?.refreshNavigationBg()
        dataBinding?.mainLeftTab?.refreshNavigationBg()
    }

    /**
     * Shifts the old current index into previous before storing the new one. For example, with
     * current at 2, updateSelectedTab(4) leaves previous at 2 and current at 4.
     */
    fun updateSelectedTab(index: Int) {
        this.previousTab = this.currentTab
        this.currentTab = index
    }

    fun resetTabState() {
        dataBinding?.mainBottomTab?.resetAllTabs()
        dataBinding?.mainLeftTab?.refreshAllTabs()
    }


    /**
     * The second argument is true for every tab except index 0, so the helper can treat scrolling
     * on the first tab differently.
     */
    fun onScrollChanged(scrollY: Int) {
        scrollTopHelper?.updateScrollY(scrollY, currentTab != 0)
    }

    /**
     * Does nothing while the scroll-top helper is locked. Otherwise it builds a new helper whose
     * callback goes to the left bar on large-dp screens and to the bottom bar elsewhere. It copies
     * the previous helper's scroll style, which is null on the first call, before replacing it.
     */
    fun initTabLayout() {
        if (!ScrollTopIconHelper.scrollLocked) {
            val newHelper = ScrollTopIconHelper { showTop ->
                if (OStoreScreenAdapterUtil.isLargeScreenDp(context)) {
                    dataBinding?.mainLeftTab?.updateHomeScrollTopIcon(showTop)
                } else {
                    dataBinding?.mainBottomTab?.setHomeScrollTopIcon(showTop)
                }
            }
            newHelper.copyScrollStyleFrom(scrollTopHelper)
            scrollTopHelper = newHelper
        }
    }

    fun isInitialized(): Boolean = initialized


    fun hasFragmentForTab(position: Int): Boolean {
        var index = position
        if (index < 0 || index >= tabNames.size) index = 0
        val fm = (context as AppCompatActivity).supportFragmentManager
        fm.findFragmentByTag(tabNames[index])
        return false
    }

    /**
     * Surrounding whitespace is trimmed from the input before an exact compare. The first match
     * wins, and -1 means no tab has that name.
     */
    fun getTabIndexByName(tabName: String): Int {
        val normalizedName = tabName.trim()
        for (i in tabNames.indices) {
            if (tabNames[i] == normalizedName) {
                return i
            }
        }
        return -1
    }

    fun getSelectedIndex(): Int = currentTab

    fun getPreviousIndex(): Int = previousTab

    /**
     * An out-of-range index gives an empty string instead of throwing.
     */
    fun getTabName(index: Int): String = tabNames.getOrNull(index) ?: ""

    /**
     * Each index maps to a fixed code string. Index 2 has a code only in member mode, and any
     * index outside 0–4 gives an empty string.
     */
    fun getTabCode(index: Int): String = when (index) {
        0 -> "101"
        1 -> "102"
        2 -> if (MainThirdDynamicTabHelper.isMemberTab) "103" else ""
        3 -> "104"
        4 -> "105"
        else -> ""
    }

    /**
     * Out-of-range indexes give an empty string. One literal tab name is mapped to an empty title,
     * and one to the app-name resource. Every other name, including the one that matches itself,
     * comes back unchanged.
     */
    fun getTabTitle(index: Int): String {
        if (index >= tabNames.size || index < 0) return ""
        val tabName = tabNames[index]
        return when (tabName) {
            "我的" -> ""
            "首页" -> context.resources.getString(com.oppo.store.business.base.R.string.store_app_name)
            "发现" -> "发现"
            else -> tabName
        }
    }

    /**
     * Runs only for reselection of tab 0, and only when the current fragment implements
     * IFragmentAction. Reselecting any other tab does nothing.
     */
    private fun refreshHomeFragment(index: Int) {
        if (index == 0) {
            val fragment = FragmentUtils.getCurrentFragment()
            if (fragment is IFragmentAction) {
                fragment.refreshContent()
            }
        }
    }

    /**
     * Member mode ignores server config entirely, and a null bean resets both bars to the default
     * layout.
     */
    fun applyNetConfig(bottomNavigationNetBean: BottomNavigationNetBean?) {
        if (MainThirdDynamicTabHelper.isMemberTab) return

        // A screen counts as large when it is not small. If the bottom bar or its context is
        // missing, the screen counts as not large.
        val isLarge = dataBinding?.mainBottomTab?.context?.let {
            !OStoreScreenAdapterUtil.isSmallScreen(it)
        } ?: false

        if (bottomNavigationNetBean == null) {
            dataBinding?.mainBottomTab?.updateNavigationBean(createDefaultNavigationBean())
            dataBinding?.mainLeftTab?.updateNavigationBean(createDefaultNavigationBean())
            return
        }

        // On large screens the server layout is dropped when padShow is 0. On other screens it is
        // dropped when onlyPadShow is 1. Either case falls back to the default layout on both
        // bars.
        if (isLarge) {
            if (bottomNavigationNetBean.padShow == 0) {
                val defaultBean = createDefaultNavigationBean()
                dataBinding?.mainBottomTab?.updateNavigationBean(defaultBean)
                dataBinding?.mainLeftTab?.updateNavigationBean(defaultBean)
                return
            }
        } else {
            if (bottomNavigationNetBean.onlyPadShow == 1) {
                val defaultBean = createDefaultNavigationBean()
                dataBinding?.mainBottomTab?.updateNavigationBean(defaultBean)
                dataBinding?.mainLeftTab?.updateNavigationBean(defaultBean)
                return
            }
        }

        val bottomNavigationBean = BottomNavigationBean()
        // A themeType of 0 fills the bright background colour and icon, and 1 fills the dark ones.
        // Other values are skipped, and when several entries share a type the last one wins.
        bottomNavigationNetBean.channelBaseMap?.forEach {
            if (it.themeType == 0) {
                bottomNavigationBean.bgColor = it.themeBaseMap
                bottomNavigationBean.bgIcon = it.icon
            } else if (it.themeType == 1) {
                bottomNavigationBean.bgDarkColor = it.themeBaseMap
                bottomNavigationBean.bgDarkIcon = it.icon
            }
        }

        val tabBeans = ArrayList<BottomNavigationTabBean>()
        var newBean: BottomNavigationTabBean
        var hasTabBeans = false
        val bottomNavigationTabBeans = bottomNavigationNetBean.themeDetails
        if (bottomNavigationTabBeans != null) {
            bottomNavigationTabBeans.forEach {
                // Maps the server logo key to a channel type. "member" shares 2 with "discover",
                // "shopping" gets 6, and an unknown key falls back to 0, the same as the home tab.
                val channelType = when (it.channelLogo) {
                    "homepage" -> 0
                    "classification" -> 1
                    "discover" -> 2
                    "service" -> 3
                    "shopping" -> 6
                    "personal" -> 4
                    "member" -> 2
                    else -> 0
                }
                newBean = BottomNavigationTabBean(
                    channelType, true, it.channelName, bottomNavigationNetBean.selectedBrightTextColor,
                    bottomNavigationNetBean.unselectedBrightTextColor,
                    bottomNavigationNetBean.selectedDarkTextColor,
                    bottomNavigationNetBean.unselectedDarkTextColor,
                    it.brightIconJson, it.darkIconDarkJson, iconScrollTopType = it.bigIconeMode
                )
                // Only channel type 0 gets the back-to-top animation JSON. Because unknown logos
                // also map to 0, they receive it as well.
                if (channelType == 0) {
                    newBean.iconScrollTopType = it.bigIconeMode
                    newBean.scrollLottieJson = bottomNavigationNetBean.backToTop?.brightIconJson
                    newBean.scrollDarkLottieJson = bottomNavigationNetBean.backToTop?.darkIconDarkJson
                }
                tabBeans.add(newBean)
            }
            // hasTabBeans turns true whenever themeDetails is non-null, even if the list is empty.
            // In that case the bars receive an empty tab list flagged as present.
            bottomNavigationBean.tabBeans = tabBeans
            hasTabBeans = true
        }

        dataBinding?.mainBottomTab?.updateNavigationBean(bottomNavigationBean, hasTabBeans)
        dataBinding?.mainLeftTab?.updateNavigationBean(bottomNavigationBean, hasTabBeans)
    }


    fun onImageEntityChanged(imgEntity: ImgEntity?) {
    }

    /**
     * When show is true, translationY goes from 0 to the bar height plus 7dp. When show is false,
     * it goes back from that offset to 0.
     */
    fun animateBottomBar(show: Boolean) {
        var animator: ValueAnimator? = null
        dataBinding?.mainBottomTab?.let { bottomView ->
            val bottomViewHeight = bottomView.height + SizeUtils.dp2px(7)
            animator = if (show) {
                ValueAnimator.ofFloat(0f, bottomViewHeight.toFloat())
            } else {
                ValueAnimator.ofFloat(bottomViewHeight.toFloat(), 0f)
            }
            animator?.apply {
                duration = 350L
                // A show=false request runs only when the bar sits at exactly the full offset.
                // Otherwise the animator is built but never started, and no listeners are
                // attached.
                if (!show && bottomView.translationY != bottomViewHeight.toFloat()) {
                    return@apply
                }

                start()

                // After a show=false animation ends, setBottomBarTouchLayout(true) reattaches the
                // content to the bar and makes it touchable again.
                if (!show) {
                    this.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            setBottomBarTouchLayout(true)
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }

                    })
                }
                this.addUpdateListener { animator ->
                    updateTranslationY(bottomView, animator)
                }
            }
        }
    }

    /**
     * When show is false, the content's bottom is pinned to the root's bottom and the bottom bar
     * stops taking touches. When show is true, the content ends at the bar's top and touches are
     * re-enabled.
     */
    fun setBottomBarTouchLayout(show: Boolean) {
        dataBinding?.let { bind ->
            if (!show) {
                val cts = ConstraintSet()
                cts.clone(bind.rootLayout)
                // The old bottom constraint is cleared first, so the new connection replaces it
                // instead of competing with it.
                cts.clear(bind.tabContent.id, ConstraintSet.BOTTOM)
                cts.connect(
                    bind.tabContent.id,
                    ConstraintSet.BOTTOM,
                    bind.rootLayout.id,
                    ConstraintSet.BOTTOM,
                    0
                )
                cts.applyTo(bind.rootLayout)
                bind.mainBottomTab.canTouch = false
            } else {
                val cts = ConstraintSet()
                cts.clone(bind.rootLayout)
                cts.clear(bind.tabContent.id, ConstraintSet.BOTTOM)
                cts.connect(
                    bind.tabContent.id,
                    ConstraintSet.BOTTOM,
                    bind.mainBottomTab.id,
                    ConstraintSet.TOP,
                    0
                )
                cts.applyTo(bind.rootLayout)
                bind.mainBottomTab.canTouch = true
            }
        }
    }

    fun setCanTouch(canTouch: Boolean) {
        dataBinding?.mainBottomTab?.canTouch = canTouch
    }

    /**
     * The animated value is cast to Float, which holds only because the animator is always built
     * with ofFloat.
     */
    private fun updateTranslationY(tabs: OppoStoreBottomNavigationView, animator: ValueAnimator) {
        tabs.translationY = animator.animatedValue as Float
    }

    /**
     * 底部曝光上报
     */
    fun updateHomeAdExposure(config: HomeDataBean?) {
        // A null config or an empty or null detail list hides the bottom bar's red dot and clears
        // the left bar's badge.
        val homeTabDetail = config?.details
        if (config == null || homeTabDetail.isNullOrEmpty()) {
            dataBinding?.mainBottomTab?.hideRedDot()
            dataBinding?.mainLeftTab?.clearRecommendBadge()
            return
        }
        val recommendDetail = homeTabDetail[0]
        val detailId = recommendDetail.id
        val recommendHasShowIds = SpUtil.getString(
            "key_bottom_navigation_recommend_ids",
            ""
        )
        // The stored ids are split on runs of non-digits, so any separator works. For example, a
        // stored "12,35" gives ["12", "35"], and a detail with id 35 returns early with no badge
        // and no report.
        if (recommendHasShowIds.split(Regex("\\D+")).contains(detailId.toString())) {
            return
        }

        // Only the first detail is used. Both bars get the same id, picture, link and label, plus
        // their own report bean with the same fields.
        dataBinding?.mainBottomTab?.showTabIcon(
            detailId.toInt(),
            recommendDetail.pic,
            recommendDetail.link,
            recommendDetail.labelDetailsInfo?.name,
            reportBean = SensorsBean().apply {
                this.setValue("code", "240032")
                this.setValue("module", config?.title ?: "")
                this.setValue("module_code", config.id)
                this.setValue("weight", config.seq)
                this.setValue("transparent", recommendDetail?.transparent)
                this.setValue("addetail", recommendDetail?.link)
                this.setValue("ad_title", recommendDetail?.title)
            }
        )
        dataBinding?.mainLeftTab?.updateRecommendTab(
            detailId.toInt(),
            recommendDetail.pic,
            recommendDetail.link,
            recommendDetail.labelDetailsInfo?.name,
            reportBean = SensorsBean().apply {
                this.setValue("code", "240032")
                this.setValue("module", config?.title ?: "")
                this.setValue("module_code", config.id)
                this.setValue("weight", config.seq)
                this.setValue("transparent", recommendDetail?.transparent)
                this.setValue("addetail", recommendDetail?.link)
                this.setValue("ad_title", recommendDetail?.title)
            }
        )

        // The exposure event is sent only when the link is non-null and non-empty. Its bean leaves
        // out the link and title fields that the bar report beans carry.
        recommendDetail.link?.let {
            if (it.isNotEmpty()) {
                val bean = SensorsBean().apply {
                    this.setValue("code", "240032")
                    this.setValue("module", config?.title ?: "")
                    this.setValue("module_code", config.id)
                    this.setValue("weight", config.seq)
                    this.setValue("transparent", recommendDetail?.transparent)
                }
                StatisticsUtil.sensorsStatistics("storeapp_ad_exp", bean)
            }
        }
    }

    /**
     * Unlike updateSelectedTab, this leaves the previous index untouched.
     */
    fun setCurrentTab(position: Int) {
        this.currentTab = position
    }

    fun setPreviousTab(position: Int) {
        this.previousTab = position
    }
    /**
     * Drives both bars through their normal select path. No stored index here is updated.
     */
    fun setSelectedTabIndex(selectedIndex: Int) {
        dataBinding?.mainBottomTab?.setSelectTab(selectedIndex)
        dataBinding?.mainLeftTab?.setSelectTab(selectedIndex)
    }

    fun initBottomNavigationData() {
        //底部tab数据
        val bottomNavigationBean = createDefaultNavigationBean()

        dataBinding?.mainBottomTab?.updateNavigationBean(bottomNavigationBean)
        // A tap on the bottom bar calls the shared callback once, then updates the left bar
        // without a callback. That stops the two bars from triggering each other in a loop.
        dataBinding?.mainBottomTab?.setOnTabSelectedListener { position, smoothScroll ->
            this@MainTabBarHelper.switchTabCallback?.invoke(position, smoothScroll)
            dataBinding?.mainLeftTab?.setSelectTabNoCallback(position)
        }
        dataBinding?.mainBottomTab?.setOnTabReSelectedListener { position ->
            refreshHomeFragment(position)
        }

        dataBinding?.mainLeftTab?.updateNavigationBean(bottomNavigationBean)
        // Mirror of the bottom-bar wiring, so a tap on the left bar also fires the callback once
        // and syncs the bottom bar silently.
        dataBinding?.mainLeftTab?.setOnTabSelectedListener { position, smoothScroll ->
            this@MainTabBarHelper.switchTabCallback?.invoke(position, smoothScroll)
            dataBinding?.mainBottomTab?.setSelectTabNoCallback(position)
        }
        dataBinding?.mainLeftTab?.setOnTabReSelectedListener { position ->
            refreshHomeFragment(position)
        }
    }

    /**
     * Builds five tabs with channel types 0 to 4 in order. The third tab's title comes from
     * MainThirdDynamicTabHelper, and the rest are fixed literals.
     */
    private fun createDefaultNavigationBean(): BottomNavigationBean {
        val tabBeans = ArrayList<BottomNavigationTabBean>()
        tabBeans.add(BottomNavigationTabBean(0, false, "首页"))
        tabBeans.add(BottomNavigationTabBean(1, false, "分类"))
        tabBeans.add(BottomNavigationTabBean(2, false, MainThirdDynamicTabHelper.getTabTitle()))
        tabBeans.add(BottomNavigationTabBean(3, false, "服务"))
        tabBeans.add(BottomNavigationTabBean(4, false, "我的"))
        val bean = BottomNavigationBean()
        bean.tabBeans = tabBeans
        return bean
    }
}
