/*
 * Binds a product-grid home module to an OStoreProductLattice, which is either the item view
 * itself or a child with id cv_lattice; every helper checks both cases. bindData converts each
 * HomeItemDetail, recursively including goodGridDetails, into a ProductLatticeDetail, sets grid
 * and cover-head flags from styleInfo and modelCode, copies the header info, and passes the entity
 * to the lattice with two callbacks. The lattice calls clickAction with a click type, id or index
 * and inner position, and bindListener with a bind type as parts are shown. Both look up the
 * detail in boundData and send link opening and analytics with the tab name, module id, omsId and
 * seq. Theme text colour and carousel start, pause and resume are forwarded to the lattice in the
 * same way.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.deeplink.interceptor.LoginInterceptor
import com.heytap.store.base.core.util.setMarginInList
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.business.component.entity.GoodsForm
import com.heytap.store.business.component.entity.HeaderAdvertPendantInfo
import com.heytap.store.business.component.entity.OStoreHeaderInfo
import com.heytap.store.business.component.entity.ProductLatticeDetail
import com.heytap.store.business.component.entity.ProductLatticeEntity
import com.heytap.store.business.component.listener.IOStoreCompentBindListener
import com.heytap.store.business.component.view.OStoreProductLattice
import com.heytap.store.home.R
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.adapter.delegate.OnThemeChangedListener
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.statistics.attachHomeExposure
import com.heytap.store.homemodule.statistics.reportAdClick
import com.heytap.store.homemodule.statistics.reportExposureDetail
import com.heytap.store.homemodule.statistics.trackAdClickDetail
import com.heytap.store.homemodule.utils.openLinkWithCallback
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack

private const val TAG = "HomeProductGridViewHolder"

class HomeProductGridNewViewHolder(
    itemView: View,
    private val tabName: String,
    val omsId: String,
) : BaseRViewHolder<HomeDataBean>(itemView), OnThemeChangedListener {
    /**
     * The last bean passed to bindData. findDetailById, the click handlers and the exposure
     * handlers read it when the event fires, so it must be set before the lattice is bound.
     */
    private var boundData: HomeDataBean? = null

    /**
     * Any exception here, including a missing cv_lattice, is reported and logged instead of
     * thrown, so a colour change cannot crash the list.
     */
    override fun onTextColorChanged(style: String?) {
        try {
            if (itemView is OStoreProductLattice) {
                (itemView as OStoreProductLattice).setHeaderColor(style)
            } else {
                itemView.findViewById<OStoreProductLattice>(R.id.cv_lattice).setHeaderColor(style)
            }
        } catch (e: Exception) {
            reportException(e)
            LogUtils.debug("HomeProductGridViewHolder", "index out of bound when set compoundDrawables of tvRightMore or tvBottomMore")
        }
    }

    companion object : HolderCreator {
        override fun createHolder(
            homeEnvironment: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int,
        ): BaseRViewHolder<HomeDataBean>? {
            // Black-card areas get their own layout and a black-card background colour. All other
            // areas use the new grid layout with the background it declares.
            return (if (homeEnvironment.isBlackCardArea) R.layout.pf_home_product_grid_blackcard_layout else R.layout.pf_home_product_grid_new_layout).let {
                LayoutInflater.from(parent.context).inflate(it, parent, false)
            }.apply {
                if (homeEnvironment.isBlackCardArea) {
                    setBackgroundColor(
                        ContextCompat.getColor(parent.context, R.color.pf_home_store_black_card_area_bg)
                    )
                }
            }.let { HomeProductGridNewViewHolder(it, homeEnvironment.tabName, homeEnvironment.omsId) }
        }
    }


    /**
     * Searches the top-level details in order. An item without children matches on its own id. An
     * item with children matches only through its children, never its own id. The first match
     * wins. For example, with [A id 1, B id 2 with child C id 5], id 5 finds C, id 1 finds A, and
     * id 2 finds nothing.
     */
    private fun findDetailById(detailId: Long): HomeItemDetail? {
        var detail: HomeItemDetail? = null
        boundData?.details?.let { details ->
            for (item in details) {
                if (item.goodGridDetails.isNullOrEmpty()) {
                    if (item.id == detailId) {
                        detail = item
                    }
                } else {
                    detail = item.goodGridDetails?.firstOrNull { gridItem -> gridItem.id == detailId }
                }
                if (detail != null) {
                    break
                }
            }
        }
        return detail
    }

    /**
     * Unlike HomePlacardHolder, there is no identity short-circuit here, so each call rebuilds the
     * entity and rebinds the lattice.
     */
    override fun bindData(data: HomeDataBean?) {
        super.bindData(data)
        boundData = data


        //删除item间距
        itemView.setMarginInList(false)

        val entity = ProductLatticeEntity()
        val details = arrayListOf<ProductLatticeDetail>()
        // Each top-level detail's index becomes its sourcePosition. Children converted inside
        // toProductLatticeDetail get -1.
        data?.details?.forEachIndexed { index, homeItemDetail ->
            details.add(
                toProductLatticeDetail(
                    ProductLatticeDetail(),
                    homeItemDetail,
                    index
                )
            )
        }
        // Only gridStyle 0 means a grid. A missing styleInfo compares as null and so means no
        // grid. Without a grid, modelCode 818 clears coverHead and 8111 sets it, and any other
        // code keeps the entity's default.
        entity.isHaveGrid = data?.styleInfo?.gridStyle == 0
        if (!entity.isHaveGrid) {
            if (boundData?.modelCode == 818) {
                entity.coverHead = false
            } else if (boundData?.modelCode == 8111) {
                entity.coverHead = true
            }
        }
        // Marks the old lattice style for modelCode 818, whether or not a grid is used.
        entity.oldProductLattic = data?.modelCode == 818
        entity.details = details
        // The header is copied only when headerInfo exists; otherwise entity.headerInfo keeps its
        // default.
        data?.headerInfo?.let { headerInfo ->
            entity.headerInfo = OStoreHeaderInfo().apply {
                // The fields are copied one to one, except isShowPic: with a grid it follows
                // headerInfo, and without a grid it is forced off for modelCode 8111.
                this.colorScroll = headerInfo.colorScroll
                this.colorTitle = headerInfo.colorTitle
                this.isShowMore = headerInfo.isShowMore
                //满栅格需要判断
                isShowPic = if (entity.isHaveGrid) headerInfo.isShowPic else (boundData?.modelCode != 8111 && headerInfo.isShowPic)
                this.moreLink = headerInfo.moreLink
                this.moreIsLogin = headerInfo.moreIsLogin
                this.moreText = headerInfo.moreText
                this.pic = headerInfo.pic
                this.picField = headerInfo.picField
                this.picJson = headerInfo.picJson
                this.picJsonField = headerInfo.picJsonField
                this.picLink = headerInfo.picLink
                this.styleFillet = headerInfo.styleFillet
                this.title = headerInfo.title
                this.titleShow = headerInfo.titleShow
                this.titleStyle = headerInfo.titleStyle
                this.picTitle = headerInfo.picTitle
                this.pendantShow = headerInfo.pendantShow
                // A pendant object is always created, even when headerInfo has none. In that case
                // all its fields are null rather than the object itself being null.
                this.advertPendantInfo =  HeaderAdvertPendantInfo().apply {
                     this.id=headerInfo.advertPendantInfo?.id
                     this.pendantIcon=headerInfo.advertPendantInfo?.pendantIcon
                     this.pendantStyle=headerInfo.advertPendantInfo?.pendantStyle
                     this.pendantText=headerInfo.advertPendantInfo?.pendantText
                     this.pendantLinks=headerInfo.advertPendantInfo?.pendantLinks
                     this.pendantLogin=headerInfo.advertPendantInfo?.pendantLogin
                }
            }
        }

       // The entity and both callbacks are handed over together, so the lattice's later callbacks
       // resolve details against the boundData set above.
       if(itemView is OStoreProductLattice){
           (itemView as OStoreProductLattice).bindData(entity, clickAction, bindListener)
       }else{
           itemView.findViewById<OStoreProductLattice>(R.id.cv_lattice)
               .bindData(entity, clickAction, bindListener)
       }

    }

    /**
     * Forwards to the lattice, using the same check for whether the item view is the lattice or
     * holds it as cv_lattice.
     */
    fun pauseCarousels() {
        if (itemView is OStoreProductLattice) {
            (itemView as OStoreProductLattice).pauseCarousels()
        } else {
            itemView.findViewById<OStoreProductLattice>(R.id.cv_lattice).pauseCarousels()
        }
    }

    fun resumeCarousels() {
        if (itemView is OStoreProductLattice) {
            (itemView as OStoreProductLattice).resumeCarousels()
        } else {
            itemView.findViewById<OStoreProductLattice>(R.id.cv_lattice).resumeCarousels()
        }
    }

    fun startCarousels() {
        if (itemView is OStoreProductLattice) {
            (itemView as OStoreProductLattice).startCarousels()
        } else {
            itemView.findViewById<OStoreProductLattice>(R.id.cv_lattice).startCarousels()
        }
    }

    /**
     * A null detail is ignored. adPosition starts as the adapter position and is replaced by the
     * lattice's "position" entry only when the item view itself is the lattice. inner_adPosition
     * is attached only when "isInnerPosition" is true. For example, {position=3,
     * isInnerPosition=true, inner_position=1} reports position 3 with sku_id and inner_adPosition
     * "1".
     */
    private fun reportExposure(detail: HomeItemDetail?, view: View) {
        if (detail != null) {
            LogUtils.debug("bindView", itemView.javaClass.simpleName)
            //商品格子曝光拖带参
            val attachMap = arrayListOf<Pair<String, String>>()
            var adPosition: Int = position
            var inner_adPosition = -1
            if (itemView is OStoreProductLattice) {
                (itemView as OStoreProductLattice).getDetailPosition(detail.id)?.let {
                    if (it["isInnerPosition"] as Boolean) {
                        inner_adPosition = it["inner_position"] as Int
                    }
                    adPosition = it["position"] as Int
                }
            }
            LogUtils.debug("商品格子曝光", "position:$adPosition-----inner_adPosition:$inner_adPosition")

            detail.goodsForm?.run {
                attachMap.add(Pair<String, String>("sku_id", this.skuId.toString()))
            }
            if (inner_adPosition != -1) {
                attachMap.add(Pair("inner_adPosition", inner_adPosition.toString()))
            }
            reportExposureDetail(
                detail,
                view,
                adPosition,
                tabName,
                data.title,
                data?.id?.toString() ?: "",
                "100",
                attachMap,
                omsId,
                boundData?.seq ?: -999999,
            )
        }
    }

    /**
     * Returns without doing anything for a null detail, a non-Activity context or an empty link.
     * Otherwise it opens the link, through LoginInterceptor when isLogin is set, and builds the
     * click report in the callback. That report computes positions as reportExposure does, except
     * that adPosition defaults to -1 instead of the adapter position.
     */
    private fun reportProductClick(detail: HomeItemDetail?) {
        if (detail == null) return
        if (itemView.context !is Activity) return
        val activity = itemView.context as Activity
        if(detail.link.isNotEmpty()) {
            openLinkWithCallback(
                activity,
                detail.link, if (detail.isLogin) LoginInterceptor() else null
            ) {
                var inner_adPosition = -1
                var adPosition: Int = -1
                if (itemView is OStoreProductLattice) {
                    (itemView as OStoreProductLattice).getDetailPosition(detail.id)?.let {
                        if (it["isInnerPosition"] as Boolean) {
                            inner_adPosition = it["inner_position"] as Int
                        }
                        adPosition = it["position"] as Int
                    }
                }
                LogUtils.debug("商品格子点击", "position:$adPosition-----inner_adPosition:$inner_adPosition")

                val attachMap = arrayListOf<Pair<String, String>>()

                detail.goodsForm?.run {
                    attachMap.add(
                        Pair<String, String>(
                            "sku_id",
                            this.skuId.toString()
                        )
                    )
                }
                if (inner_adPosition != -1) {
                    attachMap.add(
                        Pair(
                            "inner_adPosition",
                            inner_adPosition.toString()
                        )
                    )
                }
                reportAdClick(
                    activity,
                    adPosition,
                    tabName,
                    boundData?.title ?: "",
                    detail,
                    data?.id?.toString() ?: "",
                    "100",
                    attachMap,
                    "",
                    omsId,
                    boundData?.seq ?: -999999,
                )
            }
        }
    }

    /**
     * The meaning of detailId depends on clickType. For 2 it is a detail id resolved through
     * findDetailById. For 7 it is an index into the top-level details, with innerPos picking a
     * child. Types 1, 5 and 4 ignore it, and any other type does nothing.
     */
    private val clickAction: (Int, Long, Int) -> Unit = clickAction@{ clickType, detailId, innerPos ->
        when(clickType){
            // 头部有更多
            1 ->{
                // With no moreText, three spaces are used, and that value is sent as both adName
                // and adId.
                val moreText = data?.headerInfo?.moreText?:"   "
                val moreIsLogin:Boolean = data?.headerInfo?.moreIsLogin ?: false
                val moreLink = data?.headerInfo?.moreLink
                openLinkWithCallback(context as Activity, moreLink, if (moreIsLogin) LoginInterceptor() else null){
                    StatisticsUtil.sensorsStatistics(
                        "storeapp_ad_clk",
                        SensorsBean().apply {
                            setValue("module", StoreExposureUtils.buildModuleName(context,tabName, data?.title))
                            setValue("module_code", "${boundData?.id}")
                            setValue("adName", moreText)
                            setValue("adId", moreText)
                            setValue("weight", boundData?.seq ?: -999999)
                        }
                    )
                }
            }
            // 点击商品格子
            2 ->{
                val detail = findDetailById(detailId)
                reportProductClick(detail)
            }
            7 ->{
                // Type 7 looks up by index. For example, with 3 top-level details, detailId 2
                // picks the third, and innerPos 1 on a two-child item reports the second child. An
                // index or innerPos beyond the list reports nothing.
                val detail = if(detailId.toInt() < (boundData?.details?.size ?:0)){
                    boundData?.details?.get(detailId.toInt())
                }else{
                    null
                }
                var secondDetail = detail?.goodGridDetails
                if (secondDetail!=null && innerPos< secondDetail.size){
                    reportProductClick(secondDetail?.get(innerPos))
                }
            }
            // 头部图片点击
            5 ->{
                // The header picture link opens with no login interceptor, and the report uses an
                // empty adId and adPosition -1.
                openLinkWithCallback(context as Activity, boundData?.headerInfo?.picLink){
                    StatisticsUtil.sensorsStatistics(
                        "storeapp_ad_clk",
                        SensorsBean().apply {
                            setValue("module", StoreExposureUtils.buildModuleName(context,tabName, boundData?.title))
                            setValue("module_code", "${boundData?.id}")
                            setValue("adId", "")
                            setValue("adName", boundData?.headerInfo?.title)
                            setValue("adPosition", -1)
                            setValue("weight", boundData?.seq ?: -999999)
                        }
                    )
                }
            }
            // 头像气泡点击
            4 ->{
                // With no pendant info, the lambda returns and nothing is opened or tracked. Both
                // branches below open pendantLinks and send the same trackAdClickDetail event;
                // they differ only in whether login comes first.
                val advertPendantInfo = boundData?.headerInfo?.advertPendantInfo?:return@clickAction
                // 气泡需要登录时，先登录再跳转
                if(advertPendantInfo.pendantLogin == true){
                    // The user service comes from the router. If it is null, nothing happens.
                    // Because loginFailed is empty, a failed login also opens nothing and tracks
                    // nothing.
                    val service = HTAliasRouter.getInstance().navigation(IStoreUserService::class.java) as IStoreUserService?
                    val loginCallback: LoginCallBack = object : LoginCallBack {
                        override fun loginSuccess(account: AccountInfo) {
                            openLinkWithCallback(context as Activity,advertPendantInfo.pendantLinks){
                                trackAdClickDetail(
                                    "",
                                    StoreExposureUtils.buildModuleName(context,tabName, data.title)?:"",
                                    "${data?.id}",
                                    "999",
                                    advertPendantInfo.id?:"",
                                    advertPendantInfo.pendantText?:"",
                                    "",
                                    "",
                                    "",
                                    advertPendantInfo.pendantLinks?:"",
                                    null,
                                    "",
                                    boundData?.seq ?: -999999
                                )
                            }
                        }

                        override fun loginFailed() {
                        }
                    }
                    service?.loginIfNeeded(true,loginCallback)
                }else{
                    //头部气泡广告点击
                    openLinkWithCallback(context as Activity,advertPendantInfo.pendantLinks){
                        trackAdClickDetail(
                            "",
                            StoreExposureUtils.buildModuleName(context,tabName, data.title)?:"",
                            "${data?.id}",
                            "999",
                            advertPendantInfo.id?:"",
                            advertPendantInfo.pendantText?:"",
                            "",
                            "",
                            "",
                            advertPendantInfo.pendantLinks?:"",
                            null,
                            "",
                            boundData?.seq ?: -999999
                        )
                    }
                }
            }
        }

    }

    /**
     * The lattice calls this as parts are bound. Bind type 1 sends the header's exposure with the
     * pendant info, type 2 resolves a cell by id, and type 5 resolves a child by top-level index
     * pos and innerPos. Any other type is ignored.
     */
    private val bindListener: IOStoreCompentBindListener =
        object : IOStoreCompentBindListener {
            override fun onComponentBind(
                view: View,
                bindType: Int,
                innerPos: Int,
                pos: Long,
                params: Any?
            ) {
                when(bindType){
                    // 标题
                    1 ->{
                        attachHomeExposure(
                             view,
                             "",
                             StoreExposureUtils.buildModuleName(context,tabName, data.title) ?: "",
                             "${data?.id}",
                             "999",
                             data.headerInfo?.advertPendantInfo?.id?:"",
                             data.headerInfo?.advertPendantInfo?.pendantText?:"",
                             data.headerInfo?.advertPendantInfo?.pendantLinks?:"",
                             "",
                             omsId,
                            boundData?.seq ?: -999999
                        )
                    }
                    // 商品格子
                    2 ->{
                        // A cell whose id findDetailById cannot resolve sends no exposure.
                        findDetailById(pos)?.let { reportExposure(it, view) }
                    }
                    5 ->{
                        // Runs only while a bean is bound, and uses the same index and innerPos
                        // bounds checks as click type 7.
                        boundData?.apply {
                            val detail = if(pos.toInt() < (boundData?.details?.size ?:0)){
                                boundData?.details?.get(pos.toInt())
                            }else{
                                null
                            }
                            var secondDetail = detail?.goodGridDetails
                            if (secondDetail!=null && innerPos< secondDetail.size){
                                reportExposure(secondDetail?.get(innerPos), view)
                            }
                        }
                    }

                }
            }
        }


    /**
     * Fills the given instance and returns it. The GoodsForm is new and carries only marketPrice,
     * price and priceSuffix, while noStockStr goes on the detail itself. Children are converted
     * recursively through toChildDetails, so nested levels of any depth are kept, each with
     * sourcePosition -1.
     */
    private fun toProductLatticeDetail(
        productLatticeDetail: ProductLatticeDetail,
        homeDetail: HomeItemDetail,
        sourcePosition: Int
    ): ProductLatticeDetail {
        productLatticeDetail.id = homeDetail.id
        productLatticeDetail.groupId = homeDetail.groupId
        productLatticeDetail.gridType = homeDetail.gridType
        productLatticeDetail.cardType = homeDetail.cardType
        productLatticeDetail.backgroundColor = homeDetail.backgroundColor
        productLatticeDetail.backgroundPicJson = homeDetail.backgroundPicJson
        productLatticeDetail.backgroundPic = homeDetail.backgroundPic
        productLatticeDetail.pic = homeDetail.pic
        productLatticeDetail.title = homeDetail.title
        productLatticeDetail.noStockStr = homeDetail.goodsForm?.noStockStr
        productLatticeDetail.secondTitle = homeDetail.secondTitle
        productLatticeDetail.goodsCardType = homeDetail.goodsCardType
        productLatticeDetail.sourcePosition = sourcePosition
        val goodsForm = GoodsForm()
        goodsForm.marketPrice = homeDetail.goodsForm?.marketPrice
        goodsForm.price = homeDetail.goodsForm?.price
        goodsForm.priceSuffix = homeDetail.goodsForm?.priceSuffix
        productLatticeDetail.setGoodsForm(goodsForm)
        val goodGridDetails = homeDetail.goodGridDetails
        if (goodGridDetails != null) {
            productLatticeDetail.setChildDetails(
                toChildDetails(
                    goodGridDetails
                )
            )
        }
        return productLatticeDetail
    }

    /**
     * An empty list gives null rather than an empty list, so the parent receives
     * setChildDetails(null). A null goodGridDetails skips the setChildDetails call entirely.
     */
    private fun toChildDetails(goodGridDetails: List<HomeItemDetail>): List<ProductLatticeDetail>? {
        if (goodGridDetails.isEmpty()) {
            return null
        }
        val productLatticeDetails: MutableList<ProductLatticeDetail> = ArrayList<ProductLatticeDetail>()
        for (detail in goodGridDetails) {
            productLatticeDetails.add(
                toProductLatticeDetail(
                    ProductLatticeDetail(),
                    detail,
                    -1
                )
            )
        }
        return productLatticeDetails
    }
}
