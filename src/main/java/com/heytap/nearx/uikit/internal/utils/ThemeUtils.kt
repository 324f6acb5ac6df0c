/*
 * Resolves colors from a Context's theme attributes, including a disabled variant.
 * resolveDisabledColor prefers the disabled state of a stateful color list. Otherwise it reads the
 * theme's disabledAlpha and scales the plain color's alpha by it through resolveColorWithAlpha.
 * The state arrays hold Android state attributes, and a negated attribute matches when that state
 * is off.
 */
package com.heytap.nearx.uikit.internal.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.TypedValue
import androidx.core.graphics.ColorUtils

object ThemeUtils {

    /**
     * A one-slot array reused to pass a single attribute to obtainStyledAttributes.
     */
    private val tempArray = IntArray(1)
    private val typedValueCache: ThreadLocal<TypedValue> = ThreadLocal<TypedValue>()

    val stateDisabled: IntArray = intArrayOf(-android.R.attr.state_enabled)
    val stateFocused = intArrayOf(android.R.attr.state_focused)
    val stateActivated: IntArray = intArrayOf(android.R.attr.state_activated)
    val statePressed: IntArray = intArrayOf(android.R.attr.state_pressed)
    val stateChecked = intArrayOf(android.R.attr.state_checked)
    val stateSelected = intArrayOf(android.R.attr.state_selected)
    val stateUnpressedUnfocused = intArrayOf(-android.R.attr.state_pressed, -android.R.attr.state_focused)

    private fun resolveColorStateList(context: Context, attr: Int): ColorStateList? {
        tempArray[0] = attr
        val array = context.obtainStyledAttributes(null, tempArray)
        // The typed array is recycled in finally, so it is released even when reading fails.
        try {
            return array.getColorStateList(0)
        } finally {
            array.recycle()
        }
    }

    private fun obtainTypedValue(): TypedValue {
        // Each thread creates one TypedValue on first use and reuses it after that.
        var typedValue: TypedValue? = typedValueCache.get()
        if (typedValue == null) {
            typedValue = TypedValue()
            typedValueCache.set(typedValue)
        }
        return typedValue
    }

    fun resolveDisabledColor(context: Context, attr: Int): Int {
        val colorStateList = resolveColorStateList(context, attr)
        if (colorStateList != null && colorStateList.isStateful()) {
            // Falls back to the list's default color when no entry matches the disabled state.
            return colorStateList.getColorForState(stateDisabled, colorStateList.getDefaultColor())
        } else {
            val value = obtainTypedValue()
            context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, value, true)
            return resolveColorWithAlpha(context, attr, value.getFloat())
        }
    }

    fun resolveColor(context: Context, attr: Int): Int {
        tempArray[0] = attr
        val array = context.obtainStyledAttributes(null, tempArray)
        try {
            // Returns 0, which is fully transparent, when the attribute resolves to no color.
            return array.getColor(0, 0)
        } finally {
            array.recycle()
        }
    }

    fun resolveColorWithAlpha(context: Context, attr: Int, alpha: Float): Int {
        val color = resolveColor(context, attr)
        // Scales the color's existing alpha rather than replacing it; alpha 200 with factor 0.3
        // gives round(60.0) = 60.
        return  ColorUtils.setAlphaComponent(color, Math.round(Color.alpha(color) * alpha))
    }
}
