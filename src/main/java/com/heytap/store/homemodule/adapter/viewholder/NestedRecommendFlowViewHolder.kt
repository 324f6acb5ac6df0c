/*
 * Builds and runs a home-page list cell that holds a full-height recommendation flow, with an
 * optional module header above it. The companion creator inflates the layout and sizes the flow
 * list to fit the host screen. It also copies the tab name, scroll listener, exit flag and scene
 * name from the environment before the first bind. bindData turns the first detail entry and the
 * module's style settings into a request entity and exposure report data, then passes both, with
 * the login state, to the flow view. The other methods forward exit, refresh, scroll, pause,
 * resume and theme text color to the flow view or the header.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.navigation.SystemUiHelper
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.base.widget.recyclerview.ChildRecyclerView
import com.heytap.store.business.component.view.OStoreHeaderView
import com.heytap.store.home.R
import com.heytap.store.homemodule.HomeEventsActivity
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.adapter.delegate.OnThemeChangedListener
import com.heytap.store.homemodule.config.HomeConfigUtil
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.ThemeInfo
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.utils.inflateView
import com.heytap.store.homemodule.utils.bindOStoreHeaderInfo
import com.heytap.store.homemodule.utils.getToolbarHeight
import com.heytap.store.homemodule.utils.ThemeUtils
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.product_support.data.RecommendReportData
import com.heytap.store.product_support.data.RecommendTabEntity
import com.heytap.store.product_support.data.SingleRecommendEntity
import com.heytap.store.product_support.interfaces.INestedScrollListener
import com.heytap.store.product_support.widget.RecommendSingleFlowView
import com.heytap.store.usercenter.IStoreUserService
import com.store.tool.preview.PreViewOperateManager

/**
 * 描述：嵌套滚动推荐信息流
 */
class NestedRecommendFlowViewHolder(
    item: View,
    private val themeInfo: ThemeInfo?,
    private val omsId: String = "",
    val bottomTabPadding: Int,
    val mParent: ViewGroup
) : BaseRViewHolder<HomeDataBean>(
    item
), OnThemeChangedListener {
    /**
     * Set at creation from the environment and by markExit. bindData reads it into the report
     * data's fromStrategy, so a change only reaches the next bind.
     */
    private var exitFlag = false
    /**
     * Both views are looked up on first access and then reused for the holder's life.
     */
    private val headerLayout: OStoreHeaderView by lazy { item.findViewById(R.id.home_rv_header) }
    private val recommendView: RecommendSingleFlowView by lazy { item.findViewById(R.id.flow_list) }
    var tabName: String = ""
    /**
     * Replaced by the module title only when the data has header info, so a bind without a header
     * keeps the previous value for exposure naming.
     */
    var moduleName: String = ""
    /**
     * An empty tag is sent to the request as a null sceneReveal.
     */
    var sourceTag: String = ""
    /**
     * Passed to the flow view on each bind, but only when it is not null.
     */
    var scrollListener: INestedScrollListener? = null

    /**
     * Sets the flag for later binds and passes the exit source straight to the flow view.
     */
    fun markExit(exitSource: String) {
        exitFlag = true
        recommendView.applyExitSource(exitSource)
    }

    fun refresh() {
        LogUtils.log("recommend-refresh", "单栏目信息流刷新")
        recommendView.reload()
    }

    companion object : HolderCreator {
        override fun createHolder(
            homeEnvironment: HomeEnvironment, parent: ViewGroup, viewType: Int
        ): BaseRViewHolder<HomeDataBean> {
            val view = inflateView(R.layout.pf_home_recomend_flow_layout, parent)
            val flowList = view.findViewById<View>(R.id.flow_list)
            // The height depends on the host. Example: in HomeEventsActivity with a non-zero
            // bottom padding, a parent height of 2000, a status bar of 80 and a toolbar of 150,
            // the result is 2000 − 80 − 150 = 1770. An unmeasured parent (height ≤ 0) uses the
            // screen height minus the toolbar only.
            var height: Int? = null
            with(parent.context) {
                if (this is HomeEventsActivity) {
                    // With zero bottom padding the parent height is used as is, even before
                    // measurement.
                    height = if (homeEnvironment.getBottomTabPadding() == 0) {
                        parent.height
                    } else {
                        (if (parent.height <= 0) DisplayUtil.getScreenHeight(this) else parent.height - SystemUiHelper.getStatusBarHeight(
                            this
                        )) - getToolbarHeight(this)
                    }
                } else {
                    // In the SDK environment the parent height is used, falling back to the screen
                    // height. Otherwise the height is the screen height minus the status bar.
                    height = if (AppConfig.getInstance().sdkEnv) {
                        if (parent.height <= 0) DisplayUtil.getScreenHeight(this) else parent.height
                    } else {
                        DisplayUtil.getScreenHeight(this) - DisplayUtil.getStatusBarHeight(flowList.context)
                    }
                }
            }
            flowList.layoutParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height!!)
            val flowHolder = NestedRecommendFlowViewHolder(
                view, homeEnvironment.getThemeInfo(),
                homeEnvironment.getOmsId(),
                homeEnvironment.getBottomTabPadding(),
                parent
            )
            flowHolder.tabName = homeEnvironment.getTabName()
            flowHolder.scrollListener = homeEnvironment.getNestedScrollListener()
            // The companion can write the private flag because it is declared in the same class.
            flowHolder.exitFlag = homeEnvironment.isExitFlag()
            // The page's scene name goes to the flow's empty and error pages.
            flowHolder.sourceTag = homeEnvironment.sceneReveal
            return flowHolder
        }
    }


    override fun bindData(data: HomeDataBean) {
        // Nothing is bound unless details has at least one entry, and only that first entry is
        // used.
        data.details?.getOrNull(0)?.let {
            // Sets the flow list height to the screen height minus the status bar, replacing the
            // height the creator chose.
            adjustItemHeight(null)
            // The style is reset before the header is hidden or rebound, because the holder can be
            // reused for other data.
            headerLayout.resetStyle()
            if (data.headerInfo == null) {
                headerLayout.visibility = View.GONE
            }
            data.headerInfo?.let { header ->
                if (HomeConfigUtil.needFormatTitle(header.title)) {
                    header.title = HomeConfigUtil.formatTitle(header.title)
                }
                bindOStoreHeaderInfo(headerLayout, data, tabName)
                moduleName = data.title
            }
            val sectionId = itemView.resources.getString(R.string.pf_home_recommend_section_id)
            // True maps to 1 and false maps to 0. A missing styleInfo or showDiscounts gives null,
            // so identityDistinct is sent as null.
            val discountFlag = data.styleInfo?.showDiscounts?.let {
                when (it) {
                    true -> 1
                    false -> 0
                    else -> null
                }
            }
            val isPreViewSelected = PreViewOperateManager.isPreViewSelected()
            val buryPoint = data.buryPoint
            // The bury point is added as an extra request parameter only when it is non-empty, and
            // it is passed on as a HashMap.
            val extMap: MutableMap<String, String>? =
                if (buryPoint.isNullOrEmpty()) null else mutableMapOf("buryPoint" to buryPoint)
            // The discount and label switches go into the request as text ("1"/"0", "true").
            val recommendTabEntity = RecommendTabEntity(
                linkCode = it.sensorId ?: "",
                showArea = "homePage",
                showInterested = it.isShowNotInterestedButton,
                sourceType = it.goodsSourceType,
                requestModuleName = data.title ?: "",
                requestModuleCode = data.moduleCode ?: "",
                identityDistinct = discountFlag?.toString(),
                labelSwitch = data.styleInfo?.goodsLabelSwitch?.toString(),
                contentSectionId = it.contentSensorId ?: "",
                infoFlowId = it.informationId.toString(),
                goodsNameType = data.styleInfo?.goodsNameType ?: 1,
                goodsPicType = data.styleInfo?.goodsPicType ?: 0,
                goodsPrefix = data.styleInfo?.goodsPrefix,
                goodsLabelSwitch = data.styleInfo?.goodsLabelSwitch,
                isShowGoodsSlogan = data.styleInfo?.showGoodsSlogan ?: true,
                titleShowStyleNumber = data.styleInfo?.titleShowStyleNumber ?: 2,
                sceneReveal = sourceTag.ifEmpty { null },
                previewTime = if (isPreViewSelected) PreViewOperateManager.getPreviewTime() else null,
                otherRequestParams = extMap?.let { map -> HashMap(map) }
            )

            // The weight comes from the module's seq as a double. The exposure element name is the
            // data id as text.
            val childRecommendReportData = RecommendReportData(
                moduleName = StoreExposureUtils.getModuleName(context, tabName, moduleName),
                sectionId = sectionId,
                exposureElementName = data.id.toString(),
                omsId = omsId,
                weight = data.seq.toDouble(),
                fromStrategy = exitFlag
            )

            // When no theme text color is set, an empty string is passed, and the disabled text
            // color is given as the default.
            val textColor = ThemeUtils.parseColorWithDefault(
                themeInfo?.pageTextColor ?: "",
                context.resources.getColor(com.heytap.store.base.core.R.color.oui_color_text_disabled)
            )
            recommendView.setNoMoreTextColor(textColor)
            // If the router returns no user service, the user counts as not logged in.
            val isLogin =
                (HTAliasRouter.getInstance().navigation(IStoreUserService::class.java) as IStoreUserService?)
                    ?.loginIfNeeded(false, null) ?: false
            recommendView.setData(SingleRecommendEntity(isLogin, recommendTabEntity, childRecommendReportData))
            // A null listener leaves whatever listener the flow view already has.
            scrollListener?.let { recommendView.setNestedScrollListener(it) }
        }
    }

    /**
     * May return null, depending on the flow view's current child list.
     */
    fun getChildRecyclerView(): ChildRecyclerView? = recommendView.getCurrentChildRv()


    /**
     * Errors while coloring the header's title and "more" parts are reported and logged, so a
     * theme change cannot crash the list.
     */
    override fun onTextColorChanged(color: String?) {
        try {
            headerLayout.setTitleColor(color)
            headerLayout.setMoreColor(color)
        } catch (e: Exception) {
            e.reportException()
            LogUtils.log(
                "NestedRecommendFlowViewHolder",
                "index out of bound when set compoundDrawables of tvRightMore or tvBottomMore"
            )
        }
    }

    /**
     * Releasing the holder asks the flow view to run its refresh handling.
     */
    fun release() {
        recommendView.onRefresh()
    }


    /**
     * Uses the same height as the non-SDK branch of the creator: the screen height minus the
     * status bar.
     */
    fun adjustItemHeight(parent: RecyclerView?) {
        val flowList = itemView.findViewById<View>(R.id.flow_list)
        flowList.layoutParams.height =
            DisplayUtil.getScreenHeight(context) - DisplayUtil.getStatusBarHeight(flowList.context)
    }

    /**
     * Any scroll, whatever its offsets, tells the flow view it is shown.
     */
    fun onScrolled(dx: Int, dy: Int) {
        recommendView.onShow()
    }

    /**
     * Pauses the flow's cards. resumeFlow exposes them again.
     */
    fun pauseFlow() {
        recommendView.pauseCards()
    }

    fun resumeFlow() {
        recommendView.exposeCards()
    }


}
