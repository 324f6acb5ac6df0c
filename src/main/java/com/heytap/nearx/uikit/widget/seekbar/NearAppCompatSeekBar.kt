/*
 * Extends AppCompatSeekBar with tick mark support from an AppCompatSeekBarHelper bound to this
 * view. Drawable-state changes, state jumps and each draw are passed to the helper after the
 * superclass handles them, so the tick marks follow the bar's state. The three setters pass the
 * tick mark drawable, tint list and tint mode to the helper.
 */
package com.heytap.nearx.uikit.widget.seekbar

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatSeekBar

import com.heytap.nearx.uikit.internal.widget.seekbar.AppCompatSeekBarHelper

/**
 * 定制滑动选择器，扩展自AppCompatSeekBar
 */

open class NearAppCompatSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.seekBarStyle)
    : AppCompatSeekBar (context, attrs, defStyleAttr) {

    private  val  helper = AppCompatSeekBarHelper(this)

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        helper.drawableStateChanged()
    }

    override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()
        helper.jumpDrawablesToCurrentState()
    }

    @Synchronized
     override fun onDraw(canvas: Canvas)   {
        super.onDraw(canvas)
        // Tick marks are painted after the superclass content, so they appear on top of it.
        helper.drawTickMarks(canvas)
    }

    fun setTickMarkCompat(drawable: Drawable){
        helper.setTickMark(drawable)
    }

    fun setTickMarkTintListCompat(tintList: ColorStateList) {
        helper.setTickMarkTintList(tintList)
    }

    fun setTickMarkTintModeCompat(tintMode: PorterDuff.Mode) {
        helper.setTickMarkTintMode(tintMode)
    }
}
