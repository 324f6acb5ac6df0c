/*
 * Builds analytics events for a product detail page and sends them through StatisticsUtil, and
 * attaches view exposure events through ExposureUtil. Two paths exist. The companion path builds a
 * lite exposure straight from a GoodsDetailForm and needs no stored state. The instance path works
 * on the shared `instance`: updateGoodsDetail copies ids, categories, prices, specs and promotion
 * type into fields. The reserve, exposure and view-page methods then read those fields, so call
 * updateGoodsDetail first or they report empty strings. Callers set shareUrl, shareType,
 * shareChannel and redirectUrl directly before the share and view events.
 */
package com.oppo.store.util.exposure

import android.text.TextUtils
import android.view.View
import com.heytap.store.base.core.util.exposure.Exposure
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.product.service.IProductService
import com.oppo.store.protobuf.productdetail.GoodsDetailForm
import com.oppo.store.protobuf.productdetail.ReferFrom
import com.oppo.store.protobuf.productdetail.ResourceForm
import com.oppo.store.protobuf.productdetail.ShareInfoFrom
import com.oppo.store.util.SkuConvertUtil

/**
 * 商品统计工具类
 *
 * 统一处理商品相关埋点的发送，包括：
 *  - 商详页神策埋点(viewProductPage、ProductPageClick)
 *  - 曝光统计(ProductPageExposure)
 *  - 分享统计(ShareClick、ShareResult)
 *  - 预约统计(ReserveClick、ReserveSuccess)
 *
 * 统一管理商品ID、SPU ID、分类、价格等基础数据。
 *
 * @property productSkuId 商品SKU ID
 * @property productSpuId 商品SPU ID
 * @property firstCategory 一级分类
 * @property secondCategory 二级分类
 * @property price 售价
 * @property marketPrice 市场价
 * @property color 颜色规格
 * @property config 配置规格
 * @property promotionType 活动类型
 * @property productName 商品名称
 * @property shareUrl 分享链接
 * @property shareContent 分享内容
 * @property shareType 分享类型
 * @property shareChannel 分享渠道
 */
class ProductStatisticsUtils {
    /**
     * Holds the lazily created shared instance and the stateless lite-exposure helpers, which read
     * only the GoodsDetailForm they are given.
     */
    companion object {
        /** 单例延迟初始化 */
        @JvmStatic
        val instance: ProductStatisticsUtils by lazy { ProductStatisticsUtils() }

        /**
         * 为微商详卡片附加曝光统计
         *
         * 直接传入 GoodsDetailForm 即可提取所需字段。
         *
         * @param view 需要附加曝光的卡片 View
         * @param goodsDetail 商品详情数据
         */
        @JvmStatic
        fun attachLiteExposure(view: View, goodsDetail: GoodsDetailForm?) {
            // A null detail attaches nothing, so the view gets no exposure at all.
            if (goodsDetail != null) {
                val exposureJson = ProductPageExposureJson().apply {
                    productpage_category = "微商详"
                    // Joins the current epoch milliseconds and the distinct id with a literal "+",
                    // giving a value of the form "<millis>+<distinctId>".
                    track_id = "${System.currentTimeMillis()}+${StatisticsUtil.getDistinctId()}"
                    product_ID_SPU = goodsDetail.goodsSpuId?.toString() ?: ""
                    product_ID = goodsDetail.goodsSkuId?.toString() ?: ""
                    first_category = goodsDetail.goodsTopCategoryName ?: ""
                    second_category = goodsDetail.goodsCategoryName ?: ""
                    // price takes priceTag.originalPrice and market_price takes priceTag.price,
                    // the same mapping updateGoodsDetail uses for the price and marketPrice
                    // fields.
                    price = goodsDetail.priceTag?.originalPrice?.toString() ?: ""
                    market_price = goodsDetail.priceTag?.price?.toString() ?: ""
                    color = extractColor(goodsDetail)
                    config = extractConfig(goodsDetail)
                    // The result can carry the ",推荐返利" suffix when the referer has a rebateId, as
                    // extractPromotionType shows.
                    promotion_type = extractPromotionType(goodsDetail)
                    bty_type = goodsDetail.button?.mainText ?: ""
                    product_name = goodsDetail.name ?: ""
                }.getProductLiteExposureJson()
                // The lite JSON is attached under the event name "viewProductPage", the same name
                // sendViewProductPage sends directly.
                ExposureUtil.attachExposure(view, Exposure("viewProductPage", exposureJson))
            }
        }

        /**
         * 从商品详情中提取颜色规格
         */
        @JvmStatic
        private fun extractColor(goodsDetail: GoodsDetailForm?): String {
            // extractColor and extractConfig each convert the full attribute list on their own, so
            // a lite exposure runs the SKU conversion twice.
            if (goodsDetail == null || goodsDetail.attributes == null) return ""

            val goodsSkuId = goodsDetail.goodsSkuId?.toString() ?: ""
            // SKU ids are compared as strings; a null goodsSkuId becomes "", which matches only a
            // SKU whose id is also "".
            val skuDTOList = SkuConvertUtil.instance.toSkuList(goodsDetail.attributes).filter { it.id == goodsSkuId }
            if (skuDTOList.isEmpty()) return ""

            // Only the first attribute keyed "颜色" on the first matching SKU counts; no such
            // attribute gives "".
            val colorAttributes = skuDTOList[0].attributes.filter { attribute -> attribute.key == "颜色" }
            return if (colorAttributes.isNotEmpty()) {
                colorAttributes[0].value
            } else {
                ""
            }
        }

        /**
         * 从商品详情中提取配置规格
         */
        @JvmStatic
        private fun extractConfig(goodsDetail: GoodsDetailForm?): String {
            // Mirrors extractColor step for step but reads the "配置" key.
            if (goodsDetail == null || goodsDetail.attributes == null) return ""

            val goodsSkuId = goodsDetail.goodsSkuId?.toString() ?: ""
            val skuDTOList = SkuConvertUtil.instance.toSkuList(goodsDetail.attributes).filter { it.id == goodsSkuId }
            if (skuDTOList.isEmpty()) return ""

            // As with color, only the first "配置" attribute of the first matching SKU is used.
            val configAttributes = skuDTOList[0].attributes.filter { attribute -> attribute.key == "配置" }
            return if (configAttributes.isNotEmpty()) {
                configAttributes[0].value
            } else {
                ""
            }
        }

        /**
         * 从商品详情中提取促销类型
         */
        @JvmStatic
        private fun extractPromotionType(goodsDetail: GoodsDetailForm?): String {
            // A null detail yields "" here, while a detail with no activity yields "无".
            if (goodsDetail == null) return ""

            val activity = goodsDetail.activity
            // The branches are checked in order and the first non-null activity wins, so a product
            // with both reduce and flashSale reports "立减".
            val baseType = when {
                activity?.reduce != null -> "立减"
                activity?.deposit != null -> "定金预售"
                activity?.flashSale != null -> "秒杀"
                activity?.crowdFunding != null -> "众筹"
                activity?.pingou != null -> "拼团"
                else -> "无"
            }
            // The rebate mark is added after the activity type, so a flash sale with a rebateId
            // gives "秒杀,推荐返利" and no activity with a rebateId gives "无,推荐返利".
            val hasRebate = goodsDetail.referer?.rebateId != null
            return if (hasRebate) {
                "$baseType,推荐返利"
            } else {
                baseType
            }
        }
    }

    /** 商品SKU ID */
    var productSkuId: String = ""

    /** 商品SPU ID */
    var productSpuId: String = ""

    /** 一级分类 */
    var firstCategory: String = ""

    /** 二级分类 */
    var secondCategory: String = ""

    /** 售价(原价) */
    var price: String = ""

    /** 市场价 */
    var marketPrice: String = ""

    /** 颜色规格 */
    var color: String = ""

    /** 配置规格 */
    var config: String = ""

    /** 活动类型(立减、定金预售、秒杀、众筹、拼团等) */
    var promotionType: String = ""

    /** 商品名称 */
    var productName: String = ""

    /** 分享链接 */
    var shareUrl: String = ""

    /** 分享内容 */
    var shareContent: String = ""

    /** 分享类型 */
    var shareType: String = ""

    /** 分享渠道 */
    var shareChannel: String = ""

    /** 页面来源 */
    var pageSource: String = ""

    /** 重定向标识(上报为 is_redirect) */
    var redirectUrl: String = ""

    /** 是否有推荐返利 */
    var hasRebate: Boolean = false

    /** 是否启用曝光 */
    var exposureEnabled: Boolean = false

    /** 画廊资源列表(用于判断是否有视频) */
    var galleryResources: List<ResourceForm>? = null

    /** 商品详情 */
    var goodsDetail: GoodsDetailForm? = null
        /**
         * Only updateGoodsDetail assigns this, so the click and view events always see the last
         * form passed there.
         */
        private set

    /** 分享信息 */
    var shareInfo: ShareInfoFrom? = null

    /**
     * Set from the goods detail in updateGoodsDetail; hasRebate is derived from its rebateId.
     */
    var referer: ReferFrom? = null

    /**
     * 从 GoodsDetailForm 一次性提取并缓存所有基础字段。
     * 后续埋点方法会使用缓存的数据，无需重复传 goodsDetail。
     */
    fun updateGoodsDetail(goodsDetail: GoodsDetailForm?) {
        // The stored form is read later by sendProductPageClickWithShop, attachProductPageExposure
        // and sendViewProductPage.
        this.goodsDetail = goodsDetail
        // A null detail resets the ids, categories and prices to "" instead of leaving the
        // previous product's values.
        productSkuId = goodsDetail?.goodsSkuId?.toString() ?: ""
        productSpuId = goodsDetail?.goodsSpuId?.toString() ?: ""
        firstCategory = goodsDetail?.goodsTopCategoryName ?: ""
        secondCategory = goodsDetail?.goodsCategoryName ?: ""
        price = goodsDetail?.priceTag?.originalPrice?.toString() ?: ""
        marketPrice = goodsDetail?.priceTag?.price?.toString() ?: ""
        // color and config change only when attributes exist and a SKU matches; otherwise they
        // keep whatever an earlier call stored.
        goodsDetail?.attributes?.let {
            val goodsSkuId = productSkuId
            val skuDTOList = SkuConvertUtil.instance.toSkuList(it).filter { it.id == goodsSkuId }
            if (skuDTOList.isEmpty()) {
                // return@let leaves only the let block, so promotion type, gallery, share and
                // referer fields below are still updated.
                return@let
            }
            val colorAttributes = skuDTOList[0].attributes.filter { attribute -> attribute.key == "颜色" }
            color = if (colorAttributes.isNotEmpty()) {
                colorAttributes[0].value
            } else {
                ""
            }
            // The local val config shadows the field, which is why the field is written through
            // this.config below.
            val configAttributes = skuDTOList[0].attributes.filter { attribute -> attribute.key == "配置" }
            val config = if (configAttributes.isNotEmpty()) {
                configAttributes[0].value
            } else {
                ""
            }
            this.config = config
        }
        // Same priority order as extractPromotionType; the rebate suffix is appended separately
        // below.
        promotionType = when {
            goodsDetail?.activity?.reduce != null -> "立减"
            goodsDetail?.activity?.deposit != null -> "定金预售"
            goodsDetail?.activity?.flashSale != null -> "秒杀"
            goodsDetail?.activity?.crowdFunding != null -> "众筹"
            goodsDetail?.activity?.pingou != null -> "拼团"
            else -> "无"
        }
        // The gallery list is kept so sendViewProductPage can set is_video.
        galleryResources = goodsDetail?.galleryResource
        shareInfo = goodsDetail?.shareInfo
        referer = goodsDetail?.referer
        // hasRebate feeds both the promotion suffix here and the title and position chosen in
        // sendShareResult.
        hasRebate = referer?.rebateId != null
        if (hasRebate) {
            // Appended after the when, so with deposit presale and a rebate promotionType becomes
            // "定金预售,推荐返利".
            promotionType += ",推荐返利"
        }
    }

    // ===== 核心入口方法 =====

    /**
     * 发送商品点击埋点
     *
     * 自动附加当前商品属性信息，只需传入点击模块和位置即可。
     *
     * ## 参数说明
     * - module 点击入口（弹窗/组件名称）
     * - attach 点击位置（弹窗/组件中的位置）
     * - attach2（预留）扩展字段
     * - product_category 商品页类别
     *
     * @param module 点击入口（弹窗或组件名称）
     * @param attach 点击位置（弹窗或组件中的位置，可为空）
     * @param attach2 预留字段
     * @param product_category 商品页类别（默认"商详页"）
     * @param goodsDetailForm 商品详情（为空时使用已缓存的 goodsDetail）
     */
    @JvmOverloads
    fun sendProductPageClick(
        module: String, attach: String?, attach2: String,
        product_category: String = "商详页",
        goodsDetailForm: GoodsDetailForm? = null
    ) {
        // Passes an empty shop name, so shop_name is left out of the event; @JvmOverloads gives
        // Java callers versions without the defaulted trailing arguments.
        sendProductPageClickWithShop(module, attach, attach2, "", product_category, goodsDetailForm)
    }

    /**
     * 发送商品点击埋点（带shop_name扩展）
     *
     * 适用于需要附加店铺信息的场景，商品详情为空时不上报
     *
     * @param module 点击入口（弹窗或组件名称）
     * @param attach 点击位置（弹窗或组件中的位置，可为空）
     * @param attach2 预留字段
     * @param shopName 店铺名称(为空时不上报)
     * @param product_category 商品页类别（默认"商详页"）
     */
    fun sendProductPageClickWithShop(
        module: String,
        attach: String?,
        attach2: String,
        shopName: String,
        product_category: String = "商详页",
        goodsDetailForm: GoodsDetailForm? = null
    ) {
        // Any exception while building or sending is swallowed, so a failed click report is silent
        // to the caller.
        try {
            val sensorsBean = SensorsBean()

            // An explicit form takes priority over the cached goodsDetail; this lets a caller
            // report a product other than the one cached.
            if (goodsDetailForm != null) {
                sensorsBean.setValue("product_ID_SPU", goodsDetailForm.goodsSpuId?.toString() ?: "")
                sensorsBean.setValue("product_ID", goodsDetailForm.goodsSkuId?.toString() ?: "")
                sensorsBean.setValue("first_category", goodsDetailForm.goodsTopCategoryName ?: "")
                sensorsBean.setValue("second_category", goodsDetailForm.goodsCategoryName ?: "")

                sensorsBean.setValue(
                    "heytap_discount", goodsDetailForm.activity?.heytap?.heytapDiscountPercent?.toString() ?: ""
                )
                sensorsBean.setValue("membership_level", goodsDetailForm.activity?.heytap?.vipCode ?: "")
                sensorsBean.setValue(
                    "heytap_discount_amount", goodsDetailForm.activity?.heytap?.heytapDiscountAmount?.toString() ?: ""
                )
                // Reported as a boolean: true exactly when a discount percent is present, whatever
                // its value.
                sensorsBean.setValue("is_heytap_discount", goodsDetailForm.activity?.heytap?.heytapDiscountPercent != null)
            } else if (goodsDetail != null) {
                sensorsBean.setValue("product_ID_SPU", goodsDetail?.goodsSpuId?.toString() ?: "")
                sensorsBean.setValue("product_ID", goodsDetail?.goodsSkuId?.toString() ?: "")
                sensorsBean.setValue("first_category", goodsDetail?.goodsTopCategoryName ?: "")
                sensorsBean.setValue("second_category", goodsDetail?.goodsCategoryName ?: "")

                sensorsBean.setValue(
                    "heytap_discount", goodsDetail?.activity?.heytap?.heytapDiscountPercent?.toString() ?: ""
                )
                sensorsBean.setValue("membership_level", goodsDetail?.activity?.heytap?.vipCode ?: "")
                sensorsBean.setValue(
                    "heytap_discount_amount", goodsDetail?.activity?.heytap?.heytapDiscountAmount?.toString() ?: ""
                )
                sensorsBean.setValue("is_heytap_discount", goodsDetail?.activity?.heytap?.heytapDiscountPercent != null)
            } else {
                // With neither an explicit nor a cached detail, no event is sent at all.
                return
            }

            sensorsBean.setValue("module", module)
            sensorsBean.setValue("attach", attach)
            sensorsBean.setValue("attach2", attach2)
            // toolid is a fixed value for every ProductPageClick.
            sensorsBean.setValue("toolid", "00000000")
            sensorsBean.setValue("productpage_category", product_category)
            // The recommendation ids are added only when transparent is empty; transparent itself
            // is always set on the next step.
            if (TextUtils.isEmpty(SensorsBean.transparent)) {
                sensorsBean.setValue("section_id", SensorsBean.section_id)
                sensorsBean.setValue("scene_id", SensorsBean.scene_id)
                sensorsBean.setValue("exp_id", SensorsBean.exp_id)
                sensorsBean.setValue("strategy_id", SensorsBean.strategy_id)
                sensorsBean.setValue("retrieve_id", SensorsBean.retrieve_id)
            }
            sensorsBean.setValue("transparent", SensorsBean.transparent)
            // An empty shop name omits the key rather than sending "".
            if (shopName.isNotEmpty()) {
                sensorsBean.setValue("shop_name", shopName)
            }

            // search_id comes from the routed product service; without that service it is reported
            // as "".
            val productService = HTAliasRouter.Companion.getInstance().getService(IProductService::class.java)
            val searchId = productService?.getSearchId() ?: ""
            sensorsBean.setValue("search_id", searchId)

            // Called after all page-specific keys are set, just before sending.
            sensorsBean.attachCommonValue()

            // Goes through sendSensorsEvent, the common path to StatisticsUtil.
            sendSensorsEvent("ProductPageClick", sensorsBean)
        } catch (_: Exception) {
        }
    }

    // ===== 预约相关方法 =====

    /**
     * 发送预约点击
     * @param reserveType 预约类型
     * @param reservePlace 预约位置
     * @param attach2 预留字段
     */
    fun sendReserveClick(reserveType: String, reservePlace: String = "商详页", attach2: String = "") {
        // Uses only cached fields and has no try block, so before updateGoodsDetail the ids and
        // categories go out as "".
        val sensorsBean = SensorsBean()
        // The module is fixed to "商品" for every reserve event.
        sensorsBean.setValue("module", "商品")
        sensorsBean.setValue("product_ID", productSkuId)
        sensorsBean.setValue("product_ID_SPU", productSpuId)
        sensorsBean.setValue("first_category", firstCategory)
        sensorsBean.setValue("second_category", secondCategory)
        sensorsBean.setValue("reserve_type", reserveType)
        sensorsBean.setValue("reserve_place", reservePlace)
        // Sends the same product keys as ReserveSuccess; only the event name differs.
        sendSensorsEvent("ReserveClick", sensorsBean)
    }

    /**
     * 发送预约成功
     * @param reserveType 预约类型
     * @param reservePlace 预约位置
     */
    fun sendReserveSuccess(reserveType: String, reservePlace: String = "商详页") {
        // Same payload shape as sendReserveClick, sent once the reservation succeeds.
        val sensorsBean = SensorsBean()
        sensorsBean.setValue("module", "商品")
        sensorsBean.setValue("product_ID", productSkuId)
        sensorsBean.setValue("product_ID_SPU", productSpuId)
        sensorsBean.setValue("first_category", firstCategory)
        sensorsBean.setValue("second_category", secondCategory)
        sensorsBean.setValue("reserve_type", reserveType)
        sensorsBean.setValue("reserve_place", reservePlace)
        sendSensorsEvent("ReserveSuccess", sensorsBean)
    }

    // ===== 曝光相关方法 =====

    /**
     * 为 View 附加商品曝光事件
     * @param view 需要附加曝光的 View
     * @param dot_type 点位类型
     * @param dot_number 点位编号
     */
    fun attachProductPageExposure(view: View, dot_type: String, dot_number: String) {
        // The service is looked up at attach time, so search_id is the value current then, not
        // when the view is later exposed.
        val productService = HTAliasRouter.Companion
            .getInstance()
            .getService(IProductService::class.java)
        val exposureJson = ProductPageExposureJson().apply {
            product_ID = productSkuId
            product_ID_SPU = productSpuId
            first_category = firstCategory
            second_category = secondCategory
            // Name and button text come from the cached form; the other product keys come from the
            // cached fields.
            product_name = goodsDetail?.name ?: ""
            bty_type = goodsDetail?.button?.mainText ?: ""
            promotion_type = promotionType
            this.dot_type = dot_type
            this.dot_number = dot_number
            search_id = productService?.getSearchId() ?: ""
        }.getProductExposureJson()
        // Attached under "ProductPageExposure", using the full exposure JSON rather than the lite
        // one.
        ExposureUtil.attachExposure(view, Exposure("ProductPageExposure", exposureJson))
    }

    // ===== 优惠券相关方法 =====

    /**
     * 发送领取优惠券事件（coupon_get）
     */
    fun sendCouponGet(coupons: SensorsBean) {
        // The caller builds the whole coupon bean; it is forwarded unchanged.
        sendSensorsEvent("coupon_get", coupons)
    }

    /**
     * 发送商品信息异常监控
     * @param fail_reason 异常失败原因
     */
    fun sendExceptionMonitoring(
        exception_type: String = "商城",
        module_title: String = "商详页",
        toolid: String = "000000",
        module: String,
        fail_reason: String
    ) {
        // module and fail_reason follow defaulted parameters, so Kotlin callers pass them by name
        // to keep the defaults.
        val sensorsBean = SensorsBean()
        sensorsBean.setValue("exception_type", exception_type)
        sensorsBean.setValue("module_title", module_title)
        sensorsBean.setValue("toolid", toolid)
        sensorsBean.setValue("module", module)
        sensorsBean.setValue("fail_reason", fail_reason)
        sendSensorsEvent("ExceptionMonitoring", sensorsBean)
    }

    // ===== 分享相关方法 =====

    /**
     * 发送分享点击埋点
     * 使用 ProductStatisticsUtils 内部存储的 shareUrl
     * @param page_title 分享页面标题
     * @param share_position 分享位置
     */
    fun sendShareClick(page_title: String, share_position: String) {
        // Reads shareUrl as it was last set by a caller; no product fields are added to this
        // event.
        val sensorsBean = SensorsBean()
        sensorsBean.setValue("share_url", shareUrl)
        sensorsBean.setValue("page_title", page_title)
        sensorsBean.setValue("share_position", share_position)
        // Calls StatisticsUtil directly, which is what sendSensorsEvent does as well.
        StatisticsUtil.sensorsStatistics("ShareClick", sensorsBean)
    }

    /**
     * 发送分享结果埋点
     * 使用 ProductStatisticsUtils 内部存储的 shareUrl、shareType、shareChannel
     * 根据 hasRebate 自动决定 page_title 和 share_position
     * @param page_title 默认页面标题（非返利场景使用）
     * @param module 模块（未上报）
     * @param isSuccess 分享是否成功
     */
    fun sendShareResult(
        page_title: String = "商品详情",
        module: String = "分享结果",
        isSuccess: Boolean
    ) {
        // With a rebate, the passed page_title is ignored: the title becomes "商品详情-推荐返利" and the
        // position "推荐返利（商详页）"; without one they are page_title and "右上角".
        val finalPageTitle = if (hasRebate) "商品详情-推荐返利" else page_title
        val finalSharePosition = if (hasRebate) "推荐返利（商详页）" else "右上角"
        val sensorsBean = SensorsBean()
        sensorsBean.setValue("share_url", shareUrl)
        sensorsBean.setValue("page_title", finalPageTitle)
        sensorsBean.setValue("share_type", shareType)
        sensorsBean.setValue("share_channel", shareChannel)
        sensorsBean.setValue("share_position", finalSharePosition)
        sensorsBean.setValue("is_success", isSuccess)
        // Unlike the click and view events, no recommendation ids are added when transparent is
        // empty.
        sensorsBean.setValue("transparent", SensorsBean.transparent)
        val productService = HTAliasRouter.Companion
            .getInstance()
            .getService(IProductService::class.java)
        val searchId = productService?.getSearchId() ?: ""
        sensorsBean.setValue("search_id", searchId)
        // Product ids and categories come from the routed service, not the cached fields; if the
        // service is missing these four keys are absent.
        if (productService != null) {
            sensorsBean.setValue("first_category", productService.getFirstCategory())
            sensorsBean.setValue("second_category", productService.getSecondCategory())
            sensorsBean.setValue("product_ID_SPU", productService.getProductSpuId())
            sensorsBean.setValue("product_ID", productService.getProductId())
        }
        StatisticsUtil.sensorsStatistics("ShareResult", sensorsBean)
    }

    /**
     * 发送商品详情页浏览埋点
     * @param productpage_category 商品页类别（默认"商详页"）
     */
    fun sendViewProductPage(productpage_category: String = "商详页") {
        // Copied to a local val so the null check below gives a smart cast on the mutable
        // property.
        val goodsDetail = this.goodsDetail
        // Without a cached detail nothing is sent; call updateGoodsDetail first.
        if (goodsDetail != null) {
            try {
                val sensorsBean = SensorsBean()
                sensorsBean.setValue("product_ID", goodsDetail?.goodsSkuId?.toString() ?: "")
                // Sends the redirect string itself, or "" when empty, under the key is_redirect.
                sensorsBean.setValue("is_redirect", if (redirectUrl.isNotEmpty()) redirectUrl else "")
                sensorsBean.setValue("product_ID_SPU", goodsDetail?.goodsSpuId?.toString() ?: "")
                // Color and config are recomputed here from the cached form instead of reusing the
                // color and config fields.
                val skuDTOList = SkuConvertUtil.instance.toSkuList(goodsDetail.attributes).filter {
                    it.id == this.goodsDetail?.goodsSkuId?.toString() ?: ""
                }
                // If no SKU matches the current SKU id, the method returns and no view event is
                // sent.
                if (skuDTOList.isEmpty()) {
                    return
                }
                val colorAttributes = skuDTOList[0].attributes.filter { it.key == "颜色" }
                val color = if (colorAttributes.isNotEmpty()) {
                    colorAttributes[0].value
                } else {
                    ""
                }
                sensorsBean.setValue("color", color)
                val configAttributes = skuDTOList[0].attributes.filter { it.key == "配置" }
                val config = if (configAttributes.isNotEmpty()) {
                    configAttributes[0].value
                } else {
                    ""
                }
                sensorsBean.setValue("config", config)
                sensorsBean.setValue("bty_type", goodsDetail.button?.mainText ?: "")
                sensorsBean.setValue("first_category", goodsDetail?.goodsTopCategoryName ?: "")
                sensorsBean.setValue("second_category", goodsDetail?.goodsCategoryName ?: "")
                // Prices come from the cached fields, so they match what updateGoodsDetail derived
                // from priceTag.
                sensorsBean.setValue("price", price)
                sensorsBean.setValue("market_price", marketPrice)
                sensorsBean.setValue(
                    "heytap_discount", goodsDetail?.activity?.heytap?.heytapDiscountPercent?.toString() ?: ""
                )
                sensorsBean.setValue("membership_level", goodsDetail?.activity?.heytap?.vipCode ?: "")
                sensorsBean.setValue(
                    "heytap_discount_amount", goodsDetail?.activity?.heytap?.heytapDiscountAmount?.toString() ?: ""
                )
                // is_coupon is true only when getCoupons equals 1; any other value, including 0,
                // gives false.
                val isCoupon = (goodsDetail.getCoupons == 1)
                sensorsBean.setValue("is_coupon", isCoupon)
                sensorsBean.setValue("promotion_type", promotionType)
                sensorsBean.setValue("product_name", goodsDetail?.name ?: "")
                sensorsBean.setValue("productpage_category", productpage_category)
                sensorsBean.setValue("transparent", SensorsBean.transparent)
                // Same rule as the click event: the recommendation ids are sent only when
                // transparent is empty.
                if (TextUtils.isEmpty(SensorsBean.transparent)) {
                    sensorsBean.setValue("section_id", SensorsBean.section_id)
                    sensorsBean.setValue("scene_id", SensorsBean.scene_id)
                    sensorsBean.setValue("exp_id", SensorsBean.exp_id)
                    sensorsBean.setValue("strategy_id", SensorsBean.strategy_id)
                    sensorsBean.setValue("retrieve_id", SensorsBean.retrieve_id)
                }

                // 判断是否有视频
                galleryResources?.let {
                    // is_video is true when any gallery resource has type "video"; with a null
                    // gallery list the key is not set.
                    val hasVideo = it.filter { it.type == "video" }.isNotEmpty()
                    sensorsBean.setValue("is_video", hasVideo)
                }
                //获取神策search_id
                val productService = HTAliasRouter.Companion.getInstance().getService(IProductService::class.java)
                val searchId = productService?.getSearchId() ?: ""
                sensorsBean.setValue("search_id", searchId)
                // Common values are attached last, after every page-specific key.
                sensorsBean.attachCommonValue()
                // Any exception in the block is swallowed, so a failed view report goes unnoticed.
                sendSensorsEvent("viewProductPage", sensorsBean)
            } catch (_: Exception) {
            }
        }
    }

    // ===== 私有辅助方法 =====

    private fun sendSensorsEvent(eventName: String, bean: SensorsBean) {
        // Shared funnel through which most events here reach StatisticsUtil.
        StatisticsUtil.sensorsStatistics(eventName, bean)
    }
}
