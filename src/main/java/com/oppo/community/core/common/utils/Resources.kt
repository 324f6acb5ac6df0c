/*
 * Thin wrappers over ContextCompat and Resources for colors, drawables, dimensions and strings.
 * Each takes a Context directly or uses the Context of a Fragment or View. A dark-mode check reads
 * the night bits of the current uiMode. Many functions do the same thing under different names,
 * and JvmName aliases keep same-named top-level and extension forms from clashing on the JVM.
 */
package com.oppo.community.core.common.utils

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * 颜色、图片、尺寸、字符串等资源的读取工具，以及深色模式判断。
 */

/** 当前是否为深色模式 */
fun isDarkMode(context: Context): Boolean =
    context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

/** 同 [isDarkMode] */
@JvmName("isDarkModeAlias")
fun Context.isDarkMode(): Boolean = isDarkMode(this)

/**
 * Returns a packed ARGB int; ContextCompat.getColor applies the context's theme on API 23 and
 * later.
 */
@ColorInt
fun resolveColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)

/**
 * The extension compiles to resolveColor(Context, int), the same signature as the top-level
 * function, hence the separate JvmName.
 */
@JvmName("resolveColorAlias")
@ColorInt
fun Context.resolveColor(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

@ColorInt
fun Context.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

/**
 * requireContext throws IllegalStateException when the Fragment is not attached, and so do the
 * other Fragment variants here.
 */
@ColorInt
fun Fragment.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(requireContext(), id)

@ColorInt
fun colorOf(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)

@JvmName("colorOfAlias")
@ColorInt
fun Context.colorOf(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

@ColorInt
fun Fragment.colorOf(@ColorRes id: Int): Int = ContextCompat.getColor(requireContext(), id)

@ColorInt
fun View.colorOf(@ColorRes id: Int): Int = ContextCompat.getColor(context, id)

@ColorInt
fun getResColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)

@JvmName("getResColorAlias")
@ColorInt
fun Context.getResColor(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

@ColorInt
fun getColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)

@ColorInt
fun Context.getcolor(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

@ColorInt
fun Context.getColorRes(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

fun Context.getDrawableCompat(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(this, id)

fun Fragment.getDrawableCompat(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(requireContext(), id)

fun Context.drawableOf(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(this, id)

fun Fragment.drawableOf(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(requireContext(), id)

fun resolveDrawable(context: Context, @DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(context, id)

fun Context.getResDrawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(this, id)

/**
 * getDimension returns the unrounded pixel value as a Float; for example, 8dp at density 2.75
 * gives 22.0.
 */
fun getDimen(context: Context, @DimenRes id: Int): Float = context.resources.getDimension(id)

fun View.getString(@StringRes id: Int): String = context.getString(id)

fun getStringRes(context: Context, @StringRes id: Int): String = context.getString(id)

fun Context.resourceString(@StringRes id: Int): String = getString(id)

/**
 * Fragment.getString also needs an attached Fragment and throws otherwise.
 */
fun Fragment.resourceString(@StringRes id: Int): String = getString(id)
