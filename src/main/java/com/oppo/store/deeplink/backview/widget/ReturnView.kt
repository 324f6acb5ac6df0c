package com.oppo.store.deeplink.backview.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * The floating "back to the app that opened us" button of [com.oppo.store.deeplink.backview.BackWindowManager]:
 * either a picture (a URL or an app icon) or a short text. setIcon and setText only load the
 * content; showIcon and showText pick which one is visible.
 */
class ReturnView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /** Told when a picture could not be loaded, so the caller can show its text instead. */
    interface ShowContextCallBack {
        fun onContextShown()
    }

    private val iconView = ImageView(context)
    private val textView = TextView(context)
    private var showContextCallBack: ShowContextCallBack? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val iconSize = dp(36f)
        addView(iconView, LayoutParams(iconSize, iconSize))
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        textView.setTextColor(Color.WHITE)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        textView.maxLines = 1
        iconView.visibility = View.GONE
        textView.visibility = View.GONE
    }

    fun setShowContextCallBack(callBack: ShowContextCallBack?) {
        showContextCallBack = callBack
    }

    /** Loads the picture at url; a failure goes to the ShowContextCallBack. */
    fun setIcon(url: String) {
        Glide.with(context).load(url).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                showContextCallBack?.onContextShown()
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean = false
        }).into(iconView)
    }

    fun setIcon(drawable: Drawable) {
        iconView.setImageDrawable(drawable)
    }

    fun setText(text: String?) {
        textView.text = text
    }

    /** Shows the picture without a background. */
    fun showIcon() {
        textView.visibility = View.GONE
        iconView.visibility = View.VISIBLE
        background = null
        setPadding(0, 0, 0, 0)
    }

    /** Shows the text on a dark background rounded on the right. */
    fun showText() {
        iconView.visibility = View.GONE
        textView.visibility = View.VISIBLE
        val radius = dp(14f).toFloat()
        background = GradientDrawable().apply {
            setColor(Color.parseColor("#99000000"))
            cornerRadii = floatArrayOf(0f, 0f, radius, radius, radius, radius, 0f, 0f)
        }
        val h = dp(10f)
        val v = dp(5f)
        setPadding(h, v, h, v)
    }

    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()
}
