package com.heytap.store.homemodule.view

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/**
 * Stands in for the countdown placeholder of a bubble text: draws the time left as "N天HH:MM:SS"
 * (the day part only when there are days left), the digits in the countdown colour and the
 * separators in the text colour. Colours left unset keep the colour of the text around the span.
 */
class CounterTextSpan : ReplacementSpan() {

    private var textColor: Int? = null
    private var countdownColor: Int? = null
    private var day = 0
    private var hour = "00"
    private var minute = "00"
    private var second = "00"
    private var countdown = 0

    /** Clears the time and the colours, before the span is filled for a new tick. */
    fun reset() {
        textColor = null
        countdownColor = null
        day = 0
        hour = "00"
        minute = "00"
        second = "00"
        countdown = 0
    }

    fun setTextColor(color: Int) {
        textColor = color
    }

    fun setCountdownColor(color: Int) {
        countdownColor = color
    }

    fun setDay(day: Int) {
        this.day = day
    }

    fun setHour(hour: String) {
        this.hour = hour
    }

    fun setMinute(minute: String) {
        this.minute = minute
    }

    fun setSecond(second: String) {
        this.second = second
    }

    /** Seconds left in all; kept for callers that read the span back. */
    fun setCountdown(countdown: Int) {
        this.countdown = countdown
    }

    fun getCountdown(): Int = countdown

    /** The pieces in drawing order, each with whether it is a digit group. */
    private fun pieces(): List<Pair<String, Boolean>> {
        val list = mutableListOf<Pair<String, Boolean>>()
        if (day > 0) {
            list.add(day.toString() to true)
            list.add("天" to false)
        }
        list.add(hour to true)
        list.add(":" to false)
        list.add(minute to true)
        list.add(":" to false)
        list.add(second to true)
        return list
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        if (fm != null) {
            val metrics = paint.fontMetricsInt
            fm.ascent = metrics.ascent
            fm.descent = metrics.descent
            fm.top = metrics.top
            fm.bottom = metrics.bottom
        }
        return pieces().sumOf { paint.measureText(it.first).toDouble() }.toInt()
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val originalColor = paint.color
        var left = x
        for ((piece, isDigit) in pieces()) {
            paint.color = (if (isDigit) countdownColor else textColor) ?: originalColor
            canvas.drawText(piece, left, y.toFloat(), paint)
            left += paint.measureText(piece)
        }
        paint.color = originalColor
    }
}
