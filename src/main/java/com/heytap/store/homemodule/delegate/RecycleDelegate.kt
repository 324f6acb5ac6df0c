/*
 * Sets up and drives the nested RecyclerView of one home sub-tab. It installs the top decoration,
 * padding, a custom vertical layout manager and a HomeMainAdapter, then attaches scroll listeners
 * that report adjusted offsets through offsetListener and update theme pinning. On pause, resume
 * and idle scroll it pauses or resumes the recommend-flow and placard holders in the visible
 * range. Calls must come in this order: initArguments and updateInsets, then setupRecyclerView,
 * then addScrollListeners. Setup reads recommendAction and statusBarHeight, and the nested scroll
 * listener is created only once the adapter exists. New data reaches the adapter through
 * onReceiveData.
 */
package com.heytap.store.homemodule.delegate

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.exposure.ExposureScrollListener
import com.heytap.store.base.core.util.exposure.ExposureScrolledPercentsCondition
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.core.util.postDelayed
import com.heytap.store.base.widget.recyclerview.AccuracyOffsetYLinearLayoutManager
import com.heytap.store.base.widget.recyclerview.ParentRecyclerView
import com.heytap.store.home.R
import com.heytap.store.homemodule.HomeEventsActivity
import com.heytap.store.homemodule.HomeRootFragment
import com.heytap.store.homemodule.HomeSubFragment
import com.heytap.store.homemodule.adapter.HomeMainAdapter
import com.heytap.store.homemodule.adapter.decoration.HomeFragmentDecoration
import com.heytap.store.homemodule.adapter.viewholder.AssistCardViewHolder
import com.heytap.store.homemodule.adapter.viewholder.HomeParallaxBannerHolder
import com.heytap.store.homemodule.adapter.viewholder.HomePlacardHolder
import com.heytap.store.homemodule.adapter.viewholder.MultiRecommendViewHolder
import com.heytap.store.homemodule.adapter.viewholder.NestedRecommendFlowViewHolder
import com.heytap.store.homemodule.data.HomeResponseData
import com.heytap.store.homemodule.data.ThemeInfo
import com.heytap.store.homemodule.statistics.PageScrollReportHelper
import com.heytap.store.homemodule.statistics.reportTabPerformance
import com.heytap.store.homemodule.utils.FragmentStateCallback
import com.heytap.store.homemodule.utils.HomeImageOptManager
import com.heytap.store.homemodule.utils.NestedScrollListener
import com.heytap.store.homemodule.utils.getAdjustedScrollOffset
import com.heytap.store.homemodule.utils.getHeaderOffset
import com.heytap.store.homemodule.utils.getTabLayoutHeight
import com.heytap.store.homemodule.view.HomeFooterLoadMoreView
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.product_support.interfaces.INestedScrollListener

/**
 * Delegate for one sub-fragment's list. The owning code assigns recyclerView before
 * setupRecyclerView, because every setup step is skipped while it is null.
 */
class RecycleDelegate(delegateEnv: DelegateEnv) : IHomeSubFragmentDelegate(delegateEnv)  {
    /**
     * Copied into HomeMainAdapter as a plain Boolean when setupRecyclerView runs, so later
     * onResume or onPause changes do not reach the adapter through this field.
     */
    private var resumed = false
    /**
     * Header offset in full-screen mode, otherwise 0. scrollToItem uses it as the distance from
     * the top at which the target item is placed.
     */
    private var scrollOffset = 0
    /**
     * Tab layout height when tabs are visible, otherwise 0. The nested scroll listener uses it as
     * its start offset.
     */
    private var topInset = 0
    /**
     * Set by updateInsets. It is the list's top padding in setupRecyclerView and the nested scroll
     * listener's end offset.
     */
    private var statusBarHeight = 0
    private var isColorConfig = false
    var adapter: HomeMainAdapter? = null
    var recyclerView: ParentRecyclerView? = null
    /**
     * bannerPosition and bannerId are written only from the parallax banner's page callback, and
     * only on small screens.
     */
    var bannerPosition = 0
    var bannerId: Int? = 0
    /**
     * Only tab position 0 registers first-screen images in addGlobalLayoutListener.
     */
    private var tabPosition = 0
    /**
     * Assigned in initArguments. setupRecyclerView reads it, so calling setup first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recommendAction: String
    private var scrollReportHelper: PageScrollReportHelper? = null
    /**
     * Keeps the footer load-more view from being handed to the adapter more than once across
     * repeated onReceiveData calls.
     */
    private var loadMoreViewAttached = false
    /**
     * Receives the scroll offset adjusted by getAdjustedScrollOffset; the Boolean is always passed
     * as false here. It is invoked with 0 after setup and when an idle list returns to the top
     * while pinned.
     */
    var offsetListener: Function2<Int, Boolean, Unit>? = null
    var isBlackCardArea = false // 标记是否是黑卡区
    private var footerLoadMoreView: HomeFooterLoadMoreView? = null
    /**
     * Lifecycle saved in setup. First-screen image collection checks it so it stops once the state
     * is DESTROYED.
     */
    private var lifecycle: Lifecycle? = null
    /**
     * Reset on each onReceiveData and set by checkRecommendScrollState, so reportTabPerformance
     * fires at most once per data delivery.
     */
    private var statReported = false
    /**
     * Written by updateTopDecoration and passed to every getAdjustedScrollOffset call, so offsets
     * stay consistent with the current top decoration.
     */
    var topMargin = 0
    private val tag = "RecycleDelegate"
    private fun applyExitSourceToItem(exitSource: String, itemIndex: Int) {
        // Posted so the lookup runs after the layout triggered by scrollToItem in onExit. A holder
        // that is not laid out yields null and nothing happens.
        recyclerView?.let { rv ->
            rv.post {
                val holder = rv.findViewHolderForLayoutPosition(itemIndex)
                when (holder) {
                    is MultiRecommendViewHolder -> holder.onExit(exitSource)
                    is NestedRecommendFlowViewHolder -> {
                        // The nested flow holder only records the exit source, so the item is
                        // marked changed to make the adapter rebind it.
                        holder.markExit(exitSource)
                        adapter?.notifyItemChanged(itemIndex)
                    }
                }
            }
        }
    }

    fun isParallaxBannerVisible(): Boolean {
        // Looks only at the first visible position. With no children this is NO_POSITION, the
        // holder lookup finds nothing and the result is false.
        return recyclerView?.let {
            val firstVisible = (it.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            runCatching {
                it.findViewHolderForLayoutPosition(firstVisible) is HomeParallaxBannerHolder
            }.getOrElse {
                false
            }
        } ?: false
    }
    /**
     * Walks every visible position, first to last inclusive, and reports whether any recommend
     * holder is among them. With isNeedScrollTop true it also recycles or releases each one; with
     * false it only queries, which is how canScrollVertically and onReceiveData use it. An
     * exception stops the walk and the result found so far is returned.
     */
    fun checkRecommendHolders(isNeedScrollTop: Boolean = true): Boolean {
        var hasRecommendHolder = false
        recyclerView?.let {
            var i = (it.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            // The +1 makes the last visible position part of the loop. For visible positions 3..6,
            // max is 7 and i runs 3, 4, 5, 6.
            val max = (it.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() + 1
            while (i < max) {
                try {
                    val child = it.findViewHolderForLayoutPosition(i)
                    when (child) {
                        is MultiRecommendViewHolder -> {
                            if (isNeedScrollTop) child.recycle()
                            hasRecommendHolder = true
                        }
                        is NestedRecommendFlowViewHolder -> {
                            if (isNeedScrollTop) child.release()
                            hasRecommendHolder = true
                        }
                    }
                    i++
                } catch (e: Exception) {
                    reportException(e)
                    break
                }
            }
        }
        return hasRecommendHolder
    }

    /**
     * Returns the layout position of the first visible recommend holder. It returns -1 when there
     * is no list, none is visible, or a lookup throws. For example, with visible range 3..6 and a
     * recommend holder at 5, it returns 5.
     */
    fun findRecommendPosition(): Int {
        val recyclerView = recyclerView ?: return -1
        var i = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val max = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() + 1
        while (i < max) {
            try {
                val child = recyclerView.findViewHolderForLayoutPosition(i)
                return when (child) {
                    is MultiRecommendViewHolder -> i
                    is NestedRecommendFlowViewHolder -> i
                    else -> {
                        i++
                        continue
                    }
                }
            } catch (e: Exception) {
                break
            }
        }
        return -1
    }

    /**
     * Must run before setupRecyclerView, which uses statusBarHeight as top padding. With top
     * background disabled, the padding is only the status bar; otherwise it is the whole header
     * offset, which depends on tab visibility.
     */
    fun updateInsets(context: Context?) {
        statusBarHeight = if (env.disableTopBg) {
            DisplayUtil.getStatusBarHeight(context)
        } else {
            getHeaderOffset(context, env.isTabVisibleFlag)
        }
        topInset = if (env.isTabVisibleFlag) getTabLayoutHeight(context) else 0
    }

    /**
     * Configures the list and builds the adapter. recyclerView must already be assigned,
     * initArguments must have run, and updateInsets should have run so the padding is correct.
     */
    fun setupRecyclerView(fragment:HomeSubFragment, tabPosition: Int, lifecycle: Lifecycle, themeInfo: ThemeInfo?, tabType: Int, isBlackCardArea: Boolean = false) {
        this.lifecycle = lifecycle
        this.tabPosition = tabPosition
        this.isBlackCardArea = isBlackCardArea // 保存黑卡区标志
        // Added first so it sits at decoration index 0; updateTopDecoration replaces the
        // decoration at that index.
        recyclerView?.addItemDecoration(HomeFragmentDecoration(0, isBlackCardArea))
        recyclerView?.setHasFixedSize(true)
        recyclerView?.setItemViewCacheSize(10)
        (recyclerView?.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        recyclerView?.setDrawingCacheEnabled(true)
        recyclerView?.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH)
        recyclerView?.setItemAnimator(null)
        recyclerView?.setPadding(0, statusBarHeight, 0, 0)
        // The custom layout manager is installed before the adapter is attached.
        initRecyclerViewLayoutManager()

        scrollOffset = if (env.isFullScreenMode) {
            getHeaderOffset(
                fragment.requireActivity(),
                env.isTabVisibleFlag
            )
        } else {
            0
        }
        footerLoadMoreView = HomeFooterLoadMoreView()

        // Takes resumed, scrollOffset and recommendAction as they are at this moment; later
        // changes to these fields are not passed on.
        adapter = HomeMainAdapter(
            recyclerView?.context,
            fragment.childFragmentManager,
            lifecycle,
            themeInfo,
            footerLoadMoreView,
            resumed,
            env.tabTitle,
            env.omsIdentity,
            tabType,
            scrollOffset,
            recommendAction,
            tabPosition,
            object : INestedScrollListener {
                override fun onNestedScroll(scrollY: Int, scrollX: Int) {
                    super.onNestedScroll(scrollY, scrollX)
                    // Inner-list scroll is added to the outer list's adjusted offset, so listeners
                    // see one combined distance for both lists.
                    val offsetY = scrollY + getAdjustedScrollOffset(recyclerView, topMargin)
                    offsetListener?.invoke(offsetY, false)
                }
            },
            object : HomeParallaxBannerHolder.PageChangeCallBack {
                override fun onBackgroundColorChanged(position: Int, bannerHeight: Int) {
                    // Passes the banner's height to the refresh/background delegate whenever the
                    // banner background changes.
                    management?.refreshAndBackgroundDelegate?.onBannerHeightChanged(bannerHeight)
                }

                override fun onPageSelected2(style: Int?, position: Int, bannerId: Int?) {

                    // Only on small screens are the selected banner's position, id and navigate
                    // style stored and the top bar restyled for the new page.
                    management?.themeDelegate?.let { themeDelegate ->
                        if (themeDelegate.isSmallScreen) {
                            this@RecycleDelegate.bannerPosition = position
                            this@RecycleDelegate.bannerId = bannerId
                            themeDelegate.navigateStyle = style
                            val tabIndex = themeDelegate.fragmentThemeState!!.tabIndex

                            themeDelegate.applyTopBarChanges(
                                fragment = fragment,
                                rv = this@RecycleDelegate.recyclerView,
                                fromRefresh = false
                            )
                        }
                    }
                }


            },
            sceneReveal = env.sceneReveal,
            isColorConfig = isColorConfig,
            isBlackCardArea = isBlackCardArea
        )
        // 设置黑卡区的 FooterLoadMoreView 背景颜色
        if (isBlackCardArea) {
            // In the black-card area, the footer's background is changed to the black-card color.
            footerLoadMoreView?.setBackgroundStyle(true, R.color.pf_home_store_black_card_area_bg)
        }
        recyclerView?.setAdapter(adapter)
        // Starts listeners from a zero offset before any scrolling happens.
        offsetListener?.invoke(0, false)
    }

    private fun initRecyclerViewLayoutManager() {
        recyclerView?.let {
            // Extends the accurate-offset layout manager. It skips needless remeasures while the
            // outer list is locked, disables predictive animations, and turns exceptions during
            // layout, scrolling and disappearing views into logged no-ops.
            val currentLayoutManager = object: AccuracyOffsetYLinearLayoutManager(it.context) {
                /**
                 * 幂等校验：判断子 View 的测量结果是否已经与目标测量 Spec 一致
                 */
                private fun isMeasurementUpToDate(childSize: Int, spec: Int, dimension: Int): Boolean {
                    val specMode = View.MeasureSpec.getMode(spec)
                    val specSize = View.MeasureSpec.getSize(spec)

                    // 如果 LayoutParams 指定了精确的数值（如 100dp），且当前测量尺寸不匹配，则视为不一致
                    if (dimension > 0 && childSize != dimension) return false

                    // The measurement is up to date when the child's current size satisfies the
                    // spec mode. With EXACTLY 1080, a 1080 child matches; with AT_MOST 500, a 300
                    // child matches; UNSPECIFIED always matches. Note that child.width and
                    // child.height are laid-out sizes, not measured sizes.
                    return when (specMode) {
                        View.MeasureSpec.EXACTLY -> childSize == specSize
                        View.MeasureSpec.AT_MOST -> childSize <= specSize
                        View.MeasureSpec.UNSPECIFIED -> true
                        else -> false
                    }
                }

                /**
                 * 逻辑开关：决定当前 Item 是否需要重新测量
                 */
                private fun shouldMeasureChild(child: View, widthSpec: Int, heightSpec: Int, lp: RecyclerView.LayoutParams): Boolean {
                    val widthMatches = isMeasurementUpToDate(child.width, widthSpec, lp.width)
                    val heightMatches = isMeasurementUpToDate(child.height, heightSpec, lp.height)

                    // 如果 View 正在布局请求中，或者宽高任一测量结果与新 Spec 不一致，则需参与计算
                    return child.isLayoutRequested || !widthMatches || !heightMatches
                }
                /**
                 * 不可纵向滚动时，由 shouldMeasureChild 决定是否测量子 View
                 */
                override fun measureChildWithMargins(child: View, widthUsed: Int, heightUsed: Int) {
                    // canScrollVertically here is the override below, so this path runs while the
                    // inner list, not this one, owns vertical scrolling.
                    if (!this.canScrollVertically()){
                        val lp = child.layoutParams as RecyclerView.LayoutParams

                        // 计算子 View 的目标测量 Spec
                        val targetWidthSpec = getChildMeasureSpec(
                            width, widthMode,
                            paddingLeft + paddingRight + lp.leftMargin + lp.rightMargin + widthUsed,
                            lp.width, canScrollHorizontally()
                        )
                        // Passing true treats height as scrollable, so wrap-content children get
                        // an unbounded height spec, just as in a normal vertical list.
                        val targetHeightSpec = getChildMeasureSpec(
                            height, heightMode,
                            paddingTop + paddingBottom + lp.topMargin + lp.bottomMargin + heightUsed,
                            lp.height, true
                        )

                        // 未通过校验时直接返回，不执行 child.measure()
                        if (!shouldMeasureChild(child, targetWidthSpec, targetHeightSpec, lp)) {
                            // The child keeps its previous measurement, which avoids remeasuring
                            // heavy nested children while only the inner list is scrolling.
                            return
                        }

                        child.measure(targetWidthSpec, targetHeightSpec)
                    }else{
                        super.measureChildWithMargins(child, widthUsed, heightUsed)
                    }
                }
                // Predictive animations are disabled; the item animator is also removed during
                // setup.
                override fun supportsPredictiveItemAnimations(): Boolean {
                    return false
                }
                override fun addDisappearingView(child: View?) {
                    try {
                        super.addDisappearingView(child)
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                }
                // With no child list, the outer list scrolls. If the child list is at its top, the
                // outer list scrolls. If the child list is not at its top and a recommend holder
                // is visible, the result is false, so scrolling passes to the inner list. If the
                // child list is not at its top and no recommend holder is visible, the outer list
                // still scrolls.
                override fun canScrollVertically(): Boolean {
                    val targetChild = it.findChildRecyclerView() ?: return true
                    val isScrollTop = targetChild.isScrollTop
                    return if(isScrollTop || checkRecommendHolders(false)){
                        isScrollTop
                    }else{
                        true
                    }
                }

                override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
                    try {
                        super.onLayoutChildren(recycler, state)
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                }

                override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
                    return try {
                        super.scrollVerticallyBy(dy, recycler, state)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // A failed scroll reports zero pixels consumed, so the gesture simply
                        // stops.
                        0
                    }
                }

            }
            currentLayoutManager.orientation = LinearLayoutManager.VERTICAL
            it.layoutManager = currentLayoutManager
        }
    }
    /**
     * Must follow setupRecyclerView, since the nested scroll listener is built only when an
     * adapter exists. If an adapter exists, refreshLayoutDelegate and its refreshLayout must be
     * non-null, because both are force-unwrapped there.
     */
    fun addScrollListeners(
        fragment: HomeSubFragment,
        refreshLayoutDelegate: RefreshAndBackgroundDelegate?,
        floatingAdListener:RecyclerView.OnScrollListener?
    ) {
        // The report helper is created here and released in onDestroy.
        scrollReportHelper = PageScrollReportHelper("首页")
        recyclerView?.apply {
            addOnScrollListener(ExposureScrollListener())
            addOnScrollListener(OffsetYScrollListener())
            val scrollListener = createNestedScrollListener(fragment,refreshLayoutDelegate)
            if (scrollListener != null) {
                addOnScrollListener(scrollListener)
            }
            if (floatingAdListener != null) {
                addOnScrollListener(floatingAdListener)
            }
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // When scrolling settles, visible holders are resumed. If the list is back at or
                // above the top while pinned, pinning and pullingDown are cleared and offset 0 is
                // emitted. After that, pinning is cleared on every idle state anyway.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    // 滚动上报事件
                    scrollReportHelper?.onScrollStateChanged(newState, getAdjustedScrollOffset(recyclerView, topMargin))

                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        resumeVisibleHolders()
                        val offsetY = getAdjustedScrollOffset(recyclerView, topMargin)
                        if (offsetY <= 0 && management?.themeDelegate?.fragmentThemeState?.isPinned == true) {
                            management?.themeDelegate?.fragmentThemeState?.isPinned = false
                            management?.refreshAndBackgroundDelegate?.pullingDown = false
                            offsetListener?.invoke(0, false)
                        }
                        management?.themeDelegate?.fragmentThemeState?.isPinned = false
                    }
                }

                // While a pull-down is in progress, scrolling pins the theme state. The recommend
                // check is posted so it runs after this frame's layout.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    if (management?.refreshAndBackgroundDelegate?.pullingDown == true) {
                        management?.themeDelegate?.fragmentThemeState?.isPinned = true
                    }
                    recyclerView.post { checkRecommendScrollState() }
                }
            })
        }
    }
    fun isRecommendHolder(viewHolder: RecyclerView.ViewHolder): Boolean {
        return viewHolder is MultiRecommendViewHolder || viewHolder is NestedRecommendFlowViewHolder
    }

    /**
     * Acts only on the adapter's current nested holder, not on every visible one; each cast fails
     * quietly for the other holder type.
     */
    private fun resetRecommendHolders() {
        (adapter?.getCurrentNestedHolder() as? MultiRecommendViewHolder)?.recycle()
        (adapter?.getCurrentNestedHolder() as? NestedRecommendFlowViewHolder)?.release()
    }

    /**
     * Tells the adapter about the configuration change before the full rebind so holders bind
     * against the new configuration.
     */
    fun refreshAdapter() {
        adapter?.notifyConfigurationChanged()
        adapter?.notifyDataSetChanged()
    }

    /**
     * Marks the page shown, resets the exposure condition, and triggers delayed exposure for the
     * list before resuming visible holders.
     */
    override fun onResume() {
        adapter?.onPageShow()
        resumed = true
        ExposureUtil.getInstance().setScrolledPercentsCondition(ExposureScrolledPercentsCondition(2000))
        ExposureUtil.getInstance().delayExposure(recyclerView)
        resumeVisibleHolders()
    }

    /**
     * Hiding cancels any pending scroll report before pausing; showing runs the same path as
     * onResume.
     */
    fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            scrollReportHelper?.cancelPendingReport()
            onPause()
        } else {
            onResume()
        }
    }

    /**
     * Clears the recorded exposures, so items count again as exposed after the next resume.
     */
    fun onPause() {
        resumed = false
        adapter?.onPageHide()
        ExposureUtil.getInstance().clearHasExposureSet()
        pauseVisibleHolders()
    }

    /**
     * Same visible-range walk as checkRecommendHolders. It pauses recommend holders and stops
     * placard announcements; an exception stops the walk and is reported.
     */
    private fun pauseVisibleHolders() {
        val recyclerView = recyclerView ?: return
        var i = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val max = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() + 1
        while (i < max) {
            try {
                when (val child = recyclerView.findViewHolderForLayoutPosition(i)) {
                    is MultiRecommendViewHolder -> child.pause()
                    is NestedRecommendFlowViewHolder -> child.pauseFlow()
                    is HomePlacardHolder -> child.stopAnnouncement()
                }
                i++
            } catch (e: Exception) {
                reportException(e)
                break
            }
        }
    }

    override fun initArguments(args: Bundle) {
        // Must run before setupRecyclerView, which reads recommendAction.
        recommendAction = args.getString("recommend_action", "")
        isColorConfig = args.getBoolean("is_color_config",false)
    }

    /**
     * Applies new data only when the adapter already holds a list that differs from the new one.
     * If a recommend holder is visible and the size is unchanged, the data is diffed in at once.
     * If the size changed, the holders are released first and the diff is delayed 500 ms.
     * Otherwise the data is diffed at once, and a change of the first module triggers a scroll
     * back to the top. Final data also attaches the footer once and updates the load-more state.
     */
    fun onReceiveData(ret: HomeResponseData, isTempData: Boolean = false,tabName:String, activity: Activity?) {
        statReported = false
        val newDataList = ret.data
        if (newDataList != null) {
            val currentList = adapter?.data
            LogUtils.debug("屏幕适配","数据回来了---$tabName")
            if (currentList != null && currentList != newDataList) {
                if(checkRecommendHolders(false)){
                    if(newDataList.size == currentList.size){
                        LogUtils.debug("屏幕适配","有信息流数据长度相同---$tabName")
                        adapter?.setDataWithDiff(newDataList)
                        adapter?.scheduleRefreshTask()
                        addGlobalLayoutListener(activity)
                    }else{
                        LogUtils.debug("屏幕适配","有信息流数据长度不同---$tabName")
                        // Releases the visible recommend holders before a size-changing diff.
                        // After the delay they are released again if the child list has scrolled
                        // away from its top.
                        checkRecommendHolders()
                        postDelayed(500) {
                            if (adapter?.getCurrentChildRv()?.isScrollTop == false) {
                                checkRecommendHolders()
                            }
                            adapter?.setDataWithDiff(newDataList)
                            adapter?.scheduleRefreshTask()
                            addGlobalLayoutListener(activity)
                        }
                    }
                }else{
                    // An empty old or new list counts as the same first item, so no scroll to the
                    // top happens.
                    val isSameFrst = if(currentList.isEmpty() || newDataList.isEmpty()){
                        true
                    }else{
                        currentList[0].modelCode == newDataList[0].modelCode
                    }
                    LogUtils.debug("屏幕适配","第一个数据是否相同---$isSameFrst")
                    adapter?.setDataWithDiff(newDataList)
                    adapter?.scheduleRefreshTask()
                    if(!isSameFrst){
                        // Delayed so the diff has been laid out before the first visible position
                        // is checked.
                        postDelayed(100) {
                            scrollToTopIfAtFirst()
                        }
                    }
                    addGlobalLayoutListener(activity)
                }
            }
        }

        // Temporary data skips the footer and load-more updates, so they follow only final data.
        if (!isTempData) {
            footerLoadMoreView?.let {
                if (!loadMoreViewAttached) {
                    loadMoreViewAttached = true
                    adapter?.setLoadMoreView(it)
                }
            }

            // With no data, -1 is used; it matches neither special code, so load-more stays
            // enabled.
            val lastCode = ret.data?.lastOrNull()?.modelCode ?: -1
            updateLoadMoreState(lastCode)
        }
    }

    /**
     * Releases the report helper and the adapter and removes all child views from the list.
     */
    override fun onDestroy() {
        scrollReportHelper?.destroy()
        scrollReportHelper = null
        adapter?.onDestroy()
        recyclerView?.removeAllViews()
    }

    override fun onPrepare() {

    }

    /**
     * Passes along whether the refresh came from a pull-down gesture.
     */
    fun onRefreshData(isPullDownRefresh:Boolean){
        LogUtils.debug("首页积分膨胀", "adapter--onRefreshData")
        adapter?.handlePullDownRefresh(isPullDownRefresh)
    }
    /**
     * Walks the visible range after resume or idle scroll. Recommend holders get stop(), flow
     * holders resume, placards start if visible, and assist cards get pauseCard().
     */
    private fun resumeVisibleHolders() {
        val recyclerView = recyclerView ?: return
        var i = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val max = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() + 1
        while (i < max) {
            try {
                val child = recyclerView.findViewHolderForLayoutPosition(i)
                when (child) {
                    is MultiRecommendViewHolder -> child.stop()
                    is NestedRecommendFlowViewHolder -> child.resumeFlow()
                    is HomePlacardHolder -> child.startIfVisible()
                }
                if (child is AssistCardViewHolder) {
                    child.pauseCard()
                }
                i++
            } catch (e: Exception) {
                reportException(e)
                break
            }
        }
    }
    /**
     * The exit flag is set in the adapter environment and the item is scrolled into place. Only
     * when leaving the app is the exit source handed to the holder after layout.
     */
    fun onExit(exitSource: String, itemIndex: Int,isExitApp:Boolean = false) {
        adapter?.getEnvironment()?.setExitFlag(true)
        scrollToItem(itemIndex)
        if(isExitApp){
            applyExitSourceToItem(exitSource, itemIndex)
        }
    }

    /**
     * Clears the exit flag that onExit set in the adapter environment.
     */
    fun resetExitFlag() {
        adapter?.getEnvironment()?.setExitFlag(false)
    }

    /**
     * Replaces decoration index 0, the one added in setupRecyclerView, and stores marginTop so
     * scroll offsets include it.
     */
    fun updateTopDecoration(listPaddingTop: Int, marginTop: Int) {
        topMargin = marginTop
        recyclerView?.apply {
            removeItemDecorationAt(0)
            addItemDecoration(HomeFragmentDecoration(marginTop, isBlackCardArea))
            setPadding(0, listPaddingTop, 0, 0)
        }
    }

    private fun addGlobalLayoutListener(activity: Activity?) {
        // Only runs for tab position 0 outside HomeEventsActivity; the check reads as tabPosition
        // != 0 || (activity is HomeEventsActivity).
        if (tabPosition != 0 || activity != null && activity is HomeEventsActivity) {
            return
        }
        val recyclerView = recyclerView ?: return
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val lm = layoutManager
        // A one-shot listener: each branch unregisters it, and only a live, attached list goes on
        // to image collection.
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val currentState = lifecycle?.currentState
                val isDestroyed = currentState == Lifecycle.State.DESTROYED

                if (isDestroyed) {
                    // Fragment 已销毁，取消注册，停止重试
                    recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    LogUtils.debug(tag, "registerFirstScreenImageUrls: Fragment 已销毁，取消注册")
                    return
                }
                if (recyclerView.parent == null || recyclerView.context == null) {
                    recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    LogUtils.debug(tag, "registerFirstScreenImageUrls: RecyclerView 已从父视图移除")
                    return
                }
                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                registerFirstScreenImageUrls(recyclerView, lm, 0)
            }
        })
    }

    /**
     * When the child list has left its top, no visible recommend holder triggers
     * reportTabPerformance once per data delivery. A visible recommend holder with the outer list
     * at its end resets the current nested holder instead.
     */
    private fun checkRecommendScrollState() {
        recyclerView?.let {
            val child = it.findChildRecyclerView() ?: return
            if (child.isScrollTop) return
            if (!checkRecommendHolders(false)) {
                val canScroll = it.findChildRecyclerView()?.isScrollTop == false
                if (canScroll && !statReported) {
                    statReported = true
                    reportTabPerformance(env.tabTitle,env.omsIdentity)
                }
            } else {
                if(it.isScrollEnd){
                    resetRecommendHolders()
                }
            }
        }
    }

    /**
     * Smooth-scrolls to 0 only if item 0 is still the first visible item, so a user who has
     * scrolled further is not moved.
     */
    private fun scrollToTopIfAtFirst() {
        recyclerView?.let {
            val firstVisiblePosition = (it.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
            if (firstVisiblePosition == 0) {
                it.smoothScrollToPosition(0)
            }
        }
    }

    /**
     * The jump is applied on the next layout pass, so the holder release that follows acts on the
     * range visible before the jump.
     */
    fun scrollToItem(itemIndex: Int) {
        val layoutManager = recyclerView?.layoutManager
        if (layoutManager is LinearLayoutManager) {
            layoutManager.scrollToPositionWithOffset(itemIndex, scrollOffset)
        }
        checkRecommendHolders()
    }
    /**
     * Does nothing but reset the recommend holder when already at the top. Otherwise it stops any
     * fling, and if the first visible item is beyond 2 it jumps to 2 and smooth-scrolls from
     * there. From position 8, the animation then covers only items 2 to 0 instead of 8. The root
     * fragment is told the scroll delta is 0.
     */
    fun scrollToTop(fragment:HomeSubFragment) {
        scrollReportHelper?.onProgrammaticScroll()
        val layoutManager = recyclerView?.layoutManager
        layoutManager?.let {
            val offsetY = getAdjustedScrollOffset(recyclerView, topMargin)
            LogUtils.debug(tag, "scrollToTop: distanceY = $offsetY")
            if (offsetY > 0) {
                val visiblePosition = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                LogUtils.debug(tag, "scrollToTop: visiblePosition = $visiblePosition")
                if(recyclerView?.scrollState != RecyclerView.SCROLL_STATE_IDLE){
                    recyclerView?.stopScroll()
                }
                resetRecommendHolders()
                if (visiblePosition > 2) {
                    recyclerView?.postDelayed({
                        recyclerView?.scrollToPosition(2)
                        // Posted for the next animation frame so the jump to 2 has been laid out
                        // before the smooth scroll starts.
                        recyclerView?.postOnAnimation { recyclerView?.smoothScrollToPosition(0) }
                        (fragment.parentFragment as? HomeRootFragment)?.onScrollDelta(0f)
                    }, 20)
                } else {
                    recyclerView?.postDelayed({
                        recyclerView?.smoothScrollToPosition(0)
                    }, 50)

                    (fragment.parentFragment as? HomeRootFragment)?.onScrollDelta(0f)
                }
            } else {
                resetRecommendHolders()
            }
        }
    }

    /**
     * Codes 816 and 817 both remove the load-more listener and end loading. Any other code
     * installs an empty listener and re-enables load-more.
     */
    private fun updateLoadMoreState(lastCode: Int) {
        adapter?.apply {
            if (lastCode == 816) {
                setOnLoadMoreListener(null, this@RecycleDelegate.recyclerView)
                loadMoreEnd()
            } else if (lastCode == 817) {
                setOnLoadMoreListener(null, this@RecycleDelegate.recyclerView)
                loadMoreEnd()
            } else {
                setOnLoadMoreListener({}, this@RecycleDelegate.recyclerView)
                loadMoreEnd()
                setEnableLoadMore(true)
            }
        }
    }

    /**
     * Collects first-screen image URLs once both the first and last visible holders exist.
     * Otherwise it retries every 50 ms, starting at retryCount 0 and giving up at 5, so there are
     * at most six attempts over about 250 ms. A destroyed lifecycle, a detached list, an empty
     * adapter, or a hidden or zero-height list ends the attempt without retrying.
     */
    private fun registerFirstScreenImageUrls(
        recyclerView: RecyclerView, layoutManager: LinearLayoutManager, retryCount: Int
    ) {
        // 检查 Fragment 是否还活跃
        val currentState = lifecycle?.currentState
        if (currentState == Lifecycle.State.DESTROYED) {
            LogUtils.debug(tag, "registerFirstScreenImageUrls: Fragment 已销毁，停止重试")
            return
        }

        // 检查 RecyclerView 是否仍然有效
        if (recyclerView.parent == null || recyclerView.context == null) {
            LogUtils.debug(tag, "registerFirstScreenImageUrls: RecyclerView 已无效，停止重试")
            return
        }

        // 检查 adapter 数据是否为空（如果数据为空，不需要收集图片）
        if (adapter?.itemCount == 0) {
            LogUtils.debug(tag, "registerFirstScreenImageUrls: adapter 数据为空，无需收集图片 URL")
            return
        }

        // 检查 RecyclerView 是否可见且有尺寸
        if (recyclerView.visibility != View.VISIBLE || recyclerView.height == 0) {
            LogUtils.debug(tag, "registerFirstScreenImageUrls: RecyclerView 不可见或高度为0，无需收集图片 URL")
            return
        }

        val firstVisibleItemPosition =
            layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition =
            layoutManager.findLastVisibleItemPosition()

        // 确保有可见的 ViewHolder
        if (firstVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition != RecyclerView.NO_POSITION) {
            // 检查 ViewHolder 是否可用（避免空指针异常）
            val firstViewHolder = recyclerView.findViewHolderForLayoutPosition(firstVisibleItemPosition)
            val lastViewHolder = recyclerView.findViewHolderForLayoutPosition(lastVisibleItemPosition)

            if (firstViewHolder != null && lastViewHolder != null) {
                // 延迟一帧执行，确保 ViewHolder 已创建
                recyclerView.post {
                    HomeImageOptManager.reportFirstScreenImages(adapter)
                    LogUtils.debug(
                        tag,
                        "registerFirstScreenImageUrls: 成功收集第一屏图片 URL，可见范围: $firstVisibleItemPosition - $lastVisibleItemPosition"
                    )
                }
            } else {
                // ViewHolder 尚未创建，延迟重试（最多重试 5 次）
                if (retryCount < 5) {
                    recyclerView.postDelayed({
                        registerFirstScreenImageUrls(
                            recyclerView,
                            layoutManager,
                            retryCount + 1
                        )
                    }, 50)
                } else {
                    LogUtils.warn(
                        tag,
                        ("registerFirstScreenImageUrls: ViewHolder 创建未完成，已重试 " + 5 + " 次。" +
                                "firstVisible: $firstVisibleItemPosition, lastVisible: $lastVisibleItemPosition, " +
                                "firstHolder: ${firstViewHolder != null}, lastHolder: ${lastViewHolder != null}")
                    )
                }
            }
        } else {
            // 数据可能还未加载完成，延迟重试（最多重试 5 次）
            if (retryCount < 5) {
                recyclerView.postDelayed({
                    registerFirstScreenImageUrls(recyclerView, layoutManager, retryCount + 1)
                }, 50)
            } else {
                LogUtils.warn(
                    tag,
                    "registerFirstScreenImageUrls: 未找到可见的 ViewHolder，已重试 " + 5 + " 次。" +
                            "可能原因：数据为空、RecyclerView 不可见或布局未完成"
                )
            }
        }
    }
    private fun createNestedScrollListener(
        subFragment: HomeSubFragment,
        refreshLayoutDelegate: RefreshAndBackgroundDelegate?
    ): NestedScrollListener? {
        // Returns null until setupRecyclerView has created the adapter; addScrollListeners then
        // skips this listener.
        val holder = adapter ?: return null
        val refreshLayout = refreshLayoutDelegate?.refreshLayout!!
        return NestedScrollListener(
            adapter = holder,
            refreshLayout = refreshLayout,
            stateCallback = object : FragmentStateCallback {
                // Scroll progress goes to the root fragment's scroll-delta handler.
                override fun setProgress(progress: Float) {
                    (subFragment.parentFragment as? HomeRootFragment)?.onScrollDelta(progress)
                }

                override fun getFragment(): Fragment? = subFragment.parentFragment

                // The top state follows the refresh delegate's disableRefresh flag.
                override fun isAtTop(): Boolean = refreshLayoutDelegate!!.disableRefresh

                // The nested scroll runs from the tab inset to the status-bar or header height set
                // by updateInsets.
                override fun getStartOffset(): Float = topInset.toFloat()

                override fun getEndOffset(): Float = statusBarHeight.toFloat()

                // Always reports the state as locked.
                override fun isStateLocked(): Boolean = true
            }
        )
    }

    /**
     * Sends the adjusted offset to offsetListener on every scroll step of the outer list.
     */
    inner class OffsetYScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val offsetY = getAdjustedScrollOffset(recyclerView, topMargin)
            offsetListener?.invoke(offsetY,false)
        }
    }
}
