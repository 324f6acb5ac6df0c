/*
 * Converts CSS-style color strings to Android's #AARRGGBB form and adds view extensions for
 * height, borders, text color and gradients, background gradients, rounded clipping and Glide
 * image loading. parseCssColor sends rgba(...) input to rgbaToHexColor and #-prefixed input to
 * normalizeHexColor, and turns any exception into null. The other helpers are independent of one
 * another.
 */
package com.heytap.store.business.livevideo.utils

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Outline
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.SizeUtils

import kotlin.math.roundToInt

/**
 * 解析颜色
 * 如果颜色不合法会抛出异常，这里统一截取处理
 */
fun parseCssColor(input: String): String? =
    try {
        // The rgba prefix check ignores case; plain rgb(...) or named colors reach the else branch
        // and give null.
        when {
            input.startsWith("rgba", true) -> rgbaToHexColor(input)
            input.startsWith("#") -> normalizeHexColor(input)
            else -> null
        }
    } catch (e: Exception) {
        null
    }

/**
 * 将十六进制颜色值标准化为统一格式
 *
 *
 * 支持处理四位（#ARGB）、六位（#RRGGBB）和八位（#RRGGBBAA）的十六进制颜色值
 * 返回值一律使用大写，六位不带透明度转换时会使用FF透明
 * 输入颜色仅支持0-f数字
 *
 *
 * 支持忽略#，但是返回值会自动增加#以方便使用
 *
 * @param hex 输入的十六进制颜色值字符串，支持带或不带#符号
 * @return 标准化后的颜色值字符串，格式为"#AARRGGBB"，若输入值无效则返回null
 */
private fun normalizeHexColor(hex: String): String? {
    // Every # is removed, not only a leading one. The regex needs at least one character, so empty
    // input returns null.
    val pure = hex.replace("#", "")
    // 验证十六进制格式
    if (!pure.matches("^[0-9A-Fa-f]+$".toRegex())) return null

    val ret = StringBuilder()
    when (pure.length) {
        // Example: "abc" becomes "FFaabbcc" and finally "#FFAABBCC".
        3 -> { // RGB格式：每位颜色重复两次，并添加100%不透明度
            // xyz -> FFxxyyzz
            ret.append("FF")
            for (c in pure) {
                ret.append(c)
                ret.append(c)
            }
        }

        // Example: "8abc" becomes "88aabbcc", with the first digit as alpha.
        4 -> // ARGB格式：每位颜色（含透明度）重复两次
            // #zxyz -> #zzxxyyzz
            for (c in pure) {
                ret.append(c)
                ret.append(c)
            }

        6 -> // RRGGBB格式：添加100%不透明度
            // xxyyzz -> FFxxyyzz
            ret.append("FF").append(pure)

        // Eight digits are read as RRGGBBAA and reordered below, unlike the four-digit form, whose
        // alpha comes first.
        8 -> // 八位格式：已完整
            ret.append(pure)

        else -> return null
    }

    // 最终验证
    val result = ret.toString()
    if (result.length != 8) return null

    return buildString {
        append("#")
        val uppercase = result.uppercase()
        // 处理透明度（将末尾两位移到前部，适配Android Color类的AARRGGBB格式）
        if (pure.length == 8) {
            // 输入按 RRGGBBAA 处理为 AARRGGBB
            val alpha = uppercase.substring(6, 8)  // 末两位是透明度
            val rgb = uppercase.substring(0, 6)    // 前六位是RGB
            append(alpha).append(rgb)
        } else {
            // 其余格式已是 AARRGGBB
            append(uppercase)
        }
    }
}

private fun rgbaToHexColor(rgba: String): String? {
    // 正则匹配 RGBA 格式颜色值
    val regex = "^rgba\\(\\s*(\\d+)\\s*,\\s*(\\d+)\\s*,\\s*(\\d+)\\s*,\\s*([\\d.]+)\\s*\\)$".toRegex(RegexOption.IGNORE_CASE)
    // Components must be plain unsigned integers, so percentages or negative numbers fail the
    // match and return null.
    val matchResult = regex.find(rgba) ?: return null

    val (r, g, b, alpha) = matchResult.destructured

    // 转换为整数
    val rInt = r.toIntOrNull() ?: return null
    val gInt = g.toIntOrNull() ?: return null
    val bInt = b.toIntOrNull() ?: return null
    val aFloat = alpha.toFloatOrNull() ?: return null

    // 验证数值范围
    if (rInt !in 0..255 || gInt !in 0..255 || bInt !in 0..255 || aFloat !in 0f..1f)
        return null

    // 转换 alpha 为 0-255 范围
    val aInt = (aFloat * 255).roundToInt().coerceIn(0, 255)

    // 拼接为 ARGB 十六进制
    return String.format("#%02X%02X%02X%02X", aInt, rInt, gInt, bInt)
}

/**
 * 设置视图的高度
 */
fun View.setHeightDp(height: Int) {
    // Height is converted from dp, and assigning the params back to the view applies the change.
    layoutParams.apply {
        this.height = SizeUtils.dp2px(height)
        layoutParams = this
        requestLayout()
    }
}

fun View.setBorderBackground(
    @ColorInt color: Int,
    strokeWidth: Int,      // 边框宽度（像素）
    @ColorInt strokeColor: Int, // 边框颜色
    radius: Float    // 圆角半径
) {
    // Stroke width is in pixels, and the radius applies to all four corners; any previous
    // background is replaced.
    val drawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        // 设置背景填充色
        setColor(color)
        // 设置边框宽度和颜色
        setStroke(strokeWidth, strokeColor)
        // 设置圆角
        setCornerRadius(radius)
    }
    // 应用到view背景
    background = drawable
}

fun TextView.setTextColorWithAlpha(alpha: Float, colorText: String) {
    // Alpha is expected in 0..1, so 0.5 gives 127, or hex "7f". Values outside that range do not
    // give two hex digits, and the resulting parse error is only logged.
    val alpha = (alpha * 255).toInt()
    try {
        val alphaHex = Integer.toHexString(alpha).padStart(2, '0')
        var colorHex = colorText.replace("#", "")
        // 去掉原颜色字符串的透明度位，因为需要自己拼一个透明度
        if (colorHex.length == 8) {
            colorHex = colorHex.substring(2, 8)
        }
        val finalColorValue = "#$alphaHex$colorHex"
        setTextColor(Color.parseColor(finalColorValue))
    } catch (e: Exception) {
        LogUtils.logError("LiveRaffle", e.toString())
    }
}

fun TextView.setTextGradient(colorList: List<String>) {
    // Positions are fixed at 0 and 1, so the list must hold exactly two colors; LinearGradient
    // throws otherwise, as does parseColor on an invalid string.
    val colors = colorList.map { Color.parseColor(it) }.toIntArray()
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Waiting for layout gives a real width for the gradient's end point; the listener
            // removes itself so the shader is built once, from the first measured width.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            // 创建水平渐变（从左到右）
            val gradient = LinearGradient(
                0f, 0f,
                width.toFloat(), 0f, // 终点 x 为宽度，y 为 0（水平渐变）
                colors,
                floatArrayOf(0f, 1f), // 颜色分布位置
                Shader.TileMode.CLAMP
            )
            paint.shader = gradient
            invalidate()
        }
    })
}

fun View.setBackgroundGradient(colorList: List<String>) {
    // Colors here are spread evenly, so the list is not limited to two entries as it is in
    // setTextGradient.
    val colors = colorList.map { Color.parseColor(it) }.toIntArray()
    // 创建渐变 Drawable
    val gradientDrawable = GradientDrawable(
        GradientDrawable.Orientation.LEFT_RIGHT, // 渐变方向（从左到右）
        colors
    ).apply {
        gradientType = GradientDrawable.LINEAR_GRADIENT // 线性渐变
    }

    // 应用到view背景
    background = gradientDrawable
}

fun ViewGroup.setCornerClip(radius: Int) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // Radius is in dp and is converted each time the outline is queried, using the view's
            // current size.
            val radius = SizeUtils.dp2px(radius).toFloat()
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }
    // Without this, the outline only shapes shadows; enabling it clips the view's drawing to the
    // rounded rectangle.
    clipToOutline = true
}

/**
 * 加载图片
 */
fun ImageView.loadImage(imageUrl: String) {
    // Glide.with(context) ties the request to that context's lifecycle; the drawable is set only
    // on success, and onLoadCleared leaves the current one in place.
    Glide.with(context)
        .asDrawable()
        .load(imageUrl)
        .into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                this@loadImage.setImageDrawable(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
}

fun View.loadDrawable(imageUrl: String, callback: (Drawable) -> Unit) {
    Glide.with(context)
        .asDrawable()
        .load(imageUrl)
        .into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                // The callback runs only when a load succeeds; failures never reach it.
                callback(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
}
