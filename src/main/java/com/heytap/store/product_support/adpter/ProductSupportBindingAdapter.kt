/*
 * Data binding adapters that map layout attributes onto the store's custom widgets, passing each
 * bound value on to the widget's own setter. The generated binding code calls these functions
 * whenever their attribute values change. Four of the six do nothing when the bound object is
 * null, so the view keeps whatever it showed before.
 */
package com.heytap.store.product_support.adpter

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.heytap.store.base.widget.view.OStoreGoodsLabelView
import com.heytap.store.base.widget.view.PriceTextView
import com.heytap.store.base.widget.view.VipDiscountTextView
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.product_support.data.RecommendProductCardInfoBean
import com.heytap.store.product_support.data.VipDiscountsVo
import com.heytap.store.product_support.widget.DiscountLabelLayout
import com.heytap.store.product_support.widget.IconTextView

@BindingAdapter(value = ["iconUrl", "iconText"])
fun IconTextView.bindIconText(url: String?, text: String?) {
    // An empty or missing URL falls back to plain text, passing the text as-is (possibly null).
    // The icon path needs a non-null string, so null text becomes "".
    if (url.isNullOrEmpty()) {
        setText(text)
    } else {
        setIconAndText(url, text.orEmpty())
    }
}

/**
 * requireAll = false lets either attribute be set alone; the unset one arrives as null.
 */
@BindingAdapter(value = ["loadImageUrl", "placeHolderColor"], requireAll = false)
fun ImageView.bindLoadImage(url: String?, color: Int?) {
    // A null URL is loaded as "" and a missing color as 0, so the loader is invoked on every call.
    ImageLoader.fromUrl(url ?: "").placeholder(color ?: 0).load(this)
}

@BindingAdapter(value = ["setLabels"])
fun DiscountLabelLayout.bindLabels(labels: List<Pair<Int,String>>?) {
    if (labels != null) {
        setTypedLabels(labels)
    }
}

@BindingAdapter(value = ["bindPlaceholderLabel"])
fun OStoreGoodsLabelView.bindPlaceholderLabel(recommend: RecommendProductCardInfoBean?) {
    if (recommend != null) {
        // Text is set only for a label whose type equals 20. With any other type, or no label at
        // all, the previous text stays.
        recommend.placeholderLabel?.let {
            // 20 is the placeholder label type
            if (it.type == 20) {
                setText(it.activityInfo)
            }
        }
    }
}

@BindingAdapter(value = ["updatePriceView"])
fun PriceTextView.bindPriceView(recommend: RecommendProductCardInfoBean?) {
    recommend?.let {
        val leftPrice = it.leftPrice
        val rightPrice = it.rightPrice
        val suffix = it.suffix

        // The left price is shown as the current price and the right price as the old one; prefix
        // and suffix pass through unchanged.
        update(price = leftPrice,
            oldPrice = rightPrice,
            prefix = it.prefix,
            suffix = suffix)
    }
}

@BindingAdapter(value = ["setVipDiscount"])
fun VipDiscountTextView.bindVipDiscount(discountsVo: VipDiscountsVo?) {
    discountsVo?.let {
        // A missing label or price becomes an empty string rather than being skipped, so both tips
        // are reset together.
        setVipTip(discountsVo.label ?: "")
        setDiscountTip(discountsVo.price ?: "")
    }
}
