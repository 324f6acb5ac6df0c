/*
 * Shows one promotional product option: its name, its price with a currency tag and an optional
 * discount tag. The option is drawn as selected or unselected. The binding and every color field
 * are set once, when the view is built. Dark-mode choices for the text, fill and stroke colors are
 * made at that point, while updateChooseStyle also checks the mode again each time it runs.
 * Setting isChoose restyles the view, and setStutis fills in the text from a Suits object.
 */
package com.heytap.store.product.productdetail.widget.promo

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.common.config.ProductGlobalConfigViewModel
import com.heytap.store.product.databinding.PfProductProductDetailViewPromoTagBinding
import com.heytap.store.product.productdetail.data.newdata.Suits
import com.heytap.store.product.productdetail.utils.Corners
import com.heytap.store.product.productdetail.utils.Shape
import com.heytap.store.product.productdetail.utils.toCornerRadii
import com.heytap.store.product.productdetail.utils.parseHexColor
import com.heytap.store.product.productdetail.utils.pickByDarkMode
import com.heytap.store.product.productdetail.utils.setSolidColor
import com.heytap.store.product.productdetail.utils.setShape
import com.heytap.store.product.productdetail.utils.shapeStroke
import com.heytap.store.product.productdetail.utils.withAlpha

class PromoProductTagView : FrameLayout {
    /**
     * Field initializers run before any constructor body, so the layout is inflated and attached
     * to this view (attachToRoot true) whichever constructor is used.
     */
    private val inflater = LayoutInflater.from(context)
    private val binding: PfProductProductDetailViewPromoTagBinding =
        DataBindingUtil.inflate(inflater, R.layout.pf_product_product_detail_view_promo_tag, this, true)
    /**
     * Holds the last non-null or null value given to setStutis, and getStutis returns it.
     */
    private var suits: Suits? = null
    /**
     * 是否选中
     */
    var isChoose: Boolean = false
        set(isChoose) {
            field = isChoose
            updateChooseStyle(isChoose)
        }
    /**
     * Each color choice between dark and light mode is made only here, at construction, so a later
     * mode change does not update these fields.
     */
    private var unselectedTextColor: Int =
        pickByDarkMode(context, Color.WHITE.withAlpha(0.85f), Color.BLACK.withAlpha(0.85f))
    private var selectedColor: Int = parseHexColor("#F34141")
    private var tagBackgroundColor: Int =
        pickByDarkMode(context, parseHexColor("#484848"), parseHexColor("#FFE9E9"))
    private var strokeColor: Int =
        pickByDarkMode(context, Color.parseColor("#383838"), Color.parseColor("#FAFAFA"))
    /**
     * Global config keys can override this container color for each mode, and the fallbacks are 8%
     * white in dark mode and 4% black in light mode.
     */
    private var containerColor: Int =
        pickByDarkMode(
            context,
            ProductGlobalConfigViewModel.getColorWithDefault(
                context,
                "PF_PRODUCT_DETAIL_SKU_ITEM_CONTAINER_COLOR_NIGHT",
                Color.WHITE.withAlpha(0.08f)
            ),
            ProductGlobalConfigViewModel.getColorWithDefault(
                context,
                "PF_PRODUCT_DETAIL_SKU_ITEM_CONTAINER_COLOR",
                Color.BLACK.withAlpha(0.04f)
            ),
        )

    constructor(context: Context): super(context){}

    constructor(context: Context,
                attrs: AttributeSet?,
                defStyleAttr: Int):super(context,attrs,defStyleAttr){}
    constructor(context: Context,
                attrs: AttributeSet?):super(context,attrs){}

    /**
     * Builds new GradientDrawables on every call instead of changing the old ones, so no drawable
     * state carries over from the previous style.
     */
    public fun updateChooseStyle(isChoose: Boolean) {
        binding.run {
            val isDarkMode = COUIDarkModeUtil.b(binding.root.context)
            if (isChoose) {
                val contentDrawable = GradientDrawable()
                contentDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
                val contentCorners = Corners()
                // The radius uses the system display density, not the view's resources; for
                // example, at density 3.0 this is 33 × 3 = 99 px.
                contentCorners.radius = (33 * Resources.getSystem().displayMetrics.density)
                contentDrawable.setCornerRadii(contentCorners.toCornerRadii())
                // When selected, the content area has only a 1dp stroke in selectedColor and no
                // solid fill, so whatever is behind it shows through.
                contentDrawable.shapeStroke {
                    width = SizeUtils.dp2px(1).toFloat()
                    colorRes = selectedColor
                }
                contentLayout.setBackground(contentDrawable)

                suitsNameView.setTextColor(selectedColor)
                priceView.setTextColor(selectedColor)
                tagView.setTextColor(Color.WHITE)
                val tagDrawable = GradientDrawable()
                tagDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
                val tagCorners = Corners()
                tagCorners.radius = (22 * Resources.getSystem().displayMetrics.density)
                tagDrawable.setCornerRadii(tagCorners.toCornerRadii())
                tagDrawable.shapeStroke {
                    width = SizeUtils.dp2px(1).toFloat()
                    colorRes = strokeColor
                }
                // The selected tag is a solid selectedColor pill with white text and a 1dp stroke
                // in strokeColor.
                tagDrawable.setSolidColor(selectedColor)
                tagView.setBackground(tagDrawable)

            } else {
                val contentDrawable = GradientDrawable()
                contentDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
                contentDrawable.setShape(Shape.RECTANGLE)
                contentDrawable.setSolidColor(containerColor)
                // When unselected, the content area uses one uniform corner radius and the
                // config-driven container fill, with no stroke.
                contentDrawable.setCornerRadius(33 * Resources.getSystem().displayMetrics.density)
                contentLayout.setBackground(contentDrawable)

                suitsNameView.setTextColor(unselectedTextColor)
                priceView.setTextColor(unselectedTextColor)
                tagView.setTextColor(parseHexColor("#F34141"))
                val tagDrawable = GradientDrawable()
                tagDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
                val tagCorners = Corners()
                tagCorners.radius = (22 * Resources.getSystem().displayMetrics.density)
                tagDrawable.setCornerRadii(tagCorners.toCornerRadii())
                // In dark mode the tag has no stroke
                if (!isDarkMode) {
                    tagDrawable.shapeStroke {
                        width = SizeUtils.dp2px(1).toFloat()
                        colorRes = strokeColor
                    }
                }
                // In dark mode the fill is the fixed light pink "#FFE9E9" rather than
                // tagBackgroundColor, while in light mode it is tagBackgroundColor.
                tagDrawable.setSolidColor(
                    if (isDarkMode) parseHexColor("#FFE9E9") else tagBackgroundColor
                )
                tagView.setBackground(tagDrawable)
            }
        }
    }

    public fun getStutis(): Suits? {
        return suits
    }

    /**
     * A null value is stored but returns early, so the old text stays on screen.
     */
    public fun setStutis(suits: Suits?) {
        this.suits = suits
        if (suits == null) return
        binding.run {
            // A Kotlin string template turns a null field into the text "null", and the same
            // applies to currencyTag and price below; for example, tag "$" with price 199 gives
            // "$199".
            suitsNameView.text = "${suits!!.suitsName}"
            priceView.text = "${suits!!.currencyTag}${suits.price}"
            tagView.text = suits.disCountDesc
            // The discount tag is hidden when disCountDesc is null or empty, so that case leaves
            // no blank pill.
            tagView.visibility = if (suits.disCountDesc.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }
}
