package com.heytap.nearx.uikit.utils

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Drawable look-ups (resource ids, typed arrays) and tinting for the NearX widgets.
 * The one-letter names are the ones callers in decompiled form use.
 */
object NearDrawableUtil {

    /** The drawable of a resource id, through AppCompat so vectors and selectors load on every API. */
    @JvmStatic
    fun getDrawable(context: Context, @DrawableRes resId: Int): Drawable? =
        if (resId == 0) null else AppCompatResources.getDrawable(context, resId)

    /** The drawable a typed array holds at [index] (a resource reference), or null. */
    @JvmStatic
    fun getDrawable(context: Context, typedArray: TypedArray, index: Int): Drawable? {
        val resId = typedArray.getResourceId(index, 0)
        return if (resId != 0) getDrawable(context, resId) else typedArray.getDrawable(index)
    }

    @JvmStatic
    fun getCompatDrawable(context: Context, @DrawableRes resId: Int): Drawable? = getDrawable(context, resId)

    @JvmStatic
    fun getDrawableCompat(context: Context, @DrawableRes resId: Int): Drawable? = getDrawable(context, resId)

    /** getDrawable(context, resId) */
    @JvmStatic
    fun a(context: Context, @DrawableRes resId: Int): Drawable? = getDrawable(context, resId)

    @JvmStatic
    fun getTypedArrayDrawable(context: Context, typedArray: TypedArray, index: Int): Drawable? =
        getDrawable(context, typedArray, index)

    @JvmStatic
    fun getDrawableFromTypedArray(context: Context, typedArray: TypedArray, index: Int): Drawable? =
        getDrawable(context, typedArray, index)

    @JvmStatic
    fun getAttrDrawable(context: Context, typedArray: TypedArray, index: Int): Drawable? =
        getDrawable(context, typedArray, index)

    /** getTypedArrayDrawable */
    @JvmStatic
    fun b(context: Context, typedArray: TypedArray, index: Int): Drawable? = getDrawable(context, typedArray, index)

    /** Tints a mutable copy of [drawable] with [color] and returns it. */
    @JvmStatic
    fun tintDrawable(drawable: Drawable?, @ColorInt color: Int): Drawable? {
        if (drawable == null) return null
        val wrapped = DrawableCompat.wrap(drawable.mutate())
        DrawableCompat.setTint(wrapped, color)
        return wrapped
    }

    @JvmStatic
    fun tintDrawable(drawable: Drawable?, colors: ColorStateList?): Drawable? {
        if (drawable == null) return null
        val wrapped = DrawableCompat.wrap(drawable.mutate())
        DrawableCompat.setTintList(wrapped, colors)
        return wrapped
    }

    /** tintDrawable */
    @JvmStatic
    fun h(drawable: Drawable?, @ColorInt color: Int): Drawable? = tintDrawable(drawable, color)
}
