/*
 * Mutable model for a single product card, held in ProductDetailsBean's infos and advert lists and
 * able to hold further cards of its own type through productInfoBean. Strings default to empty and
 * numbers to -1 or 0, so only the nullable lists and objects need null checks. clone() relies on
 * Object.clone, which gives a shallow copy: lists, priceInfo and placeholderLabel stay shared with
 * the original.
 */
package com.heytap.store.product.common.data

import androidx.annotation.Keep
import com.heytap.store.product.category.const_.CategoryItemRoundType
import com.heytap.store.product.category.data.PriceInfo
import com.heytap.store.product_support.data.GoodsActivityInfoJsonBean

@Keep
class ProductInfoBean : Cloneable {

    var id: Long = -1

    var title: String = ""

    var picUrl: String = ""

    var link: String = ""

    var marketPrice: String = ""

    var pricePrefix: String = ""

    var priceSuffix: String = ""

    var priceStr: String = ""

    var originalPriceStr: String = ""

    var cardType: Int = -1

    var spuId: Long = 0

    var skuId: Long = 0

    var heytapInfo: String = ""

    var isNeedExtendLayout = false

    var isNeedDiscountLayout = false

    var isNeedHeyTapLayout = false

    var moduleName: String = ""

    /**
     * Child cards of the same type, so entries can form a tree; null means no children.
     */
    var productInfoBean: MutableList<ProductInfoBean>? = null

    var module: String = ""

    var labels: MutableList<ProductLabelsBean>? = null

    var needLogin: Boolean = false

    var isNotLike: Boolean = false

    var activityList: MutableList<GoodsActivityInfoJsonBean>? = null

    var nameLabel: String = ""

    var roundType: CategoryItemRoundType = CategoryItemRoundType.ROUND_TRANSPARENT

    var type: Int = -1

    var secondTitle: String = ""

    var thirdTitle: String = ""

    var imageLabel: String = ""

    var hasTopMargin: Boolean = false

    var hasBottomMargin: Boolean = false

    var firstCategoryCode: String = ""

    var secondCategoryCode: String = ""

    var thirdCategoryCode: String = ""

    var searchId: String = ""

    var searchTransparent: String = ""

    var transparent: String = ""

    var addetail: String = ""

    var topLabel: String = ""

    var code: String = ""

    var moduleCode: String = ""

    var weight: String = ""

    var adPosition: String = ""

    var adName: String = ""

    var item_id: String = ""

    var item_type: String = ""

    var advertTitle: String = ""

    var advertMoreTitle: String = ""

    var advertMoreLink: String = ""


    var namePrefixLabel: MutableList<String>? = null

    var subPosition: Int = 0

    var priceInfo: PriceInfo? = null

    var placeholderLabel: PlaceholderLabel? = null

    var extendList: List<String>? = null

    var isOneCardFirst: Boolean = false

    /**
     * Three counts, one for each size class; all start at 0.
     */
    var itemTotalSmall: Int = 0
    var itemTotalMedium: Int = 0
    var itemTotalExpanded: Int = 0

    /**
     * Because the class implements Cloneable, Object.clone does not throw here despite the
     * declaration; callers get Any and must cast it back to ProductInfoBean.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
