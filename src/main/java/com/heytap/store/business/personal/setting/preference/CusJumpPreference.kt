/*
 * Extends COUIJumpPreference so callers can restyle the right-hand status text and show or hide
 * the jump arrow. The setters store values in fields and call notifyChanged only when a value
 * differs, which requests a rebind. onBindViewHolder then applies the stored values to views found
 * by id. Because values are applied only at bind time, the setters can be called before any view
 * exists.
 */
package com.heytap.store.business.personal.setting.preference

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.preference.PreferenceViewHolder
import com.garberex.appcompat.preference.COUIJumpPreference
import com.support.preference.R

/**
 * @Description 自定义JumpPreference，支持设置右侧状态文字样式及跳转图标可见性
 */
class CusJumpPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : COUIJumpPreference(context, attrs, defStyleAttr) {
    private var statusTextColor = 0
    private var statusTypeface: Typeface? = null
    private var showJumpIcon = true

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val statusTextView: TextView? =
            holder?.itemView?.findViewById(R.id.coui_statusText1)
        // 0 表示未设置颜色；不透明颜色的整型值为负数
        if (statusTextColor != 0 && null != statusTextView) {
            statusTextView.setTextColor(statusTextColor)
        }
        if (statusTypeface != null && null != statusTextView) {
            statusTextView.typeface = statusTypeface
        }
        //设置跳转图标是否可见
        holder?.itemView?.findViewById<ImageView>(R.id.coui_preference_widget_jump)?.visibility = if (showJumpIcon) View.VISIBLE else View.GONE
    }

    /**
     * 控制跳转图标是否可见
     */
    fun setShowJumpIcon(showJumpIcon: Boolean) {
        // Comparing first avoids a redundant rebind when the same value is set again.
        if (this.showJumpIcon != showJumpIcon) {
            this.showJumpIcon = showJumpIcon
            notifyChanged()
        }
    }

    /**
     * Colour and typeface are compared separately so that one notifyChanged covers both. A null tf
     * is stored, but the bind skips it, so the text view keeps the typeface it last had.
     */
    fun setStatusStyle(@ColorInt color: Int, tf: Typeface? = null) {
        var change = false
        if (statusTextColor != color) {
            statusTextColor = color
            change = true
        }
        if (statusTypeface != tf) {
            statusTypeface = tf
            change = true
        }
        if (change) {
            notifyChanged()
        }
    }
}
