/*
 * Converts a server coupon model into a flat UI model whose nullable fields become empty strings
 * or zero, and whose button state (hidden, disabled, received, follow link) comes from the numeric
 * server status. The private status checks are combined only inside fromServerInfo, and
 * shouldGoToLink builds on two of the others.
 */
package com.heytap.store.business.comment.widgets.coupon_widget.data

data class LocalCouponInfo(
    val code: String = "",
    val couponMid: String = "",
    val couponActivityId: Long = 0L,
    val memberType: String = "",
    val useCondition: String = "",
    val useScope: String = "",
    val amount: String = "",
    var action: String = "",
    var isActionHidden: Boolean = false,
    var actionDisable: Boolean = false,
    var isGot: Boolean = false,
    var goToLink: Boolean = false,
    val link: String = "",
    val type: Int = 0,
    val pricePrefix: String = "",
    val priceSuffix: String = "",
    val currencyTag: String = "",
    val discountFee: Double?
) {
    companion object {
        private const val STATUS_UNKNOWN = -1
        private const val STATUS_NONE = 0
        private const val STATUS_ACTIVE = 1
        private const val STATUS_RESERVED = 2
        private const val STATUS_USED = 3
        private const val STATUS_LOCKED = 4
        private const val STATUS_REFUNDED = 5
        private const val STATUS_EXPIRED = 6

        // Status 1 with no link to follow: the action button is hidden.
        @JvmStatic
        private fun shouldHideAction(info: ServerCouponInfo): Boolean {
            // A null status becomes -1, so it is handled the same as a server status of exactly
            // -1.
            val status = info.status ?: STATUS_UNKNOWN
            // A null link counts as blank here, so status 1 with a missing link also hides the
            // button.
            return status == STATUS_ACTIVE &&
                info.link?.isBlank() ?: true
        }

        // Unknown status or any status from 2 to 6 disables the action.
        @JvmStatic
        private fun shouldDisableAction(info: ServerCouponInfo): Boolean {
            val status = info.status ?: STATUS_UNKNOWN
            // Statuses 0, 1 and any value above 6 leave the action enabled.
            return status == STATUS_UNKNOWN ||
                (status in STATUS_RESERVED..STATUS_EXPIRED)
        }

        // Statuses 1 to 3 mean the coupon has been received.
        @JvmStatic
        private fun hasGot(info: ServerCouponInfo): Boolean {
            val status = info.status ?: STATUS_UNKNOWN
            return status in STATUS_ACTIVE..STATUS_USED
        }

        /**
         * Only status 1 gives true, because 2 and 3 count as received but are disabled. For
         * example, status 3 gives isGot true but goToLink false.
         */
        @JvmStatic
        private fun shouldGoToLink(info: ServerCouponInfo): Boolean {
            // Status 1 with a non-blank link gives hidden false, disabled false, received true and
            // goToLink true.
            return !shouldDisableAction(info) && hasGot(info)
        }

        /**
         * Builds a local coupon from the server model, deriving the action state from its status.
         */
        @JvmStatic
        fun fromServerInfo(code: String, info: ServerCouponInfo): LocalCouponInfo {
            // Every nullable string falls back to "" and each number to 0. discountFee is the only
            // field that stays null when the server sends no value.
            return LocalCouponInfo(
                code = code,
                couponMid = info.couponMid ?: "",
                couponActivityId = info.couponsActivityId ?: 0L,
                memberType = info.seniority ?: "",
                useCondition = info.useBrief ?: "",
                useScope = info.couponsName ?: "",
                amount = info.discountFeeStr ?: "",
                action = info.buttonText ?: "",
                isActionHidden = shouldHideAction(info),
                actionDisable = shouldDisableAction(info),
                isGot = hasGot(info),
                goToLink = shouldGoToLink(info),
                link = info.link ?: "",
                type = info.type ?: 0,
                pricePrefix = info.pricePrefix ?: "",
                priceSuffix = info.priceSuffix ?: "",
                currencyTag = info.currencyTag ?: "",
                discountFee = info.discountFee
            )
        }
    }
}
