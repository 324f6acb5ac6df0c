/*
 * A ReplacementSpan that ignores the characters it covers and draws its own string instead. That
 * string is either a fixed content or a days, hours, minutes and seconds clock assembled from the
 * setters. getSize and draw both call getDisplayText, so the clock setters must run before the
 * span is laid out for the measured width to match the drawn text. Text is drawn in textColor with
 * fake bold, with horizontalPadding reserved on both sides.
 */
package com.heytap.store.business.component.widget.integral

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.style.ReplacementSpan
import androidx.core.content.ContextCompat
import com.heytap.store.base.core.R
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.SizeUtils

class IntegralCounterTextSpan
/**
 * A non-empty content is always the display text. An empty content switches to the clock fields.
 */
@JvmOverloads constructor(private val content: String = "") : ReplacementSpan() {
    private var maxValue = 1000
    private var backgroundColor =
        ContextCompat.getColor(ContextGetterUtils.getAppContext(), R.color.oui_color_warning_bg)
    private var textColor = Color.parseColor("#F8600B")
    // These defaults display 00:02:09 until the setters replace them.
    private var hours = "00"
    private var minutes = "02"
    private var seconds = "09"
    private val separator = ":"
    private var days = 0
    private var horizontalPadding = SizeUtils.dp2px(2.0f).toFloat()
    private var textOffset = SizeUtils.dp2px(0.0f).toFloat()
    private val spacing = SizeUtils.dp2px(2.0f).toFloat()

    // Holds the last width returned by getSize. draw does not read it.
    private var width = 0

    fun getContent(): String {
        return content
    }

    fun getMaxValue(): Int {
        return maxValue
    }

    fun getBackgroundColor(): Int {
        return backgroundColor
    }

    fun getTextColor(): Int {
        return textColor
    }

    fun getHours(): String {
        return hours
    }

    fun getMinutes(): String {
        return minutes
    }

    fun getSeconds(): String {
        return seconds
    }

    fun getDays(): Int {
        return days
    }

    fun getSeparator(): String {
        return separator
    }

    fun getHorizontalPadding(): Float {
        return horizontalPadding
    }

    fun getTextOffset(): Float {
        return textOffset
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        //绘制的内容
        paint.isFakeBoldText = true
        // The paint's color is saved here and restored after drawing, and fake bold is cleared
        // again. The typeface stays at DEFAULT.
        val color = paint.color
        paint.typeface = Typeface.DEFAULT
        paint.color = textColor
        // Drawn on the line's baseline y and shifted right by horizontalPadding. text, start and
        // end are not used, so the covered characters are never drawn.
        canvas.drawText(getDisplayText(), x + horizontalPadding, y.toFloat(), paint)
        paint.isFakeBoldText = false
        paint.color = color
    }

    fun getDisplayText(): String {
        if (content.isEmpty()) {
            // The days prefix appears only when days is positive. For example, days 1 with 03, 15
            // and 09 gives 1天03:15:09, and days 0 gives 03:15:09.
            return if (days > 0) "${days}天$hours$separator$minutes$separator$seconds" else "$hours$separator$minutes$separator$seconds"
        }
        return content
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // 测量文字宽度，加上左右间距
        width = (paint.measureText(getDisplayText()).toInt() + horizontalPadding * 2).toInt() + 2
        return width
    }

    fun setMaxValue(maxValue: Int) {
        this.maxValue = maxValue
    }

    fun setBackgroundColor(backgroundColor: Int) {
        this.backgroundColor = backgroundColor
    }

    fun setTextColor(textColor: Int) {
        this.textColor = textColor
    }

    fun setHours(hours: String) {
        this.hours = hours
    }

    fun setMinutes(minutes: String) {
        this.minutes = minutes
    }

    fun setSeconds(seconds: String) {
        this.seconds = seconds
    }

    fun setDays(days: Int) {
        this.days = days
    }

    fun setHorizontalPadding(horizontalPadding: Float) {
        this.horizontalPadding = horizontalPadding
    }

    fun setTextOffset(textOffset: Float) {
        this.textOffset = textOffset
    }
}
