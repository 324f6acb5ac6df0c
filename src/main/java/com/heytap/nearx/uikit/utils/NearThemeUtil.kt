/*
 * Reads values from the current theme by attribute id, covering colors, color state lists, pixel
 * dimensions, drawables and floats. Each value is resolved through the context's Theme and
 * converted with TypedValue or AppCompat helpers. getThemeColor and getPrimaryColor go through
 * getThemeColorOrDefault. getThemeDrawable delegates to getDrawableFromArray, which also works on
 * a caller's own TypedArray. applyActivityTheme takes a list of styles and sets on the activity
 * the one whose declared theme type equals NearManager's current type, so views inflated
 * afterwards use that theme.
 */
package com.heytap.nearx.uikit.utils

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.TypedValue
import androidx.annotation.StyleRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.heytap.nearx.uikit.NearManager
import com.heytap.nearx.uikit.R

object NearThemeUtil {
    /**
     * 获取样式中的颜色 color 值, 该值需要在样式的 Item 属性中配置，或在自定义 View 的 paramsType 中被配置.
     *
     * @param attrRes 获取该属性样式的值
     * @return color 值
     */
    @JvmStatic
    fun getThemeColor(context: Context, attrRes: Int): Int {
        // Transparent zero is the fallback, so an unresolved attribute cannot be told apart from a
        // theme that really sets 0x00000000.
        return getThemeColorOrDefault(context, attrRes, 0x00000000)
    }

    /**
     * 获取样式中的颜色 color 值, 该值需要在样式的 Item 属性中配置，或在自定义 View 的 paramsType 中被配置.
     *
     * @param colorAttr 获取样式属性的资源 id.
     * @param defaultColor 未获取到样式属性颜色时的默认返回值
     * @return color 值
     */
    @JvmStatic
    fun getThemeColorOrDefault(
        context: Context,
        colorAttr: Int,
        defaultColor: Int
    ) : Int {
        val themeAttrs = intArrayOf(colorAttr)
        // The TypedArray must be recycled after the single read, and a must not be used
        // afterwards.
        val a = context.theme.obtainStyledAttributes(themeAttrs)
        val color = a.getColor(0, defaultColor)
        a.recycle()
        return color
    }

    /**
     * 获取样式中的ColorStateList
     *
     * @param colorAttr 获取样式属性的资源 id.
     * @return ColorStateList
     */
    @JvmStatic
    fun getThemeColorStateList(context: Context, colorAttr: Int): ColorStateList? {
        // With resolveRefs true, attribute chains are followed to the final value. A color written
        // inline in the theme leaves resourceId at 0 and yields null here, even though
        // getThemeColor would read it.
        val typedValue = TypedValue()
        // The attribute must resolve to a color resource; otherwise null is returned.
        if (!context.theme.resolveAttribute(colorAttr, typedValue, true) || typedValue.resourceId == 0) {
            return null
        }
        return ContextCompat.getColorStateList(context, typedValue.resourceId)
    }

    /**
     * 获取样式中的尺寸像素值
     *
     * @param dimenAttr 获取样式属性的资源 id.
     * @return 像素尺寸
     */
    @JvmStatic
    fun getThemeDimensionPixelSize(context: Context, dimenAttr: Int): Int {
        val typedValue = TypedValue()
        // The return value is ignored. If the attribute is missing, data stays 0 and the result is
        // 0 px.
        context.theme.resolveAttribute(dimenAttr, typedValue, true)
        return TypedValue.complexToDimensionPixelSize(typedValue.data, context.resources.displayMetrics)
    }

    /**
     * 获取主题样式中的Drawable
     *
     * @param attrResId 获取样式属性的资源 id.
     * @return Drawable
     */
    @JvmStatic
    fun getThemeDrawable(context: Context, attrResId: Int): Drawable? {
        // Resolves through the context's theme, the same way as
        // context.theme.obtainStyledAttributes.
        val array = context.obtainStyledAttributes(intArrayOf(attrResId))
        val drawable = getDrawableFromArray(context, array, 0)
        array.recycle()
        return drawable
    }

    @JvmStatic
    fun getDrawableFromArray(context: Context, array: TypedArray, index: Int): Drawable? {
        val typedValue = array.peekValue(index)
        val drawable: Drawable?
        if (typedValue != null && typedValue.type != TypedValue.TYPE_ATTRIBUTE) {
            val resId = typedValue.resourceId
            // Inline values such as a literal color carry no resource id, so they also give null.
            drawable = if (resId != 0) {
                AppCompatResources.getDrawable(context, resId)
            } else {
                null
            }
        } else {
            drawable = null
        }
        return drawable
    }

    /**
     * 获取样式中的float值
     *
     * @param attrResId 获取样式属性的资源 id.
     * @return float
     */
    @JvmStatic
    fun getThemeFloat(context: Context, attrResId: Int): Float {
        val value = TypedValue()
        // getFloat reinterprets the data bits and is meaningful only for TYPE_FLOAT. An unresolved
        // attribute leaves data at 0 and gives 0.0f.
        context.theme.resolveAttribute(attrResId, value, true)
        return value.getFloat()
    }

    @JvmStatic
    fun getPrimaryColor(context: Context): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getThemeColor(context, R.attr.nxColorPrimary)
        } else {
            TODO("VERSION.SDK_INT < M")
        }
    }

    @JvmStatic
    fun applyActivityTheme(activity: Activity, @StyleRes vararg activityThemeResIds: Int) {
        // A single id is set directly, without checking its theme type.
        if (activityThemeResIds.size == 1) {
            activity.setTheme(activityThemeResIds[0])
            return
        }
        var curThemeType: Int
        var curTheme: Int
        var typedValue = TypedValue()
        for (n in activityThemeResIds) {
            curTheme = n
            // applyStyle with force true layers each candidate onto the current theme so that its
            // type attribute can be read. Styles tried before a match stay applied.
            activity.theme.applyStyle(curTheme, true)
            typedValue = TypedValue()
            activity.theme.resolveAttribute(R.attr.NearThemeTypePleaseDoNotModify, typedValue, true)
            curThemeType = typedValue.data
            // The first match is set and ends the search. If no entry matches, or the array is
            // empty, setTheme is never called.
            if (NearManager.getThemeType() == curThemeType) {
                activity.setTheme(curTheme)
                break
            }
        }
    }
}
