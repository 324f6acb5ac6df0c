/*
 * Shows two side-by-side buttons whose visibility and enabled state come from a four-bit style
 * mask. setButtonsStyle decodes the mask and gives each visible button its enabled state, text
 * color and default background, so a custom background from setLeftButtonDrawable or
 * setRightButtonDrawable has to be set after it. Both child buttons are looked up in
 * onFinishInflate, so every member that touches them needs inflation to have finished. The whole
 * row is clipped to a rounded rectangle.
 */
package com.oppo.store.product.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.Button
import android.widget.LinearLayout
import com.oppo.store.product.R

class ProductBiButtonLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * All four flags set (1+2+4+8), so both buttons are visible and enabled; applied in
     * onFinishInflate.
     */
    private var buttonsStyle = 0b1111

    private lateinit var leftButton: Button
    private lateinit var rightButton: Button

    private val buttonCornerRadius: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.product_lite_card_button_corner_radius)
    }

    /**
     * 获取左边按钮文字
     * @return SpannableStringBuilder
     */
    var leftButtonText: SpannableStringBuilder
        get() = SpannableStringBuilder(leftButton.text?.toString() ?: "")
        set(value) {
            // The getter builds a new builder from the plain text, so spans are dropped and edits
            // to the result never reach the button; the setter hands the builder straight to the
            // button.
            leftButton.text = value
        }

    /**
     * 获取右边按钮文字
     * @return SpannableStringBuilder
     */
    var rightButtonText: SpannableStringBuilder
        get() = SpannableStringBuilder(rightButton.text?.toString() ?: "")
        set(value) {
            rightButton.text = value
        }

    /**
     * 设置左边按钮背景
     * @param drawableId Int
     */
    fun setLeftButtonDrawable(drawableId: Int = -1) {
        // -1 is the default and gives the built-in left-to-right gradient; any other value is used
        // as a drawable resource id.
        if (drawableId == -1) {
            leftButton.background = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                LEFT_GRADIENT_COLORS
            )
        } else
            leftButton.setBackgroundResource(drawableId)
    }

    /**
     * 设置右边按钮背景
     * @param drawableId Int
     */
    fun setRightButtonDrawable(drawableId: Int = -1) {
        if (drawableId == -1) {
            rightButton.background = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                RIGHT_GRADIENT_COLORS
            )
        } else {
            rightButton.setBackgroundResource(drawableId)
        }
    }

    /**
     * 设置左边按钮点击事件回调
     * @param value OnClickListener
     */
    var leftButtonOnClickListener: OnClickListener? = null
        set(value) {
            // Stores the listener and forwards it to the child button, which must already be
            // assigned by onFinishInflate.
            field = value
            leftButton.setOnClickListener(value)
        }
    /**
     * 设置右边按钮点击事件回调
     * @param value OnClickListener
     */
    var rightButtonOnClickListener: OnClickListener? = null
        set(value) {
            field = value
            rightButton.setOnClickListener(value)
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        leftButton = findViewById(R.id.product_lite_card_buttons_left)
        rightButton = findViewById(R.id.product_lite_card_buttons_right)

        setButtonsStyle(buttonsStyle)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A new provider is installed on each size change; it reads the view's width and height
        // when the outline is queried and rounds them with the dimension-resource radius.
        outlineProvider = (object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(
                    0,
                    0,
                    view.width,
                    view.height,
                    buttonCornerRadius.toFloat()
                )
            }
        })

        // With this set, the children and their backgrounds are clipped to the rounded outline,
        // not only the shadow.
        clipToOutline = true
    }

    fun setButtonsStyle(style: Int) {
        // Example: style 5 (0b0101) has both visible flags but no enabled flag, so both buttons
        // show, disabled; style 1 shows only the left button, disabled.
        val leftVisible = style and FLAG_LEFT_VISIBLE != 0
        val rightVisible = style and FLAG_RIGHT_VISIBLE != 0
        val leftEnable = style and FLAG_LEFT_ENABLED != 0
        val rightEnable = style and FLAG_RIGHT_ENABLED != 0
        leftButton.visibility = if (leftVisible) VISIBLE else GONE
        rightButton.visibility = if (rightVisible) VISIBLE else GONE
        // Hidden buttons are skipped, so they keep their earlier enabled state, text color and
        // background.
        if (leftVisible)
            updateButtonState(leftButton, leftEnable)
        if (rightVisible)
            updateButtonState(rightButton, rightEnable)
    }

    private fun updateButtonState(button: Button, enabled: Boolean) {
        button.isEnabled = enabled
        button.setTextColor(if (enabled) Color.WHITE else Color.parseColor("#FFBBC0CB"))
        // Replaces any background set before, including one from setLeftButtonDrawable.
        button.background = getButtonBackground(button, enabled)
    }

    private fun getButtonBackground(button: Button, enabled: Boolean): Drawable {
        return when {
            !enabled -> ColorDrawable(Color.parseColor("#FFF0F0F0"))
            // A disabled button always takes the flat color from the first branch; otherwise an
            // identity check on which child was passed picks its gradient.
            leftButton === button -> GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                LEFT_GRADIENT_COLORS
            )
            else -> GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                RIGHT_GRADIENT_COLORS
            )
        }
    }

    companion object {
        private val LEFT_GRADIENT_COLORS = intArrayOf(
            Color.parseColor("#F1C547"),
            Color.parseColor("#DCA100")
        )

        private val RIGHT_GRADIENT_COLORS = intArrayOf(
            Color.parseColor("#F43131"),
            Color.parseColor("#FF602B")
        )

        /**
         * Bit values: left visible 1, left enabled 2, right visible 4, right enabled 8.
         */
        const val FLAG_LEFT_VISIBLE = 0b0001 shl 0

        const val FLAG_LEFT_ENABLED = 0b0001 shl 1

        const val FLAG_RIGHT_VISIBLE = 0b0001 shl 2

        const val FLAG_RIGHT_ENABLED = 0b0001 shl 3
    }
}
