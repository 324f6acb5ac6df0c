/*
 * Binds the product-service card and handles its "choose" tap. The owner sets `expanded`,
 * `serviceBean` and `showDialog`, and every `bindItem` reads them again, so a change only shows
 * after a rebind. Binding picks the card background and padding from `expanded` and the selection
 * state. It then clears the flexbox and fills it with one small text tag per display string,
 * limited to a configured number of lines. When no service is selected, it also clears the label
 * row and fills it with up to five image thumbnails. `onSelectClick` runs `showDialog` and then
 * reports the click.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.ViewDataBinding
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.google.android.flexbox.FlexboxLayout
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.common.config.ProductGlobalConfigViewModel
import com.heytap.store.product.databinding.PfProductProductDetailItemProductServiceBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.bean.ProductServiceBean
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.Shape
import com.heytap.store.product.productdetail.utils.applyCardBackground
import com.heytap.store.product.productdetail.utils.applyCardBackgroundAltCorners
import com.heytap.store.product.productdetail.utils.setForceDarkAllowedCompat
import com.heytap.store.product.productdetail.utils.parseHexColor
import com.heytap.store.product.productdetail.utils.pickByDarkMode
import com.heytap.store.product.productdetail.utils.setRectRadius
import com.heytap.store.product.productdetail.utils.setShape
import com.heytap.store.product.productdetail.utils.setSolidColor
import com.heytap.store.product.productdetail.utils.setThemeTextColor
import com.heytap.store.product.productdetail.utils.withAlpha

class ProductServiceViewHolder : ViewHolderProxy {
    /**
     * Read on each bind to choose between the two card background variants and, together with the
     * selection state, the bottom padding.
     */
    var expanded: Boolean = true
    /**
     * Supplies the tag strings, the selection state and the thumbnail image sources; it defaults
     * to an empty bean until the owner assigns one.
     */
    var serviceBean: ProductServiceBean = ProductServiceBean()
    /**
     * Defaults to a no-op, so a tap before the owner assigns it still reports the click but opens
     * nothing.
     */
    var showDialog: () -> Unit = {}

    override val layoutId: Int get() = R.layout.pf_product_product_detail_item_product_service

    override fun bindItem(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailItemProductServiceBinding> {
            if (expanded) {
                rootLayout.applyCardBackground()
            } else {
                rootLayout.applyCardBackgroundAltCorners()
            }

            val mainHPadding = SizeUtils.dp2px(15)
            // Example: collapsed with nothing selected gives 12dp of bottom padding; any other
            // case gives 15dp. `mainHPadding` is used only here, because the horizontal padding
            // set below is 0.
            val bottomPadding =
                if (!expanded && !serviceBean.hasSelectedService()) SizeUtils.dp2px(12) else mainHPadding

            rootLayout.setPadding(0, SizeUtils.dp2px(6f), 0, bottomPadding)

            // Converts 23dp with the system density rather than `SizeUtils`; at density 3.0 that
            // is a 69px radius.
            contentText.setRectRadius(23 * Resources.getSystem().displayMetrics.density)
            contentText.setThemeTextColor(
                Color.WHITE.withAlpha(0.55f),
                parseHexColor("#666666")
            )
            contentText.setBackgroundColor(
                pickByDarkMode(
                    holder.context,
                    Color.WHITE.withAlpha(0.08f),
                    parseHexColor("#f5f5f5"),
                )
            )

            // The holder is rebound, so the old tags must be removed first or they would pile up.
            flexboxLayout.removeAllViews()
            // Uses the configured line limit, or 3 when the key is absent; tags that would need
            // more lines are left out by the flexbox.
            val maxNum =
                ProductGlobalConfigViewModel.getIntConfig("PRODUCT_SERVICE_MAX_LINE", 3)
            flexboxLayout.setMaxLine(maxNum)
            val displayList = serviceBean.getDisplayList()

            displayList.forEach { content ->
                val valueView = AppCompatTextView(rootContext).apply {
                    text = content
                    maxLines = 1
                    ellipsize = TextUtils.TruncateAt.END
                    setPadding(SizeUtils.dp2px(6f), SizeUtils.dp2px(2f), SizeUtils.dp2px(6f), SizeUtils.dp2px(2f))
                    setForceDarkAllowedCompat(false)
                    // The result of `COUIDarkModeUtil.b` for the item's context picks one of two
                    // branches. They build the same 4dp-rounded rectangle and differ only in fill
                    // color and text color.
                    if (COUIDarkModeUtil.b(holder.itemView.context)) {
                        // At density 3.0, `dp2px(4)` is 12, so the radius becomes 12.0f.
                        val radius = SizeUtils.dp2px(4) / 1.0f
                        val drawable = GradientDrawable()
                        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT)
                        drawable.setShape(Shape.RECTANGLE)
                        drawable.setSolidColor(0x1AFFFFFF) // 10%白色
                        drawable.setCornerRadius(radius)
                        setBackground(drawable)
                        setTextColor(Color.WHITE)
                    } else {
                        val radius = SizeUtils.dp2px(4) / 1.0f
                        val drawable = GradientDrawable()
                        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT)
                        drawable.setShape(Shape.RECTANGLE)
                        drawable.setSolidColor(0x0DF03446) // 5%背景
                        drawable.setCornerRadius(radius)
                        setBackground(drawable)
                        setTextColor(Color.BLACK)
                    }
                    textSize = 11f
                    layoutParams = FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // Neighbouring tags get a 4dp gap (2dp on each side), and rows are 4dp
                        // apart.
                        leftMargin = SizeUtils.dp2px(2f)
                        rightMargin = SizeUtils.dp2px(2f)
                        bottomMargin = SizeUtils.dp2px(4)
                    }
                }
                flexboxLayout.addView(valueView)
            }
            // Cleared on every bind but refilled only when nothing is selected, so once a service
            // is selected this row stays empty.
            labelLayout.removeAllViews()
            if (!serviceBean.hasSelectedService()) {
                // Uses at most the first five entries, and each one is passed to `ImageLoader` as
                // the image source of a thumbnail.
                serviceBean.attributesColorParams.take(5).forEachIndexed { index, color ->
                    val imageView = ImageView(labelLayout.context).apply {
                        setRectRadius(4 * Resources.getSystem().displayMetrics.density)
                        setBackgroundColor(
                            pickByDarkMode(
                                holder.context,
                                Color.WHITE.withAlpha(0.08f),
                                parseHexColor("#f5f5f5"),
                            )
                        )
                        scaleType = ImageView.ScaleType.CENTER_CROP
                        // Each thumbnail is a 30dp square; every one except the first gets a 6dp
                        // left margin, so the gap between thumbnails is 6dp.
                        layoutParams = LinearLayout.LayoutParams(SizeUtils.dp2px(30f), SizeUtils.dp2px(30f)).apply {
                            if (index != 0) {
                                leftMargin = SizeUtils.dp2px(6f)
                            }
                        }
                    }
                    ImageLoader.loadImage(color, imageView)
                    labelLayout.addView(imageView)
                }
            }
        }
    }

    /**
     * Invokes the owner's callback first and then sends a click report with fixed labels and an
     * empty third argument.
     */
    fun onSelectClick() {
        showDialog.invoke()
        ProductDetailDataReport.reportAppClickDefault("拉起选择浮层", "选购", "")
    }

}
