/*
 * Fetches home-page coupon lists, claims single coupons and checks black-card membership, each
 * time creating a HomeCouponApiService through RetrofitManager and subscribing on the io scheduler
 * with results observed on the main thread. List and claim results go to an IHomeCouponCallback
 * picked by matching its getCouponSource() with a tagOnly string, so a listener must be added
 * through addCallback before the request whose result it needs. The black-card check reports
 * through the lambda passed to it instead. A claim updates the given HomeCouponData in place
 * before its listener is told.
 */
package com.heytap.store.homemodule.viewmodel

import androidx.lifecycle.ViewModel
import com.heytap.network.RetrofitManager
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.home.R
import com.heytap.store.homemodule.api.HomeCouponApiService
import com.heytap.store.homemodule.data.blackcard.BlackCardUserVipInfo
import com.heytap.store.homemodule.data.coupon.CouponCacheMap
import com.heytap.store.homemodule.data.coupon.HomeCouponData
import com.heytap.store.homemodule.data.coupon.HomeGetCouponListResponse
import com.heytap.store.homemodule.data.coupon.HomeGetCouponResult
import com.heytap.store.homemodule.data.protobuf.CouponsResult
import com.heytap.store.homemodule.listener.IHomeCouponCallback
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 首页优惠券-ViewModel
 */
class HomeCouponViewModel: ViewModel() {

    // 优惠券列表缓存
    private val couponCache: CouponCacheMap<List<HomeCouponData>> = CouponCacheMap()

    /**
     * LinkedHashSet drops duplicate registrations and keeps insertion order, so if two callbacks
     * report the same source, the one added first receives every result.
     */
    private val callbacks=LinkedHashSet<IHomeCouponCallback>()
    private val TAG = HomeCouponViewModel::class.java.simpleName

    /**
     * code is sent to the server as the list key, while tagOnly is copied into each HomeCouponData
     * and selects which listener gets the list.
     */
    fun requestCouponList(code: String, tagOnly: String){
        LogUtils.d(TAG, "getCouponList code = $code")
        getCouponListImpl (code,tagOnly)
    }

    private fun getCouponListImpl(code: String, tagOnly: String) {
        val homeCouponApiService =
            RetrofitManager.createService(HomeCouponApiService::class.java)
        // The request runs on Schedulers.io(), and its results are delivered on the main thread.
        // Callbacks and the coupon-data updates therefore always happen there.
        homeCouponApiService.getCouponList(code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResultSubscriber<HomeGetCouponListResponse>() {
                override fun onSuccess(t: HomeGetCouponListResponse) {
                    val description = t.data

                    // The list is built even when data is null, so a successful reply without data
                    // reaches the listener as an empty list, whereas a failed request passes null;
                    // listeners can tell "no coupons" from "request failed".
                    val mutableList = ArrayList<HomeCouponData>()
                    description?.let {
                        it.forEach {
                            HomeCouponData.fromCouponInfo(code, tagOnly, it).apply {
                                mutableList.add(this)
                            }
                        }
                    }
                    // When no registered callback matches tagOnly, the list is dropped without
                    // notice.
                    getCouponCallBack (tagOnly)?.onCouponList(mutableList)
                }

                override fun onFailure(e: Throwable?) {
                    e?.let { reportException(it) }
                    getCouponCallBack (tagOnly)?.onCouponList(null)
                }
            })
    }
    /**
     * Success is reported only when the reply code is 200, status is 1 and actDetailbenefitCount
     * is at least giftNum; for example a count of 3 with giftNum 2 gives (true, ""), while a count
     * of 1 gives false with the not-enough-benefits string.
     */
    fun checkBlackCardStatus(giftNum: Int, callback: (success: Boolean, message: String) -> Unit) {
        val couponService =
            RetrofitManager
                .createService(HomeCouponApiService::class.java)
        couponService.getBlackCardUserVipInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : HttpResultSubscriber<BlackCardUserVipInfo>() {
                    override fun onSuccess(t: BlackCardUserVipInfo) {
                        if (t.code == 200) {
                            t.data?.run {
                                when {
                                    status == 0 -> {
                                        callback(false, ContextGetterUtils.getApp()
                                            .getResources().getString(R.string.pf_home_black_card_no_member))
                                    }
                                    status == 2 -> {
                                        callback(false, ContextGetterUtils.getApp()
                                            .getResources().getString(R.string.pf_home_black_card_freeze))
                                    }
                                    status == 1 -> {
                                        if (actDetailbenefitCount >= giftNum) {
                                            callback(true, "")
                                        } else {
                                            callback(false, ContextGetterUtils.getApp()
                                                .getResources().getString(R.string.pf_home_black_card_no_money))
                                        }
                                    }
                                    else -> {
                                        // Status values other than 0, 1 and 2 fail with an empty
                                        // message, leaving the caller to choose any text.
                                        callback(false, "")
                                    }
                                }
                            }
                        } else {
                            // A non-200 code passes the server's msg, else errorMessage, else an
                            // empty string.
                            callback(false, t.msg?: t.errorMessage?: "")
                        }
                    }

                    override fun onFailure(e: Throwable?) {
                        e?.let { reportException(it) }
                        // The base subscriber's failure handling runs first, then the caller gets
                        // the generic error-and-retry text.
                        super.onFailure(e)
                        callback(false, ContextGetterUtils.getApp()
                            .getResources().getString(R.string.pf_core_base_error_and_retry))
                    }
                }
            )
    }

    //领取优惠券
    fun receiveCoupon(token: String, homeCouponData: HomeCouponData) {
        // The claim sends the token with the coupon, activity and gift ids taken from
        // homeCouponData, and that same object is later changed, so any view holding it reflects
        // the new state.
        val homeCouponApiService =
            RetrofitManager.createService(HomeCouponApiService::class.java)
        homeCouponApiService.receiveCoupon(
            token,
            homeCouponData.getCouponId(),
            homeCouponData.getActivityId(),
            homeCouponData.getGiftId()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResultSubscriber<CouponsResult>() {
                override fun onSuccess(t: CouponsResult) {
                    HomeGetCouponResult.fromCouponsResult(t, homeCouponData.getCouponId(), homeCouponData.getActivityId()).apply {
                        // The position is copied so the listener can locate the item; a null
                        // position becomes -1.
                        this.setPosition((homeCouponData.getPosition()?.toInt() ?: -1))
                        if (isSuccess()) {
                            //1.领取成功
                            homeCouponData.setSoldOut(false)
                            // Exchangeable coupons get the change-now text and become
                            // exchange-available; others get the go-to text instead.
                            if (homeCouponData.isExchangeable()) {
                                homeCouponData.setExchangeAvailable(true)
                                homeCouponData.setActionText(ContextGetterUtils.getApp().getResources().getString(R.string.pf_home_coupon_action_change_now))
                            } else {
                                homeCouponData.setActionText(ContextGetterUtils.getApp().getResources().getString(R.string.pf_home_coupon_action_goto))
                            }
                            homeCouponData.setActionEnabled(true)
                            homeCouponData.setReceived(true)
                        } else {
                            // Only statuses 1, 5 and 7 change homeCouponData; any other failure
                            // status leaves it as it was, but the result is still delivered.
                            when (getStatus()) {
                                1, 7 -> {
                                    //7 / 1 ：已抢光
                                    homeCouponData.setSoldOut(true)
                                    homeCouponData.setActionText(ContextGetterUtils.getApp().getResources().getString(R.string.pf_home_coupon_action_out_of_stock))
                                    homeCouponData.setActionEnabled(false)
                                }
                                5 -> {
                                    //5：已领取
                                    homeCouponData.setSoldOut(false)
                                    homeCouponData.setActionText(ContextGetterUtils.getApp().getResources().getString(R.string.pf_home_coupon_action_received))
                                    homeCouponData.setActionEnabled(true)
                                    homeCouponData.setReceived(true)
                                }
                            }
                        }
                        // The listener is found through the tagOnly stored in the coupon, the same
                        // key the list request used, so the claim result reaches the module that
                        // showed it.
                        getCouponCallBack (homeCouponData.getTagOnly())?.onCouponResult(this)
                    }
                }

                override fun onFailure(e: Throwable?) {
                    // After base handling and reporting, the listener receives null so it can
                    // reset any pending state.
                    super.onFailure(e)
                    e?.let { reportException(it) }
                    getCouponCallBack (homeCouponData.getTagOnly())?.onCouponResult(null)
                }
            })
    }

    /**
     * Linear search over the registered callbacks, returning the first whose source equals
     * tagOnly, or null if none does.
     */
    private fun getCouponCallBack (tagOnly: String):IHomeCouponCallback?{
        return callbacks.find { it.getCouponSource() == tagOnly }
    }

    fun addCallback(callback: IHomeCouponCallback) {
        callbacks.add(callback)
    }

    /**
     * After removal, later list and claim results for that source are no longer delivered to this
     * callback.
     */
    fun removeCallback(callback: IHomeCouponCallback) {
        callbacks.remove(callback)
    }
}
