/*
 * Turns the first detail of a HomeDataBean into one HotZoneEntity and hands it to
 * OStoreHotZoneView: a background image scaled to a target width, plus four overlay lists (click
 * areas, reserve buttons, GIFs, product carousels). Each overlay is placed by multiplying its
 * percentage offsets and sizes by the computed width and height. bindData builds the entity and
 * then attaches exposure reporting. The target width is either the measured view width, inside the
 * main tab activity, or the screen width. Callbacks from the view handle header clicks, hot-area
 * clicks and reserve results, which are written back into the held data. The pause, resume and
 * release methods forward lifecycle calls to the view, and the companion object creates the
 * holder.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.app.Activity
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.ImageSizeUtil
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.core.util.deeplink.interceptor.LoginInterceptor
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.business.component.entity.HotZoneCarouserEntity
import com.heytap.store.business.component.entity.HotZoneEntity
import com.heytap.store.business.component.entity.HotZoneItemEntity
import com.heytap.store.business.component.entity.HotZonePicEntity
import com.heytap.store.business.component.entity.OStoreReserveComponentEntity
import com.heytap.store.business.component.entity.OStoreReserveSkuEntity
import com.heytap.store.business.component.entity.OStoreReserverReportEntity
import com.heytap.store.business.component.utils.whenWidthReady
import com.heytap.store.business.component.view.OStoreHotZoneView
import com.heytap.store.home.R
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.HotZoneGifEntity
import com.heytap.store.homemodule.data.HotZoneLinkEntity
import com.heytap.store.homemodule.data.HotZoneRecommendGoodsEntity
import com.heytap.store.homemodule.data.HotZoneSubscribeEntity
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.statistics.attachHomeExposure
import com.heytap.store.homemodule.statistics.trackAdClickItem
import com.heytap.store.homemodule.utils.OStoreMainNavHelper
import com.heytap.store.homemodule.utils.navigateWithInterceptor
import com.heytap.store.homemodule.utils.toHeaderInfo
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.usercenter.IStoreUserService
import kotlin.math.roundToInt

/**
 * 热区广告位 ViewHolder
 *
 * 负责将热区组件的各子模块数据组装后提供给 [OStoreHotZoneView]，
 * 同时处理曝光上报、尺寸计算、按钮事件以及主导航页异步计算等逻辑。
 */
class HomeHotZoneViewHolder(
    itemView: View,
    private val tabName: String,
    private val omsId: String,
    private val isBlackCardArea: Boolean = false,
    private val tabPosition: Int = -1
) : BaseRViewHolder<HomeDataBean>(itemView) {

    /**
     * All rendering and lifecycle calls go through this view, found by the id cv_hotzone in the
     * inflated layout.
     */
    private val hotZoneView: OStoreHotZoneView = itemView.findViewById(R.id.cv_hotzone)

    /**
     * The base class is called first. When data is null, nothing is rebuilt and no exposure is
     * attached, so the view keeps whatever it last showed.
     */
    override fun bindData(data: HomeDataBean?) {
        super.bindData(data)
        if (data == null) return
        // Rendering may be deferred until the width is measured, so exposure can be attached
        // before the hot zone has actually rendered.
        initHotZoneData(data)
        reportExposure(data)
    }

    /**
     * 上报模块曝光。
     */
    private fun reportExposure(data: HomeDataBean) {
        // isEmpty is true only for a non-null empty list. When details is null, id and name
        // evaluate to null, and toString below turns them into the string "null".
        val isEmpty = data.details?.isEmpty() == true
        val id = if (isEmpty) "" else data.details?.get(0)?.id
        val name = if (isEmpty) "" else data.details?.get(0)?.title
        // The ad position is always "0" because only the first detail is reported, and weight
        // carries the module's seq value.
        attachHomeExposure(
            itemView,
            module = StoreExposureUtils.getModuleName(
                itemView.context,
                tabName,
                data.title
            ),
            moduleCode = data.id.toString(),
            adPosition = "0",
            adId = id.toString(),
            adName = name.toString(),
            omsId = omsId, weight = data.seq
        )
    }

    /**
     * 判断当前是否在主导航 Activity 中，安全地处理非 Activity 场景。
     */
    private fun isMainNavActivity(): Boolean {
        // The safe cast means a non-Activity context passes null to isMainTabActivity instead of
        // throwing.
        val activity = itemView.context as? Activity
        return OStoreMainNavHelper.isMainTabActivity(activity)
    }

    /**
     * 将接口返回的跳转【按钮】组件，进行数据格式整合并返回给 hotZone 组件最终用于展示
     */
    private fun buildBtnList(
        data: List<HotZoneSubscribeEntity>?,
        width: Int,
        height: Int,
        zoneData: HomeDataBean?
    ): List<OStoreReserveComponentEntity> {
        // A null or empty subscribe list yields an empty button list, so no reserve buttons are
        // drawn.
        if (data.isNullOrEmpty()) {
            return emptyList()
        }
        val btnList: MutableList<OStoreReserveComponentEntity> = ArrayList()
        // The login state is looked up once per build. If the user service cannot be resolved, the
        // user counts as logged out.
        val userBiz = HTAliasRouter.getInstance().navigation(
            IStoreUserService::class.java
        )
        val isLogin: Boolean = userBiz?.loginIfNeeded(false, null) ?: false
        for (i in data.indices) {
            val entity = data[i]
            if (!isLogin) {
                // This writes to the source entity itself, so a logged-out user sees every button
                // as not yet booked, and the stored flag stays cleared in the data.
                entity.isBooked = 0
            }
            val btnComponentEntity = OStoreReserveComponentEntity()
            btnComponentEntity.skuId=entity.skuId
            // The index in hotZoneSubscribe is kept so the reserve callback in setHotZoneData can
            // find the same entity by position.
            btnComponentEntity.originalPosition = i
            btnComponentEntity.btnBackGroundColor = entity.buttonColor
            btnComponentEntity.btnColor = entity.buttonWordColor
            btnComponentEntity.btnContent = entity.buttonText
            btnComponentEntity.isReserve = entity.isBooked==1
            btnComponentEntity.reserveCount = entity.bookNum
            btnComponentEntity.isShowReserverCountText = entity.showBookNum==1
            // Percentages map onto the scaled image. For example, a width of 1000 and an xPercent
            // of 0.25 give a startX of 250.
            btnComponentEntity.startX = width * entity.xPercent
            btnComponentEntity.startY = height * entity.yPercent
            btnComponentEntity.skuInfoList = buildSkuList(entity)
            btnComponentEntity.reserveSuccessJumpEnable = entity.subscribeSuccessfulJump
            btnComponentEntity.reserveSuccessJumpUrl = entity.subscribeSuccessfulJumpLink
            btnComponentEntity.subscribeSuccessfulRemindText = entity.subscribeSuccessfulRemindText
            btnComponentEntity.isJumpEnable = entity.subscribeSuccessfulButtonEnabled
            btnComponentEntity.jumpUrl = entity.subscribedJumpLink
            btnComponentEntity.reservedBtnContent = entity.subscribedButtonText
            btnComponentEntity.reserveActivityId = entity.reserveActivityId
            btnComponentEntity!!.reserveActivityName = entity.reserveActivityName
            // Both topics depend only on the tab and the zone title, so every button in the list
            // gets the same values. The child topic adds the title and the reserve label to the
            // tab module name.
            val parentTopic = StoreExposureUtils.getModuleName(context, tabName).toString()
            val topic = StoreExposureUtils.getModuleName(context, tabName, zoneData?.title,"预约")
            //处理上报所需的信息
            btnComponentEntity.reportEntity = OStoreReserverReportEntity(
                "短信预约", "商品",
                topic, parentTopic,
                "热区广告组件预约"
            )
            btnList.add(btnComponentEntity)
        }
        return btnList
    }

    /**
     * Each skuInfo becomes one OStoreReserveSkuEntity. A null skuInfoList yields an empty list
     * rather than null.
     */
    private fun buildSkuList(data:HotZoneSubscribeEntity): ArrayList<OStoreReserveSkuEntity> {
        var skuInfoList = ArrayList<OStoreReserveSkuEntity>()
        data.skuInfoList?.forEachIndexed { index, skuInfo ->
            skuInfoList.add(OStoreReserveSkuEntity(skuInfo.spuId,skuInfo.skuId,skuInfo.firstCategory,skuInfo.secondCategory))
        }
        return skuInfoList
    }

    /**
     * 整合 GIF 动画文件，返回给 hotZone 组件最终用于展示
     */
    private fun buildPicList(
        items: List<HotZoneGifEntity>?,
        width: Int,
        height: Int
    ): List<HotZonePicEntity> {
        // A null or empty GIF list yields an empty list, so no GIF overlays are drawn.
        if (items.isNullOrEmpty()) {
            return emptyList()
        }
        val gifList: MutableList<HotZonePicEntity> = ArrayList<HotZonePicEntity>()
        for (i in items.indices) {
            val picEntity = items[i]
            val hotZoneData = HotZonePicEntity()
            hotZoneData.originalPosition = i
            hotZoneData.url = picEntity.link
            hotZoneData.startX = width * picEntity.xPercent
            hotZoneData.startY = height * picEntity.yPercent
            //图片原始尺寸
            val size: IntArray? = ImageSizeUtil.getImageSize(picEntity.link)
            // The display width is the zone width times wPercent. For example, 1000 × 0.3 gives
            // 300.
            hotZoneData.imgWidth = (width * picEntity.wPercent).roundToInt()
            // Height is set only when both original dimensions are known and non-zero, which
            // avoids division by zero. Otherwise imgHeight keeps the entity's default. For a
            // 200×100 GIF at a width of 300, the height is 300 × 100 / 200 = 150.
            if (size != null && size[0] != 0 && size[1] != 0) {
                //按原图宽高比计算展示高度
                hotZoneData.imgHeight = ((width * picEntity.wPercent) * size[1] / size[0]).roundToInt()
            }
            gifList.add(hotZoneData)
        }
        return gifList
    }

    /**
     * 将接口返回的【点击区域】组件，进行数据格式整合并返回
     */
    private fun buildItemList(
        items: List<HotZoneLinkEntity>?,
        width: Int,
        height: Int
    ): List<HotZoneItemEntity> {
        // A null or empty link list yields no clickable areas.
        if (items.isNullOrEmpty()) {
            return emptyList()
        }
        val itemList: MutableList<HotZoneItemEntity> = ArrayList<HotZoneItemEntity>()
        for (i in items.indices) {
            val itemEntity = items[i]
            val hotZoneItemEntity = HotZoneItemEntity()
            hotZoneItemEntity.originalPosition = i
            // Each area is a rectangle from start to start plus size. For a 1000×500 zone with x
            // 0.1, y 0.2, w 0.3 and h 0.4, it spans from (100,100) to (400,300).
            hotZoneItemEntity.startX = width * itemEntity.xPercent
            hotZoneItemEntity.startY = height * itemEntity.yPercent
            hotZoneItemEntity.endX = hotZoneItemEntity.startX + width * itemEntity.wPercent
            hotZoneItemEntity.endY = hotZoneItemEntity.startY + height * itemEntity.hPercent
            // index equals the position in hotZoneLink, and the type-10 click callback uses it to
            // read the link back from that same list.
            hotZoneItemEntity.index = i
            hotZoneItemEntity.linkUrl = itemEntity.value
            itemList.add(hotZoneItemEntity)
        }
        return itemList
    }

    /**
     * 将接口返回的【推荐商品轮播】组件，进行数据格式整合并返回
     */
    private fun buildBannerList(
        items: List<HotZoneRecommendGoodsEntity>?,
        width: Int,
        height: Int,
    ): List<HotZoneCarouserEntity> {
        // A null or empty recommend list yields no carousels.
        if (items.isNullOrEmpty()) {
            return emptyList()
        }
        val itemList: MutableList<HotZoneCarouserEntity> = ArrayList<HotZoneCarouserEntity>()
        for (i in items.indices) {
            val itemEntity = items[i]
            val hotZoneItemEntity = HotZoneCarouserEntity()
            // Only the origin and width are derived here. No height is computed for carousels.
            hotZoneItemEntity.setStartX(width * itemEntity.xPercent)
            hotZoneItemEntity.setStartY(height * itemEntity.yPercent)
            hotZoneItemEntity.setViewWidth((width * itemEntity.wPercent).roundToInt())
            hotZoneItemEntity.setUrlLists(itemEntity.picLink)
            itemList.add(hotZoneItemEntity)
        }
        return itemList
    }

    /**
     * 初始化热区数据
     */
    private fun initHotZoneData(data: HomeDataBean) {
        //返回给hotZone组件的数据实体
        val oStoreHotZonEntity = HotZoneEntity()
        // A frame is drawn only when reservedBorder is exactly 1. A missing styleInfo counts as 0,
        // meaning no frame.
        oStoreHotZonEntity.setHaveFrame((data.styleInfo?.reservedBorder ?: 0) == 1)
        // adapterPosition is captured at bind time. A value of 0 later also suppresses the top
        // spacing.
        oStoreHotZonEntity.setAdaptPosition(adapterPosition)
        oStoreHotZonEntity.setTabPosition(tabPosition)
        //组装热区数据
        val screenWith = DisplayUtil.getScreenWidth(itemView.context)
        if (isMainNavActivity()) {
            // In the main tab activity, the item's real laid-out width is used instead, because it
            // can differ from the screen width. Rendering waits until that width is available.
            itemView.whenWidthReady { actualWidth ->
                applyHotZoneEntity(data, oStoreHotZonEntity, actualWidth)
            }
        } else {
            applyHotZoneEntity(data, oStoreHotZonEntity, screenWith)
        }
    }

    /**
     * 组装热区数据
     */
    private fun setHotZoneData(
        oStoreHotZonEntity: HotZoneEntity,
        data: HomeDataBean
    ) {
        // show
        hotZoneView.bindData(oStoreHotZonEntity, { type, index ->
            when (type) {
                // 点击标题栏
                1 -> {
                    // A missing header falls back to three spaces, and the same text is reported
                    // as both adName and adId.
                    val moreText = data.headerInfo?.moreText ?: "   "
                    val moreIsLogin = data.headerInfo?.moreIsLogin ?: false
                    // The login interceptor is attached only when the header asks for login. The
                    // trailing block sends the storeapp_ad_clk event with module, code, weight and
                    // the more text.
                    navigateWithInterceptor(
                        context as Activity,
                        data.headerInfo?.moreLink,
                        if (moreIsLogin) LoginInterceptor() else null)
                    {
                        val headerData = SensorsBean().apply {
                            setValue(
                                "module",
                                StoreExposureUtils.getModuleName(
                                    context,
                                    tabName,
                                    data.title
                                )
                            )
                            setValue("module_code", data.id.toString())
                            setValue(
                                "adName", moreText
                            )
                            setValue(
                                "adId", moreText
                            )
                            setValue("code", omsId)
                            setValue("weight", data.seq)
                        }
                        StatisticsUtil.sensorsStatistics(
                            "storeapp_ad_clk",
                            headerData
                        )
                    }
                }

                // 点击热区区域
                10 -> {
                    LogUtils.d("onclick", "热区点击区域为：$index")
                    // This return exits only the callback lambda. Without details, a click does
                    // nothing.
                    if (data.details.isNullOrEmpty()) return@bindData
                    val detail = data.details!![0]
                    // The clicked index must fall inside hotZoneLink, because the areas were built
                    // from that list in the same order. A missing hotZone, a missing list or an
                    // out-of-range index ends the handler.
                    val itemList =
                        detail.hotZone?.let { hotZone ->
                            hotZone.hotZoneLink?.takeIf { items ->
                                items.isNotEmpty() && index < items.size
                            }
                        } ?: return@bindData
                    val linkUrl = itemList[index].value
                    val activity = context as Activity
                    navigateWithInterceptor(
                        activity, linkUrl
                    )
                    {
                        // The zxparams query value becomes the position id. A missing parameter or
                        // a parse failure gives an empty string.
                        val positionId: String = try {
                            Uri.parse(linkUrl).getQueryParameter("zxparams") ?: ""
                        } catch (e: Exception) {
                            ""
                        }
                        // The click is reported with the area index as the ad position and the
                        // first detail's id and title as the ad identity.
                        trackAdClickItem(
                            StoreExposureUtils.getModuleName(
                                itemView.context,
                                tabName,
                                data.title
                            ),
                            data.id.toString(),
                            index.toString(),
                            detail.id.toString(),
                            detail.title.toString(),
                            StatisticsUtil.experimentId,
                            data.seq.toString(), omsId, positionId
                        )
                    }
                }
            }
        }, { skuId, position, isBooked, bookCount ->
            LogUtils.e(
                "onclick",
                "预约按钮成功或者失败监听：$skuId----$position----$isBooked"
            )
            // This reads the holder's current data rather than the data captured at bind, so the
            // write-back targets whatever is bound when the reserve result arrives.
            val holderData = this@HomeHotZoneViewHolder.data
            if (holderData?.details.isNullOrEmpty()) {
                return@bindData
            }
            val detail = holderData?.details!![0]
            // The position and the skuId must both match, so a result for a list that has since
            // changed is ignored.
            detail.hotZone?.hotZoneSubscribe?.takeIf { arrays->
                arrays.isNotEmpty() && arrays.size > position && arrays[position].skuId == skuId
            }?.let { arrays ->
                val userBiz = HTAliasRouter.getInstance().navigation(
                    IStoreUserService::class.java
                )
                val isLogin: Boolean = userBiz?.loginIfNeeded(false, null) ?: false
                // The booked flag is set only for a logged-in user. The count is updated only when
                // the result says booked, and the next bind turns these values into the button
                // state.
                if (isLogin) {
                    arrays[position].isBooked = 1
                    if (isBooked) {
                        arrays[position].bookNum = bookCount
                    }
                }
            }
        }
        )
    }

    /**
     * 提交热区参数并渲染。
     */
    private fun applyHotZoneEntity(
        data: HomeDataBean?,
        oStoreHotZonEntity: HotZoneEntity,
        actualWidth: Int
    ) {
        // Without data, details or a background picture, nothing is built and the view is not
        // rebound.
        if (data == null) return
        val details = data.details
        if (details.isNullOrEmpty()) return
        val detail = details[0]
        val pic = detail.pic
        if (pic.isNullOrEmpty()) return
        LogUtils.d(
            "HotZoneWidth",
            "width:$actualWidth-screenWidth:${DisplayUtil.getScreenWidth(itemView.context)},url:$pic，isHaveFrame:${oStoreHotZonEntity.isHaveFrame()}"
        )
        // The original image size drives the aspect ratio, and the sub-component lists are filled
        // only when exactly two dimensions are returned.
        val size = ImageSizeUtil.getImageSize(pic)
        //实际的margin宽度
        val margin: Int = OStoreScreenAdapterUtil.getOStoreRecyclerSpecifDistance(itemView.context)
        //将url的地址给hotZone组件最终用于展示
        oStoreHotZonEntity.setBgUrl(pic)
        if (size.isNotEmpty() && size.size == 2) {
            //图片原有的宽高值
            val originWidth: Int = size.get(0)
            val originHeight = size.get(1)
            oStoreHotZonEntity.setOriginalWidth(originWidth)
            oStoreHotZonEntity.setOriginalHeight(originHeight)
            //图片实际适配展示的尺寸
            oStoreHotZonEntity.setWidth(
                actualWidth - (if (oStoreHotZonEntity.isHaveFrame()) margin * 2 else 0)
            )
            // The height keeps the original aspect ratio using integer arithmetic. A 750×500 image
            // at a width of 1032 gives 1032 × 500 / 750 = 688. A zero original width gives a
            // height of 0.
            oStoreHotZonEntity.setHeight(
                if (originWidth == 0) 0
                else oStoreHotZonEntity.getWidth() * originHeight / originWidth
            )
            //组装各子组件数据
            val hotZone = detail.hotZone
            // Every list is scaled against the same width and height, so overlays line up with the
            // background.
            if (hotZone != null) {
                oStoreHotZonEntity.setHotZoneItemLists(
                    buildItemList(
                        hotZone.hotZoneLink,
                        oStoreHotZonEntity.getWidth(),
                        oStoreHotZonEntity.getHeight()
                    )
                )
                oStoreHotZonEntity.setHotZoneBtnLists(
                    buildBtnList(
                        hotZone.hotZoneSubscribe,
                        oStoreHotZonEntity.getWidth(),
                        oStoreHotZonEntity.getHeight(),
                        data
                    )
                )
                oStoreHotZonEntity.setHotZonePicLists(
                    buildPicList(
                        hotZone.hotZoneGif,
                        oStoreHotZonEntity.getWidth(),
                        oStoreHotZonEntity.getHeight()
                    )
                )
                oStoreHotZonEntity.setHotZoneBannerLists(buildBannerList(hotZone.hotZoneRecommendGoods,
                    oStoreHotZonEntity.getWidth(),
                    oStoreHotZonEntity.getHeight()
                ))
            }
        }
        // The header row is shown only for framed zones. It is set to null otherwise, so a
        // recycled entity never keeps a stale header.
        if (oStoreHotZonEntity.isHaveFrame) {
            oStoreHotZonEntity.setHeaderInfo(data.toHeaderInfo())
        } else {
            oStoreHotZonEntity.setHeaderInfo(null)
        }
        // Framed zones that are not the first item get a 10dp gap. Every other case sets 0, which
        // also resets spacing left on a recycled view.
        val distance =
            if (adapterPosition != 0 && oStoreHotZonEntity.isHaveFrame) DisplayUtil.dip2px(10f) else 0
        // In the black-card area, the gap is applied as top padding on the root ConstraintLayout.
        // Elsewhere it is applied as the RecyclerView top margin.
        if (isBlackCardArea) {
            (itemView as? ConstraintLayout)?.setPadding(0, distance, 0, 0)
        } else {
            (itemView.layoutParams as? RecyclerView.LayoutParams)?.topMargin = distance
        }
        // The view is bound last, only after the entity has been completely filled.
        setHotZoneData(oStoreHotZonEntity, data)
    }

    /**
     * 暂停热区刷新
     */
    fun pauseHotZone() {
        // Pauses the view's refresh, for example while the item is off screen.
        hotZoneView.pause()
    }

    /**
     * 恢复热区刷新
     */
    fun resumeHotZone() {
        // Restarts the view's refresh after a pause.
        hotZoneView.start()
    }

    /**
     * 释放热区资源
     */
    fun releaseHotZone() {
        // Stops the view so its resources can be released.
        hotZoneView.stop()
    }

    /**
     * Acts as the factory the home adapter uses to create this holder from a HomeEnvironment.
     */
    companion object : HolderCreator {
        private const val TAG = "HomeHotZoneViewHolder"

        override fun createHolder(
            homeEnvironment: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int
        ): BaseRViewHolder<HomeDataBean>? {
            // attachToRoot is false because RecyclerView attaches item views itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.pf_home_store_hotzone_widget_layout, parent, false)
            // The black-card area gets its own background color, and the same flag is passed on so
            // applyHotZoneEntity uses padding instead of a margin.
            if (homeEnvironment.isBlackCardArea) {
                view.setBackgroundColor(
                    ContextCompat.getColor(parent.context, R.color.pf_home_store_black_card_area_bg)
                )
            }
            return HomeHotZoneViewHolder(
                view,
                homeEnvironment.tabName,
                homeEnvironment.omsId,
                homeEnvironment.isBlackCardArea,
                homeEnvironment.tabPosition
            )
        }
    }
}
