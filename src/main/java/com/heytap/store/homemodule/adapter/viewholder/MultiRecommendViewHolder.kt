/*
 * Hosts a MultiRecommendView as one full-height home list item that shows a multi-tab
 * recommendation feed. createHolder builds the view, copies settings from HomeEnvironment into the
 * holder and sizes it from the parent or screen height. bindData then turns a HomeDataBean's
 * details into one RecommendTabEntity per tab, picks the starting tab and hands a
 * MultiRecommendEntity to the view. Lifecycle calls such as pause, stop, onExit, refresh and
 * setFolded pass straight to the view. The holder keeps the last bound bean, so a repeated bind
 * only refreshes the tab layout or does nothing, and the exit flag is carried into later report
 * data.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.navigation.SystemUiHelper
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.base.widget.recyclerview.ChildRecyclerView
import com.heytap.store.home.R
import com.heytap.store.homemodule.HomeEventsActivity
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.utils.ThemeUtils
import com.heytap.store.homemodule.utils.getDefaultHeaderOffset
import com.heytap.store.homemodule.utils.getHeaderOffset
import com.heytap.store.homemodule.utils.getToolbarHeight
import com.heytap.store.homemodule.view.NoInterceptViewPager
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.product_support.data.MultiRecommendEntity
import com.heytap.store.product_support.data.RecommendReportData
import com.heytap.store.product_support.data.RecommendTabEntity
import com.heytap.store.product_support.interfaces.INestedScrollListener
import com.heytap.store.product_support.widget.MultiRecommendView
import com.store.tool.preview.PreViewOperateManager

class MultiRecommendViewHolder(
    private val recommendView: MultiRecommendView,
    private val omsId: String,
    private val bottomTabPadding: Int,
    private val mParent: ViewGroup
) : BaseRViewHolder<HomeDataBean>(recommendView) {

    /**
     * Handed to the view at the end of each full bind, and only when it is non-null.
     */
    private var nestedScrollListener: INestedScrollListener? = null
    /**
     * Copied into the view's padding on each full bind; createHolder fills it with the bottom tab
     * padding.
     */
    private var padding = 0
    private var selectedSensorId: String? = ""//默认选中的pid 用来打标pid

    private var pageSource: String = "" //跳转的链接页面
    private var moduleName = ""
    private var sectionId = ""
    private var sectionIndex = 0
    /**
     * Set to true by onExit or copied from the host's exit flag, and sent as fromStrategy in
     * report data built after that.
     */
    private var exited = false
    /**
     * Last bean bound in full; bindData compares against it to skip rebuilding the tabs.
     */
    private var lastItem: HomeDataBean? = null


    init {
        itemView.setTag(NoInterceptViewPager.getTagKey(), NoInterceptViewPager.TAG_DO_NOT_INTERCEPT)
    }

    /**
     * Returns the index of the first detail whose sensorId equals selectedSensorId, so a selected
     * id matching details[2] gives 2. With no selected id, or no match (null details included), it
     * keeps the view's current position. The caller resets a result past the last tab to 0.
     */
    private fun findSelectedIndex(bean: HomeDataBean): Int {
        if (selectedSensorId.isNullOrEmpty()) {
            return getCurrentPosition()
        }
        val list = bean.details ?: emptyList()
        list.forEachIndexed { index, homeItemDetail ->
            if (homeItemDetail?.sensorId == selectedSensorId) {
                return index
            }
        }
        return getCurrentPosition()
    }

    /**
     * Reads the pager id at sectionIndex from the recommend id array, giving 0 when that entry
     * holds no resource. The TypedArray is recycled before returning, so it must not be read after
     * that.
     */
    private fun getRecommendResId(): Int {
        val typedArray = context.resources.obtainTypedArray(R.array.pf_home_recommend_id_list)
        val resId = typedArray.getResourceId(sectionIndex, 0)
        typedArray.recycle()
        return resId
    }

    private fun getCurrentPosition() = recommendView.currentPosition

    companion object : HolderCreator {
        override fun createHolder(
            homeEnvironment: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int
        ): BaseRViewHolder<HomeDataBean> {
            // Minimum accepted item height; a computed height below it is replaced further down.
            val dp50 = DisplayUtil.dip2px(50f)
            val recommendContent = MultiRecommendView(parent.context)
            val holder = MultiRecommendViewHolder(
                recommendContent, homeEnvironment.omsId, homeEnvironment.bottomTabPadding, parent
            )
            holder.setPadding(homeEnvironment.bottomTabPadding)
            // The page's recommend_action names the tab to select; the tab position picks this
            // page's pager id, so two home tabs never share one.
            holder.setSelectedSensorId(homeEnvironment.recommendAction)
            holder.setSectionIndex(homeEnvironment.tabPosition)
            holder.setNestedScrollListener(homeEnvironment.nestedScrollListener)
            val lp =
                RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)
            val ctx = parent.context
            // Inside HomeEventsActivity the toolbar is subtracted, and the status bar too when a
            // bottom tab padding is set. Elsewhere a header offset is subtracted unless running in
            // the SDK environment. An unmeasured parent (height 0 or less) is replaced by the
            // screen height. Example: screen 2400, toolbar 150, no bottom padding and an
            // unmeasured parent give 2250.
            if (ctx is HomeEventsActivity) {
                if (homeEnvironment.bottomTabPadding == 0) {
                    lp.height = if (parent.height <= 0) {
                        DisplayUtil.getScreenHeight(ctx) - getToolbarHeight(ctx)
                    } else {
                        parent.height
                    }
                } else {
                    lp.height = (if (parent.height <= 0) {
                        DisplayUtil.getScreenHeight(ctx)
                    } else {
                        parent.height - SystemUiHelper.getStatusBarHeight(ctx)
                    }) - getToolbarHeight(ctx)
                }
            } else {
                val offset = if (AppConfig.getInstance().getSdkEnv()) {
                    0
                } else {
                    getDefaultHeaderOffset()
                }
                lp.height = (if (parent.height <= 0) {
                    DisplayUtil.getScreenHeight(ctx)
                } else {
                    parent.height
                }) - offset
            }
            // A height under 50dp falls back to the screen height minus the parent height.
            if (lp.height < dp50) {
                lp.height = DisplayUtil.getScreenHeight(ctx) - parent.height
            }
            recommendContent.layoutParams = lp
            val moduleSection = StoreExposureUtils.getModuleName(ctx, homeEnvironment.tabName)
            val recommendSectionId = ctx.resources.getString(R.string.pf_home_recommend_section_id)
            holder.setModuleSection(moduleSection, recommendSectionId)
            ThemeUtils.getCurrentTheme()
            val bgColor = com.heytap.store.base.core.R.color.oui_color_bg_withcard
            holder.itemView.setBackgroundColor(ContextCompat.getColor(parent.context, bgColor))
            // Copied so report data built in bindData carries the host's exit state. The page
            // source stays empty: the environment carries none.
            holder.exited = homeEnvironment.isExitFlag
            return holder
        }
    }

    /**
     * Recomputes the item height by the createHolder rules, against rv when given and otherwise
     * the parent captured at creation. bindData calls it with null on every bind, so the height
     * follows changes in the parent's size. Off the events page the offset here comes from
     * getHeaderOffset, not the default offset.
     */
    fun updateHeight(rv: RecyclerView?) {
        if (rv == null && mParent == null) return
        val parent = rv ?: mParent
        val context = parent.context
        val dp50 = DisplayUtil.dip2px(50f)
        val lp = itemView.layoutParams

        if (context is HomeEventsActivity) {
            if (bottomTabPadding == 0) {
                lp.height =
                    if (parent.height <= 0) DisplayUtil.getScreenHeight(context) - getToolbarHeight(context)
                    else parent.height
            } else {
                lp.height =
                    if (parent.height <= 0) DisplayUtil.getScreenHeight(context) - getToolbarHeight(context)
                    else parent.height - SystemUiHelper.getStatusBarHeight(context) - getToolbarHeight(context)
            }
        } else {
            val offset = if (AppConfig.getInstance().getSdkEnv()) {
                0
            } else {
                getHeaderOffset(context, false)
            }
            lp.height = if (parent.height <= 0) {
                DisplayUtil.getScreenHeight(context) - offset
            } else {
                parent.height - offset
            }
        }
        // Same 50dp fallback as in createHolder.
        if (lp.height < dp50) {
            lp.height = DisplayUtil.getScreenHeight(context) - parent.height
        }
        itemView.layoutParams = lp
    }

    fun getCurrentChildRv(): ChildRecyclerView? = recommendView.getCurrentChildRv()

    /**
     * Forwards to the view's onDetach, while stop forwards to onAttach.
     */
    fun pause() {
        recommendView.onDetach()
    }

    fun stop() {
        recommendView?.onAttach()
    }

    /**
     * The scroll deltas are ignored; any scroll just tells the view it is shown.
     */
    fun onScrolled(dx: Int, dy: Int) {
        recommendView.onShow()
    }

    fun getBottomTabPadding() = bottomTabPadding

    fun getParentGroup() = mParent

    fun getNestedScrollListener() = nestedScrollListener

    fun setNestedScrollListener(nestedScrollListener: INestedScrollListener?) {
        this.nestedScrollListener = nestedScrollListener
    }

    fun getPadding() = padding

    fun setPadding(padding: Int) {
        this.padding = padding
    }

    fun getSelectedSensorId() = selectedSensorId

    fun setSelectedSensorId(selectedSensorId: String?) {
        this.selectedSensorId = selectedSensorId
    }

    fun getPageSource() = pageSource

    fun setPageSource(pageSource: String) {
        this.pageSource = pageSource
    }

    fun setModuleSection(moduleName: String, sectionId: String) {
        this.moduleName = moduleName
        this.sectionId = sectionId
    }

    fun getSectionIndex() = sectionIndex

    fun setSectionIndex(sectionIndex: Int) {
        this.sectionIndex = sectionIndex
    }

    /**
     * Marks the holder exited, so the next full bind reports fromStrategy true, and moves the view
     * back to its first tab with the given source.
     */
    fun onExit(exitSource: String) {
        exited = true
        recommendView.resetToFirstTab(exitSource)
    }

    fun recycle() {
        recommendView?.onRefresh()
    }

    fun refresh() {
        LogUtils.d("recommend-refresh", "多栏目信息流刷新")
        recommendView?.reload()
    }

    override fun bindData(itemValue: HomeDataBean) {
        // The height is updated before the early returns, so even a skipped bind resizes the item.
        updateHeight(null)
        if (itemValue == lastItem) {
            // 刷新，仅刷新tab
            recommendView.refreshTabLayout()
            return
        }
        // A new bean whose details equal the last one's is ignored entirely, keeping the current
        // tabs and selection.
        if (lastItem != null && itemValue.details == lastItem?.details) {
            return
        }
        lastItem = itemValue
        // The first field joins module name and bean title, so module "Home" and title "Picks"
        // give "Home-Picks"; weight is the bean's seq.
        val reportData = RecommendReportData(
            "${moduleName}-${itemValue.title}",
            sectionId,
            itemValue.id.toString(),
            weight = itemValue.seq.toDouble(),
            omsId = omsId,
            isFromHomePage = true,
            fromStrategy = exited,
        )
        // Card style falls back to 1 when the style info or its information style is missing.
        val itemStyle = itemValue.styleInfo?.informationStyle ?: 1
        val tab = mutableListOf<RecommendTabEntity>()
        // When a preview is selected, each tab carries the preview time; otherwise that field is
        // null.
        val lastStartIndex = PreViewOperateManager.isPreViewSelected()
        val buryPoint = itemValue.buryPoint
        // buryPoint goes out as an extra request parameter only when it is non-empty, and each tab
        // gets its own HashMap copy of it.
        val map = if (buryPoint.isNullOrEmpty()) null else mutableMapOf("buryPoint" to buryPoint)
        (itemValue.details ?: emptyList()).forEachIndexed { index, item ->
            val showDiscount = itemValue.styleInfo?.showDiscounts?.let {
                if (it) 1 else 0
            }
            tab.add(
                // The discount and label switches go into the request as text ("1"/"0", "true").
                RecommendTabEntity(
                    title = item?.title ?: "",
                    linkCode = item?.sensorId ?: "",
                    showArea = "homePage",
                    cardType = itemStyle,
                    showInterested = item?.isShowNotInterestedButton ?: false,
                    sourceType = item?.goodsSourceType,
                    requestModuleName = itemValue.title ?: "",
                    requestModuleCode = itemValue.moduleCode ?: "",
                    identityDistinct = showDiscount?.toString(),
                    labelSwitch = itemValue.styleInfo?.goodsLabelSwitch?.toString(),
                    contentSectionId = item?.contentSensorId ?: "",
                    infoFlowId = item?.informationId.toString(),
                    goodsNameType = itemValue.styleInfo?.goodsNameType ?: 1,
                    goodsPicType = itemValue.styleInfo?.goodsPicType ?: 0,
                    goodsPrefix = lastItem?.styleInfo?.goodsPrefix,
                    goodsLabelSwitch = lastItem?.styleInfo?.goodsLabelSwitch,
                    isShowGoodsSlogan = lastItem?.styleInfo?.showGoodsSlogan ?: true,
                    titleShowStyleNumber = lastItem?.styleInfo?.titleShowStyleNumber ?: 2,
                    previewTime = if (lastStartIndex) PreViewOperateManager.getPreviewTime() else null,
                    otherRequestParams = map?.let { HashMap(it) }
                )
            )
            reportData.position = index
        }
        // Example: with three tabs, no matching sensor id and a current position of 5, 5 >= 3
        // gives the first tab.
        var index = findSelectedIndex(itemValue)
        if (index >= tab.size) {
            index = 0
        }
        val data = MultiRecommendEntity(
            getRecommendResId(),
            tab, index, reportData, omsId
        )
        // The old pager is removed before the new entity is bound.
        recommendView.removeViewPager()
        recommendView.padding = padding
        recommendView.bindData(data)
        nestedScrollListener?.let {
            recommendView.setNestedScrollListener(it)
        }
    }

    fun setFolded(fold: Boolean) {
        recommendView.setFolded(fold)
    }

}
