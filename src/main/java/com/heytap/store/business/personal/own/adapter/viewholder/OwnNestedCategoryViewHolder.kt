/*
 * Builds the nested-scrolling recommendation feed on the personal page. The companion creates a
 * full-size MultiRecommendView, wraps it in this holder and gives it the environment's nested
 * scroll listener. bindData turns each entry of the bean's details into a RecommendTabEntity,
 * packs the tabs with report data into a MultiRecommendEntity, binds that to the view and then
 * passes the stored listener on. After the first bind, later binds are skipped unless the
 * recommend switch from IPersonalService has changed. Most other public methods forward fold,
 * refresh, scroll and lifecycle calls to the view.
 */
package com.heytap.store.business.personal.own.adapter.viewholder

import android.view.ViewGroup
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.base.widget.recyclerview.ChildRecyclerView
import com.heytap.store.business.personal.R
import com.heytap.store.business.personal.own.adapter.HolderCreator
import com.heytap.store.business.personal.own.adapter.HomeEnvironment
import com.heytap.store.business.personal.own.data.entity.home.HomeDataBean
import com.heytap.store.business.personal.service.IPersonalService
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.product_support.data.MultiRecommendEntity
import com.heytap.store.product_support.data.RecommendReportData
import com.heytap.store.product_support.data.RecommendTabEntity
import com.heytap.store.product_support.interfaces.INestedScrollListener
import com.heytap.store.product_support.widget.MultiRecommendView

class OwnNestedCategoryViewHolder(itemView: MultiRecommendView) :
    BaseRViewHolder<HomeDataBean>(itemView) {
    private var nestedScrollListener: INestedScrollListener? = null
    /**
     * Read once when the holder is built and compared on every bind. It is null when no
     * IPersonalService provider is found or the provider returns null.
     */
    private var serviceCode: Int? = (HTAliasRouter.getInstance().getProvider(IPersonalService::class.java))?.getRecommendSwitch()

    companion object : HolderCreator {
        private const val TAG = "OwnNestedCategoryViewHolder"

        override fun createViewHolder(
            homeEnvironment: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int
        ): BaseRViewHolder<HomeDataBean>? {
            val context = parent.context
            //使用支持嵌套滚动的推荐视图
            val recommendView = MultiRecommendView(context)
            recommendView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            val holder = OwnNestedCategoryViewHolder(recommendView)
            // Set before the first bind because bindData hands the listener to the view only while
            // this field is non-null.
            holder.setNestedScrollListener(homeEnvironment.nestedScrollListener)
            return holder
        }
    }

    private fun getRecommendView(): MultiRecommendView? {
        val view = itemView as? MultiRecommendView
        return view
    }

    override fun bindData(itemValue: HomeDataBean?) {
        // Read before super.bindData runs, so it shows whether the holder held data before this
        // call, and the view is told the same.
        val firstBind = data == null
        val currentServiceCode = (HTAliasRouter.getInstance().getProvider(IPersonalService::class.java))?.getRecommendSwitch()
        // True only when both codes are known and differ. For example, stored 1 and current 2
        // gives true, and 2 is stored. If either code is null the result is false, so a missing
        // provider never forces a rebind.
        val doUpdate = if (currentServiceCode != null && serviceCode != null)  currentServiceCode != serviceCode else false
        if (doUpdate) {
            serviceCode = currentServiceCode
        }
        // Once bound, a new itemValue is ignored unless the switch changed. A rebound holder
        // therefore keeps the tabs from its first bind.
        if (data != null && !doUpdate) {
            return
        }
        super.bindData(itemValue)
        // Card style 1 is used when the bean has no style info.
        val informationStyle = itemValue?.styleInfo?.informationStyle ?: 1
        //将itemValue的数据转为MultiRecommendEntity
        val tabEntityList = mutableListOf<RecommendTabEntity>()

        // With null or empty details the tab list stays empty, and an entity with no tabs is still
        // bound below.
        if (data?.details?.isNotEmpty() == true) {
            // true maps to 1 and false to 0. A null showDiscounts stays null, so identityDistinct
            // is null too.
            val showGoodsDiscountPrice = data?.styleInfo?.showDiscounts?.let {
                if (it) 1 else 0
            }
            // The map is built only when buryPoint is non-null and non-empty; otherwise
            // otherRequestParams is null for every tab.
            val buryPointMap = if (data?.buryPoint.isNullOrEmpty()) {
                null
            } else {
                mutableMapOf("buryPoint" to data?.buryPoint!!)
            }
            // Makes one tab per detail, in list order. Each tab gets its own HashMap copy of
            // buryPointMap, so tabs never share one mutable map.
            data?.details?.let { details ->
                tabEntityList.addAll(details.map { item ->
                    // skuId, goodsNameType, goodsPicType and previewTime keep their defaults; the
                    // discount and label switches go into the request as text ("1"/"0", "true").
                    RecommendTabEntity(
                        title = item.title ?: "",
                        secondTitle = item.secondTitle ?: "",
                        linkCode = item.sensorId
                            ?: "",
                        showArea = "mine",
                        cardType = informationStyle,
                        showInterested = item.isShowNotInterestedButton,
                        sourceType = item.goodsSourceType,
                        requestModuleName = "我的频道",
                        requestModuleCode = "wode",
                        identityDistinct = showGoodsDiscountPrice?.toString(),
                        labelSwitch = data?.styleInfo?.goodsLabelSwitch?.toString(),
                        isProductDetail = false,
                        contentSectionId = item.contentSensorId ?: "",
                        infoFlowId = item.informationId.toString(),
                        goodsPrefix = data?.styleInfo?.goodsPrefix,
                        goodsLabelSwitch = data?.styleInfo?.goodsLabelSwitch,
                        isShowGoodsSlogan = data?.styleInfo?.showGoodsSlogan ?: true,
                        titleShowStyleNumber = data?.styleInfo?.titleShowStyleNumber ?: 2,
                        sceneReveal = "Page_Main_Own",
                        otherRequestParams = buryPointMap?.let { HashMap(it) }
                    )
                }.toList())
            }
        }

        // moduleName is built by string concatenation, so a null title becomes the text "null". In
        // the same way, a null data or id gives "null" as exposureElementName.
        val recommendEntity =
            MultiRecommendEntity(
                R.id.pf_personal_recommend_view_pager_1,
                tabEntityList,
                0,
                // The module name, the tab source as section id and the module id in the third
                // field, as the home and product feeds fill it.
                RecommendReportData(
                    moduleName = "我的" + "-" + itemValue?.title,
                    sectionId = "mine_personalized",
                    exposureElementName = data?.id.toString()
                ),
                "230001"
            )
        //绑定数据
        getRecommendView()?.bindData(recommendEntity, firstBind)

        //设置嵌套滚动监听器
        nestedScrollListener?.let {
            // Only a non-null listener is passed on. Setting the holder's listener to null later
            // does not take away the one the view already has.
            getRecommendView()?.setNestedScrollListener(it)
        }
    }

    fun getCurrentChildRecyclerView(): ChildRecyclerView? {
        // Null when itemView is not a MultiRecommendView or the view has no current child list.
        return getRecommendView()?.getCurrentChildRv()
    }

    /**
     * Puts the nested list back to its first item and the recommend view back to folded, as on a
     * fresh page (login change, page reset).
     */
    fun resetNestedHolder() {
        getCurrentChildRecyclerView()?.scrollToPosition(0)
        foldRecommend(true)
    }

    fun refresh() {
        getRecommendView()?.onRefresh()
    }

    /**
     * 设置嵌套滚动监听器
     */
    fun setNestedScrollListener(listener: INestedScrollListener?) {
        this.nestedScrollListener = listener
    }

    /**
     * 获取嵌套滚动监听器
     */
    fun getNestedScrollListener(): INestedScrollListener? {
        return nestedScrollListener
    }

    fun updateModuleSection(moduleName: String, sectionId: String) {

    }

    fun pause() {
        getRecommendView()?.onRefresh()
    }

    fun foldRecommend(fold: Boolean) {
        getRecommendView()?.setFolded(fold)
    }

    fun onScrolled(dx: Int, dy: Int) {
        getRecommendView()?.onShow()
    }

    fun resume() {
        getRecommendView()?.onDetach()
    }

    fun onVisible() {
        getRecommendView()?.reload()
    }

    fun onHidden() {
        getRecommendView()?.onAttach()
    }

}
