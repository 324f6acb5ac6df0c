/*
 * Builds the rows of a promotion-description panel from the product held in goodsDetail and
 * publishes them through items. The rows are a final-price row, gift rows, other promotion rows,
 * coupon rows and bottom tips. getShopInfoCoupons is the entry point. It resets per-load state and
 * picks a path: a single coupon request, a single time-gift request, or both requests in parallel,
 * joined through requestStatus before the list is rebuilt. Coupon claims from any row go through
 * requestCoupon, which first asks for a risk token and then calls getCouponForConstToken. The
 * claim result goes back to the rows through couponStatus, couponEvent and toasts.
 */
package com.heytap.store.product.productdetail.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.util.RiskControlUtil
import com.heytap.store.base.core.util.request
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.product.common.data.pb.GoodsCouponsForm
import com.heytap.store.product.common.utils.DoubleUtils
import com.heytap.store.product.common.utils.showToastMessage
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.adapter.holder.PreferentialBottomViewHolder
import com.heytap.store.product.productdetail.adapter.holder.PreferentialCouponTitleViewHolder
import com.heytap.store.product.productdetail.adapter.holder.PreferentialCouponViewHolder
import com.heytap.store.product.productdetail.adapter.holder.PreferentialFinalPriceViewHolder
import com.heytap.store.product.productdetail.adapter.holder.PreferentialGiftViewHolder
import com.heytap.store.product.productdetail.adapter.holder.PreferentialViewHolder
import com.heytap.store.product.productdetail.api.ProductCouponApi
import com.heytap.store.product.productdetail.api.ProductDetailApi
import com.heytap.store.product.productdetail.data.newdata.GoodsDetailForm
import com.heytap.store.product.productdetail.data.newdata.TimeGiftResp
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.SystemTimeUtils
import com.heytap.store.product.productdetail.utils.exposure.GetCouponExposureUtils
import com.heytap.store.platform.mvvm.utils.SingleLiveEvent
import com.heytap.store.product_support.util.loginWithCallbacks

/**
 * 优惠说明页面
 */
class PreferentialViewModel : BaseViewModel() {
    val descriptionTitle = MutableLiveData("优惠说明")


    /**
     * Must hold the product before getShopInfoCoupons runs, because initList and both load paths
     * read price tag, promotions, getCoupons and goodsSkuId from its current value.
     */
    val goodsDetail = MutableLiveData<GoodsDetailForm>()

    /**
     * Last successful coupon response; it is not cleared when a new load starts, so a failed
     * coupon request or the immediate build in getShopInfoCoupons2 reuses the previous value.
     */
    var coupons: GoodsCouponsForm? = null

    /**
     * Cleared by getShopInfoCoupons and set only by the parallel branch; while null, initList
     * falls back to each gift promotion's own timeGifts.
     */
    var timeGiftResp: TimeGiftResp? = null

    /**
     * Reset to false when a gift load starts and set to true by a gift row's countdown-finish
     * callback; nothing else in this class reads it.
     */
    var giftLoaded = false

    var pageId: String? = null

    /**
     * One shared event instance handed to every coupon row as its tipEvent.
     */
    var couponEvent = SingleLiveEvent<Boolean>()

    private val itemsLiveData = MutableLiveData<List<ViewHolderProxy>>()

    val items: MutableLiveData<List<ViewHolderProxy>>
        get() = itemsLiveData
    /**
     * Timestamp of the last final-price coupon click; it is refreshed on every click, including
     * ones rejected as too fast.
     */
    private var lastClickTime = 0L
    /**
     * Keys "timeGift" and "coupons", value 200 on success or 0 on failure; only the number of keys
     * matters for the join, so a failed request counts as answered.
     */
    private val requestStatus = hashMapOf<String, Int>()
    //底部提示信息是否显示
    val bottomTipsVisible = MutableLiveData<Boolean>()
    /**
     * First is the position passed with the claim (0 for the final-price row), second is 1 when
     * the coupon is now held (claimed or already drawn) or 2 for other business errors.
     */
    val couponStatus = MutableLiveData<Pair<Int,Int>>()


    /**
     * Both token outcomes lead to the draw request; on failure the token is null, which
     * getCouponForConstToken turns into an empty string.
     */
    private fun requestCoupon(couponMid: String, activityId: String, action: Int) {
        RiskControlUtil.getToken(
            ContextGetterUtils.getContext(),
            object : RiskControlUtil.IRiskResultCallback {
                override fun onSuccess(token: String) {
                    getCouponForConstToken(token, activityId, couponMid, action)
                }

                override fun onFail(code: Int, message: String) {
                    getCouponForConstToken(null, activityId, couponMid, action)
                }
            })
    }


    /**
     * With both arguments left null the list has no coupon rows and gift rows use the promotions'
     * own timeGifts.
     */
    private fun initList(coupons: GoodsCouponsForm? = null, timeGiftResp: TimeGiftResp? = null) {
        val itemList = arrayListOf<ViewHolderProxy>()
        //final价
        goodsDetail.value?.priceTag?.let { price ->
            price.priceExpression?.let {
                // Added only when the price tag has a price expression; its coupon click is
                // debounced against lastClickTime and sends action 0.
                itemList.add(PreferentialFinalPriceViewHolder(price).apply {
                    clickCoupon = { coupon ->
                        if (!DoubleUtils.isFastClick(lastClickTime)) {
                            ProductDetailDataReport.reportElementClick(
                                "优惠说明面板-领券"
                            )
                            // The claim itself runs inside the callback given to
                            // loginWithCallbacks; a missing couponMid is sent as an empty string.
                            loginWithCallbacks(true, {
                                requestCoupon(coupon.couponMid ?: "", coupon.activityId.toString(), 0)
                            })
                        }
                        lastClickTime = System.currentTimeMillis()
                    }
                })
            }
        }

        // Each gift promotion yields at most one gift row, and every other promotion type gets one
        // plain promotion row, in the order they appear in detail.
        goodsDetail.value?.promotions?.let {
            it.detail?.forEach { promotion ->
                if (promotion.type == "gifts") {
                    // Local clock shifted by SystemTimeUtils.startTime; the same value is
                    // stamped on every gift in this pass.
                    val currentTime = System.currentTimeMillis() + SystemTimeUtils.startTime
                    (timeGiftResp?.timeGifts ?: promotion.timeGifts)
                        ?.filter { info ->
                            info.nowTimeX = currentTime
                            //赠品时间判断
                            if (info.timeType != 0) {
                                // Gifts with timeType 1 or 2 stay only while now is strictly
                                // before the end, e.g. end 1000 with now 999 is kept and now 1000
                                // is dropped; any other non-zero type, or a missing end, is
                                // dropped.
                                val endTimeStamp = info.endTimeStamp
                                val nowTime = info.nowTimeX
                                ((info.timeType == 1 || info.timeType == 2) &&
                                        endTimeStamp != null && nowTime != null && nowTime < endTimeStamp)
                            } else {
                                true
                            }
                        }
                        ?.let { giftList ->
                            if (giftList.isNotEmpty()) {
                                // An empty list after filtering adds no gift row.
                                itemList.add(PreferentialGiftViewHolder().apply {
                                    timeGiftList = giftList
                                    countDownFinishListener = {
                                        giftLoaded = true
                                    }
                                })
                            }
                        }
                } else {
                    itemList.add(PreferentialViewHolder().apply {
                        promotionDetail = promotion
                    })
                }
            }
        }

        // The title row is added only when at least one coupon exists, followed by one row per
        // coupon wired to the shared couponEvent and to requestCoupon.
        if (coupons?.list?.isNotEmpty() == true) {
            itemList.add(PreferentialCouponTitleViewHolder())
            coupons.list?.forEach {
                itemList.add(PreferentialCouponViewHolder().apply {
                    couponInfo = it
                    tipEvent = couponEvent
                    clickCouponListener = { couponMid, activityId, action ->
                        requestCoupon(couponMid, activityId.toString(), action)
                    }
                })
            }
        }

        // Bottom tips decide both the last row and bottomTipsVisible, so the flag is posted on
        // every build, true or false.
        goodsDetail?.value?.priceTag?.bottomTips?.let {
            itemList.add(PreferentialBottomViewHolder(it))
            bottomTipsVisible.postValue(true)
        } ?: run {
            bottomTipsVisible.postValue(false)
        }
        // postValue lets this run from network callbacks; if several builds post before the main
        // thread runs, observers see only the last list.
        itemsLiveData.postValue(itemList)
    }

    /**
     * Builds only after both parallel callbacks have recorded a status; the first callback to
     * arrive does nothing.
     */
    private fun checkAndBuildItems() {
        if (requestStatus.size == 2) {
            initList(coupons, timeGiftResp)
        }
    }


    fun getShopInfoCoupons() {
        timeGiftResp = null
        requestStatus.clear()
        // Any gift promotion sends the load through getShopInfoCoupons2; otherwise getCoupons
        // decides whether coupons are fetched at all.
        val hasGift = goodsDetail.value?.promotions?.detail?.any { it.type == "gifts" }
        if (hasGift == true) {
            giftLoaded = false
            getShopInfoCoupons2()
        } else {
            val hasCoupon = goodsDetail.value?.getCoupons

            // Any value other than 1, including null, builds the list at once without asking the
            // coupon service.
            if (hasCoupon != 1) {
                initList()
                return
            }
            RetrofitManager.createService(ProductCouponApi::class.java)
                .getGoodsCoupons(goodsDetail.value?.goodsSkuId.toString())
                .request({
                    initList()
                }) {
                    coupons = it
                    initList(coupons)
                }
        }
    }


    /**
     * Builds once immediately from cached coupons and existing gift data, then rebuilds when the
     * responses arrive; pageId falls back to an empty string.
     */
    fun getShopInfoCoupons2() {
        initList(coupons)
        val pageId = pageId ?: ""
        val hasCoupon = goodsDetail.value?.getCoupons

        // Without coupons only time gifts are fetched; a failure builds with no coupons and the
        // promotions' stored gifts.
        if (hasCoupon != 1) {
            RetrofitManager.createService(ProductDetailApi::class.java).getTimeGift(
                goodsDetail?.value?.goodsSkuId, pageId
            ).request({
                initList()
            }, { giftsData ->

                if (giftsData.data != null) {
                    // Writes the fetched gifts into every gift promotion of the current product so
                    // later builds without a timeGiftResp still see them; goodsDetail itself is
                    // not re-posted.
                    goodsDetail.value?.promotions?.detail?.forEach {
                        if (it.type == "gifts") {
                            it.timeGifts = giftsData.data?.timeGifts
                        }
                    }
                }

                initList(timeGiftResp = giftsData.data)
            })
            return
        }

        // The time-gift and coupon requests run in parallel; each callback records its status and
        // calls checkAndBuildItems, which relies on requestStatus having been cleared by
        // getShopInfoCoupons.
        RetrofitManager.createService(ProductDetailApi::class.java).getTimeGift(
            goodsDetail.value?.goodsSkuId,
            pageId
        )
            .request({
                requestStatus["timeGift"] = 0
                checkAndBuildItems()
            }, { giftsData ->

                if (giftsData.data != null) {
                    goodsDetail.value?.promotions?.detail?.forEach {
                        if (it.type == "gifts") {
                            it.timeGifts = giftsData.data?.timeGifts
                        }
                    }
                }

                timeGiftResp = giftsData.data
                requestStatus["timeGift"] = 200
                checkAndBuildItems()
            })

        RetrofitManager.createService(ProductCouponApi::class.java)
            .getGoodsCoupons(goodsDetail.value?.goodsSkuId.toString())
            .request({
                // On failure coupons keeps its previous value, so the joined build can still show
                // older coupon rows.
                requestStatus["coupons"] = 0
                checkAndBuildItems()
            }) {
                coupons = it
                requestStatus["coupons"] = 200
                checkAndBuildItems()
            }
    }

    /**
     * A network failure only shows a toast and reports "请求失败"; couponStatus is posted only when a
     * response with a meta code arrives.
     */
    fun getCouponForConstToken(token: String?, couponsActivityId: String, couponMid: String, position: Int) {
        RetrofitManager.createService(ProductCouponApi::class.java)
            .drawCoupons(token ?: "", couponsActivityId, couponMid)
            .request({
                showToastMessage("优惠券领取失败")
                ProductDetailDataReport.reportExceptionMonitoring(
                    module = "领取优惠券",
                    failReason = "请求失败"
                )
            }) { data ->
                var errorMsg = ""
                // 200 marks the coupon as held, 403 only shows a toast, and any other code is
                // handled by errorType below.
                when (data.meta.code) {
                    200 -> {
                        showToastMessage("优惠券领取成功")
                        couponStatus.postValue(Pair(position,1))
                        // Position 0 is the final-price row, so the claimed coupon is taken from
                        // the first type 3 item of the price expression for tracking.
                        if(position==0){
                            val couponInfo = goodsDetail?.value?.priceTag?.priceExpression?.item?.firstOrNull {
                                it.type == 3
                            }?.coupon
                            val couponsName = couponInfo?.couponsName ?: ""
                            val couponId =  couponInfo?.activityId.toString()
                            GetCouponExposureUtils.trackCouponGet(couponsName,couponId)
                        }
                    }
                    403 -> {
                        showToastMessage("登录态失效")
                    }
                    else -> {
                        // The server message is shown and kept only when non-empty; it is also
                        // what triggers the monitoring report at the end.
                        if (!TextUtils.isEmpty(data.meta.errorMessage)) {
                            showToastMessage(data.meta.errorMessage)
                            errorMsg = data.meta.errorMessage ?: ""
                        }

                        // "Not exist" and "not started" leave the row state unchanged, "already
                        // drawn" counts as held (1), and every other error type marks the row with
                        // 2.
                        when (data.meta.errorType) {
                            "coupons_not_exist", "coupons_not_start" -> {
                            }
                            "coupons_is_draw" -> {
                                couponStatus.postValue(Pair(position,1))
                            }

                            else -> {
                                couponStatus.postValue(Pair(position,2))
                            }
                        }
                    }
                }
                // Only the non-200, non-403 path can set errorMsg, so successes and expired logins
                // are never reported here.
                if (!TextUtils.isEmpty(errorMsg)) {
                    ProductDetailDataReport.reportExceptionMonitoring(
                        module = "领取优惠券",
                        failReason = errorMsg
                    )
                }
            }
    }

    // 价格表达式中第一张优惠券（type == 3）的活动 id
    fun getCouponActivityId(): Long? {
        // Returns null when there is no price tag, no price expression, no type 3 item or no
        // coupon on that item.
        return goodsDetail.value?.priceTag?.takeIf { it.priceExpression != null }
            ?.priceExpression?.item?.firstOrNull { it.type == 3 }?.coupon?.activityId
    }

}
