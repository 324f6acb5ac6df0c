/*
 * Builds and sends analytics events for the lite product detail page: product page clicks, reserve
 * clicks and a view exposure attached to a view. The public track functions all lead into
 * reportProductPageClick, which fills a SensorsBean from the clicked product form and adds
 * recommendation data from the shared trackData. It then hands the JSON to sendTrackEvent, which
 * posts it through the facade's track proxy. trackData is one process-wide field set through
 * setTrackData, and every event built afterwards reads it, so it has to be set before tracking
 * starts. The recommend-click path also first copies trackData into SensorsBean's static common
 * values.
 */
package com.heytap.store.product.productlite.util

import android.text.TextUtils
import android.view.View
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.exposure.Exposure
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.track.EventData
import com.heytap.store.platform.track.IStatistics
import com.heytap.store.product.productdetail.data.newdata.GoodsDetailForm
import com.heytap.store.product.productlite.data.TrackData
import com.heytap.store.product.service.IProductService

object ProductLiteStatisticsUtils {
    /**
     * Shared by every event built after it is set and replaced only through setTrackData; while
     * null, click events carry no recommendation ids or transparent field and exposures send an
     * empty transparent.
     */
    private var trackData: TrackData? = null

    const val PRODUCT_PAGE_CLICK_EVENT: String = "ProductPageClick"

    const val RESERVE_CLICK_EVENT: String = "ReserveClick"

    /**
     * Goes through trackRecommendProductClick, so trackData's ids are also pushed into
     * SensorsBean's static values before the click is reported.
     */
    fun trackModuleClick(module: String, attach: String?, attach2: String) {
        trackRecommendProductClick(module, attach, attach2)
    }

    fun trackModuleClickWithCategory(module: String, attach: String?, attach2: String, product_category: String) {
        trackRecommendProductClick(module, attach, attach2, product_category)
    }

    fun trackModuleAction(module: String, attach: String?, attach2: String) {
        trackProductPageClick(module, attach, attach2)
    }

    fun trackModuleActionWithCategory(module: String, attach: String?, attach2: String, product_category: String) {
        trackProductPageClick(module, attach, attach2, product_category)
    }

    /**
     * The given form is passed as the clicked product, while the fallback form stays null.
     */
    fun trackModuleActionWithForm(
        module: String,
        attach: String?,
        attach2: String,
        product_category: String,
        form: GoodsDetailForm?,
    ) {
        trackProductPageClick(module, attach, attach2, product_category, form)
    }

    /**
     * 追踪推荐商品点击
     * @param module 模块名称
     * @param attach 附加参数
     * @param attach2 附加参数2
     * @param product_category 商品类别
     * @param goodsDetailForm 商品详情页数据
     */
    @JvmOverloads
    fun trackRecommendProductClick(
        module: String,
        attach: String?,
        attach2: String,
        product_category: String = "商详页",
        goodsDetailForm: GoodsDetailForm? = null,
    ) {
        // Runs first so that SensorsBean's static recommend values reflect the current trackData
        // before the click bean is built.
        applyRecommendCommonValues()
        // The same form serves as both the clicked and the fallback form, so the event describes
        // the current detail product.
        trackProductPageClick(module, attach, attach2, product_category, goodsDetailForm, goodsDetailForm)
    }

    /**
     * 追踪商品页点击
     * @param clickedProductForm 点击的目标商品数据（用于提取商品信息字段）
     * @param goodsDetailForm 商品详情页数据（clickedProductForm 为空时使用）
     */
    @JvmOverloads
    fun trackProductPageClick(
        module: String,
        attach: String?,
        attach2: String,
        product_category: String = "商详页",
        clickedProductForm: GoodsDetailForm? = null,
        goodsDetailForm: GoodsDetailForm? = null,
    ) {
        // The shop name is passed empty, so the shop_name property is left unset on this path.
        reportProductPageClick(module, attach, attach2, "", product_category, clickedProductForm, goodsDetailForm)
    }

    /**
     * A null form still sends the event, with empty ids and categories; module and reserve place
     * are fixed values.
     */
    fun trackReserveClick(reserveType: String, field: GoodsDetailForm?) {
        val sensorsBean = SensorsBean()
        sensorsBean.setValue("module", "商品")
        sensorsBean.setValue("product_ID", field?.goodsSkuId?.toString() ?: "")
        sensorsBean.setValue("product_ID_SPU", field?.goodsSpuId?.toString() ?: "")
        sensorsBean.setValue("first_category", field?.goodsTopCategoryName ?: "")
        sensorsBean.setValue("second_category", field?.goodsCategoryName ?: "")
        sensorsBean.setValue("reserve_type", reserveType)
        sensorsBean.setValue("reserve_place", "微商详")
        sendTrackEvent(sensorsBean, RESERVE_CLICK_EVENT)
    }

    /**
     * All fields are read from form and trackData at the time of this call; a null form attaches
     * nothing.
     */
    fun attachProductExposure(view: View, form: GoodsDetailForm?) {
        if (form != null) {
            val bean = SensorsBean()
            bean.setValue("productpage_category", "微商详")
            // Joins the current time in milliseconds and the distinct id with a literal plus sign,
            // e.g. 123 and abc give 123+abc.
            bean.setValue("track_id", "${System.currentTimeMillis()}+${StatisticsUtil.getDistinctId()}")
            bean.setValue("product_ID_SPU", form.goodsSpuId?.toString() ?: "")
            bean.setValue("product_ID", form.goodsSkuId?.toString() ?: "")
            bean.setValue("first_category", form.goodsTopCategoryName ?: "")
            bean.setValue("second_category", form.goodsCategoryName ?: "")
            bean.setValue("price", form.priceTag?.originalPrice ?: "")
            bean.setValue("market_price", form.priceTag?.price ?: "")
            // Colour and config come from the SKU whose id matches goodsSkuId and are empty when
            // no SKU or attribute matches.
            bean.setValue("color", getColorAttribute(form))
            bean.setValue("config", getConfigAttribute(form))
            bean.setValue("promotion_type", getPromotionType(form))
            bean.setValue("bty_type", form.bottomBar?.main?.text ?: "")
            bean.setValue("product_name", form.name ?: "")
            bean.setValue("transparent", trackData?.transparent ?: "")
            bean.setValue("is_coupon", form.haveCoupon ?: false)
            bean.setValue("is_account_coupon", form.accountCoupon ?: false)
            bean.setValue("is_account_coupon_hit", form.accountCouponHit ?: false)
            val exposure = Exposure("viewProductPage", bean.jsonObject)
            ExposureUtil.attachExposure(view, exposure)
        }
    }

    private fun reportProductPageClick(
        module: String,
        attach: String?,
        attach2: String,
        shopName: String,
        product_category: String,
        clickedProductForm: GoodsDetailForm?,
        goodsDetailForm: GoodsDetailForm?,
    ) {
        // Exceptions raised while building or sending are reported rather than thrown to the
        // caller.
        try {
            val sensorsBean = SensorsBean()
            // 使用点击目标商品数据（如果没有则使用当前商详数据）
            val clicked = clickedProductForm ?: goodsDetailForm
            // The clicked form is used when present and the detail form otherwise; with neither
            // form, no event is sent.
            if (clicked != null) {
                sensorsBean.setValue("product_ID_SPU", clicked.goodsSpuId?.toString() ?: "")
                sensorsBean.setValue("product_ID", clicked.goodsSkuId?.toString() ?: "")
                sensorsBean.setValue("first_category", clicked.goodsTopCategoryName ?: "")
                sensorsBean.setValue("second_category", clicked.goodsCategoryName ?: "")
                sensorsBean.setValue("heytap_discount", clicked.activity?.heytap?.heytapDiscountPercent?.toString() ?: "")
                sensorsBean.setValue("membership_level", clicked.activity?.heytap?.vipCode ?: "")
                sensorsBean.setValue("heytap_discount_amount", clicked.activity?.heytap?.heytapDiscountAmount?.toString() ?: "")
                // True whenever a discount percent exists, even if the discount amount is missing.
                sensorsBean.setValue("is_heytap_discount", clicked.activity?.heytap?.heytapDiscountPercent != null)
                sensorsBean.setValue("is_coupon", clicked.haveCoupon ?: false)
                sensorsBean.setValue("is_account_coupon", clicked.accountCoupon ?: false)
                sensorsBean.setValue("is_account_coupon_hit", clicked.accountCouponHit ?: false)
                sensorsBean.setValue("module", module)
                sensorsBean.setValue("attach", attach)
                sensorsBean.setValue("attach2", attach2)
                sensorsBean.setValue("toolid", "00000000")
                sensorsBean.setValue("productpage_category", product_category)
                // TextUtils.isEmpty treats null and empty alike, and only then are the five
                // recommendation ids written separately; transparent itself is written whenever
                // trackData is non-null.
                trackData?.let { data ->
                    if (TextUtils.isEmpty(data.transparent)) {
                        sensorsBean.setValue("section_id", data.sectionId)
                        sensorsBean.setValue("scene_id", data.sceneId)
                        sensorsBean.setValue("exp_id", data.expId)
                        sensorsBean.setValue("strategy_id", data.strategyId)
                        sensorsBean.setValue("retrieve_id", data.retrieveId)
                    }
                    sensorsBean.setValue("transparent", data.transparent)
                }
                if (shopName.isNotEmpty()) {
                    sensorsBean.setValue("shop_name", shopName)
                }
                val iProductService = HTAliasRouter.getInstance().getService(IProductService::class.java)
                // A missing product service gives an empty search id instead of failing.
                sensorsBean.setValue("search_id", iProductService?.getSearchId() ?: "")
                sensorsBean.attachCommonValue()
                sendTrackEvent(sensorsBean, PRODUCT_PAGE_CLICK_EVENT)
            }
        } catch (e: java.lang.Exception) {
            e.reportException()
        }
    }

    private fun sendTrackEvent(bean: SensorsBean, type: String) {
        val data = EventData<Any?>()
        data.value = bean.jsonObject
        // The proxy at index 0 is looked up on each call, and a null proxy drops the event
        // silently.
        val trackProxy: IStatistics? = HTStoreFacade.getInstance().getTrackProxy(0)
        trackProxy?.trackEvent(type, data)
    }

    /**
     * Rebuilds the whole SKU list on every call; e.g. configs named 颜色 and 配置 with a SKU row
     * key1=黑, key2=8+256 give 黑 here and 8+256 from getConfigAttribute.
     */
    private fun getColorAttribute(form: GoodsDetailForm?): String {
        form ?: return ""
        form.attributes ?: return ""
        val skuList = SkuConvertUtil.buildSkuList(form.attributes)
        val skuId = form.goodsSkuId?.toString() ?: ""
        // SKU ids are compared as strings, and a null goodsSkuId is compared as an empty string.
        return skuList.filter { it.id == skuId }
            .firstOrNull()
            ?.attributes
            ?.filter { it.key == "颜色" }
            ?.firstOrNull()
            ?.value ?: ""
    }

    private fun getConfigAttribute(form: GoodsDetailForm?): String {
        form ?: return ""
        form.attributes ?: return ""
        val skuList = SkuConvertUtil.buildSkuList(form.attributes)
        val skuId = form.goodsSkuId?.toString() ?: ""
        return skuList.filter { it.id == skuId }
            .firstOrNull()
            ?.attributes
            ?.filter { it.key == "配置" }
            ?.firstOrNull()
            ?.value ?: ""
    }

    /**
     * Only the first non-null activity in this order counts, and a referral rebate is appended,
     * e.g. deposit plus rebateId gives 定金预售,推荐返利, and no activity with a rebate gives 无,推荐返利.
     */
    private fun getPromotionType(form: GoodsDetailForm?): String {
        form ?: return ""
        var result: String
        val activity = form.activity
        result = when {
            activity?.reduce != null -> "立减"
            activity?.deposit != null -> "定金预售"
            activity?.flashSale != null -> "秒杀"
            activity?.crowdFunding != null -> "众筹"
            activity?.pingou != null -> "拼团"
            else -> "无"
        }
        if (form.referer?.rebateId != null) {
            result += ",推荐返利"
        }
        return result
    }

    fun getTrackData(): TrackData? {
        return trackData
    }

    /**
     * Replaces the shared context for all later events; it does not refresh SensorsBean's static
     * values, which only applyRecommendCommonValues updates.
     */
    fun setTrackData(data: TrackData?) {
        trackData = data
    }

    fun applyRecommendCommonValues() {
        // A null trackData leaves SensorsBean's previous static values in place.
        trackData?.let { data ->
            SensorsBean.updateRecommendCommonValue(
                data.sectionId,
                data.sceneId,
                data.expId,
                data.strategyId,
                data.retrieveId,
                data.logId,
            )
            SensorsBean.transparent = data.transparent
        }
    }
}
