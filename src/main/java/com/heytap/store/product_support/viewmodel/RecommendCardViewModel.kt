/*
 * Derives the card's colour and visibility values once from the card data when the object is
 * built; every value is a val, so a changed card needs a new instance.
 */
package com.heytap.store.product_support.viewmodel

import android.view.View
import androidx.annotation.ColorRes
import com.heytap.store.base.core.R
import com.heytap.store.product_support.data.RecommendProductCardInfoBean
import com.heytap.store.product_support.data.VipDiscountsVo

class RecommendCardViewModel(
    val cardData: RecommendProductCardInfoBean,
    showNoInterested: Boolean
) {
    @ColorRes
    val iconTextColor = R.color.oui_color_text_iconbg
    /**
     * Shown when there is any activity label or non-empty heytapInfo.
     */
    val activityLabelVisibility = if (!cardData.activityList.isNullOrEmpty() || cardData.heytapInfo.isNotEmpty()) View.VISIBLE else View.GONE
    val secondTitleVisibility = if (cardData.secondTitle.isNotEmpty() && cardData.isShowSecondTitle) View.VISIBLE else View.GONE
    /**
     * The not-interested entry is hidden whenever a VIP discount exists, even if showNoInterested
     * is true.
     */
    val noInterestedVisibility = if (showNoInterested && cardData.vipDiscounts == null) View.VISIBLE else View.GONE
    // 判断是否需要显示会员价
    val vipDiscountVisibility = if (cardData.vipDiscounts != null) View.VISIBLE else View.GONE
    val vipDiscounts: VipDiscountsVo? = cardData.vipDiscounts

    /**
     * Visible only for placeholder type 20 with non-empty activityInfo; the view holder reads this
     * to show goodsLabel again.
     */
    val placeholderVisibility = if (cardData.placeholderLabel?.type == 20 && !cardData.placeholderLabel?.activityInfo.isNullOrEmpty()) View.VISIBLE else View.GONE
}
