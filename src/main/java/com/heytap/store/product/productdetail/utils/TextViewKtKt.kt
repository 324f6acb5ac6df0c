package com.heytap.store.product.productdetail.utils

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.heytap.store.platform.tools.SizeUtils

fun Context.getOPlusSansTypeface(): Typeface {
    // Loads the asset on every call; nothing is cached here.
    return Typeface.createFromAsset(assets, "fonts/OPlusSans2.0_No-Medium.ttf")
}

fun Context.getBebasTypeface(): Typeface {
    return Typeface.createFromAsset(assets, "fonts/BEBAS.ttf")
}

/**
 * Write-only: reading throws. The value is raw pixels, unlike setTextSize(Float), which takes sp.
 */
var TextView.textSizePx: Float
    get() = throw IllegalStateException(getterNotAvailableMessage)
    set(value) = setTextSize(TypedValue.COMPLEX_UNIT_PX, value)

/**
 * Reads true only when the typeface is the default bold instance, so a bold asset font reads
 * false. Setting either value replaces any custom font.
 */
var TextView.isBold: Boolean
    get() = this.typeface == Typeface.defaultFromStyle(Typeface.BOLD)
    set(value) = let {
        typeface =
            if (value) Typeface.defaultFromStyle(Typeface.BOLD) else Typeface.defaultFromStyle(
                Typeface.NORMAL
            )
    }

fun TextView.setOPlusSansFont() {
    typeface = context.getOPlusSansTypeface()
}

fun TextView.setBebasFont() {
    // Same result as getBebasTypeface, loading the asset inline.
    typeface = Typeface.createFromAsset(context.assets, "fonts/BEBAS.ttf")
}

/**
 * The style of price digits: the Bebas number font, as the price bar's priceFont adapter sets it.
 */
fun TextView.setPriceTextStyle() {
    setBebasFont()
}

fun TextView.setThemeTextColor(darkColor: Int, normalColor: Int) {
    setTextColor(context.pickByDarkMode(darkColor, normalColor))
}

fun TextView.setThemeTextColorByName(darkColor:String ,normalColor:String){
    setTextColor(context.pickHexColorByDarkMode(darkColor, normalColor))
}

/**
 * Any side not set inside init is passed as null, which removes an existing drawable on that side.
 */
fun TextView.setDrawables(init: TextDrawable.() -> Unit) {
    val d = TextDrawable()
    init.invoke(d)
    setCompoundDrawables(
        d.getLeft(),
        d.getTop(),
        d.getRight(),
        d.getBottom()
    )
}

/**
 * Helper function to set drawable on bottom
 * You can also set widths and height (dp)
 * This function will also remove all of the drawables on top, left, right
 * @param id Drawable id
 * @param width Width
 * @param height Height
 * @param compoundDrawablePadding Spacing between icon and text
 */
fun TextView.setBottomDrawable(@DrawableRes id: Int, width: Int? = null, height: Int? = null, compoundDrawablePadding: Int? = null) {
    // If the drawable cannot be loaded, nothing changes, not even the padding. Sizes are in dp:
    // width 20 on a 2x density screen gives 40 px. Bounds are needed because setCompoundDrawables
    // uses them as they are.
    context.getDrawableById(id)?.also {
        it.setBounds(
            0,
            0,
            width?.let { w -> SizeUtils.dp2px(w.toFloat()) } ?: it.minimumWidth,
            height?.let { h -> SizeUtils.dp2px(h.toFloat()) } ?: it.minimumHeight
        )
        if (compoundDrawablePadding != null) {
            this.compoundDrawablePadding = SizeUtils.dp2px(compoundDrawablePadding)
        }
        setCompoundDrawables(null, null, null, it)
    }
}

/**
 * Helper function to set drawable on left
 * You can also set widths and height (dp)
 * This function will also remove all of the drawables on top, bottom, right
 * @param id Drawable id
 * @param width Width
 * @param height Height
 * @param compoundDrawablePadding Spacing between icon and text
 */
fun TextView.setLeftDrawable(@DrawableRes id: Int, width: Int? = null, height: Int? = null, compoundDrawablePadding: Int? = null) {
    // Same rules as setBottomDrawable.
    context.getDrawableById(id)?.also {
        it.setBounds(
            0,
            0,
            width?.let { w -> SizeUtils.dp2px(w.toFloat()) } ?: it.minimumWidth,
            height?.let { h -> SizeUtils.dp2px(h.toFloat()) } ?: it.minimumHeight
        )
        if (compoundDrawablePadding != null) {
            this.compoundDrawablePadding = SizeUtils.dp2px(compoundDrawablePadding)
        }
        setCompoundDrawables(it, null, null, null)
    }
}

/**
 * Helper function to set drawable on right
 * You can also set widths and height (dp)
 * This function will also remove all of the drawables on top, bottom, left
 * @param id Drawable id
 * @param width Width
 * @param height Height
 * @param compoundDrawablePadding Spacing between icon and text
 */
fun TextView.setRightDrawable(@DrawableRes id: Int, width: Int? = null, height: Int? = null, compoundDrawablePadding: Int? = null) {
    // Same rules as setBottomDrawable.
    context.getDrawableById(id)?.also {
        it.setBounds(
            0,
            0,
            width?.let { w -> SizeUtils.dp2px(w.toFloat()) } ?: it.minimumWidth,
            height?.let { h -> SizeUtils.dp2px(h.toFloat()) } ?: it.minimumHeight
        )
        if (compoundDrawablePadding != null) {
            this.compoundDrawablePadding = SizeUtils.dp2px(compoundDrawablePadding)
        }
        setCompoundDrawables(null, null, it, null)
    }
}

/**
 * Helper function to set drawable on top
 * You can also set widths and height (dp)
 * This function will also remove all of the drawables on bottom, left, right
 * @param id Drawable id
 * @param width Width
 * @param height Height
 * @param compoundDrawablePadding Spacing between icon and text
 */
fun TextView.setTopDrawable(@DrawableRes id: Int, width: Int? = null, height: Int? = null, compoundDrawablePadding: Int? = null) {
    // Same rules as setBottomDrawable.
    context.getDrawableById(id)?.also {
        it.setBounds(
            0,
            0,
            width?.let { w -> SizeUtils.dp2px(w.toFloat()) } ?: it.minimumWidth,
            height?.let { h -> SizeUtils.dp2px(h.toFloat()) } ?: it.minimumHeight
        )
        if (compoundDrawablePadding != null) {
            this.compoundDrawablePadding = SizeUtils.dp2px(compoundDrawablePadding)
        }
        setCompoundDrawables(null, it, null, null)
    }
}
