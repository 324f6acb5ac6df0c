/*
 * Loads and caches the coupon list for each coupon module key, redeems single coupons and reports
 * both results to registered callbacks. Holders register with addCallback and are matched by
 * getCouponKey when a response arrives, so a holder that has unregistered by then gets nothing.
 * loadCouponList answers from the cache when it is fresh for the given time stamp; otherwise it
 * drops the entry and fetches. redeemCoupon edits the cached HomeCouponData in place, so the next
 * cached load shows the new state. Network work runs on the io scheduler and callbacks fire on the
 * main thread.
 */
package com.oppo.store.home.adapter.viewholder

import androidx.lifecycle.ViewModel
import com.oppo.http.HttpResultSubscriber
import com.oppo.http.RetrofitManager
import com.oppo.store.ContextGetter
import com.oppo.store.api.StoreApiService
import com.oppo.store.entity.HomeGetCouponListResponse
import com.oppo.store.home.R
import com.oppo.store.protobuf.CouponsResult
import com.oppo.store.util.LogUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HomeCouponViewModel : ViewModel() {
    /**
     * Set semantics: adding the same callback twice keeps one entry.
     */
    private val callbacks = mutableSetOf<HomeCouponCallback>()
    private val cache = CouponCacheMap<List<HomeCouponData>>()

    private fun findCallback(couponId: String): HomeCouponCallback? {
        // Returns only the first callback whose key matches; others with the same key are not
        // notified.
        return callbacks.find { it.getCouponKey() == couponId }
    }

    private fun requestCouponList(couponId: String, timeStamp: Long) {
        RetrofitManager.getInstance()
                .create(StoreApiService::class.java)
                .getHomeCouponList(couponId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<HomeGetCouponListResponse?>() {

                    override fun onSuccess(response: HomeGetCouponListResponse?) {
                        val couponList = mutableListOf<HomeCouponData>()
                        // A null response or null data yields an empty list, which is still cached
                        // and delivered.
                        response?.data?.forEach {
                            couponList.add(HomeCouponData.create(couponId, it))
                        }
                        // Stored with the caller's time stamp so later loadCouponList calls can
                        // check its freshness.
                        cache.putEntry(couponId, timeStamp, couponList)
                        val callback = findCallback(couponId)
                        callback?.onCouponsLoaded(couponList)
                    }

                    override fun onFailure(e: Throwable?) {
                        val callback = findCallback(couponId)
                        // Nothing is cached on failure, and loadCouponList has already removed any
                        // old entry, so the next load fetches again.
                        callback?.onCouponsLoaded(null)
                    }
                })
    }

    fun redeemCoupon(token: String, code: String, couponId: Long, couponMid: String) {
        RetrofitManager.getInstance()
                .create(StoreApiService::class.java)
                .receiveCoupon(token, code, couponId, couponMid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<CouponsResult>() {
                    override fun onSuccess(data: CouponsResult) {
                        val item = HomeGetCouponResult.create(data, code, couponId)
                        // code is the list key used by loadCouponList, while couponId picks the
                        // single entry inside that list; if the list is not cached, no item
                        // changes but the callback is still told.
                        val couponList = cache.getItem(code)
                        // Update the cached coupon to reflect the result
                        couponList?.find { it.couponId == couponId }?.apply {
                            if (item.isSuccess) {
                                isGray = false
                                with(ContextGetter.getContext().resources) {
                                    actionText = getString(R.string.home_coupon_action_goto)
                                }
                                isGot = true
                                isActionHidden = true
                            } else {
                                // Result codes other than 1, 5 and 7 leave the cached item as it
                                // was.
                                when (item.resultCode) {
                                    1, 7 -> {
                                        isGray = true
                                        with(ContextGetter.getContext().resources) {
                                            actionText = getString(R.string.home_coupon_action_out_of_stock)
                                        }
                                        isGot = false
                                    }
                                    5 -> {
                                        isGray = false
                                        with(ContextGetter.getContext().resources) {
                                            actionText = getString(R.string.home_coupon_action_received)
                                        }
                                        isGot = true
                                        isActionHidden = true
                                    }
                                }
                            }
                        }
                        val callback = findCallback(code)
                        callback?.onCouponResult(item)
                    }

                    override fun onFailure(e: Throwable?) {
                        super.onFailure(e)
                        val callback = findCallback(code)
                        callback?.onCouponResult(null)
                    }
                })
    }

    /**
     * A cache hit answers synchronously before this returns; a miss answers later on the main
     * thread.
     */
    fun loadCouponList(code: String, timeStamp: Long) {
        LogUtil.logDebugTagged("HomeCouponHolder", "getCouponList code = $code, timeStamp = $timeStamp")
        if (cache.isFresh(code, timeStamp)) {
            LogUtil.logDebugTagged("HomeCouponHolder", "getCouponList use cache")
            // A fresh entry without a list sends an empty list instead of null, so a cached answer
            // is never confused with a failed request.
            findCallback(code)?.onCouponsLoaded(cache.getItem(code) ?: emptyList())
        } else {
            LogUtil.logDebugTagged("HomeCouponHolder", "getCouponList request")
            cache.removeEntry(code)
            requestCouponList(code, timeStamp)
        }
    }

    fun addCallback(callback: HomeCouponCallback) {
        callbacks.add(callback)
    }

    fun removeCallback(callback: HomeCouponCallback) {
        callbacks.remove(callback)
    }
}
