/*
 * Precomputes display values for a category block card from a ProductInfoBean. Texts, View
 * visibility constants and drawables are all computed once, at construction. Reassigning
 * productInfo later does not update them. Most visibility fields are GONE when their backing text
 * is empty; cardType and the advert pair follow their own rules.
 */
package com.heytap.store.product.category.viewmodels

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.heytap.store.base.core.ativitylifecycle.ActivityCollectionManager
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.product.R
import com.heytap.store.product.category.utils.CategoryDrawableUtils
import com.heytap.store.product.common.data.ProductInfoBean

class BlockCardViewModel(bean: ProductInfoBean) {
    var productInfo: ProductInfoBean = bean
    val picUrl: String = bean.picUrl
    val title: String = productInfo.title
    val secondTitle: String = productInfo.secondTitle
    val secondTitleVisibility: Int = if (productInfo.secondTitle.isEmpty()) View.GONE else View.VISIBLE
    val cardTypeVisibility: Int = if (productInfo.cardType == 10000) View.GONE else View.VISIBLE
    val titleVisibility: Int = if (productInfo.title.isEmpty()) View.GONE else View.VISIBLE

    /**
     * The advert row needs both a link and a title; if either is null or empty, the row is hidden.
     */
    val advertVisibility: Int = if (productInfo.advertMoreLink.isNullOrEmpty() || productInfo.advertMoreTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
    val advertMoreTitle: String = productInfo.advertMoreTitle

    val topLabelVisibility: Int = if (productInfo.topLabel.length > 0) View.VISIBLE else View.GONE

    /**
     * Uses the top tracked activity as the context, or the application when there is none.
     * topLabel "0", "1" and "2" select the one, two and three drawables; any other value gives
     * null.
     */
    private fun loadTopLabelDrawable(): Drawable? {
        val activity = ActivityCollectionManager.getInstance().topActivity
            ?: ContextGetterUtils.getApplication()
        return when (productInfo.topLabel) {
            "0" -> ContextCompat.getDrawable(activity, R.drawable.pf_product_category_item_top_label_one)
            "1" -> ContextCompat.getDrawable(activity, R.drawable.pf_product_category_item_top_label_two)
            "2" -> ContextCompat.getDrawable(activity, R.drawable.pf_product_category_item_top_label_three)
            else -> null
        }
    }

    /**
     * Property initializers run in declaration order, so productInfo is already set when this
     * calls loadTopLabelDrawable.
     */
    val topLabelDrawable: Drawable? = loadTopLabelDrawable()
    var roundTypeDrawable: Drawable? = CategoryDrawableUtils().getRoundTypeDrawable(bean.roundType)
}
