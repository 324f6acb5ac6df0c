/*
 * Converts recommendation data into the card models used for product lists. The data comes from
 * two sources: JSON-bound beans (RecommendVoBean, LiveInfo, Video and others) and protobuf
 * messages (Products, LiveInfoVO, ThirdVideoVO and others). There are two parallel entry points,
 * protoProductsToCards and recommendBeanToCards. Each takes the first data group, works out the
 * left and right price strings for every product, and hands activity labels, corner labels,
 * information-flow threads, videos, live info and VIP discounts to the matching helper below. The
 * functions are stateless top-level functions, and every call builds new result objects. Missing
 * values mostly become "", 0 or -1, but the JSON and proto variants do not always apply the same
 * defaults.
 */
package com.heytap.store.product_support.util

import com.heytap.store.business.component.entity.BannerDetail
import com.heytap.store.product_support.data.BannerInfoVO
import com.heytap.store.product_support.data.GoodsActivityInfoJsonBean
import com.heytap.store.product_support.data.InformationFlowThread
import com.heytap.store.product_support.data.InformationFlowThreadVOBean
import com.heytap.store.product_support.data.InformationVideoBean
import com.heytap.store.product_support.data.LiveInfo
import com.heytap.store.product_support.data.LiveInfoVoBean
import com.heytap.store.product_support.data.PlaceholderLabel
import com.heytap.store.product_support.data.ProductCardActivity
import com.heytap.store.product_support.data.RecommendProductCardInfoBean
import com.heytap.store.product_support.data.RecommendVo
import com.heytap.store.product_support.data.RecommendVoBean
import com.heytap.store.product_support.data.Video
import com.heytap.store.product_support.data.VipDiscountsVo
import com.heytap.store.product_support.data.protobuf.GoodsActivityInfo
import com.heytap.store.product_support.data.protobuf.GoodsActivityInfoVo
import com.heytap.store.product_support.data.protobuf.InformationFlowThreadVO
import com.heytap.store.product_support.data.protobuf.LiveInfoVO
import com.heytap.store.product_support.data.protobuf.Products
import com.heytap.store.product_support.data.protobuf.ThirdVideoVO
import com.heytap.store.product_support.data.protobuf.VipDiscounts

/**
 * 活动标签
 */
fun toProductCardActivities(activityList: List<GoodsActivityInfoJsonBean>?): List<ProductCardActivity> {
    // The list is created before the input check, so a null or empty input returns an empty list
    // rather than null.
    val productCardItemActivities: MutableList<ProductCardActivity> = ArrayList()
    if (activityList == null || activityList.isEmpty()) {
        return productCardItemActivities
    }
    val size = activityList.size
    for (i in 0 until size) {
        val activity = ProductCardActivity()
        // Null strings become "" so the card receives non-null text. The type and level values are
        // copied unchanged.
        activity.activityInfo = activityList[i].activityInfo ?: ""
        activity.type = activityList[i].type
        activity.logo = activityList[i].logo ?: ""
        activity.color = activityList[i].color ?: ""
        activity.level = activityList[i].level
        productCardItemActivities.add(activity)
    }
    return productCardItemActivities
}

/**
 * 图片角标标签
 * @param activityList PlaceholderLabel
 */
fun placeholderLabelToActivity(activityList: PlaceholderLabel?): ProductCardActivity? {

     // A null label returns null instead of an empty activity, so callers can tell that no corner
     // label exists. Only activityInfo and type are copied; every other field keeps the
     // ProductCardActivity default.
     if (activityList == null){
         return null
     }
        val activity = ProductCardActivity()
    activity.activityInfo = activityList.activityInfo ?: ""
    activity.type = activityList.type
    return activity
}


/**
 * 活动标签
 */
fun protoActivityListToCards(activityList: List<GoodsActivityInfo>?): List<ProductCardActivity> {
    val productCardItemActivities: MutableList<ProductCardActivity> = ArrayList()
    if (activityList == null || activityList.isEmpty()) {
        return productCardItemActivities
    }
    val size = activityList.size
    for (i in 0 until size) {
        val activity = ProductCardActivity()
        activity.activityInfo = activityList[i].activityInfo ?: ""
        // A null proto type becomes -1. The proto mapping copies only the text and the type, with
        // no logo, color or level.
        activity.type = activityList[i].type ?: -1
        productCardItemActivities.add(activity)
    }
    return productCardItemActivities
}


/**
 * 图片角标标签
 */
fun protoActivityToCard(activityList: GoodsActivityInfoVo?): ProductCardActivity? {
    // Unlike the list converter, a missing single label gives null rather than an empty result.
    if (activityList == null) {
        return null
    }
    val activity = ProductCardActivity()
    activity.activityInfo = activityList.activityInfo ?: ""
    activity.type = activityList.type ?: -1
    return activity
}

/**
 * 营销banner
 */
fun toBannerDetails(bannerInfoVO: List<BannerInfoVO>?, itemWidth: Int = -1): List<BannerDetail>? {
    // Unlike the activity converters, a null or empty input returns null, not an empty list. The
    // itemWidth argument, -1 by default, is written into every banner's viewWidth.
    if (bannerInfoVO == null || bannerInfoVO.isEmpty()) {
        return null
    }
    val bannerDetails: MutableList<BannerDetail> = ArrayList()
    for (bannerInfo in bannerInfoVO) {
        val banner = BannerDetail()
        banner.title = bannerInfo.title
        banner.link = bannerInfo.link
        banner.pic = bannerInfo.pic
        banner.video = bannerInfo.video
        banner.viewWidth = itemWidth
        bannerDetails.add(banner)
    }
    return bannerDetails
}

/**
 * The cover comes from completeCover, not from a plain cover field. imageType and
 * liveImageVideoPath are set only in this JSON variant. The videos field is always a list, because
 * toInformationVideoBeans never returns null.
 */
private fun toInformationFlowThreadBean(informationFlowThreadVO: InformationFlowThread?): InformationFlowThreadVOBean? {
    if (informationFlowThreadVO == null) {
        return null
    }
    val bean = InformationFlowThreadVOBean()
    bean.avatar = informationFlowThreadVO.avatar ?: ""
    bean.content = informationFlowThreadVO.content ?: ""
    bean.cover = informationFlowThreadVO.completeCover ?: ""
    bean.imageType = informationFlowThreadVO.imageType
    bean.liveImageVideoPath = informationFlowThreadVO.liveImageVideoPath ?: ""
    bean.type = informationFlowThreadVO.type
    bean.tid = informationFlowThreadVO.tid ?: ""
    bean.title = informationFlowThreadVO.title ?: ""
    bean.uid = informationFlowThreadVO.uid ?: ""
    bean.userName = informationFlowThreadVO.userName ?: ""
    bean.praiseStatus = informationFlowThreadVO.praiseStatus
    bean.praiseNum = informationFlowThreadVO.praiseNum
    bean.link = informationFlowThreadVO.link ?: ""
    bean.videos = toInformationVideoBeans(informationFlowThreadVO.videos)
    return bean
}

/**
 * In the proto variant, null numeric fields (type, praiseStatus, praiseNum) default to 0.
 * imageType and liveImageVideoPath are never assigned, so they keep the bean defaults.
 */
private fun protoToInformationFlowThreadBean(informationFlowThreadVO: InformationFlowThreadVO?): InformationFlowThreadVOBean? {
    if (informationFlowThreadVO == null) {
        return null
    }
    val bean = InformationFlowThreadVOBean()
    bean.avatar = informationFlowThreadVO.avatar ?: ""
    bean.content = informationFlowThreadVO.content ?: ""
    bean.cover = informationFlowThreadVO.completeCover ?: ""
    bean.type = informationFlowThreadVO.type ?: 0
    bean.tid = informationFlowThreadVO.tid ?: ""
    bean.title = informationFlowThreadVO.title ?: ""
    bean.uid = informationFlowThreadVO.uid ?: ""
    bean.userName = informationFlowThreadVO.userName ?: ""
    bean.praiseStatus = informationFlowThreadVO.praiseStatus ?: 0
    bean.praiseNum = informationFlowThreadVO.praiseNum ?: 0
    bean.link = informationFlowThreadVO.link ?: ""
    bean.videos = protoToInformationVideoBeans(informationFlowThreadVO.videos)
    return bean
}

/**
 * The return type is nullable, but the function always returns a list, which is empty for null or
 * empty input. Null strings become "", and width, height and duration are copied unchanged.
 */
fun toInformationVideoBeans(videos: List<Video>?): List<InformationVideoBean>? {
    val list: MutableList<InformationVideoBean> = java.util.ArrayList()
    if (videos != null && !videos.isEmpty()) {
        for (video in videos) {
            val bean = InformationVideoBean()
            bean.cover = video.cover ?: ""
            bean.url = video.url ?: ""
            bean.blur_cover = video.blurCover ?: ""
            bean.width = video.width
            bean.height = video.height
            bean.duration = video.duration
            list.add(bean)
        }
    }
    return list
}

/**
 * The proto fields are copied without null fallbacks. Width and height pass through toInt and
 * duration through toLong to match the bean's field types.
 */
fun protoToInformationVideoBeans(videos: List<ThirdVideoVO>?): List<InformationVideoBean>? {
    val list: MutableList<InformationVideoBean> = java.util.ArrayList()
    if (videos != null && !videos.isEmpty()) {
        for (video in videos) {
            val bean = InformationVideoBean()
            bean.cover = video.cover
            bean.url = video.url
            bean.blur_cover = video.blurCover
            bean.width = video.width.toInt()
            bean.height = video.height.toInt()
            bean.duration = video.duration.toLong()
            list.add(bean)
        }
    }
    return list
}




/**
 * The booking and advance flags count as true only when the value is exactly 1, so 0, 2 or any
 * other value gives false. Some fields are renamed: account becomes accountName, steamId becomes
 * streamId, link becomes streamJumpUrl and listPicUrl becomes backgroundUrl.
 */
private fun toLiveInfoVoBean(liveInfoVO: LiveInfo?): LiveInfoVoBean? {
    if (liveInfoVO == null) {
        return null
    }
    val bean = LiveInfoVoBean()
    bean.subscribe = liveInfoVO.isBooked == 1
    bean.lookNum = liveInfoVO.viewNum
    bean.accountLogo = liveInfoVO.accountLogo ?: ""
    bean.accountName = liveInfoVO.account ?: ""
    bean.streamCode = liveInfoVO.streamCode ?: ""
    bean.title = liveInfoVO.title ?: ""
    bean.streamId = liveInfoVO.steamId
    bean.streamJumpUrl = liveInfoVO.link ?: ""
    bean.roomId = liveInfoVO.roomId
    // Wrapping each time conversion in try/catch means a null or unconvertible value becomes 0.
    // Without it, one bad value would throw and abort conversion of the whole product list that
    // calls this function.
    bean.planStartTime = try {
        liveInfoVO.planStartTime?.toLong() ?: 0
    } catch (e: Exception) {
        0
    }
    bean.nowTime = try {
        liveInfoVO.nowTime?.toLong() ?: 0
    } catch (e: Exception) {
        0
    }
    bean.status = liveInfoVO.status
    bean.pullUrl = liveInfoVO.pullUrl ?: ""
    bean.pullType = liveInfoVO.pullType
    bean.posterUrl = liveInfoVO.posterUrl ?: ""
    bean.introduction = liveInfoVO.introduction ?: ""
    bean.backgroundUrl = liveInfoVO.listPicUrl ?: ""
    bean.canSubscribe = liveInfoVO.isAdvance == 1
    return bean
}

/**
 * In the proto variant, a null viewNum or steamId becomes -1, and roomId passes through toLong.
 * accountName, pullUrl, posterUrl, introduction and backgroundUrl are copied without the ""
 * fallback that the JSON variant applies.
 */
private fun protoToLiveInfoVoBean(liveInfoVO: LiveInfoVO?): LiveInfoVoBean? {
    if (liveInfoVO == null) {
        return null
    }
    val bean = LiveInfoVoBean()
    bean.subscribe = liveInfoVO.isBooked == 1
    bean.lookNum = liveInfoVO.viewNum ?: -1
    bean.accountLogo = liveInfoVO.accountLogo ?: ""
    bean.accountName = liveInfoVO.account
    bean.streamCode = liveInfoVO.streamCode ?: ""
    bean.title = liveInfoVO.title ?: ""
    bean.streamId = liveInfoVO.steamId ?: -1
    bean.streamJumpUrl = liveInfoVO.link ?: ""
    bean.roomId = liveInfoVO.roomId.toLong()
    bean.planStartTime = liveInfoVO.planStartTime ?: 0
    bean.nowTime = liveInfoVO.nowTime ?: 0
    bean.status = liveInfoVO.status
    bean.pullUrl = liveInfoVO.pullUrl
    bean.pullType = liveInfoVO.pullType
    bean.posterUrl = liveInfoVO.posterUrl
    bean.introduction = liveInfoVO.introduction
    bean.backgroundUrl = liveInfoVO.listPicUrl
    bean.canSubscribe = liveInfoVO.isAdvance == 1
    return bean
}


/**
 * 商品列表
 */
fun protoProductsToCards(products: Products): MutableList<RecommendProductCardInfoBean?> {
    // Only the first entry of details is used; any others are ignored. The function returns an
    // empty list when details is empty or that entry has no infos.
    val infoList: MutableList<RecommendProductCardInfoBean?> = ArrayList()
    val datasBean = products.details.firstOrNull() ?: return infoList
    val productList = datasBean.infos
    if (productList == null || productList.isEmpty()) {
        return infoList
    }
    val size = productList.size
    for (i in 0 until size) {
        val recommendInfoBean = productList[i]
        val priceVoBean = recommendInfoBean?.priceInfo
        val bean = RecommendProductCardInfoBean()
        // These initial values are always replaced by the when-block below; leftPriceString is set
        // inside its branches.
        var rightPriceString = ""
        var leftPriceString = ""
        // The price pair is chosen by priority. A non-empty marketPrice gives left=marketPrice and
        // right="". Otherwise a non-empty buyPrice gives left=buyPrice and right="". Otherwise
        // left=price and right=originalPrice. For example, with marketPrice "", buyPrice null,
        // price "2999" and originalPrice "3299", the result is left "2999" and right "3299". Only
        // this last case ever fills the right-hand price.
        rightPriceString = when (true) {
            priceVoBean?.marketPrice.isNullOrEmpty() -> {
                when (true) {
                    priceVoBean?.buyPrice.isNullOrEmpty() -> {
                        leftPriceString = priceVoBean?.price ?: ""
                        priceVoBean?.originalPrice ?: ""
                    }
                    else -> {
                        leftPriceString = priceVoBean?.buyPrice ?: ""
                        ""
                    }
                }
            }
            else -> {
                leftPriceString = priceVoBean?.marketPrice ?: ""
                ""
            }
        }
        // A missing id falls back to -1 and a missing skuId to 0, so the two defaults differ.
        bean.id = recommendInfoBean?.id ?: -1
        bean.skuId = recommendInfoBean?.skuId ?: 0
        bean.title = recommendInfoBean?.title ?: ""
        bean.picUrl = recommendInfoBean?.url ?: ""
        bean.link = recommendInfoBean?.link ?: ""
        bean.rightPrice = rightPriceString
        bean.leftPrice = leftPriceString
        bean.suffix = priceVoBean?.suffix ?: ""
        bean.prefix = priceVoBean?.prefix ?: ""
        // needLogin is true only when isLogin equals 1. A null isLogin is treated as 0, which
        // gives false.
        bean.needLogin = (recommendInfoBean?.isLogin ?: 0) == 1
        bean.heytapInfo = recommendInfoBean?.heytapInfo ?: ""
        bean.nameLabel = recommendInfoBean?.nameLabel ?: ""
        bean.activityList = protoActivityListToCards(recommendInfoBean?.activityList)
        bean.secondTitle = recommendInfoBean?.secondTitle ?: ""
        bean.weight = recommendInfoBean?.weight ?: 0
        // These tracking fields come from the data group, not the product, so every card in the
        // returned list carries the same values.
        bean.transparent = datasBean.transparent ?: ""
        bean.contentTransparent = datasBean.contentTransparent ?: ""
        bean.searchId = datasBean.searchId ?: ""
        bean.sceneId = datasBean.sceneId ?: ""
        bean.expId = datasBean.expId ?: ""
        bean.strategyId = datasBean.strategyId ?: ""
        bean.retrieveId = recommendInfoBean?.retrieveId ?: ""
        bean.logId = datasBean.logId ?: ""
        bean.recommendation = datasBean.recommendation ?: false
        // The proto VIP discounts are converted to VipDiscountsVo here. The JSON path assigns its
        // vipDiscounts directly without conversion.
        bean.vipDiscounts = toVipDiscountsVo(recommendInfoBean?.vipDiscounts)
        bean.placeholderLabel = protoActivityToCard(recommendInfoBean?.placeholderLabel)
        // A null recommendType defaults to 1. The thread and live fields stay null when the
        // product has none, because their converters return null for null input.
        bean.recommendType = recommendInfoBean.recommendType ?: 1
        bean.informationFlowThreadVO = protoToInformationFlowThreadBean(recommendInfoBean.informationFlowThreadVO)
        bean.liveInfoVO = protoToLiveInfoVoBean(recommendInfoBean.liveInfoVO)
        infoList.add(bean) // 添加商品到列表
    }
    return infoList
}

/**
 * 商品列表
 */
fun recommendBeanToCards(bean: RecommendVoBean): MutableList<RecommendProductCardInfoBean?> {
    // This is the JSON counterpart of protoProductsToCards. Both data and its first element may be
    // missing, and in either case the function returns an empty list.
    val infoList: MutableList<RecommendProductCardInfoBean?> = ArrayList()
    var datasBean: RecommendVo? = null
    val data = bean.data
    if (data != null) {
        datasBean = data.firstOrNull()
    }
    // The return inside this let is a non-local return, so an empty product list exits the whole
    // function with the empty infoList.
    datasBean?.let {
        val productList = datasBean.productDetailss
        if (productList == null || productList.isEmpty()) {
            return infoList
        }
        val size = productList.size
        for (i in 0 until size) {
            val recommendInfoBean = productList[i]
            val priceVoBean = recommendInfoBean?.priceInfo
            val bean1 = RecommendProductCardInfoBean()
            var rightPriceString = ""
            var leftPriceString = ""
            // This uses the same price priority as the proto variant: marketPrice first, then
            // buyPrice, then price paired with originalPrice as the right-hand value.
            rightPriceString = when (true) {
                priceVoBean?.marketPrice.isNullOrEmpty() -> {
                    when (true) {
                        priceVoBean?.buyPrice.isNullOrEmpty() -> {
                            leftPriceString = priceVoBean?.price ?: ""
                            priceVoBean?.originalPrice ?: ""
                        }
                        else -> {
                            leftPriceString = priceVoBean?.buyPrice ?: ""
                            ""
                        }
                    }
                }
                else -> {
                    leftPriceString = priceVoBean?.marketPrice ?: ""
                    ""
                }
            }
            bean1.id = recommendInfoBean?.id ?: -1
            bean1.skuId = recommendInfoBean?.skuId ?: 0
            bean1.title = recommendInfoBean?.title ?: ""
            bean1.picUrl = recommendInfoBean?.url ?: ""
            bean1.link = recommendInfoBean?.link ?: ""
            bean1.rightPrice = rightPriceString
            bean1.leftPrice = leftPriceString
            bean1.suffix = priceVoBean?.suffix ?: ""
            bean1.prefix = priceVoBean?.prefix ?: ""
            bean1.needLogin = (recommendInfoBean?.isLogin ?: 0) == 1
            bean1.heytapInfo = recommendInfoBean?.heytapInfo ?: ""
            bean1.nameLabel = recommendInfoBean?.nameLabel ?: ""
            // namePrefixLabel defaults to a new empty list. This field and bannerInfoVO are filled
            // only on the JSON path.
            bean1.namePrefixLabel = recommendInfoBean?.namePrefixLabel ?: arrayListOf()
            bean1.activityList = toProductCardActivities(recommendInfoBean?.activityList)
            bean1.secondTitle = recommendInfoBean?.secondTitle ?: ""
            bean1.weight = recommendInfoBean?.weight ?: 0
            bean1.transparent = datasBean.transparent ?: ""
            bean1.contentTransparent = datasBean.contentTransparent ?: ""
            bean1.searchId = datasBean.searchId ?: ""
            bean1.sceneId = datasBean.sceneId ?: ""
            bean1.expId = datasBean.expId ?: ""
            bean1.strategyId = datasBean.strategyId ?: ""
            bean1.retrieveId = recommendInfoBean?.retrieveId ?: ""
            bean1.logId = datasBean.logId ?: ""
            // Unlike the proto path, recommendation, vipDiscounts and recommendType are copied
            // without fallback defaults.
            bean1.recommendation = datasBean.recommendation
            bean1.vipDiscounts = recommendInfoBean?.vipDiscounts
            bean1.placeholderLabel = placeholderLabelToActivity(recommendInfoBean?.placeholderLabel)
            bean1.recommendType = recommendInfoBean.recommendType
            bean1.informationFlowThreadVO = toInformationFlowThreadBean(recommendInfoBean.informationFlowThreadVO)
            bean1.liveInfoVO = toLiveInfoVoBean(recommendInfoBean.liveInfoVO)
            // Banner info is passed through as the raw JSON list, not converted with
            // toBannerDetails.
            bean1.bannerInfoVO = recommendInfoBean.bannerInfoVO
            infoList.add(bean1) // 添加商品到列表
        }
    }
    return infoList
}


/**
 * vip优惠专享
 */
fun toVipDiscountsVo(vipDiscounts: VipDiscounts?): VipDiscountsVo? {
    // A null input returns null. Otherwise a missing label or price becomes "".
    if (vipDiscounts == null) {
        return null
    }
    val vipDiscountsVo = VipDiscountsVo()
    vipDiscountsVo.label = vipDiscounts.label ?: ""
    vipDiscountsVo.price = vipDiscounts.price ?: ""
    return vipDiscountsVo
}
