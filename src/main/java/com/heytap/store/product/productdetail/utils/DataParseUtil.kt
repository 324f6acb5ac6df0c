/*
 * Turns a goods detail response form into the models the product detail screen uses, and also
 * holds a few standalone parsers for related responses. buildProductDetailData is the entry point
 * and calls most of the builders here once each. It computes the extend info a single time and
 * hands it to both price bar builders. It builds the price bar entity before the price bar model,
 * because the model copies a flash flag from the entity. Most builders only read the form, but
 * buildSelectProductDialog changes the form's suit items in place, and the form is stored on the
 * result, so later readers see those changes. updateSuits and applyRebateShare patch an existing
 * result with data from follow-up responses.
 */
package com.heytap.store.product.productdetail.utils

import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.product.common.data.pb.PingouQuickInfo
import com.heytap.store.product.common.data.pb.TypeCount
import com.heytap.store.product.common.utils.DecimalFormatUtils
import com.heytap.store.product.common.utils.TimeUtil
import com.heytap.store.product.productdetail.data.CrowFundingExtendInfo
import com.heytap.store.product.productdetail.data.DialogPromotionTips
import com.heytap.store.product.productdetail.data.DiscountLabelBean
import com.heytap.store.product.productdetail.data.GalleryEntity
import com.heytap.store.product.productdetail.data.GroupBuyExtendInfo
import com.heytap.store.product.productdetail.data.InsuranceServiceBean
import com.heytap.store.product.productdetail.data.OrderButtonDataBean
import com.heytap.store.product.productdetail.data.PackListDataForm
import com.heytap.store.product.productdetail.data.PackListDataForms
import com.heytap.store.product.productdetail.data.PreSellExtendInfo
import com.heytap.store.product.productdetail.data.PriceBarEntity
import com.heytap.store.product.productdetail.data.ProductDetailDataBean
import com.heytap.store.product.productdetail.data.ProductDetailGroupBuyEntity
import com.heytap.store.product.productdetail.data.ProductDetailRecommendReBateBean
import com.heytap.store.product.productdetail.data.ProductDetailRecommendReBateResponse
import com.heytap.store.product.productdetail.data.ProductEntity
import com.heytap.store.product.productdetail.data.ProductExtendInfoEntity
import com.heytap.store.product.productdetail.data.RebateSharePosterBean
import com.heytap.store.product.productdetail.data.SecKillActivityEntity
import com.heytap.store.product.productdetail.data.SelectProductDialogBean
import com.heytap.store.product.productdetail.data.ServicesSkuBean
import com.heytap.store.product.productdetail.data.ShareEntity
import com.heytap.store.product.productdetail.data.SkuSelectBean
import com.heytap.store.product.productdetail.data.Specification
import com.heytap.store.product.productdetail.data.SpecificationList
import com.heytap.store.product.productdetail.data.bean.ProductDetailsBean
import com.heytap.store.product.productdetail.data.newdata.ButtonBean
import com.heytap.store.product.productdetail.data.newdata.GoodsDetailForm
import com.heytap.store.product.productdetail.data.newdata.PackListResourceForm
import com.heytap.store.product.productdetail.data.newdata.PriceTagFormLocal
import com.heytap.store.product.productdetail.data.newdata.Suits
import com.heytap.store.product.productdetail.widget.newsku.SkuUtil
import com.heytap.store.product.productdetail.widget.price.ActivityBar
import com.heytap.store.product.productdetail.widget.price.PriceBarModel
import com.heytap.store.product.productlite.data.MediaResourceForm
import com.heytap.store.product_support.data.OrderParamsData
import com.heytap.store.product_support.data.OrderParamsGifts
import org.json.JSONObject
import kotlin.math.roundToInt

/*
 * 商品详情数据解析工具类。
 *
 * 负责将 [GoodsDetailForm]（后端接口返回的商品详情数据结构）转换成
 * 各 UI 模块所需要的模型（[ProductDetailDataBean]、[PriceBarModel] 等）。
 */

/**
 * 更新指定组合套餐（[Suits]）的数据，匹配 [Suits.suitsId] 后覆盖原值。
 */
fun ProductEntity?.updateSuits(suits: Suits): ProductEntity? {
    // A null receiver is returned unchanged. Otherwise every dialog suit whose suitsId equals the
    // given one is replaced in place, which includes the fixed-label entry added at index 0. The
    // list size never changes, and the same entity is returned.
    this?.apply {
        productDetailData?.selectProductDialogBean?.suits?.forEachIndexed { index, any ->
            if (any.suitsId == suits.suitsId) {
                productDetailData?.selectProductDialogBean?.suits?.set(index, suits)
            }
        }
    }
    return this
}

// ========== GoodsDetailForm → ProductDetailDataBean 的各模块构建函数 ==========

/**
 * 商品详情时间相关数据
 */
fun applyTimeInfo(dataBean: ProductDetailDataBean, goodsDetailForm: GoodsDetailForm) {
    // Writes only nowTime and startTime on the bean. For a flash sale with a tag start time of
    // 1700 and a form start time of 1500, startTime becomes 1700. When the tag has no start time,
    // or for any other promotion type, the form's own startTime is used.
    goodsDetailForm.apply {
        //服务器当前时间
        dataBean.nowTime = nowTime
        //秒杀商品优先使用价格标签上的开始时间
        dataBean.startTime =
            if (this.promotionType == "FLASH_SALE") {
                this.priceTag?.startTime ?: startTime
            } else {
                startTime
            }
    }
}

/**
 * Used for points-priced tags: returns the tag's current price, or empty when there is no tag or
 * no price.
 */
private fun getPriceOrEmpty(priceTag: PriceTagFormLocal?): String = priceTag?.price ?: ""

/**
 * Returns the original price only when it differs from the current price. Price 99 with
 * originalPrice 129 gives 129. Equal values give an empty string, and so does a missing tag or a
 * missing original price.
 */
private fun getOriginalPriceIfChanged(priceTag: PriceTagFormLocal?): String {
    if (priceTag == null) return ""
    return if (priceTag.originalPrice != priceTag.price) {
        priceTag.originalPrice ?: ""
    } else {
        ""
    }
}

/**
 * Builds one cell of the two-column pack list. It returns null when index is past the end, which
 * leaves the second cell of the last row empty when the attribute count is odd. realPosition keeps
 * the cell's index in the source list.
 */
private fun createPackItem(
    packageAttributes: List<PackListResourceForm>,
    index: Int,
): PackListDataForm? {
    return if (index < packageAttributes.size) {
        PackListDataForm(
            name = packageAttributes[index].name,
            icon = packageAttributes[index].icon,
            amount = packageAttributes[index].amount,
            realPosition = index,
        )
    } else {
        null
    }
}

/**
 * 构建商品详情附加信息实体
 * 
 * 根据商品类型和活动信息，构建相应的附加信息实体，包括：
 * - 众筹
 * - 拼团
 * - 预售
 * 
 * @param goodsDetailForm 商品详情表单数据
 * @return ProductExtendInfoEntity? 商品扩展信息实体，如果不需要扩展信息则返回 null
 */
fun buildExtendInfo(goodsDetailForm: GoodsDetailForm): ProductExtendInfoEntity? {
    // The checks run in order and only the first match is built, so crowdfunding wins over group
    // buy and group buy wins over presale. extendType records which one applies (0, 1 or 2), and
    // only the matching sub-object is filled. When nothing matches, the new entity is dropped and
    // null is returned.
    return goodsDetailForm.run {
        val extendInfo = ProductExtendInfoEntity()
        if (activity?.crowdFunding != null && activity?.crowdFunding != null) {
            // 构建众筹商品扩展信息
            extendInfo.extendType = 0
            // A missing supportRate or supportPerson defaults to zero, and a missing tag
            // description gives an empty title. The price bar builders later show this title as
            // the extend tip.
            extendInfo.crowFundingExtendInfo = CrowFundingExtendInfo().also {
                it.title = priceTag?.desc ?: ""
                it.progress = activity?.crowdFunding?.supportRate
                    ?: 0
                it.supportPopulation =
                    activity?.crowdFunding?.supportPerson ?: 0L
            }
            extendInfo
        } else if (priceTag?.detailInfo?.type == null && priceTag?.detailInfo?.desc?.isNotEmpty() == true && activity?.pingou != null) {
            // 构建拼团商品扩展信息
            extendInfo.extendType = 1
            // Group buy needs a price tag detail with no type, a non-empty detail description and
            // a group buy activity. buildPriceBarModel repeats this test for isPinGou, and that
            // test can be true even when crowdfunding took precedence here.
            extendInfo.groupBuyExtendInfo = GroupBuyExtendInfo(
                priceTag?.detailInfo?.title ?: "",
                priceTag?.detailInfo?.desc ?: "",
                priceTag?.detailInfo?.detail
            )
            extendInfo
        } else if (priceTag?.detailInfo != null && activity?.deposit != null) {
            // 构建预售商品扩展信息
            extendInfo.extendType = 2
            // Presale needs both a price tag detail and a deposit activity. Missing times become
            // -1, and each show-time flag is true only when its server field equals 1.
            extendInfo.preSellExtendInfo = PreSellExtendInfo().also {
                it.downPayPrice =
                    DecimalFormatUtils.formatPriceOptional(activity?.deposit?.downpay)
                it.downPayOffset =
                    DecimalFormatUtils.formatPriceOptional(activity?.deposit?.downpayOffset)
                it.downPayEndTime = activity?.deposit?.downpayEndTime ?: -1
                it.isShowDownPayTime = activity?.deposit?.isShowDownpayTime == 1
                // The final price text takes one of three forms. It is empty when the fee is null
                // or empty, and a formatted price when DecimalFormatUtils.isDigits accepts the
                // text. Otherwise it is the raw text after a fixed currency character.
                it.finalPrice = when {
                    activity?.deposit?.finalPayFee.isNullOrEmpty() -> {
                        ""
                    }
                    DecimalFormatUtils.isDigits(activity?.deposit?.finalPayFee ?: "") -> {
                        DecimalFormatUtils.formatPriceOptional(activity?.deposit?.finalPayFee?.toDouble())
                    }
                    else -> {
                        "\uffe5${activity?.deposit?.finalPayFee}"
                    }
                }
                it.finalPayStartTime = activity?.deposit?.finalPayFeeStartTime ?: -1
                it.isShowFinalPayTime =
                    activity?.deposit?.isShowFinalPayFeeTime == 1 || false
                it.extendInfoDetailMsg = priceTag?.detailInfo?.detail
            }
            extendInfo
        } else {
            // 无需构建商品扩展信息
            null
        }
    }
}

/**
 * 构建订单按钮数据实体
 * 
 * 根据商品详情表单数据，构建订单按钮数据实体。
 * 实体包含主按钮、副按钮、促销类型、是否显示加购推荐和积分链接等信息。
 * 
 * @param goodsDetailForm 商品详情表单数据
 * @return OrderButtonDataBean 订单按钮数据实体
 */
fun buildOrderButton(goodsDetailForm: GoodsDetailForm): OrderButtonDataBean {
    // Takes both buttons from the page's bottom bar. A missing floatLayer turns off the add-on
    // recommendation, and a missing promotionType becomes empty. buildSmallOrderButton and
    // buildDialogOrderButton fill the same bean from other sources.
    return OrderButtonDataBean().apply {
        // 从底部工具栏获取主按钮和副按钮
        mainButton = goodsDetailForm.bottomBar?.main
        subButton = goodsDetailForm.bottomBar?.sub
        // 设置促销类型
        promotionType = goodsDetailForm.promotionType ?: ""
        // 设置是否显示加购推荐
        showAddBuyRecommend = goodsDetailForm.floatLayer ?: false
        // 设置积分链接
        getCreditsLink = goodsDetailForm.getCreditsLink
    }
}

/**
 * 构建商品详情数据
 * 
 * 根据商品详情表单数据，构建各种数据实体。
 * 实体包含商品详情按钮数据、下单参数、商品详情banner主图、分享数据、秒杀信息、价格栏数据等。
 * 
 * @param goodsDetailForm 商品详情表单数据
 * @param isSmallProductDetail 是否为小型商品详情
 * @return ProductDetailDataBean 商品详情数据实体
 */
fun buildProductDetailData(
    goodsDetailForm: GoodsDetailForm,
    isSmallProductDetail: Boolean = false,
): ProductDetailDataBean {
    // 根据是否为小型商品详情，构建不同的订单按钮数据
    val orderButtonData =
        if (isSmallProductDetail) buildSmallOrderButton(goodsDetailForm)
        else buildOrderButton(goodsDetailForm)

    // 构建商品详情数据
    val orderParamsData = buildOrderParams(goodsDetailForm)
    val galleryData = buildGallery(goodsDetailForm)
    val shareData = buildShareEntity(goodsDetailForm)
    // The extend info built after this is computed once and shared by the price bar entity, the
    // price bar model and the bean's extendInfo field, so all three agree on which extend type
    // applies. The entity must exist before the model is built, because the model reads its flash
    // flag.
    val secKillData = buildSecKillEntity(goodsDetailForm)

    // 构建商品标签附加信息
    val priceExtendInfo = buildExtendInfo(goodsDetailForm)

    // 构建价格栏数据
    val priceBarData =
        buildPriceBarEntity(goodsDetailForm, priceExtendInfo)

    // 构建价格栏模型
    val priceBarModel = buildPriceBarModel(goodsDetailForm, priceExtendInfo, priceBarData)

    // 构建商品详情数据
    val productDetailDataBean =
        ProductDetailDataBean(
            orderButton = orderButtonData,
            orderParamsData = orderParamsData,
            galleryData = galleryData,
            priceBarEntity = priceBarData,
            priceBarModel = priceBarModel,
        )

    // 设置商品详情数据
    productDetailDataBean.apply {
        // 设置首页的跳转链接
        integralJHomePageUrl = goodsDetailForm.bottomBar?.indexUrl ?: ""
        // 设置客服页面的跳转链接
        servicePageUrl = goodsDetailForm.bottomBar?.customerServicePage ?: ""
        // 设置商品名称和副标题
        name = goodsDetailForm.name ?: ""
        nameExtra = goodsDetailForm.nameExtra ?: ""
        // 设置商品第一张图片的URL
        firstImgUrl = goodsDetailForm.url ?: ""
        // 设置商品价格
        price = goodsDetailForm.priceTag?.price ?: ""
        // 设置商品原价
        originalPrice = goodsDetailForm.priceTag?.originalPrice ?: ""
        // 设置商品市场价格
        marketPrice = goodsDetailForm.priceTag?.marketPrice ?: ""
        // 设置购物车页面的跳转链接
        cardListPage = goodsDetailForm.cartListPage ?: ""
        // 设置分享数据
        this.shareData = shareData
        // 设置通知消息
        noticeMessage = goodsDetailForm.noticeMessage
        // 设置秒杀活动数据
        this.secKillData = secKillData
        // 设置详情
        this.goodsDetailForm = goodsDetailForm
        // 设置拼团类型
        groupBuyType = goodsDetailForm.activity?.pingou?.pingouType
        // 设置是否显示购物车按钮
        showCart = goodsDetailForm.bottomBar?.showCart ?: false

        // 设置商品详情相关的列表数据
        productDetailListBean.apply {
            // Each of these list builders returns an empty list, never null, when its source is
            // missing. The exception is buildDiscountLabel, which returns null when no discount
            // source is present.
            discountLabelBean = buildDiscountLabel(goodsDetailForm)
            detailResources = buildDetailResources(goodsDetailForm)
            packageAndParams = buildPackageAndParams(goodsDetailForm)
            packListForms = buildPackListForms(goodsDetailForm)
            specifications = buildSpecifications(goodsDetailForm)
            purchaseNotes = buildPurchaseNotes(goodsDetailForm)
        }
        // 设置商品选择弹窗的数据
        selectProductDialogBean = buildSelectProductDialog(goodsDetailForm)
        // 设置商品标签附加信息
        extendInfo = priceExtendInfo
        // 设置AB测试相关的价格栏开关
        priceBarAbSwitch = goodsDetailForm.goodsAbTestInfo?.priceBarAbSwitch
        // 设置黑卡会员图标
        blackVipIcon = goodsDetailForm.blackVipIcon
        // 设置时间相关数据
        applyTimeInfo(this, goodsDetailForm)
    }

    // applyTimeInfo runs last inside apply and touches only nowTime and startTime, so it overrides
    // nothing set above.
    return productDetailDataBean
}

/**
 * 构建价格栏数据实体
 *
 * @param goodsDetailForm 商品详情表单数据
 * @param extendInfo 商品扩展信息
 * @return PriceBarEntity 价格栏数据实体
 */
fun buildPriceBarEntity(
    goodsDetailForm: GoodsDetailForm,
    extendInfo: ProductExtendInfoEntity?,
): PriceBarEntity {
    // Builds the price bar data. buildPriceBarModel derives a parallel model from the same tag and
    // extend info, with slightly different rules.
    val priceTag = goodsDetailForm.priceTag

    // 预售尾款开始时间或众筹文案
    val extendTips = if (extendInfo != null) {
        // Only presale (type 2) with its show flag set gives the formatted final-payment start
        // time plus a fixed suffix. Crowdfunding (type 0) gives its title. Group buy, or no extend
        // info at all, gives an empty tip.
        when (extendInfo.extendType) {
            2 -> {
                val preSellInfo = extendInfo.preSellExtendInfo
                if (preSellInfo != null && preSellInfo.isShowFinalPayTime) {
                    TimeUtil.formatMonthDayTime(preSellInfo.finalPayStartTime) + " 开始付尾款"
                } else {
                    ""
                }
            }
            0 -> extendInfo.crowFundingExtendInfo?.title ?: ""
            else -> ""
        }
    } else {
        ""
    }

    val buyPrice: String
    val suffix: String
    val hasBuyPrice: Boolean
    // buyPrice, suffix and hasBuyPrice are chosen together. With a points price type, the original
    // price shows only when it differs from the price. Without one, a market price empties all
    // three, a buy price is shown with its suffix, and otherwise the original price is used.
    // Example: no market price, no buy price and originalPrice 129 give buyPrice 129 and
    // hasBuyPrice false.
    if (priceTag?.creditsPriceType == null) {
        if (priceTag?.marketPrice.isNullOrEmpty()) {
            if (!priceTag?.buyPrice.isNullOrEmpty()) {
                suffix = priceTag?.suffix ?: ""
                buyPrice = priceTag?.buyPrice ?: ""
                hasBuyPrice = true
            } else {
                buyPrice = if (!priceTag?.originalPrice.isNullOrEmpty()) priceTag?.originalPrice ?: "" else ""
                suffix = ""
                hasBuyPrice = false
            }
        } else {
            buyPrice = ""
            suffix = ""
            hasBuyPrice = false
        }
    } else {
        buyPrice = getOriginalPriceIfChanged(priceTag)
        suffix = ""
        hasBuyPrice = false
    }

    // True only when there is neither a buy price nor a top-left description.
    val buyPriceAndDescEmpty = priceTag?.buyPrice.isNullOrEmpty() && priceTag?.leftTopDesc.isNullOrEmpty()

    // Points-priced tags always show price. Otherwise a non-empty market price wins over price, so
    // marketPrice 199 with price 99 gives 199.
    val mainPrice = if (priceTag?.creditsPriceType != null) {
        getPriceOrEmpty(priceTag)
    } else {
        priceTag?.marketPrice?.takeIf { it.isNotEmpty() } ?: priceTag?.price ?: ""
    }

    // newThemeUrl replaces themeUrl whenever it is non-empty.
    val themeUrl = if (priceTag?.newThemeUrl.isNullOrEmpty()) priceTag?.themeUrl else priceTag?.newThemeUrl

    // The prefix and currency tag are joined only when buyPrice is non-empty, so no prefix appears
    // beside an empty secondary price.
    val pricePrefix = if (buyPrice.isEmpty()) {
        ""
    } else {
        (priceTag?.prefix ?: "") + (priceTag?.currencyTag ?: "")
    }

    // Empty when credits and originalCredits are equal, including when both are null. Otherwise it
    // is the original credits as text, which stays null when originalCredits is null.
    val originalCredits = if (priceTag?.credits != priceTag?.originalCredits) {
        priceTag?.originalCredits?.toString()
    } else {
        ""
    }

    // 秒杀尚未开始
    val isFlashNotStarted = goodsDetailForm.promotionType == "FLASH_SALE" &&
        (priceTag?.startTime ?: 0L) > (goodsDetailForm.nowTime ?: 0L)

    // The arguments are positional, so their order must match PriceBarEntity's constructor. The
    // last one is true only for a flash sale whose tag start time is later than the server now
    // time, with missing times counted as 0. For example, start 5000 and now 4000 give true.
    return PriceBarEntity(
        themeUrl,
        mainPrice,
        buyPriceAndDescEmpty,
        buyPrice,
        hasBuyPrice,
        priceTag?.newFieldUrl,
        priceTag?.actionLink,
        pricePrefix,
        priceTag?.leftTopDesc ?: "",
        extendTips,
        suffix,
        priceTag?.currencyTag ?: "",
        priceTag?.startTime,
        priceTag?.endTime,
        goodsDetailForm.nowTime,
        priceTag?.creditsPriceType != null,
        priceTag?.creditsPriceType,
        priceTag?.credits?.toString(),
        originalCredits,
        priceTag?.disCount,
        priceTag?.creditsDesc,
        isFlashNotStarted,
    )
}

/**
 * 构建价格栏模型
 *
 * @param goodsDetailForm 商品详情表单数据
 * @param extendInfo 商品扩展信息
 * @param priceBarEntity 价格栏数据实体
 * @return PriceBarModel 价格栏模型
 */
fun buildPriceBarModel(
    goodsDetailForm: GoodsDetailForm,
    extendInfo: ProductExtendInfoEntity?,
    priceBarEntity: PriceBarEntity,
): PriceBarModel {
    // Builds the model directly from the price tag. Only the activity bar's flash flag comes from
    // priceBarEntity. timeOffset is the server now time minus the local clock: server 10000 ms and
    // local 9000 ms give 1000. It stays null when nowTime is missing.
    val model = PriceBarModel()
    val priceTag = goodsDetailForm.priceTag
    // 服务器时间与本地时间的差值
    val timeOffset = goodsDetailForm.nowTime?.let { it - System.currentTimeMillis() }
    val detailInfo = priceTag?.detailInfo
    // Same group buy test as buildExtendInfo. When it is true, the top-left description goes to
    // the activity bar and rightDes is left empty, so the text appears only once.
    val isPinGou = detailInfo?.type == null &&
        !detailInfo?.desc.isNullOrEmpty() &&
        goodsDetailForm.activity?.pingou != null
    // The activity bar is set only when the theme form has a non-empty latest theme URL. The
    // window bar is set only when the shop window has a non-empty label copy URL. Otherwise each
    // stays unset.
    val pinGouDesc = if (isPinGou) priceTag?.leftTopDesc ?: "" else ""

    // 活动氛围条
    priceTag?.themeUrlForm?.takeIf { !it.latestThemeUrl.isNullOrEmpty() }?.let { themeUrlForm ->
        model.activityBar = ActivityBar(
            themeUrlForm.latestThemeUrl ?: "",
            goodsDetailForm.priceTag?.actionLink ?: "",
            themeUrlForm.latestFiledUrl ?: "",
            pinGouDesc,
            timeOffset,
            goodsDetailForm.priceTag?.startTime,
            goodsDetailForm.priceTag?.endTime,
            priceBarEntity.isFlashStart,
        )
    }

    // 橱窗条
    goodsDetailForm.shopWindowInfo?.takeIf { !it.labelCopyUrl.isNullOrEmpty() }?.let { windowInfo ->
        model.windowBar = ActivityBar(
            windowInfo.labelBackgroundUrl ?: "",
            windowInfo.link ?: "",
            windowInfo.labelCopyUrl,
            checkLogin = windowInfo.checkLogin ?: false,
        )
    }

    // Unlike the tip in buildPriceBarEntity, a group buy extend info (type 1) uses the tag's
    // top-left description here instead of an empty string.
    val extendTips = if (extendInfo != null) {
        when (extendInfo.extendType) {
            2 -> {
                val preSellInfo = extendInfo.preSellExtendInfo
                if (preSellInfo != null && preSellInfo.isShowFinalPayTime) {
                    TimeUtil.formatMonthDayTime(preSellInfo.finalPayStartTime) + " 开始付尾款"
                } else {
                    ""
                }
            }
            0 -> extendInfo.crowFundingExtendInfo?.title ?: ""
            else -> priceTag?.leftTopDesc ?: ""
        }
    } else {
        ""
    }

    val leftPrice: String
    val leftUsesPrice: Boolean
    // Left price: points types 1 and 2 show credits as text, and type 3 shows the price. Without
    // points it is the market price, then the price when there is no buy price, then the buy
    // price. leftUsesPrice is set only for the plain price case.
    if (priceTag?.creditsPriceType != null) {
        leftPrice = when (priceTag?.creditsPriceType) {
            1 -> priceTag?.credits.toString()
            2 -> priceTag?.credits.toString()
            3 -> priceTag?.price ?: ""
            else -> ""
        }
        leftUsesPrice = false
    } else if (!priceTag?.marketPrice.isNullOrEmpty()) {
        leftPrice = priceTag?.marketPrice ?: ""
        leftUsesPrice = false
    } else if (priceTag?.buyPrice.isNullOrEmpty()) {
        leftPrice = priceTag?.price ?: ""
        leftUsesPrice = true
    } else {
        leftPrice = priceTag?.buyPrice ?: ""
        leftUsesPrice = false
    }

    var rightPrice: String
    val rightUsesOriginalPrice: Boolean
    // Right price: points types 1, 2 and 3 show originalCredits, price and originalPrice. Without
    // points and without a market price, it is the original price when there is no buy price and
    // the price otherwise. A market price leaves it empty.
    if (priceTag?.creditsPriceType != null) {
        rightPrice = when (priceTag?.creditsPriceType ?: 1) {
            1 -> priceTag?.originalCredits.toString()
            2 -> priceTag?.price ?: ""
            3 -> priceTag?.originalPrice ?: ""
            else -> ""
        }
        rightUsesOriginalPrice = false
    } else if (priceTag?.marketPrice.isNullOrEmpty()) {
        if (priceTag?.buyPrice.isNullOrEmpty()) {
            rightPrice = priceTag?.originalPrice ?: ""
            rightUsesOriginalPrice = true
        } else {
            rightPrice = priceTag?.price ?: ""
            rightUsesOriginalPrice = false
        }
    } else {
        rightPrice = ""
        rightUsesOriginalPrice = false
    }
    // A right price equal to the left one is cleared, so price 99 with originalPrice 99 gives an
    // empty right price. The flags set above are not changed by this step.
    if (rightPrice == leftPrice) {
        rightPrice = ""
    }

    model.isPinGou = isPinGou
    // A missing points type is stored as 1, so isIntegral, not creditsPriceType, tells whether
    // points apply.
    model.creditsPriceType = priceTag?.creditsPriceType ?: 1
    model.isIntegral = priceTag?.creditsPriceType != null
    model.leftPrefix = priceTag?.prefix ?: ""
    model.currencyTag = priceTag?.currencyTag ?: ""
    model.leftPrice = leftPrice
    model.rightPrefix = priceTag?.goodsDetailPricePrefix ?: ""
    model.rightPrice = rightPrice
    // The strike-through flag is set only when left is the price and right is the original price,
    // that is, with no points type, no market price and no buy price. Price 99 with originalPrice
    // 129 shows 99 and a struck 129.
    model.rightStrikeThroughPrice = leftUsesPrice && rightUsesOriginalPrice
    model.extendTipsForSku = extendTips
    // Points type 1 uses the discount. Other points types prefer a non-empty creditsDesc and fall
    // back to the discount. Without points, the top-left description is used unless it already
    // went to the group buy activity bar.
    model.rightDes = if (priceTag?.creditsPriceType != null) {
        if (priceTag?.creditsPriceType == 1) {
            priceTag?.disCount ?: ""
        } else {
            priceTag?.creditsDesc?.takeIf { it.isNotEmpty() } ?: priceTag?.disCount ?: ""
        }
    } else {
        if (isPinGou) "" else priceTag?.leftTopDesc ?: ""
    }
    // Non-empty only for points types other than 1 that have a non-empty creditsDesc. In that case
    // rightDes holds creditsDesc and the discount moves here.
    model.rightTopDes = if (priceTag?.creditsPriceType != null && priceTag?.creditsPriceType != 1) {
        if (priceTag?.creditsDesc.isNullOrEmpty()) "" else priceTag?.disCount ?: ""
    } else {
        ""
    }
    return model
}

/**
 * 构建规格参数列表
 *
 * @param goodsDetailForm 商品详情表单
 * @return MutableList<SpecificationList> 按分组排列的规格参数
 */
fun buildSpecifications(goodsDetailForm: GoodsDetailForm): MutableList<SpecificationList> {
    // Builds one SpecificationList per base attribute group, keeping group order as groupIndex and
    // attribute order as index. Null entries are dropped from each value list, and a group without
    // attributes gets a null list.
    val list = mutableListOf<SpecificationList>()
    goodsDetailForm.baseAttributes?.forEachIndexed { groupIndex, attributesFormLocal ->
        list.add(
            SpecificationList(attributesFormLocal.groupName, attributesFormLocal.attributes?.mapIndexed { index, attribute ->
                Specification(attribute.name, attribute.value?.filterNotNull()?.toMutableList(), index)
            }?.toMutableList(), groupIndex)
        )
    }
    return list
}

/**
 * 构建购买须知 ViewEntity
 *
 * @param goodsDetailForm 商品详情表单
 * @return MutableList<ProductDetailsBean> 购买须知视图实体
 */
fun buildPurchaseNotes(goodsDetailForm: GoodsDetailForm): MutableList<ProductDetailsBean> {
    val list = mutableListOf<ProductDetailsBean>()
    // Keeps only img and video entries, each with type 0. index is the position in the source
    // list, so it has gaps where other types were skipped.
    goodsDetailForm.purchaseNotesUrl?.forEachIndexed { index, mediaResourceForm ->
        if (mediaResourceForm.type == "img" || mediaResourceForm.type == "video") {
            list.add(
                ProductDetailsBean(
                    type = 0,
                    fileType = mediaResourceForm.type,
                    url = mediaResourceForm.url,
                    link = mediaResourceForm.link,
                    timeLag = mediaResourceForm.timeleg,
                    jsonUrl = mediaResourceForm.jsonUrl,
                    previewImage = mediaResourceForm.previewImage,
                    index = index,
                )
            )
        }
    }
    return list
}

/**
 * 构建包装清单与参数 ViewEntity
 * @param goodsDetailForm 商品详情表单
 * @return MutableList<ProductDetailsBean> 包装清单与参数视图实体
 */
fun buildPackageAndParams(goodsDetailForm: GoodsDetailForm): MutableList<ProductDetailsBean> {
    // Same filtering and indexing as buildPurchaseNotes, but these entries carry type 1, where the
    // notes and detail lists use 0.
    val viewEntityList = mutableListOf<ProductDetailsBean>()

    // 处理包装与参数数据
    goodsDetailForm.packageAndParams?.forEachIndexed { index, mediaResourceForm ->
        if (mediaResourceForm.type == "img" ||
            mediaResourceForm.type == "video"
        ) {
            //视频、图片展示
            viewEntityList.add(
                ProductDetailsBean(
                    type = 1,
                    fileType = mediaResourceForm.type,
                    url = mediaResourceForm.url,
                    link = mediaResourceForm.link,
                    timeLag = mediaResourceForm.timeleg,
                    jsonUrl = mediaResourceForm.jsonUrl,
                    previewImage = mediaResourceForm.previewImage,
                    index = index,
                )
            )
        }
    }
    return viewEntityList
}

/**
 * 构建商品详情图 ViewEntity
 * @param goodsDetailForm 商品详情表单
 * @return MutableList<ProductDetailsBean> 商品详情图视图实体
 */
fun buildDetailResources(goodsDetailForm: GoodsDetailForm): MutableList<ProductDetailsBean> {
    // detailIndex counts the logistics entries seen so far, starting at -1, and is stamped on
    // every kept entry. For [img, logistics img, img] the values are -1, 0, 0. A logistics entry
    // of another type still advances the count even though it is not added.
    val viewEntityList = mutableListOf<ProductDetailsBean>()
    var detailIndex = -1

    // 处理详情资源数据
    goodsDetailForm.detailResource?.forEachIndexed { index, mediaResourceForm ->
        if (mediaResourceForm.logistics) {
            detailIndex++
        }
        if (mediaResourceForm.type == "img" ||
            mediaResourceForm.type == "video"
        ) {
            //视频、图片展示
            viewEntityList.add(
                ProductDetailsBean(
                    type = 0,
                    fileType = mediaResourceForm.type,
                    url = mediaResourceForm.url,
                    link = mediaResourceForm.link,
                    title = mediaResourceForm.title,
                    timeLag = mediaResourceForm.timeleg,
                    jsonUrl = mediaResourceForm.jsonUrl,
                    previewImage = mediaResourceForm.previewImage,
                    index = index,
                    logistics = mediaResourceForm.logistics,
                    detailIndex = detailIndex,
                )
            )
        }
    }
    return viewEntityList
}

/**
 * Dialog variant of the order button. Buttons come from dialogBottomBar instead of bottomBar. A
 * laser button, built from alertBtnName and fixed flags, is added only when laserPersonal is
 * present.
 */
fun buildDialogOrderButton(goodsDetailForm: GoodsDetailForm): OrderButtonDataBean {
    val buttonData = OrderButtonDataBean()
    goodsDetailForm.run {
        buttonData.mainButton = dialogBottomBar?.main
        buttonData.subButton = dialogBottomBar?.sub

        //激光定制操作按钮
        laserPersonal?.let {
            buttonData.LaserButton = ButtonBean(
                true,
                "",
                it.alertBtnName,
                "",
                "",
                true
            )
        }

        buttonData.promotionType = promotionType ?: ""
        buttonData.showAddBuyRecommend = floatLayer ?: false
        buttonData.getCreditsLink = goodsDetailForm.getCreditsLink

    }
    return buttonData
}


fun buildDiscountLabel(goodsDetailForm: GoodsDetailForm): DiscountLabelBean? {
    // Gathers the discount sources and returns null when none of installment, tags, member
    // promotion, black card info or new-user advert is present. The installment logo and
    // description default to empty and do not count toward that check.
    val label = DiscountLabelBean()
    goodsDetailForm.run {
        label.installment = payPeriodInfo
        label.installmentLogo = payPeriodInfo?.logo ?: ""
        label.installmentDesc = payPeriodInfo?.desc ?: ""
        label.tags = promotions?.tags
        label.oppoMemberPromotion = oppoMemberPromotion
        label.blackCardShowInfo = blackCardShowInfo
        // Takes the first detail of the first advert whose goodsDetailPosition is 1. It is null
        // when no such advert exists or that advert has no details.
        label.newPeople = advertInfoList?.firstOrNull {
            it.goodsDetailPosition == 1
        }?.details?.getOrNull(0)
        if (label.installment == null
            && label.tags.isNullOrEmpty()
            && label.oppoMemberPromotion == null
            && label.blackCardShowInfo == null
            && label.newPeople == null
        ) {
            return null
        }
    }
    return label
}

fun buildGallery(goodsDetailForm: GoodsDetailForm): GalleryEntity {
    // A missing gallery gives an empty item list. Each item keeps only previewImage, type and url;
    // the other constructor arguments are fixed empty strings and zero.
    val itemData = goodsDetailForm.galleryResource ?: emptyList()
    val galleryEntity = GalleryEntity(
        goodsDetailForm.shopWindowAdUrl, itemData.map {
            MediaResourceForm("", "", it.previewImage, 0, it.type, it.url)
        }
    )
    return galleryEntity
}

fun parseGroupBuyEntity(data: PingouQuickInfo): ProductDetailGroupBuyEntity? {
    val meta = data.meta
    val nowTuanInfo = data.form
    // Returns an entity only when the meta code is 200 and the form is present. Any other code, or
    // a missing form, gives null.
    if (meta.code == 200 && nowTuanInfo != null) {
        return ProductDetailGroupBuyEntity().also {
            it.userId = nowTuanInfo.nowUserId
            it.headerAvatar = nowTuanInfo.nowTuanUrl
            it.actionButton = nowTuanInfo.actionButton
            it.groupBuyId = nowTuanInfo.nowPingouId
            it.numbers = nowTuanInfo.nowNoBuyerNumbers
            it.nowTime = nowTuanInfo.nowTime
            it.endTime = nowTuanInfo.endTime
        }
    }
    return null
}

/**
 * skuId is the form's goodsSkuId as text, or empty, and mainSkuId copies it. Each gift from
 * getGiftGoodsList becomes an order gift, with empty strings and price 0.0 for missing fields.
 */
fun buildOrderParams(goodsDetailForm: GoodsDetailForm): OrderParamsData {
    val orderParamsData = OrderParamsData()
    goodsDetailForm.run {
        orderParamsData.skuId = this.goodsSkuId?.toString() ?: ""
        orderParamsData.mainSkuId = orderParamsData.skuId
        orderParamsData.gifts = this.getGiftGoodsList().map {
            OrderParamsGifts(
                it.name ?: "",
                it.goodsSkuId?.toString() ?: "",
                it.erpCode ?: "",
                it.price ?: 0.0
            )
        }
        orderParamsData.quickBuyPage = this.quickBuyPage ?: ""
        // The flash sale and crowdfunding ids are set only when the activity exists. Each stays
        // null when its part of the activity is missing.
        activity?.let {
            orderParamsData.flashSaleId = it.flashSale?.fsId?.toString()
            orderParamsData.crowdFundingId = it.crowdFunding?.cfId?.toString()
        }
        orderParamsData.laserPersonal = this.laserPersonal
        orderParamsData.extendInfo = this.extendInfo
        // The activity id and name come from button.main, the same source buildSmallOrderButton
        // uses, not from the bottom bar.
        orderParamsData.activityId = this.button?.main?.activityId
        orderParamsData.activityName = this.button?.main?.activityName

    }
    return orderParamsData
}

/**
 * Lays the pack attributes out two per row. rowCount is half the size rounded half up, so 3 items
 * give 1.5, which rounds to 2 rows, and the second row holds item 2 and a null. isBottom is true
 * only for row round(rowCount / 2.0) - 1, for example row 1 when rowCount is 3 or 4.
 */
fun buildPackListForms(goodsDetailForm: GoodsDetailForm): MutableList<PackListDataForms> {
    val packListForms = mutableListOf<PackListDataForms>()
    val rowCount = ((goodsDetailForm.packageAttributes?.size ?: 0) / 2.0).roundToInt()
    if (rowCount > 0) {
        val allSize = goodsDetailForm.packageAttributes
        if (allSize != null) {
            repeat(rowCount) { index ->
                packListForms.add(
                    PackListDataForms(
                        first = createPackItem(allSize, index * 2),
                        second = createPackItem(allSize, index * 2 + 1),
                        realPosition = index,
                        isBottom = index == ((rowCount / 2.0).roundToInt() - 1)
                    )
                )
            }
        }
    }
    return packListForms
}

fun buildSelectProductDialog(goodsDetailForm: GoodsDetailForm):
    SelectProductDialogBean {
    // Builds the SKU selection dialog data from the form. Missing values default: quantity to 1,
    // texts to empty strings, attributes to an empty list.
    val selectProductDialogBean = SelectProductDialogBean()
    selectProductDialogBean.apply {
        // The dialog is visible only when crowdfunding lotterySupported equals 1.
        selectProductDialogBean.isVisible = goodsDetailForm.activity?.crowdFunding?.lotterySupported == 1
        if (goodsDetailForm.promotionType == "CROWN_FUNDING") {
            goodsDetailForm.dialogBottomBar?.sub
        }
        skuId = goodsDetailForm.goodsSkuId
        headline = goodsDetailForm.url ?: ""
        subheadline = goodsDetailForm.name ?: ""
        selectProductDialogBean.baseViewEntity = goodsDetailForm.buildColorViewEntity()
        // The footnote and SKU select data are filled only when the form has attributes.
        goodsDetailForm.attributes?.let {
            footnote = goodsDetailForm.serviceRuleLink ?: ""
            skuSelect = SkuSelectBean().apply {
                quantity = goodsDetailForm.orderLimited ?: 1
                text = goodsDetailForm.activity?.crowdFunding?.lotteryRuleDesc ?: ""
                goodsDetailForm.extendInfo?.apply {
                    // extendInfo is serialized with GsonUtils and re-read as a JSONObject so
                    // contractPhoneType can be looked up by name; opt gives null when the key is
                    // absent. A value whose text is 1 clears selected. Otherwise selected keeps
                    // its default.
                    val contractPhoneType: Any? = JSONObject(GsonUtils.toJsonString(this)).run {
                        opt("contractPhoneType")
                    }

                    //contractPhoneType 为 "1" 时不默认选中
                    if (contractPhoneType != null && contractPhoneType.toString() == "1") {
                        selected = false
                    }
                }

            }
        }
        // Any exception while mapping services goes to reportException and leaves
        // insuranceServices null, so the rest of the dialog is still built. Missing fields become
        // empty strings, 0.0 fees or skuId 0.
        insuranceServices = runCatching {
            goodsDetailForm.serviceForm?.map { forms ->
                InsuranceServiceBean(forms.name ?: "",
                    forms.detail?.map { emnu ->
                        ServicesSkuBean(
                            emnu.name ?: "",
                            emnu.description ?: "",
                            emnu.fee ?: 0.0,
                            emnu.promotedFee ?: 0.0,
                            emnu.erpCode ?: "",
                            emnu.shortDesc ?: "",
                            emnu.tagDesc ?: "",
                            emnu.detailUrl ?: "",
                            emnu.promoteTag ?: "",
                            emnu.skuId ?: 0L,
                            emnu.type ?: "",
                            emnu.repelType ?: ""
                        )
                    } ?: emptyList(),
                    forms.icon ?: "")
            }?.toMutableList()
        }.onFailure { reportException(it) }.getOrNull()
        // Addition goods are set only for a non-empty package list when showAddPurchase is not
        // explicitly false. A null showAddPurchase counts as shown.
        if (!goodsDetailForm.packageList.isNullOrEmpty() && goodsDetailForm.showAddPurchase != false) {
            additionGoods = goodsDetailForm.packageList
        }
        goodsDetailForm.promotions?.dialogPromotionTips?.let { tips ->
            val huabei = tips.firstOrNull { item -> item.type == "huabei" }
            val gifts = tips.firstOrNull { item -> item.type == "gifts" }
            val live = tips.firstOrNull { item -> item.type == "live" }
            promotionTips = DialogPromotionTips(
                huabei?.tag ?: "",
                gifts?.tag ?: "",
                live?.tag ?: ""
            )
        }
        // The assignment makes let return Unit, so the fallback runs only when skuItems is null,
        // and then it sets an empty list.
        goodsDetailForm.attributes?.skuItems?.toMutableList()?.let {
            this.attributes = it
        } ?: let {
            this.attributes = mutableListOf()
        }
        this.skus = SkuUtil.buildSkuBeans(goodsDetailForm)
        this.orderButton = buildDialogOrderButton(goodsDetailForm)
        this.laserPersonal = goodsDetailForm.laserPersonal
        // Changes the form's suits in place before they are copied. Every SKU item is marked in
        // stock, the first item is checked when none is, and in each item the first SKU is
        // selected when none is. A suit with no items is left as it is.
        goodsDetailForm.suits?.forEach { suits ->
            suits.itemList?.forEach {
                it.attributes?.skuItems?.forEach {
                    it.stock = true
                }
            }
            if (suits.itemList?.find { it.isChecked } == null) {
                suits.itemList?.getOrNull(0)?.isChecked = true
            }
            suits.itemList?.forEach {
                if (it.skuList.find { it.selected } == null) {
                    it.skuList.getOrNull(0)?.selected = true
                }
            }
        }
        // For a non-empty suit list, builds a new list with an entry made from a fixed label at
        // index 0, so the real suits start at index 1. A null or empty suit list leaves suits
        // unset.
        goodsDetailForm.suits?.let { list ->
            if (list.isNotEmpty()) {
                val mutableList = mutableListOf<Suits>()
                mutableList.add(Suits("单品"))
                mutableList.addAll(list)
                selectProductDialogBean.suits = mutableList
            }
        }
    }
    return selectProductDialogBean
}

/**
 * shareSwitch is true only for the value 1. The title prefers the referer's share title, then the
 * share info title, then an empty string.
 */
fun buildShareEntity(goodsDetailForm: GoodsDetailForm): ShareEntity {
    val shareEntity = ShareEntity()
    goodsDetailForm.run {
        shareEntity.shareSwitch = this.shareSwitch == 1
        shareEntity.rebateId = this.referer?.rebateId
        shareEntity.referId = this.referer?.referId
        shareEntity.buttonText = this.referer?.shareButton
        shareEntity.jsonUrl = this.referer?.jsonUrl
        shareEntity.shareIconUrl = this.referer?.url
        shareEntity.shareTitle =
            this.referer?.shareTitle ?: this.shareInfo?.title ?: ""
        shareEntity.rebateDesc = this.referer?.desc
        shareEntity.rebateRate = this.referer?.rebateRate
        shareEntity.shareLink = this.shareInfo?.link
        shareEntity.avatarUrl = this.referer?.referLogo
        shareEntity.userName = this.referer?.referName
        shareEntity.imgUrl = this.shareInfo?.image
        shareEntity.subTitle = this.shareInfo?.subTitle
    }
    return shareEntity
}

fun applyRebateShare(data: ProductDetailDataBean, share: ProductDetailRecommendReBateResponse) {
    // Does nothing when the response has no data. Otherwise it replaces shareDataRecommend on the
    // bean with a new object, defaulting the rebate flag to false and shareUserId to 0. A poster
    // is built only when posterVO is present.
    share.data?.let { rebateShareBean ->
        val shareBean = ProductDetailRecommendReBateBean()
        shareBean.rebate = rebateShareBean.isRebate ?: false
        shareBean.rebateId = rebateShareBean.rebateId
        shareBean.rebateTitle = rebateShareBean.rebateTitle
        shareBean.rebateUrl = rebateShareBean.rebateUrl
        shareBean.shareUserName = rebateShareBean.shareUserName
        shareBean.shareUserId = rebateShareBean.shareUserId ?: 0
        shareBean.posterVO = rebateShareBean.posterVO?.let {
            RebateSharePosterBean().apply {
                shareTitle = it.isShareTitle ?: false
                rebateTitleTone = it.rebateTitleTone
                rebateShareTitle = it.rebateShareTitle
                rebateShareImage = it.rebateShareImage
                rebateGiftShareImage = it.rebateGiftShareImage
            }
        }
        data.shareDataRecommend = shareBean
    }
}

/**
 * Returns null when there is no flash sale activity. Otherwise the entity carries the sale's id,
 * and its flash time becomes the refresh time.
 */
fun buildSecKillEntity(goodsDetailForm: GoodsDetailForm): SecKillActivityEntity? {
    goodsDetailForm.activity?.flashSale?.let { flashSaleBean ->
        val secKillEntity = SecKillActivityEntity()
        secKillEntity.secKillId = flashSaleBean.fsId
        secKillEntity.refreshTime = flashSaleBean.flashTime
        return secKillEntity
    }
    return null
}

/**
 * 解析数量统计结果，请求失败时返回 0
 */
fun parseTypeCount(data: TypeCount): Int {
    // A missing meta counts as code -1, so only code 200 reads a count. A missing detail list,
    // first entry or count also gives 0.
    val code = data.meta?.code ?: -1
    if (code != 200) {
        return 0
    }
    return data.detail?.getOrNull(0)?.count?.toInt() ?: 0
}

/**
 * 小型商品详情的底部按钮，不显示加购推荐
 */
fun buildSmallOrderButton(goodsDetailForm: GoodsDetailForm): OrderButtonDataBean {
    // Buttons come from button instead of bottomBar, and the add-on recommendation is always off.
    val buttonData = OrderButtonDataBean()
    goodsDetailForm.run {
        buttonData.mainButton = button?.main
        buttonData.subButton = button?.sub
        buttonData.promotionType = promotionType ?: ""
        buttonData.showAddBuyRecommend = false
        buttonData.getCreditsLink = this.getCreditsLink
    }
    return buttonData
}
