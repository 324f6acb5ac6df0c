/*
 * Holds the coupon widget's state in two LiveData holders: the coupon list, which starts empty,
 * and the latest claim result, which starts null. loadCoupons fetches the list for a fixed code
 * and posts it converted to LocalCouponInfo, or posts null on failure. claimCoupon posts each
 * mapped claim result. Values go through postValue because the repository's observables are
 * subscribed on the IO scheduler.
 */
package com.heytap.store.business.comment.widgets.coupon_widget.data

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.heytap.store.business.comment.data.entity.HttpResult
import com.heytap.store.business.comment.utils.HttpObserver

class CouponViewModel : ViewModel() {

    private val couponRepositoryLazy: Lazy<CouponRepository> = lazy {
        CouponRepository()
    }

    private fun getCouponRepository(): CouponRepository {
        return couponRepositoryLazy.value
    }

    /**
     * Observers see an empty list before loading finishes, but they see null after a failed load,
     * so they must handle both.
     */
    private val couponsLiveData: MutableLiveData<List<LocalCouponInfo>> = MutableLiveData(emptyList())

    fun getCouponsLiveData(): MutableLiveData<List<LocalCouponInfo>> {
        return couponsLiveData
    }

    fun claimCoupon(code: String, couponActivityId: Long, couponMid: String) {
        getCouponRepository().claimCoupon(code, couponActivityId, couponMid)
            .subscribe(object : HttpObserver<GetCouponResult>() {
                override fun handleNext(t: GetCouponResult) {
                    t.let {
                        getClaimResultLiveData().postValue(
                            it
                        )
                    }
                }

                override fun handleError(e: Throwable) {

                }
            })
    }

    /**
     * Stays null until the first claim response arrives. Each later claim replaces it, including
     * failed results whose success is false.
     */
    private val claimResultLiveData: MutableLiveData<GetCouponResult?> = MutableLiveData(null)

    fun getClaimResultLiveData(): MutableLiveData<GetCouponResult?> {
        return claimResultLiveData
    }

    fun loadCoupons() {
        getCouponRepository().getCoupons("250002")
            .subscribe(object : HttpObserver<HttpResult<List<ServerCouponInfo>>>() {
                override fun handleNext(t: HttpResult<List<ServerCouponInfo>>) {
                    t.let {
                        // Only code 200 counts as success, and a 200 response with null data
                        // becomes an empty list. Any other code is passed to handleError, which
                        // posts null, so a 500 response clears the list just as a network error
                        // does.
                        if (it.code == 200) {
                            // Every LocalCouponInfo is built with the same fixed code that was
                            // sent in the request.
                            getCouponsLiveData().postValue(t.data?.map { info ->
                                LocalCouponInfo.fromServerInfo("250002", info)
                            } ?: emptyList())
                        } else {
                            this.handleError(Exception("server has response [code is ${it.code}, msg is ${it.msg}]"))
                        }
                    }
                }

                override fun handleError(e: Throwable) {
                    getCouponsLiveData().postValue(null)
                }
            })
    }
}
