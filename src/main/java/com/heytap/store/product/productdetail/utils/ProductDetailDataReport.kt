/*
 * Keeps the analytics state of the product detail page in one shared object and turns it into
 * event beans. loadProductData copies SKU, SPU, category, price, discount, coupon and button
 * fields from a ProductEntity into the mutable fields, then derives color, config, promotion type,
 * the video flag and the search ID. Every report method reads those fields, so a product must be
 * loaded first for its values to appear. The report* methods build a SensorsBean and send it at
 * once through StatisticsUtil.sensorsStatistics. The attach* methods and reportLayoutExposure
 * instead register the bean's JSON on a view through ExposureUtil, to be sent when the view is
 * exposed.
 */
package com.heytap.store.product.productdetail.utils

import android.view.View
import com.heytap.store.base.core.util.exposure.Exposure
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.product.productdetail.data.GalleryEntity
import com.heytap.store.product.productdetail.data.ProductDetailDataBean
import com.heytap.store.product.productdetail.data.ProductEntity
import com.heytap.store.product.productdetail.data.newdata.GoodsDetailForm
import com.heytap.store.product.search.data.SearchIdProvider
import com.heytap.store.product_support.widget.ExposureConstraintLayout

/**
 * 商品详情数据埋点
 */
object ProductDetailDataReport {
    const val pageCode = "17"
    const val moduleCode = "300"
    const val pageName = "商品详情页"
    const val membershipLevelKey: String = "membership_level"

    /**
     * Filled from the member promotion's curMemberDesc and written only when non-null.
     * membershipLevelKey equals the key vipCode is written under, so a non-null value replaces
     * vipCode in beans that write vipCode first.
     */
    var membershipLevel: String? = null
    var loaded = false
    /**
     * True when the share data has a rebateId; reportShareResult uses it to choose its title and
     * position.
     */
    var rebate = false
    var video = false
    /**
     * True only when the discount percent is non-null, even if the amount is null.
     */
    var hasHeytapDiscount = false
    /**
     * These three flags come from nullable Booleans compared with true, so a null from the server
     * counts as false.
     */
    var coupon = false
    var accountCoupon = false
    var accountCouponHit = false
    var installment = false
    /**
     * reportProductPageView sends nothing while this or its productDetailData is null.
     */
    var productEntity: ProductEntity? = null

    /**
     * loadProductData never sets this, so it holds whatever the caller last assigned. It is sent
     * as is_delivery_time and also gates getDeliveryText.
     */
    var deliveryTime: Int = 0//0表示时间无提示,1表示符合时间
    /**
     * True when the price tag has a non-empty buyPrice, as set in loadProductData.
     */
    var priceDuring = false

    var pageId: String = ""//（商详页唯一ID）

    var redirect = ""//是否重定向
    var productId = ""//productID
    var spuId = ""//spuID
    var firstCategory = ""//一级品类
    var secondCategory = ""//二级品类

    var originalPrice = ""//原价
    var marketPrice = ""//划线价
    var buyPrice = ""//buy价
    var price = ""//到手价
    var color = ""//颜色
    var config = ""//配置
    var promotionType = ""//活动类型
    var shareUrl = ""//分享Url
    var heytapDiscountRate = ""//折扣率
    var vipCode = ""//VIP编号
    var heytapDiscountAmount = ""//优惠金额
    var searchId = ""//搜索ID
    var productName = ""//商品名称
    /**
     * Both btyType and buttonText hold the main order button text. btyType goes into clicks and
     * exposures, while buttonText goes into the page view under the same bty_type key.
     */
    var btyType = ""//主按钮
    var shareType = ""
    var shareChannel = ""
    /**
     * Default categoryName for every part-click wrapper below. It is read at call time, so
     * reassigning it changes later clicks.
     */
    var pageLabel = "商详页"
    var buttonText = ""//主按钮文案
    /**
     * Only 1 and 2 give a delivery text, and only when deliveryTime is 1. The default -1 and null
     * give none.
     */
    var logisticsStatus: Int? = -1//物流状态：
    /**
     * Sent only by reportProductPageView and never filled by loadProductData.
     */
    var moduleSource = ""//模块来源

    /**
     * The first non-null activity kind wins, in the order reduce, deposit, flashSale,
     * crowdFunding, pingou; "无" is used when none is set or there is no activity. A rebate then
     * appends a suffix. Example: an activity with both deposit and flashSale plus a rebateId gives
     * "定金预售,推荐返利"; no activity with a rebateId gives "无,推荐返利".
     */
    private fun updatePromotionType(data: ProductDetailDataBean?) {
        // Reset first so a product without activity does not inherit the previous product's type.
        promotionType = "无"
        data?.goodsDetailForm?.activity?.let {
            promotionType = when {
                it.reduce != null -> {
                    "立减"
                }
                it.deposit != null -> {
                    "定金预售"
                }
                it.flashSale != null -> {
                    "秒杀"
                }
                it.crowdFunding != null -> {
                    "众筹"
                }
                it.pingou != null -> {
                    "拼团"
                }
                else -> "无"
            }
        }
        data?.shareData?.rebateId?.let {
            promotionType += ",推荐返利"
        }
    }

    /**
     * Copies the provider's value at load time, so later changes to SearchIdProvider show up only
     * after the next loadProductData.
     */
    private fun loadSearchId() {
        searchId = SearchIdProvider.searchId
    }

    /**
     * Sends viewProductPage from the loaded fields. It reads no entity data directly; the null
     * check only stops the event before any product detail has been loaded.
     */
    fun reportProductPageView(pageCategory: String = "商详页") {
        if (productEntity?.productDetailData == null) {
            return
        }
        val bean = SensorsBean()
        //商品名称，p
        bean.setValue("product_name", productName)
        bean.setValue("productpage_category", pageCategory)
        bean.setValue("transparent", SensorsBean.transparent)
        bean.setValue("bty_type", buttonText)
        // The five strategy fields are added only when transparent is null or empty, so a
        // non-empty transparent value is sent on its own.
        if (SensorsBean.transparent.isNullOrEmpty()) {
            bean.setValue("section_id", SensorsBean.section_id)
            bean.setValue("scene_id", SensorsBean.scene_id)
            bean.setValue("exp_id", SensorsBean.exp_id)
            bean.setValue("strategy_id", SensorsBean.strategy_id)
            bean.setValue("retrieve_id", SensorsBean.retrieve_id)
        }
        //searchID，p
        bean.setValue("search_id", searchId)
        //产品id，p
        bean.setValue("product_ID", productId)
        //重定向，p
        bean.setValue("is_redirect", redirect)
        bean.setValue("product_ID_SPU", spuId)
        //颜色，p
        bean.setValue("color", color)
        //配置，p
        bean.setValue("config", config)
        //一级品类，p
        bean.setValue("first_category", firstCategory)
        //二级品类，p
        bean.setValue("second_category", secondCategory)
        bean.setValue("price", price)
        //划线价，p
        bean.setValue("market_price", marketPrice)
        //原价，p
        bean.setValue("original_price", originalPrice)
        //优惠后到手价，p
        bean.setValue("buy_price", buyPrice)
        //是否支持分期，p
        bean.setValue("is_installment", installment)
        //是否有物流时间，p
        bean.setValue("is_delivery_time", deliveryTime)
         // The attach field is present only when getDeliveryText returns text, for example
         // deliveryTime 1 with logisticsStatus 2 gives "发货".
         getDeliveryText()?.let {
            bean.setValue("attach", it)
        }
        //活动提示，p
        bean.setValue("promotion_type", promotionType)
        //商城折扣
        bean.setValue("heytap_discount", heytapDiscountRate)
        //会员等级
        bean.setValue("membership_level", vipCode)
        //优惠金额
        bean.setValue("heytap_discount_amount", heytapDiscountAmount)
        //是否有账户优惠券，p
        bean.setValue("is_account_coupon", accountCoupon)
        bean.setValue("is_account_coupon_hit", accountCouponHit)
        //是否领取折扣券，p
        bean.setValue("is_coupon", coupon)
        //活动提示，p
        bean.setValue("promotion_type", promotionType)
        //是否有视频
        bean.setValue("is_video", video)
        membershipLevel?.let {
            bean.setValue(membershipLevelKey, it)
        }
        bean.setValue("is_priceduring", priceDuring)
        bean.setValue("moduleSource", moduleSource)
        // Called after all page fields are set and just before sending.
        bean.attachCommonValue()
        StatisticsUtil.sensorsStatistics("viewProductPage", bean)
    }

    /**
     * Only is_success comes from the call. The rest, such as share type, channel and URL, must
     * already be assigned on the object.
     */
    fun reportShareResult(page_title: String = "商品详情", module: String = "分享结果", is_success: Boolean) {

        //原始分享页面
        //推荐页面
        val realTitle = if (rebate) {
            "商品详情-推荐返利"
        } else {
            // A rebate product ignores page_title. With rebate true, the title is "商品详情-推荐返利" and
            // the position "推荐返利（商详页）"; otherwise the caller's title and "右上角" are used.
            page_title
        }
        //推荐返利（商详页）；右上角
        val position = if (rebate) {
            "推荐返利（商详页）"
        } else {
            "右上角"

        }
        val bean = SensorsBean()
        bean.setValue("share_url", shareUrl)
        bean.setValue("page_title", realTitle)
        bean.setValue("share_type", shareType)
        bean.setValue("share_channel", shareChannel)
        bean.setValue("share_position", position)
        bean.setValue("is_success", is_success)
        bean.setValue("transparent", SensorsBean.transparent)
        bean.setValue("search_id", searchId)
        bean.setValue("first_category", firstCategory)
        bean.setValue("second_category", secondCategory)
        bean.setValue("product_ID_SPU", spuId)
        bean.setValue("product_ID", productId)
        StatisticsUtil.sensorsStatistics("ShareResult", bean)
    }

    /**
     * Reads only shareUrl from the object; title and position come from the caller.
     */
    fun reportShareClick(page_title: String, share_position: String) {
        val bean = SensorsBean()
        bean.setValue("share_url", shareUrl)
        bean.setValue("page_title", page_title)
        bean.setValue("share_position", share_position)
        StatisticsUtil.sensorsStatistics("ShareClick", bean)
    }

    /**
     * The catch-all product click behind every part-click wrapper below. The fixed product fields
     * are written first, then the caller's others pairs. After those come the strategy fields
     * (only when transparent is empty), transparent, experiment_id, an optional shop_name and an
     * optional membership level.
     */
    fun reportProductClick(
        module: String,
        attach: String = "",
        attach2: String = "",
        categoryName: String = "商详页",
        shopName: String = "",
        others: List<Pair<String, String>>? = null,
        isBuyNow: Boolean = false
    ) {
        val bean = SensorsBean()
        bean.setValue("product_ID_SPU", spuId)
        bean.setValue("product_ID", productId)
        bean.setValue("first_category", firstCategory)
        bean.setValue("second_category", secondCategory)
        bean.setValue("heytap_discount", heytapDiscountRate)
        bean.setValue("membership_level", vipCode)
        bean.setValue("is_heytap_discount", hasHeytapDiscount)
        bean.setValue("search_id", searchId)
        bean.setValue("color", color)
        bean.setValue("config", config)
        bean.setValue("first_category", firstCategory)
        bean.setValue("second_category", secondCategory)
        bean.setValue("price", price)
        bean.setValue("market_price", marketPrice)
        bean.setValue("original_price", originalPrice)
        bean.setValue("buy_price", buyPrice)
        bean.setValue("is_delivery_time", deliveryTime)
        //商城折扣
        bean.setValue("heytap_discount", heytapDiscountRate)
        bean.setValue("membership_level", vipCode)
        bean.setValue("heytap_discount_amount", heytapDiscountAmount)
        bean.setValue("is_account_coupon", accountCoupon)
        bean.setValue("is_account_coupon_hit", accountCouponHit)
        bean.setValue("is_coupon", coupon)
        bean.setValue("promotion_type", promotionType)
        bean.setValue("is_video", video)
        bean.setValue("product_name", productName)
        bean.setValue("is_redirect", redirect)
        bean.setValue("module", module)
        bean.setValue("attach", attach)
        bean.setValue("attach2", attach2)
       // For buy actions, a delivery text replaces the caller's attach2. Without one, the caller's
       // attach2 stays.
       if(isBuyNow){
           getDeliveryText()?.let {
               bean.setValue("attach2", it)
           }
       }
        bean.setValue("toolid", "00000000")
        bean.setValue("productpage_category", categoryName)
        bean.setValue("promotion_type", promotionType)
        bean.setValue("bty_type", btyType)
        //add others
        others?.takeIf { it.isNotEmpty() }?.forEach {
            bean.setValue(it.first, it.second)
        }
        if (SensorsBean.transparent.isNullOrEmpty()) {
            bean.setValue("section_id", SensorsBean.section_id)
            bean.setValue("scene_id", SensorsBean.scene_id)
            bean.setValue("exp_id", SensorsBean.exp_id)
            bean.setValue("strategy_id", SensorsBean.strategy_id)
            bean.setValue("retrieve_id", SensorsBean.retrieve_id)
        }
        bean.setValue("transparent", SensorsBean.transparent)
        bean.setValue("experiment_id", StatisticsUtil.getExperimentId())
        // An empty shopName leaves the key out instead of sending an empty value.
        if (shopName.isNotEmpty()) {
            bean.setValue("shop_name", shopName)
        }
        membershipLevel?.let {
            bean.setValue(membershipLevelKey, it)
        }
        bean.attachCommonValue()
        StatisticsUtil.sensorsStatistics("ProductPageClick", bean)
    }

    /**
     * Reserve click and reserve success send the same product fields and reserve type/place,
     * differing only in the event name.
     */
    fun reportReserveClick(reserveType: String, reservePlace: String = "商详页", attach2: String = "") {
        val bean = SensorsBean()
        bean.setValue("module", "商品")
        bean.setValue("product_ID", productId) //product id
        bean.setValue("product_ID_SPU", spuId) //productspu
        bean.setValue("first_category", firstCategory)
        bean.setValue("second_category", secondCategory)
        bean.setValue("reserve_type", reserveType)//reserve type
        bean.setValue("reserve_place", reservePlace)//reserve place
        StatisticsUtil.sensorsStatistics("ReserveClick", bean)
    }

    fun reportReserveSuccess(reserveType: String, reservePlace: String = "商详页") {
        val bean = SensorsBean()
        bean.setValue("module", "商品")
        bean.setValue("product_ID", productId) //product id
        bean.setValue("product_ID_SPU", spuId) //productspu
        bean.setValue("first_category", firstCategory)
        bean.setValue("second_category", secondCategory)
        bean.setValue("reserve_type", reserveType)//reserve type
        bean.setValue("reserve_place", reservePlace)//reserve place
        StatisticsUtil.sensorsStatistics("ReserveSuccess", bean)
    }

    /**
     * The pageId and spuId parameters shadow the object's fields of the same names, so only the
     * passed values are sent. sku_id and spu_id are omitted when null, while a null shop name is
     * sent as an empty string.
     */
    fun reportAppClick(
        pageId: String,
        pageName: String,
        moduleId: String,
        positionId: String,
        elementId: String,
        elementName: String,
        shopName: String?,
        skuId: String?,
        spuId: String?,
    ) {
        val bean = SensorsBean()
        bean.setValue("page_id", pageId) //页面id
        bean.setValue("page_name", pageName) //页面名字
        bean.setValue("module_id", moduleId) //模块id
        bean.setValue("position_id", positionId)//位置编号
        bean.setValue("element_id", elementId)//元素id
        bean.setValue("element_name", elementName) //元素名字
        skuId?.let {
            bean.setValue("sku_id", skuId) //skuId
        }
        spuId?.let {
            bean.setValue("spu_id", spuId) //spuId
        }
        bean.setValue("shop_name", shopName ?: "") //门店信息
        StatisticsUtil.sensorsStatistics("AppClick", bean)
    }

    /**
     * Sends a ProductPageExposure at once, unlike the attach* methods, which wait for the view to
     * be exposed. module and attach are left out when null or empty.
     */
    fun reportProductExposure(
        module: String? = null,
        attach: String? = null,
        dot_type: String,
        dot_number: String
    ) {
        val bean = SensorsBean()
        module?.takeIf { it.isNotEmpty() }?.let {
            bean.setValue("module", it)//模块名称
        }
        attach?.takeIf { it.isNotEmpty() }?.let {
            bean.setValue("attach", it)
        }
        bean.setValue("product_ID", productId) //product id
        bean.setValue("product_ID_SPU", spuId) //productspu
        bean.setValue("first_category", firstCategory)
        bean.setValue("second_category", secondCategory)
        bean.setValue("product_name", productName)
        bean.setValue("bty_type", btyType)
        bean.setValue("promotion_type", promotionType)
        bean.setValue("search_id", searchId)
        bean.setValue("dot_type", dot_type)//坑位类型
        bean.setValue("dot_number", dot_number)//坑位位置

        bean.setValue("transparent", SensorsBean.transparent)
        membershipLevel?.let {
            bean.setValue(membershipLevelKey, it)
        }
        bean.setValue("experiment_id", StatisticsUtil.getExperimentId())
        StatisticsUtil.sensorsStatistics("ProductPageExposure", bean)
    }

    /**
     * Builds the same fields as reportProductExposure, without experiment_id, and registers them
     * on the view. Values are read when this is called, so fields loaded after registration do not
     * reach this exposure.
     */
    fun reportLayoutExposure(
        view: ExposureConstraintLayout,
        dot_type: String,
        dot_number: String,
        module: String? = null,
        attach: String? = null
    ) {
        val bean = SensorsBean()
        module?.takeIf { it.isNotEmpty() }?.let {
            bean.setValue("module", it)//模块名称
        }
        attach?.takeIf { it.isNotEmpty() }?.let {
            bean.setValue("attach", it)
        }
        bean.setValue("product_ID", productId) //product id
        bean.setValue("product_ID_SPU", spuId) //productspu
        bean.setValue("first_category", firstCategory)
        bean.setValue("second_category", secondCategory)
        bean.setValue("product_name", productName)
        bean.setValue("bty_type", btyType)
        bean.setValue("promotion_type", promotionType)
        bean.setValue("search_id", searchId)
        bean.setValue("dot_type", dot_type)//坑位类型
        bean.setValue("dot_number", dot_number)//坑位位置
        bean.setValue("transparent", SensorsBean.transparent)
        membershipLevel?.let {
            bean.setValue(membershipLevelKey, it)
        }
        ExposureUtil.attachExposure(view, Exposure("ProductPageExposure", bean.jsonObject))
    }

    /**
     * Must run before the reports for them to carry the current product. When productDetailData or
     * goodsDetailForm is null, only productEntity and redirect change, and every other field keeps
     * the previous product's value.
     */
    fun loadProductData(data: ProductEntity) {
        productEntity = data
        redirect = data.redirect
        data.productDetailData?.let { productDetailData ->
            productDetailData.goodsDetailForm?.let { data ->
                productId = data.goodsSkuId?.toString() ?: ""
                spuId = data.goodsSpuId?.toString() ?: ""
                installment = data.payPeriodInfo != null
                firstCategory = data.goodsTopCategoryName ?: ""
                secondCategory = data.goodsCategoryName ?: ""
                originalPrice = data.priceTag?.originalPrice ?: ""
                marketPrice = data.priceTag?.marketPrice ?: ""
                price = data.priceTag?.price ?: ""
                buyPrice = data.priceTag?.buyPrice ?: ""
                // Checks the outer productDetailData's share data, not the form.
                rebate = productDetailData.shareData?.rebateId != null
                val heytap = data.activity?.heytap
                heytapDiscountRate = heytap?.heytapDiscountPercent?.toString() ?: ""
                vipCode = heytap?.vipCode ?: ""
                heytapDiscountAmount = heytap?.heytapDiscountAmount?.toString() ?: ""
                hasHeytapDiscount = heytap?.heytapDiscountPercent != null
                coupon = data.haveCoupon == true
                accountCoupon = data.accountCoupon == true
                accountCouponHit = data.accountCouponHit == true
                productName = productDetailData.name ?: ""
                btyType = productDetailData.orderButton?.mainButton?.text ?: ""
                buttonText = productDetailData.orderButton?.mainButton?.text ?: ""
                // Example: a buyPrice of "" or null gives false, and "2999" gives true.
                priceDuring = data.priceTag?.buyPrice.isNullOrEmpty().not()
                membershipLevel = data.oppoMemberPromotion?.curMemberDesc
                // Runs after productId is assigned, because updateAttributes picks the selected
                // SKU by comparing against productId.
                updateAttributes(data)
                // Takes the outer detail data because the rebate suffix needs shareData next to
                // the activity.
                updatePromotionType(productDetailData)
                updateVideo(productDetailData.galleryData)
                loadSearchId()
            }
        }
    }

    /**
     * Finds the selected SKU's color and config values: the config whose name is "颜色" or "配置"
     * gives an index, and that index picks key1 to key5 of the matching skuItem. Example: configs
     * named ["颜色", "配置"] give colorIndex 0 and configIndex 1, so color is item.key1 and config is
     * item.key2.
     */
    private fun updateAttributes(data: GoodsDetailForm) {
        if (data.attributes == null) {
            color = ""
            config = ""
            return
        }
        //商品属性值为skuItems中的key1~key5
        //根据属性名字找到颜色和配置的索引
        //根据skuId找到选中的sku，按索引取出对应的属性值

        val item =
            data.attributes?.skuItems?.find { item ->
            item.skuId == productId
        }
        var colorIndex = -1//颜色索引
        var configIndex = -1//配置索引
        val configs = data.attributes?.configs
        // Without configs no index can be found, so both values are cleared, not left from the
        // previous product.
        if (configs.isNullOrEmpty()) {
            color = ""
            config = ""
            return
        }
        var colorStr: String? = null
        var configStr: String? = null
        // If a name occurs more than once, the last index wins.
        for (index in configs.indices) {
            val name = configs[index].name
            if (name == "颜色") {
                colorIndex = index
            }
            if (configs[index].name == "配置") {
                configIndex = index
            }
        }
        // An index of -1 (name not found) or 5 and above matches no branch, leaving the string
        // null and the field empty.
        when (colorIndex) {
            0 -> colorStr = item?.key1
            1 -> colorStr = item?.key2
            2 -> colorStr = item?.key3
            3 -> colorStr = item?.key4
            4 -> colorStr = item?.key5
        }

        when (configIndex) {
            0 -> configStr = item?.key1
            1 -> configStr = item?.key2
            2 -> configStr = item?.key3
            3 -> configStr = item?.key4
            4 -> configStr = item?.key5
        }

        color = colorStr ?: ""
        config = configStr ?: ""
    }

    /**
     * True only when itemData holds at least one item of type "video"; a null gallery or a null
     * or empty list gives false.
     */
    private fun updateVideo(data: GalleryEntity?) {
        video = if (data == null) {
            false
        } else {
            !(data.itemData?.filter { it.type == "video" }.isNullOrEmpty())
        }
    }

    /**
     * 通用点击埋点
     *
     *
     * @param pageId 页面id
     *
     *
     * @param pageName 页面名称
     *
     *
     * @param moduleId 模块ID
     *
     *
     * @param module 模块名称
     * @param positionId 坑位id
     *
     *
     * @param elementId 元素id
     *
     *
     * @param others 其它参数健值对，如：xlfy=否
     */
    fun reportElementClick(
        pageId: String = "",
        pageName: String = "",
        moduleId: String = "",
        module: String = "",
        positionId: String = "",
        elementId: String = "",
        elementName: String = "",
        others: List<Pair<String, String>>? = null
    ) {
        // sku_id and spu_id come from the loaded fields, not from parameters. The others pairs are
        // written last.
        val bean = SensorsBean()
        bean.setValue("page_id", pageId) //页面id
        bean.setValue("page_name", pageName) //页面名字
        bean.setValue("module_id", moduleId) //模块id
        bean.setValue("module", module) //模块名字
        bean.setValue("sku_id", productId) //商品id
        bean.setValue("spu_id", spuId) //spu_id
        bean.setValue("position_id", positionId) //坑位id
        bean.setValue("element_id", elementId) //元素id
        bean.setValue("element_name", elementName) //元素名称

        others?.takeIf { it.isNotEmpty() }?.forEach {
            bean.setValue(it.first, it.second)
        }
        StatisticsUtil.sensorsStatistics("ElementClick", bean)
    }

    /**
     * 通用曝光总配
     *
     *
     * @param view 曝光view
     *
     *
     * @param pageId 页面id
     *
     *
     * @param pageName 页面名称
     *
     *
     * @param module 模块名称
     */
    fun attachElementExposure(
        view: View,
        pageId: String = "",
        pageName: String = "",
        moduleId: String = "",
        module: String,
        positionId: String,
        elementId: String,
        elementName: String,
        others: List<Pair<String, String>>? = null,
    ) {
        // Same fields as reportElementClick but without sku_id and spu_id, registered on the view
        // under ElementExposure instead of being sent at once.
        val bean = SensorsBean()
        bean.setValue("page_id", pageId) //页面id
        bean.setValue("page_name", pageName) //页面名字
        bean.setValue("module", module) //模块名称
        bean.setValue("module_id", moduleId) //模块id
        bean.setValue("position_id", positionId) //坑位id
        bean.setValue("element_id", elementId) //元素id
        bean.setValue("element_name", elementName) //元素名称

        others?.takeIf { it.isNotEmpty() }?.forEach {
            bean.setValue(it.first, it.second)
        }

        val exposure = Exposure(
            "ElementExposure",
            bean.jsonObject
        )
        ExposureUtil.attachExposure(view, exposure)
    }

    fun attachProductExposure(
        view: View,
        dot_type: String,
        dot_number: String,
        module: String? = null,
    ) {
        // Like reportLayoutExposure, but it accepts any View, takes no attach and adds
        // experiment_id. Field values are read now, not at exposure time.
        val bean = SensorsBean()
        module?.takeIf { it.isNotEmpty() }?.let {
            bean.setValue("module", it)//模块名称
        }
        bean.setValue("product_ID", productId) //product id
        bean.setValue("product_ID_SPU", spuId) //productspu
        bean.setValue("first_category", firstCategory)
        bean.setValue("second_category", secondCategory)
        bean.setValue("product_name", productName)
        bean.setValue("bty_type", btyType)
        bean.setValue("promotion_type", promotionType)
        bean.setValue("search_id", searchId)
        bean.setValue("dot_type", dot_type)//坑位类型
        bean.setValue("dot_number", dot_number)//坑位位置

        bean.setValue("transparent", SensorsBean.transparent)
        bean.setValue("experiment_id", StatisticsUtil.getExperimentId())
        membershipLevel?.let {
            bean.setValue(membershipLevelKey, it)
        }
        val exposure = Exposure(
            "ProductPageExposure",
            bean.jsonObject
        )
        ExposureUtil.attachExposure(view, exposure)
    }

    /**
     * 通用曝光总配
     *
     *
     * @param view 曝光view
     *
     *
     * @param pageId 页面id
     *
     *
     * @param pageName 页面名称
     *
     *
     * @param module 模块名称
     */
    fun attachModuleExposure(
        view: View,
        pageId: String = "",
        pageName: String = "",
        moduleId: String = "",
        module: String,
        positionId: String,
        elementId: String,
        elementName: String,
        others: List<Pair<String, String>>? = null
    ) {
        // Builds the same fields and ElementExposure name as attachElementExposure; the two differ
        // only in their callers.
        val bean = SensorsBean()
        bean.setValue("page_id", pageId) //页面id
        bean.setValue("page_name", pageName) //页面名称
        bean.setValue("module", module) //模块名字
        bean.setValue("module_id", moduleId) //模块id
        bean.setValue("position_id", positionId) //坑位id
        bean.setValue("element_id", elementId) //元素id
        bean.setValue("element_name", elementName) //元素名称

        others?.takeIf { it.isNotEmpty() }?.forEach {
            bean.setValue(it.first, it.second)
        }
        val exposure = Exposure(
            "ElementExposure",
            bean.jsonObject
        )
        ExposureUtil.attachExposure(view, exposure)
    }

    /**
     * Text exists only when deliveryTime is 1. Example: deliveryTime 1 with logisticsStatus 1
     * gives "送达" and with 2 gives "发货"; deliveryTime 0, or status -1 or null, gives null.
     */
    fun getDeliveryText(): String? {
        if (deliveryTime == 1) {
            if (logisticsStatus == 1) {
                return "送达"
            }
        }
        if (deliveryTime == 1) {
            if (logisticsStatus == 2) {
                return "发货"
            }
        }
        return null
    }

    fun reportViewScreen(
        pageId: String,
        pageName: String,
        pageViewType: String,
        pageLoadTime: Long,
        pageStayTime: Long
    ) {
        // The load and stay times are sent as given, with no conversion here.
        val bean = SensorsBean()
        bean.setValue("page_id", pageId) //页面id
        bean.setValue("page_name", pageName) //页面名字
        bean.setValue("sku_id", productId)
        bean.setValue("spu_id", spuId)
        bean.setValue("page_view_type", pageViewType) //pageViewType
        bean.setValue("page_load_time", pageLoadTime) //pageLoadTime
        bean.setValue("page_stay_time", pageStayTime) //PageStayTime
        StatisticsUtil.sensorsStatistics("AppViewScreen", bean)
    }

    /**
     * Reads no product fields; only the module and fail reason need to be given.
     */
    fun reportExceptionMonitoring(exceptionType: String = "商城", moduleTItle: String = "商详页", toolId: String = "000000", module: String, failReason: String) {
        val bean = SensorsBean()
        bean.setValue("exception_type", exceptionType)//exception type
        bean.setValue("module_title", moduleTItle)//所属tab名称
        bean.setValue("toolid", toolId)//toolid
        bean.setValue("module", module)//module
        bean.setValue("fail_reason", failReason)//fail reason
        StatisticsUtil.sensorsStatistics("ExceptionMonitoring", bean)
    }

    /**
     * Returns a new list on each call with nine pairs in fixed order, in the shape taken by the
     * others parameters above. activity_id and activity_name are always included, as empty strings
     * by default.
     */
    fun buildReserveParams(reserveType: String, reservePlace: String = "商详页",activityId:String = "",activityName:String = ""):List<Pair<String, String>>{
        val list = arrayListOf<Pair<String, String>>()
        list.add(Pair("module","商品"))
        list.add(Pair("product_ID",productId))
        list.add(Pair("product_ID_SPU",spuId))
        list.add(Pair("first_category",firstCategory))
        list.add(Pair("second_category",secondCategory))
        list.add(Pair("reserve_type",reserveType))
        list.add(Pair("reserve_place",reservePlace))
        list.add(Pair("activity_id",activityId))
        list.add(Pair("activity_name",activityName))
        return list
    }

    // ---- Named click and exposure reports of the detail page's parts. Each is one of the
    // ---- reports above with the part's module name; the product fields come from the object.

    /** Click on a part of the page: module, what was clicked (attach) and where or which (attach2). */
    private fun reportPartClick(module: String, attach: String, attach2: String, categoryName: String = pageLabel) {
        // Passes only four arguments, so shopName is empty, others null and isBuyNow false. These
        // clicks never get the delivery text in attach2.
        reportProductClick(module, attach, attach2, categoryName)
    }

    /**
     * This and the wrappers below differ only in name and in which of attach and attach2 they pass
     * on. Each sends a ProductPageClick with pageLabel as its category.
     */
    fun reportLiveEntryClick(module: String, attach: String = "", attach2: String = "") =
        reportPartClick(module, attach, attach2)

    fun reportChangeNewClick(module: String, attach: String = "", attach2: String = "") =
        reportPartClick(module, attach, attach2)

    fun reportPromotionClick(module: String, attach: String = "", attach2: String = "") =
        reportPartClick(module, attach, attach2)

    fun reportRankClick(module: String, attach: String = "", attach2: String = "") =
        reportPartClick(module, attach, attach2)

    fun reportClickEvent(module: String, attach: String = "", attach2: String = "") =
        reportPartClick(module, attach, attach2)

    fun reportAppClickDefault(module: String, attach: String = "", attach2: String = "") =
        reportPartClick(module, attach, attach2)

    fun reportBottomElementClick(module: String, attach: String = "", attach2: String = "") =
        reportPartClick(module, attach, attach2)

    /**
     * The single-argument forms send both attach and attach2 as empty strings.
     */
    fun reportMembershipClick(module: String) = reportPartClick(module, "", "")

    fun reportPreferentialDescClick(module: String) = reportPartClick(module, "", "")

    fun reportModuleClick(module: String) = reportPartClick(module, "", "")

    fun reportSubscribeClick(module: String) = reportPartClick(module, "", "")

    fun reportPopupClick(module: String, attach: String = "") = reportPartClick(module, attach, "")

    fun reportGalleryClick(module: String, attach: String = "") = reportPartClick(module, attach, "")

    /** Same as the other part clicks, on the page named by categoryName (detail or mini detail). */
    fun reportServiceIntroClick(module: String, attach: String, attach2: String, categoryName: String = pageLabel) =
        reportPartClick(module, attach, attach2, categoryName)

    /**
     * Same path as reportServiceIntroClick, where the caller can name the page category.
     */
    fun reportTagClick(module: String, attach: String, attach2: String, categoryName: String = pageLabel) =
        reportPartClick(module, attach, attach2, categoryName)

    /** Order-area buttons: module is the step, attach the button text; isOrder marks buying. */
    fun reportButtonClick(module: String, attach: String, pageName: String = pageLabel, isOrder: Boolean = false) {
        // attach2 starts empty. With isOrder true, it becomes the delivery text when
        // getDeliveryText returns one, for example "送达" for deliveryTime 1 and logisticsStatus 1.
        reportProductClick(module, attach, categoryName = pageName, isBuyNow = isOrder)
    }

    /** Sent once the delivery time is known: the page view then carries it. */
    fun reportStartDetailData() {
        // Like any page view, this sends nothing until loadProductData has stored a product with
        // detail data.
        reportProductPageView()
    }

    /** Ad slot click, with the element fields of reportElementClick. */
    fun reportAdClick(
        pageId: String,
        pageName: String,
        moduleId: String,
        module: String,
        positionId: String,
        elementId: String,
        elementName: String,
        others: List<Pair<String, String>>? = null
    ) = reportElementClick(pageId, pageName, moduleId, module, positionId, elementId, elementName, others)

    /** Ad slot exposure, registered on the view like attachElementExposure. */
    fun reportAdExposure(
        view: View,
        pageId: String,
        pageName: String,
        moduleId: String,
        module: String,
        positionId: String,
        elementId: String,
        elementName: String,
        others: List<Pair<String, String>>? = null
    ) = attachElementExposure(view, pageId, pageName, moduleId, module, positionId, elementId, elementName, others)

    /** Exposure of an ad block (moduleId is its OMS code, elementName its title). */
    fun reportBlockExposure(view: View, elementName: String, moduleId: String, module: String) =
        attachModuleExposure(view, moduleId = moduleId, module = module, positionId = "", elementId = "", elementName = elementName)

    /** Exposure of one block of the product details: its type and index as the slot type and position. */
    fun reportDetailsExposure(view: View, dotType: String, dotNumber: String) =
        attachProductExposure(view, dotType, dotNumber)

    /** Exposure of a panel of the page, by module name and slot position. */
    fun initLayoutExposure(view: View, module: String, dotNumber: String) =
        attachProductExposure(view, "", dotNumber, module.trim())
}
