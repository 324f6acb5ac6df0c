package com.heytap.store.product.productdetail.widget

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * 字体样式 Span，在绘制和测量时把指定字体应用到画笔。
 *
 * ## 使用场景
 *
 * 支持两种构造方式：
 * 1. **Typeface 对象**：直接传入已加载的 `Typeface`。
 * 2. **字体族名称**：传入 fontFamily 字符串，内部通过系统 API 创建 Typeface。
 *
 * ## 生命周期
 *
 * - [updateDrawState]：绘制时调用
 * - [updateMeasureState]：测量时调用
 *
 * @param fontFamily 字体族名称
 * @param typeface   直接传入的 Typeface 实例
 *                   （与 fontFamily 二选一，typeface 优先级更高）
 */
class FontSpan private constructor(
    private val fontFamily: String?,
    private val typeface: Typeface?
) : MetricAffectingSpan() {

    /**
     * 构造方式一：使用 Typeface 实例。
     *
     * @param typeface 已加载的 Typeface 实例，避免重复加载
     */
    constructor(typeface: Typeface?) : this(null, typeface)

    /**
     * 构造方式二：使用字体族名称字符串。
     *
     * @param fontFamily 字体族名称
     */
    constructor(fontFamily: String?) : this(fontFamily, null)

    override fun updateDrawState(ds: TextPaint) {
        applyToPaint(ds)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyToPaint(paint)
    }

    /**
     * 将字体信息应用到画笔。
     *
     * 优先级：直接传入的 Typeface > 通过 fontFamily 创建的 Typeface。
     */
    private fun applyToPaint(paint: Paint) {
        // typeface wins over fontFamily. If both are null, the paint is left unchanged.
        if (typeface != null) {
            // 直接传入 Typeface，直接应用
            paint.typeface = typeface
        } else if (fontFamily != null) {
            // 通过字体族名称创建 Typeface
            applyFamily(paint, fontFamily)
        }
    }

    private fun applyFamily(paint: Paint, fontFamily: String) {
        // The requested bold/italic style comes from the current paint. A null typeface counts as
        // NORMAL.
        val oldStyle = paint.typeface?.style ?: Typeface.NORMAL
        val newTypeface = Typeface.create(fontFamily, oldStyle)
        // 新字体不具备的粗体/斜体样式用伪粗体和倾斜来模拟
        val fakeStyle = oldStyle and newTypeface.style.inv()
        // These flags are only ever set here and never cleared.
        if (fakeStyle and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }
        if (fakeStyle and Typeface.ITALIC != 0) {
            // A negative skew slants the glyphs to the right.
            paint.textSkewX = -0.25f
        }
        paint.typeface = newTypeface
    }
}
