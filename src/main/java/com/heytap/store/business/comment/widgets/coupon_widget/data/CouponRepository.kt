/*
 * Wraps the coupon HTTP service for the coupon widget and runs each request on the RxJava IO
 * scheduler. A claim returns a protobuf CouponsResult, which is mapped into a GetCouponResult that
 * carries the request's code and activity id. The coupon list is returned unchanged.
 */
package com.heytap.store.business.comment.widgets.coupon_widget.data

import com.heytap.network.RetrofitManager
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.business.comment.data.entity.HttpResult
import com.heytap.store.business.comment.widgets.coupon_widget.pb.CouponsResult
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class CouponRepository {

    /**
     * Built lazily, so the network proxy creates the service only on the first request; later
     * calls reuse that same instance.
     */
    private val couponServiceLazy =
        lazy {
            HTStoreFacade.getInstance().getNetworkProxy().createService(
                CouponService::class.java
            )
        }

    private fun mapToResult(function: (CouponsResult) -> GetCouponResult, it: Any?) =
        function.invoke(it as CouponsResult)

    private fun getCouponService(): CouponService {
        return couponServiceLazy.value
    }

    fun claimCoupon(
        code: String,
        couponActivityId: Long,
        couponMid: String
    ): Observable<GetCouponResult> {
        // The emitted CouponsResult is cast and passed to fromResponse, so each claim response
        // becomes exactly one GetCouponResult.
        return getCouponService().drawCoupons(
            code,
            couponActivityId,
            couponMid
        ).map { mapToResult({ GetCouponResult.fromResponse(it, code, couponActivityId) }, it) }
            .subscribeOn(Schedulers.io())
    }

    fun getCoupons(code: String): Observable<HttpResult<List<ServerCouponInfo>>> {
        return getCouponService().getCoupons(
            code
        ).subscribeOn(Schedulers.io())
    }
}
