/*
 * Holds the discount-related data for a product detail page: installment info with its logo and
 * description, promotion tags, member promotion, black card display info and a new-user advert.
 */
package com.heytap.store.product.productdetail.data

import com.heytap.store.product.productdetail.data.newdata.AdvertDetails
import com.heytap.store.product.productdetail.data.newdata.BlackCardShowInfo
import com.heytap.store.product.productdetail.data.newdata.MemberPromotion
import com.heytap.store.product.productdetail.data.newdata.PayPeriodInfo
import com.heytap.store.product.productdetail.data.newdata.Tag

data class DiscountLabelBean(
    var installment: PayPeriodInfo? = null,
    var installmentLogo: String = "",
    var installmentDesc: String = "",
    var tags: List<Tag>? = null,
    var oppoMemberPromotion: MemberPromotion? = null,
    var blackCardShowInfo: BlackCardShowInfo? = null,
    var newPeople: AdvertDetails? = null
) {

    /**
     * True both when tags is null and when it holds no elements.
     */
    fun isTagsEmpty() = tags.isNullOrEmpty()
}
