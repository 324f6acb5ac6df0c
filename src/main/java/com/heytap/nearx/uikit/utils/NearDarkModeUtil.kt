/*
 * Decides whether night mode is in effect and reshapes colors for it. It checks the AppCompat
 * default night mode first and then the configuration uiMode. Colors are flipped or clamped in
 * lightness using HSL or LAB space, and drawables and images are dimmed with one lighting filter.
 * Night-mode settings are forwarded to AppCompatDelegate, and the per-view force-dark flag is set
 * where supported. The object keeps no state, so each call depends only on the context, view or
 * color passed in.
 */
package com.heytap.nearx.uikit.utils

import android.content.Context
import android.content.res.Configuration
import android.graphics.ColorFilter
import android.graphics.LightingColorFilter
import android.graphics.drawable.Drawable
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.graphics.ColorUtils

object NearDarkModeUtil {

    /**
     * Settings.System key read by getDarkModeStyle.
     */
    const val DARK_MODE_STYLE_KEY = "DarkMode_style_key"

    /**
     * 判断当前模式是否为深色模式
     */
    @JvmStatic
    fun isDarkModeEnabled(context: Context): Boolean {
        // An explicit MODE_NIGHT_NO default overrides the configuration, while every other default
        // defers to the uiMode night bits below.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO) {
            return false
        }
        // Masking keeps only the night bits of uiMode, so mode is one of YES, NO or UNDEFINED, and
        // only YES counts as dark.
        val mode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return mode == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * 颜色亮度取反, 简单有效
     */
    @JvmStatic
    fun invertLightness(color: Int): Int {
        val hsl = FloatArray(3)
        ColorUtils.colorToHSL(color, hsl)
        // HSL lightness lies in 0..1, so 0.8 becomes 0.2 while hue and saturation are kept.
        hsl[2] = 1 - hsl[2]
        return ColorUtils.HSLToColor(hsl)
    }

    @JvmStatic
    fun invertLab(color: Int): Int {
        val lab = DoubleArray(3)
        ColorUtils.colorToLAB(color, lab)
        // LAB L* lies in 0..100, so an L of 90 becomes 10 while the a and b channels are left
        // unchanged.
        lab[0] = 100 - lab[0]
        return ColorUtils.LABToColor(lab[0], lab[1], lab[2])
    }

    /**
     * 亮度高于一半的颜色反转其亮度，较暗的颜色保持不变
     */
    @JvmStatic
    fun clampLightnessMax(color: Int): Int {
        val hsl = FloatArray(3)
        ColorUtils.colorToHSL(color, hsl)
        // Lightness 0.7 gives 0.3, which is lower, so the color is darkened to 0.3. Lightness 0.4
        // gives 0.6, which is not lower, so the color comes back as is, and exactly 0.5 also stays
        // unchanged.
        val lightnessMax = 1 - hsl[2]
        if (lightnessMax >= hsl[2]) {
            return color
        }
        hsl[2] = lightnessMax
        return ColorUtils.HSLToColor(hsl)
    }

    /**
     * 亮度低于一半的颜色反转其亮度，较亮的颜色保持不变
     * 效果与 [clampLightnessMax] 相反
     */
    @JvmStatic
    fun raiseLightnessMax(color: Int): Int {
        val hsl = FloatArray(3)
        ColorUtils.colorToHSL(color, hsl)
        // This mirrors the clamp: lightness 0.2 gives 0.8, which is higher, so the color becomes
        // 0.8, while 0.5 or above is returned unchanged.
        val lightnessMax = 1 - hsl[2]
        if (lightnessMax <= hsl[2]) {
            return color
        }
        hsl[2] = lightnessMax
        return ColorUtils.HSLToColor(hsl)
    }

    /**
     * 较亮的颜色反转其亮度，反转后的亮度不低于 [min]
     */
    @JvmStatic
    fun limitLightnessMin(color: Int, min: Float): Int {
        val hsl = FloatArray(3)
        ColorUtils.colorToHSL(color, hsl)
        // The mirrored lightness is floored at min. Lightness 0.9 with min 0.3 gives max(0.3, 0.1)
        // = 0.3, so the color drops to 0.3. Lightness 0.2 gives 0.8 and is returned unchanged.
        val lightnessMin = Math.max(min, 1 - hsl[2])
        if (lightnessMin >= hsl[2]) {
            return color
        }
        hsl[2] = lightnessMin
        return ColorUtils.HSLToColor(hsl)
    }

    @JvmStatic
    fun getDarkModeStyle(context: Context): Int {
        // Falls back to 1 when the key is absent from system settings.
        return Settings.System.getInt(
            context.contentResolver,
            DARK_MODE_STYLE_KEY, 1
        )
    }

    private fun createDarkFilter(): ColorFilter {
        // Multiplies each RGB channel by 0xDD/0xFF (221/255, about 0.87) and adds nothing, so
        // colors darken evenly.
        return LightingColorFilter(0xFFDDDDDD.toInt(), 0x00000000)
    }

    /**
     * 给Drawable应用深色模式的颜色过滤器
     */
    @JvmStatic
    fun applyDarkFilterToDrawable(drawable: Drawable?) {
        // Each call builds a new filter instance, and a null drawable is ignored.
        drawable?.colorFilter = createDarkFilter()
    }

    /**
     * 给图片应用深色模式的颜色过滤器
     */
    @JvmStatic
    fun applyDarkFilterToImage(imageView: ImageView?) {
        imageView?.colorFilter = createDarkFilter()
    }

    /**
     * 统一的setDefaultNightMode方法
     */
    @JvmStatic
    fun setDefaultNightMode(mode: Int) {
        AppCompatDelegate.setDefaultNightMode(mode)
    }

    fun setLocalNightMode2(activity: AppCompatActivity, mode: Int) {
        activity.delegate.localNightMode = mode
    }

    /**
     * 通过View的属性设置是否支持[forceDarkAllowed]
     */
    @JvmStatic
    fun setForceDarkAllowed(view: View, isAllow: Boolean) {
        // View.setForceDarkAllowed exists only from API 29 (Q), so on older releases nothing
        // happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            view.isForceDarkAllowed = isAllow
        }
    }
}
