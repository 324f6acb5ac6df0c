/*
 * A product tile built in code as a ViewGroup with three children: an image, a name of up to two
 * lines, and a label that starts hidden. Margins and sizes are read from dimension resources once
 * in init, and both measuring and layout use them. The image is centred horizontally below a top
 * margin, the name is centred beneath it, and the label sits over the image's bottom-right corner.
 * Callers set the public child views directly, for example the image URI, the name text and the
 * label's visibility.
 */
package com.oppo.store.category.widget

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.facebook.drawee.view.SimpleDraweeView
import com.oppo.store.category.R

class CategoryGridCard(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0,

    ) : ViewGroup(context, attr, defStyleAttr) {

    var productImg: SimpleDraweeView = SimpleDraweeView(context)
    var productName: TextView = TextView(context)
    var productLabel: TextView = TextView(context)
    /**
     * These three margins are set in init and read by both onMeasure and the layout helpers, so
     * the size that is measured matches the positions that are laid out.
     */
    private var imgTopMargin: Int = 0
    private var nameTopMargin: Int = 0
    private var nameBottomMargin: Int = 0

    init {

        productImg.layoutParams = LayoutParams(
            resources.getDimensionPixelSize(R.dimen.grid_card_product_img_width),
            resources.getDimensionPixelSize(R.dimen.grid_card_product_img_height)
        )
        addView(productImg)

        productName.layoutParams = LayoutParams(
            resources.getDimensionPixelSize(R.dimen.grid_card_product_title_width),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Pixel units apply the resource size exactly as it is, without scaling it again.
        productName.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelOffset(
                R.dimen.product_name_text_size
            ).toFloat()
        )
        productName.maxLines = 2
        productName.gravity = Gravity.CENTER
        productName.ellipsize = TextUtils.TruncateAt.END
        productName.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.dark_black_color
            )
        )
        productName.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        addView(productName)

        productLabel.layoutParams = LayoutParams(
            resources.getDimensionPixelSize(R.dimen.product_label_width),
            resources.getDimensionPixelSize(R.dimen.product_label_height)
        )
        productLabel.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelOffset(
                R.dimen.label_size_of_two_word
            ).toFloat()
        )
        productLabel.gravity = Gravity.CENTER
        productLabel.visibility = View.GONE
        productLabel.background = ContextCompat.getDrawable(
            context,
            R.drawable.category_product_label_red
        )
        // It is added last, so it is drawn above the image it overlaps.
        addView(productLabel)

        imgTopMargin = resources.getDimensionPixelSize(R.dimen.grid_card_product_img_top_margin)
        nameTopMargin = resources.getDimensionPixelSize(R.dimen.grid_card_product_name_top_margin)
        nameBottomMargin =
            resources.getDimensionPixelSize(R.dimen.grid_card_product_name_bottom_margin)

        // The flat colour fills the image slot until the image has loaded.
        var place =  ColorDrawable()
        place.color = ContextCompat.getColor(
            context,
            R.color.grid_item_place_holder_color
        )
        productImg.hierarchy.setPlaceholderImage(place)

    }

    private fun layoutProductImg() {
        // The centring ignores padding; for example, a 300 px card with a 200 px image gives a
        // left edge of 50.
        val lf = (measuredWidth - productImg.measuredWidth) / 2
        productImg.layout(
            lf,
            imgTopMargin,
            lf + productImg.measuredWidth,
            imgTopMargin + productImg.measuredHeight
        )
    }

    private fun layoutProductLabel() {
        // This reads productImg.right and productImg.bottom, so it is only correct after
        // layoutProductImg has run in the same pass.
        val lf = productImg.right - productLabel.measuredWidth
        val tp = productImg.bottom - productLabel.measuredHeight
        productLabel.layout(
            lf,
            tp,
            lf + productLabel.measuredWidth,
            tp + productLabel.measuredHeight
        )
    }

    private fun layoutProductName() {
        // This uses the image's measured height instead of its laid-out bottom, so it does not
        // depend on layout order.
        val tp = imgTopMargin + productImg.measuredHeight + nameTopMargin
        val lf = (measuredWidth - productName.measuredWidth) / 2
        productName.layout(
            lf,
            tp,
            lf + productName.measuredWidth,
            tp + productName.measuredHeight
        )
    }

    /**
     * The label is placed last because it is positioned from the image's final bounds.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layoutProductImg()
        layoutProductName()
        layoutProductLabel()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        var widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        var heightSize = View.MeasureSpec.getSize(heightMeasureSpec)


        for (i in 0 until childCount) {
            // Every child receives the card's own specs without any change; this includes the
            // label even while it is GONE.
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec)
        }

        // For EXACTLY and AT_MOST the spec size is used as it is; only an unspecified width is
        // built from the wider of image and name, plus padding.
        if (widthMode != View.MeasureSpec.EXACTLY &&
            widthMode != View.MeasureSpec.AT_MOST) {
            widthSize = paddingLeft +
                    Math.max(productImg.measuredWidth, productName.measuredWidth) +
                    paddingRight
        }

        // Children are measured above, before either branch. The label is left out of the
        // height because it overlaps the image.
        if (heightMode != MeasureSpec.EXACTLY &&
            heightMode != MeasureSpec.AT_MOST) {
            // Example: margins of 10, 8 and 12 with a 200 px image and a 40 px name give
            // 10+200+8+40+12 = 270.
            heightSize = imgTopMargin +
                    productImg.measuredHeight + nameTopMargin + productName.measuredHeight + nameBottomMargin

        }
        setMeasuredDimension(widthSize, heightSize)
    }
}
