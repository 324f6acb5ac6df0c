/*
 * Converts a protobuf claim response into a flat result that the coupon widget can display.
 * fromResponse treats meta code 200 as success and treats a missing meta as a default error code.
 * For errors, it copies the server's error type and message, maps the type to a LOCAL_TYPE
 * constant, and derives the dialog fields from couponResult. isShow decides whether a dialog
 * appears. isActionable decides whether the dialog offers the server's action text with a cancel
 * label or only an acknowledgement label.
 */
package com.heytap.store.business.comment.widgets.coupon_widget.data

import com.heytap.store.business.comment.widgets.coupon_widget.pb.CouponsResult

data class GetCouponResult(
    val code: String = "",
    val couponActivityId: Long = 0,
    val success: Boolean = false,
    val errorMessage: String = "",
    val errorType: String = "",
    val errorTypeLocal: Int = LOCAL_TYPE_NONE,
    val showDialog: Boolean = false,
    val positiveText: String = "",
    val negativeText: String = "",
    val link: String = ""
) {

    companion object {

        private const val CODE_PRIMARY_ERROR = 7000001
        private const val CODE_SECONDARY_ERROR = 7000002
        /**
         * Stands in for the code when meta is absent, so a response without meta is never read as
         * success.
         */
        private const val CODE_DEFAULT_ERROR = 1000005

        /**
         * Maps the server's error type to the local error type.
         */
        private val ERROR_TYPE_CODES = mapOf(
            "coupons_not_count" to LOCAL_TYPE_NOT_COUNT,
            "coupons_draw_not_heytap" to LOCAL_TYPE_NOT_HEYTAP,
            "coupons_SecKill_user_not_grade" to LOCAL_TYPE_NOT_GRADE,
            "coupons_draw_not_credits" to LOCAL_TYPE_NOT_CREDITS,
            "coupons_is_draw" to LOCAL_TYPE_IS_DRAWN,
            "coupons_draw_fail" to LOCAL_TYPE_DRAW_FAIL,
            "coupons_not_exist" to LOCAL_TYPE_NOT_EXIST,
        )

        /**
         * Used on success and for any absent or unknown error type.
         */
        const val LOCAL_TYPE_NONE = 0

        const val LOCAL_TYPE_NOT_COUNT = 1

        const val LOCAL_TYPE_NOT_HEYTAP = 2

        const val LOCAL_TYPE_NOT_GRADE = 3

        const val LOCAL_TYPE_NOT_CREDITS = 4

        const val LOCAL_TYPE_IS_DRAWN = 5

        const val LOCAL_TYPE_DRAW_FAIL = 6

        const val LOCAL_TYPE_NOT_EXIST = 7

        @JvmStatic
        fun fromResponse(response: CouponsResult, code: String, couponActivityId: Long): GetCouponResult {
            // For example, a null meta yields 1000005, which falls through to the error branch
            // with an empty type and message. A code of 200 returns success with every dialog
            // field left at its default.
            val resultCode = response.meta?.code ?: CODE_DEFAULT_ERROR
            if (resultCode == 200) {
                return GetCouponResult(
                    code = code,
                    couponActivityId = couponActivityId,
                    success = true
                )
            }
            val errorType = response.meta?.errorType ?: ""
            // Unmapped types still keep their raw string in errorType, so callers can inspect it
            // even when errorTypeLocal is LOCAL_TYPE_NONE.
            val errorTypeLocal = ERROR_TYPE_CODES[errorType] ?: LOCAL_TYPE_NONE
            val errorMessage = response.meta?.errorMessage ?: ""
            val link =  response.couponResult?.link ?: ""
            return GetCouponResult(
                code = code,
                couponActivityId = couponActivityId,
                success = false,
                errorMessage = errorMessage,
                errorType = errorType,
                errorTypeLocal = errorTypeLocal,
                showDialog = response.isResultShown(),
                positiveText = buildPositiveText(response, errorTypeLocal),
                negativeText = buildNegativeText(response, errorTypeLocal),
                link = link
            )
        }

        @JvmStatic
        private fun buildNegativeText(response: CouponsResult, errorTypeLocal: Int): String {
            // A shown, actionable result gets "取消" next to the positive action. A shown result
            // that is not actionable gets "知道了" as its only button, and a hidden result gets an
            // empty label.
            return when {
                response.isResultShown() && response.isActionable(errorTypeLocal) -> "取消"
                response.isResultShown() && !response.isActionable(errorTypeLocal) -> "知道了"
                else -> ""
            }
        }

        @JvmStatic
        private fun buildPositiveText(response: CouponsResult, errorTypeLocal: Int): String {
            // Takes the server's button text only when the result is actionable. A null text also
            // becomes empty through the trailing elvis.
            return when {
                response.isActionable(errorTypeLocal) -> response.couponResult?.text
                else -> ""
            } ?: ""
        }

        @JvmStatic
        private fun CouponsResult.isResultShown(): Boolean {
            // A missing couponResult counts as hidden, which also makes the result not actionable
            // and leaves both labels empty.
            return couponResult?.isShow ?: false
        }

        /**
         * A shown result offers an action, except for [LOCAL_TYPE_NOT_HEYTAP] without a link.
         */
        @JvmStatic
        private fun CouponsResult.isActionable(errorTypeLocal: Int): Boolean {
            return when {
                !isResultShown() -> false
                // For example, a shown LOCAL_TYPE_NOT_HEYTAP result with a blank link gets an
                // empty positive label and "知道了".
                errorTypeLocal == LOCAL_TYPE_NOT_HEYTAP && couponResult?.link.isNullOrBlank() -> false
                else -> true
            }
        }
    }
}
