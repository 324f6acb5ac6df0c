/*
 * Loads the coupons tied to a code into the shared coupons list. For a logged-in user it then gets
 * a risk-control token and batch-draws those coupons. It merges the returned statuses back into
 * the same list and reports through the callback on the main thread. receiveCoupons dereferences
 * coupons, so checkCouponState or setCoupons must have filled it first.
 */
package com.oppo.store.globalnotification.model

import android.annotation.SuppressLint
import android.util.Log

import androidx.annotation.IntDef

import com.heytap.store.base.core.util.RiskControlUtil
import com.heytap.store.platform.tools.ContextGetterUtils
import com.oppo.http.RetrofitManager
import com.oppo.store.ContextGetter
import com.oppo.store.globalnotification.R
import com.oppo.store.globalnotification.api.CouponApiService
import com.oppo.store.protobuf.productdetail.GoodsCouponsInfo
import com.oppo.store.usercenter.UserCenterProxy

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class CouponDialogModel(private val callback: CouponCallBack) {

    /**
     * Filled by a successful check, set to null on any check failure, and changed in place when
     * the draw result is merged.
     */
    private var coupons: List<GoodsCouponsInfo>? = null

    companion object{
        private const val TAG = "CouponDialogModel"

        const val STATE_DEFAULT = -1

        /**
         * 已失效 无法领取
         */
        const val STATE_INVALID = 0

        /**
         * 立即领取
         */
        const val STATE_AVAILABLE = 1

        /**
         * 已领取
         */
        const val STATE_RECEIVED = 2

        /**
         * 已使用
         */
        const val STATE_USED = 3

        /**
         * 已过期
         */
        const val STATE_EXPIRED = 4

        /**
         * 已失效
         */
        const val STATE_UNAVAILABLE = 5

        /**
         * 已抢光
         */
        const val STATE_OUT_OF_STOCK = 6


        const val CODE_SUCCESS = 100
        const val CODE_PENDING = 101

        /**
         * Source-retained IntDef, so lint limits ints annotated with CouponState to the state
         * constants above.
         */
        @IntDef(
            STATE_DEFAULT, STATE_INVALID, STATE_AVAILABLE, STATE_RECEIVED,
            STATE_USED, STATE_EXPIRED, STATE_UNAVAILABLE, STATE_OUT_OF_STOCK
        )
        @Retention(AnnotationRetention.SOURCE)
        annotation class CouponState
    }

    @SuppressLint("CheckResult")
    fun checkCouponState(code: String?) {
        Log.d(TAG, "checkCouponState:${code}")
        RetrofitManager.getInstance().getService(CouponApiService::class.java)
            .getPurposeCoupons(code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Log.d(TAG, "checkCouponState:${it}")
                // This reduces to code 200 plus a list whose first element is non-null. A 200
                // response with a null or empty list falls through to the out-of-stock error.
                if (it.meta.code == 200 && !(it.meta.code == 200 && it.list?.firstOrNull() == null)) {
                    coupons = it.list
                    //去获取一次token
                    if (UserCenterProxy.getInstance().isLoggedIn()) {
                        // A logged-in user gets the drawn statuses rather than the raw list,
                        // because the callback fires only after the draw completes.
                        requestCouponWithToken(code, coupons!!)
                    } else {
                        callback.onCouponsLoaded(it.list)
                    }
                    return@subscribe
                }
                // A non-200 code or an empty result clears the stored list and reports
                // SERVER_ERROR.
                coupons = null
                callback.onError(
                    ContextGetter.getContext().getString(R.string.coupon_dialog_error_out_of_stock_text),
                    RequestErrorType.SERVER_ERROR
                )
            }, {
                Log.d(TAG, "checkCouponState error:${it}")
                // A network or parsing failure also clears the list, but reports NET_ERROR
                // instead.
                coupons = null
                callback.onError(
                    ContextGetter.getContext().getString(R.string.coupon_dialog_fail_toast_text),
                    RequestErrorType.NET_ERROR
                )
            })
    }

    @SuppressLint("CheckResult")
    fun receiveCoupons(
        token: String?,
        code: String?,
        list: List<GoodsCouponsInfo>
    ) {
        // Builds comma-separated activityId_mid pairs. For example, coupons (A,1) and (B,2) give
        // "A_1,B_2", and an empty list returns before any request is made.
        var couponParam: String = ""
        for (i in list.indices) {
            couponParam += if (i == list.size - 1) {
                "${list[i].couponsActivityId}_${list[i].couponMid}"
            } else {
                "${list[i].couponsActivityId}_${list[i].couponMid},"
            }
        }
        if (couponParam.isEmpty()) {
            return
        }
        RetrofitManager.getInstance().getService(CouponApiService::class.java)
            .batchDrawPurposeCoupons(token ?: "", code, couponParam)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Log.d(TAG, "getCoupon ok:${it}")
                if (it.code == 200){
                    // Each returned entry updates every stored coupon with the same activity id,
                    // so coupons that share an activity id all take the same status and button
                    // text. The whole stored list is then reported.
                    for (j in it.data.indices){
                        for (i in coupons!!.indices){
                            if (coupons!![i].couponsActivityId == it.data[j].couponActId){
                                coupons!![i].status = it.data[j].couponStat
                                coupons!![i].statusStr = it.data[j].statBtn
                            }
                        }
                    }
                    callback.onCouponsLoaded(coupons!!)
                }else{
                    // On a non-200 code, the first data entry supplies the message and button
                    // text.
                    callback.onErrorWithButton(it.data[0].statDesc, it.data[0].statBtn, RequestErrorType.SERVER_ERROR)
                }
            }, {
                it.stackTrace
                // Any request failure shows a fixed message with a fixed button label, always
                // typed as SERVER_ERROR.
                callback.onErrorWithButton("数据出现异常", "知道了", RequestErrorType.SERVER_ERROR)
                Log.d(TAG, "getCoupon error:${it}")
            })
    }

    fun requestCouponWithToken(
        code: String?,
        list:List<GoodsCouponsInfo>
    ) {
        // Both outcomes go on to the draw. On failure the token is null, and receiveCoupons sends
        // it as an empty string.
        RiskControlUtil.getToken(ContextGetterUtils.getApp().applicationContext, object :
            RiskControlUtil.IRiskResultCallback {
            override fun onSuccess(token: String) {
                receiveCoupons(token, code, list)
            }

            override fun onFail(errorCode: Int, message: String) {
                receiveCoupons(null, code, list)
            }

        })
    }

    fun getCoupons(): List<GoodsCouponsInfo>? {
        return coupons
    }

    /**
     * Lets a caller seed the list that receiveCoupons later updates in place.
     */
    fun setCoupons(coupons: List<GoodsCouponsInfo>?) {
        this.coupons = coupons
    }
}
