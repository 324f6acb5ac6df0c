/*
 * Renders one product option as a rounded chip with a name, an optional color swatch or sample
 * image, an out-of-stock tag and a short-lived click tag. A caller assigns skuAttribute to fill
 * the content and status to pick a style. The status setter rebuilds the chip and tag backgrounds
 * and text colors through applyStatusStyle, which also hides the click tag. showClickTag shows
 * that tag with a fade-in, stamps it with the current time and schedules a check 2000 ms later,
 * which hides it only if no newer showing has restamped it.
 */
package com.heytap.store.product.productdetail.widget.newsku

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.common.config.ProductGlobalConfigViewModel
import com.heytap.store.product.databinding.PfProductProductDetailDialogItemSkuBinding
import com.heytap.store.product.productdetail.data.SkuAttribute
import com.heytap.store.product.productdetail.utils.Corners
import com.heytap.store.product.productdetail.utils.Shape
import com.heytap.store.product.productdetail.utils.parseHexColor
import com.heytap.store.product.productdetail.utils.pickByDarkMode
import com.heytap.store.product.productdetail.utils.setRectRadius
import com.heytap.store.product.productdetail.utils.setShape
import com.heytap.store.product.productdetail.utils.setSolidColor
import com.heytap.store.product.productdetail.utils.shapeGradient
import com.heytap.store.product.productdetail.utils.shapeStroke
import com.heytap.store.product.productdetail.utils.toCornerRadii
import com.heytap.store.product.productdetail.utils.withAlpha

class SkuItemView : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    companion object {
        // Runs from the callback posted by showClickTag and casts the tag to Long, so it relies on
        // showClickTag having stored the timestamp first. The age check keeps an old callback from
        // cutting a later showing short: shown at 0 ms, hidden by a status change at 500, shown
        // again at 1000, the first callback at 2000 sees an age of 1000 and leaves the tag, and
        // the second at 3000 hides it.
        private fun hideClickTagIfExpired(view: SkuItemView) {
            val currentTime = System.currentTimeMillis()
            val tagTime = view.binding.tvClickTag.tag as Long
            val elapsedTime = currentTime - tagTime
            if (elapsedTime >= 2000) {
                view.hideClickTag()
                val tvClickTag = view.binding.tvClickTag
                if (tvClickTag.visibility == View.VISIBLE) {
                    view.fadeOutClickTag()
                }
            }
        }
    }

    /**
     * Setting null only stores the field and leaves the previously bound text, swatch and image on
     * screen.
     */
    var skuAttribute: SkuAttribute? = null
        set(value) {
            field = value
            if (value == null) {
                return
            }
            binding.tvName.text = value.value
            // The name is capped at the screen width minus dp(68), and minus dp(22) more with a
            // swatch; if dp(68) yields 204 and dp(22) yields 66 on a 1080-pixel screen, the cap is
            // 876, or 810 with a swatch.
            val maxWidth = context.resources.displayMetrics.widthPixels - SizeUtils.dp(68)
            val noColor = value.color.isNullOrEmpty() && value.colorSample.isNullOrEmpty()
            // Leave room for the color swatch when one is shown
            binding.tvName.maxWidth = if (!noColor) maxWidth - SizeUtils.dp(22) else maxWidth
            // The swatch view shows when either a color string or a sample image is present, but
            // only color strings paint it.
            binding.colorValue.visibility = if (noColor) View.GONE else View.VISIBLE
            if (!value.color.isNullOrEmpty()) {
                setColorShape(value.color ?: "")
            }
            binding.colorImage.visibility = if (value.colorSample.isNullOrEmpty()) View.GONE else View.VISIBLE
            // The sample image loads independently of the color strings, so swatch and image can
            // both appear.
            if (!value.colorSample.isNullOrEmpty()) {
                ImageLoader.load(value.colorSample ?: "").into(binding.colorImage)
                binding.colorImage.visibility = View.VISIBLE
            } else {
                binding.colorImage.visibility = View.GONE
            }
        }
    private val inflater = LayoutInflater.from(context)

    /**
     * A property initializer stores its value without running the setter, so no status style is
     * applied until status is first assigned.
     */
    var status: SkuStatus = SkuStatus.NotSelectable
        set(value) {
            field = value
            applyStatusStyle()
        }
    /**
     * Inflated and attached to this view during construction; the setters above reach it only
     * after that, since they run on assignment.
     */
    private val binding: PfProductProductDetailDialogItemSkuBinding =
        DataBindingUtil.inflate(
            inflater,
            R.layout.pf_product_product_detail_dialog_item_sku,
            this,
            true
        )

    /**
     * These colors are computed once at construction and stay fixed for the life of the view.
     */
    private val unselectedTextColor: Int = context.pickByDarkMode(
        Color.WHITE.withAlpha(0.85f),
        Color.BLACK.withAlpha(0.85f)
    )
    private val selectedColor = "#F34141".parseHexColor()
    private val disabledTextColor: Int = context.pickByDarkMode(
        Color.WHITE.withAlpha(0.3f),
        Color.BLACK.withAlpha(0.3f)
    )
    private val unselectedBorderColor: Int = context.pickByDarkMode(
        "#484848".parseHexColor(),
        "#f0f0f0".parseHexColor()
    )
    private val selectedBorderColor: Int = context.pickByDarkMode(
        Color.parseColor("#383838"),
        Color.parseColor("#FAFAFA")
    )
    /**
     * Each branch reads a named configuration color with a translucent fallback; the key ending in
     * NIGHT feeds the first argument, the slot that holds white-based colors in the pairs above.
     */
    private val containerColor: Int = context.pickByDarkMode(
        ProductGlobalConfigViewModel.getColorWithDefault(
            this.getContext(),
            "PF_PRODUCT_DETAIL_SKU_ITEM_CONTAINER_COLOR_NIGHT",
            Color.WHITE.withAlpha(0.08f)
        ),
        ProductGlobalConfigViewModel.getColorWithDefault(
            this.getContext(),
            "PF_PRODUCT_DETAIL_SKU_ITEM_CONTAINER_COLOR",
            Color.BLACK.withAlpha(0.04f)
        )
    )

    /**
     * The click tag is styled once here, filled with selectedColor and outlined in
     * selectedBorderColor, because applyStatusStyle only toggles its visibility.
     */
    init {
        binding.tvClickTag.setTextColor(Color.WHITE)
        binding.tvClickTag.background = GradientDrawable().apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
            cornerRadii = Corners().apply {
                // Multiplying by the system density turns 22 dp into pixels, for example 66 at
                // density 3.
                all = 22 * Resources.getSystem().displayMetrics.density
            }.toCornerRadii()
            shapeStroke {
                width = SizeUtils.dp(1).toFloat()
                color = selectedBorderColor
            }
            setSolidColor(selectedColor)
        }
    }

    private fun applyStatusStyle() {
        // Any status change hides a showing click tag at once, without the fade-out.
        binding.tvClickTag.visibility = View.GONE

        // Clearing the flags removes a strike-through left by NotSelectable; anti-aliasing is
        // switched back on because clearing dropped it too.
        binding.tvName.paint.flags = 0
        binding.tvName.paint.isAntiAlias = true
        when (status) {
            // Both unselected variants share a filled chip and differ only in whether the stock
            // tag shows.
            SkuStatus.Unselected, SkuStatus.UnselectedOutOfStock -> {
                binding.container.background = GradientDrawable().apply {
                    gradientType = GradientDrawable.LINEAR_GRADIENT
                    setShape(Shape.RECTANGLE)
                    setSolidColor(containerColor)
                    cornerRadius = 33 * Resources.getSystem().displayMetrics.density
                }
                binding.tvName.setTextColor(unselectedTextColor)
                binding.tvTag.visibility =
                    if (status == SkuStatus.UnselectedOutOfStock) View.VISIBLE else View.GONE
                binding.tvTag.setTextColor(disabledTextColor)
                binding.tvTag.background = GradientDrawable().apply {
                    gradientType = GradientDrawable.LINEAR_GRADIENT
                    cornerRadii = Corners().apply {
                        all = 22 * Resources.getSystem().displayMetrics.density
                    }.toCornerRadii()
                    shapeStroke {
                        width = SizeUtils.dp(1).toFloat()
                        color = selectedBorderColor
                    }
                    setSolidColor(unselectedBorderColor)
                }
            }

            // The selected chip gets a stroke in selectedColor but no fill, so whatever lies
            // behind it shows through.
            SkuStatus.Selected, SkuStatus.SelectedOutOfStock -> {
                binding.container.background = GradientDrawable().apply {
                    gradientType = GradientDrawable.LINEAR_GRADIENT
                    cornerRadii = Corners().apply {
                        all = 33 * Resources.getSystem().displayMetrics.density
                    }.toCornerRadii()
                    shapeStroke {
                        width = SizeUtils.dp(1).toFloat()
                        color = selectedColor
                    }
                }

                binding.tvName.setTextColor(selectedColor)
                binding.tvTag.visibility =
                    if (status == SkuStatus.SelectedOutOfStock) View.VISIBLE else View.GONE
                binding.tvTag.setTextColor(Color.WHITE)
                binding.tvTag.background = GradientDrawable().apply {
                    gradientType = GradientDrawable.LINEAR_GRADIENT
                    cornerRadii = Corners().apply {
                        all = 22 * Resources.getSystem().displayMetrics.density
                    }.toCornerRadii()
                    shapeStroke {
                        width = SizeUtils.dp(1).toFloat()
                        color = selectedBorderColor
                    }
                    setSolidColor(selectedColor)
                }
            }

            SkuStatus.NotSelectable -> {
                binding.container.background = GradientDrawable().apply {
                    gradientType = GradientDrawable.LINEAR_GRADIENT
                    setShape(Shape.RECTANGLE)
                    setSolidColor(containerColor)
                    cornerRadius = 33 * Resources.getSystem().displayMetrics.density
                }
                // Strike through the name of an option that cannot be chosen
                binding.tvName.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                // Assigning flags replaces the whole set, so anti-aliasing must be included again
                // next to the strike-through.
                binding.tvName.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                binding.tvName.setTextColor(disabledTextColor)
                binding.tvTag.visibility = View.GONE
            }
        }
    }

    private fun setColorShape(value: String) {
        // Only the first two comma-separated entries are used, so a value with three colors draws
        // a gradient from the first to the second; a value without commas uses its single entry
        // for both ends.
        val list = value.split(",")
        // Rounds the swatch view itself to 6 dp, matching the 6 dp corners of its background.
        binding.colorValue.setRectRadius(Resources.getSystem().displayMetrics.density * 6)
        binding.colorValue.background = GradientDrawable().apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
            cornerRadii = Corners().apply {
                all = 6 * Resources.getSystem().displayMetrics.density
            }.toCornerRadii()
            shapeStroke {
                width = SizeUtils.dpFloat(0.66f)
                color = Color.BLACK.withAlpha(0.06f)
            }
            // One color gives a solid swatch, two give a diagonal gradient
            shapeGradient {
                orientation = GradientDrawable.Orientation.TL_BR
                startColor = list[0].parseHexColor()
                endColor = if (list.size > 1) list[1].parseHexColor() else list[0].parseHexColor()
            }
        }
    }

    fun showClickTag() {
        // The guard makes repeated taps while the tag is showing neither restart the fade nor
        // postpone the scheduled hide.
        if (binding.tvClickTag.visibility != View.VISIBLE) {
            binding.tvClickTag.visibility = View.VISIBLE
            fadeInClickTag()

            val paint = binding.tvClickTag.paint
            val text = "无此" + skuAttribute?.key
            // The text plus dp(12) must fit the container's measured width or the shorter fallback
            // text is used; with text of 150 px, dp(12) of 36 and a container 160 px wide, 186
            // exceeds 160 and the fallback wins. Before the first layout pass measuredWidth is 0,
            // so the fallback is chosen.
            val textWidth = paint.measureText(text) + SizeUtils.dp(12)

            if (binding.container.measuredWidth >= textWidth) {
                binding.tvClickTag.text = "无此" + skuAttribute?.key
            } else {
                binding.tvClickTag.text = "暂无"
            }

            // The stamp lets hideClickTagIfExpired tell this showing from an earlier one whose
            // callback is still pending.
            val currentTime = System.currentTimeMillis()
            binding.tvClickTag.tag = currentTime

            // The delay equals the 2000 ms threshold, so this callback's own check passes unless
            // the tag is restamped before it runs.
            binding.tvClickTag.postDelayed({
                hideClickTagIfExpired(this)
            }, 2000)
        }
    }

    fun hideClickTag() {
        binding.tvClickTag.visibility = View.GONE
    }

    /**
     * The animation changes only the drawn alpha over 100 ms; visibility is set by the caller.
     */
    fun fadeInClickTag() {
        val fadeIn = AlphaAnimation(0.0f, 1.0f)
        fadeIn.duration = 100
        fadeIn.interpolator = AccelerateDecelerateInterpolator()
        binding.tvClickTag.startAnimation(fadeIn)
    }

    /**
     * Like fadeInClickTag, it leaves visibility unchanged, so a caller that wants the tag gone
     * must also hide it.
     */
    fun fadeOutClickTag() {
        val fadeOut = AlphaAnimation(1.0f, 0.0f)
        fadeOut.duration = 100
        fadeOut.interpolator = AccelerateDecelerateInterpolator()
        binding.tvClickTag.startAnimation(fadeOut)
    }
}
