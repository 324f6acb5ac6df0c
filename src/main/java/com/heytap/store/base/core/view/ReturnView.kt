/*
 * A horizontal row of an icon view and a text view, both hidden at first. setIcon shows the icon
 * and hides the text, and setText does the reverse, so only the last one set is visible. A URL
 * icon is loaded with Glide, and a failed load is also reported through ShowContextCallBack. The
 * two setDefaultProperties methods restyle the row for a picture or for text; callers pick the one
 * that matches what they show.
 */
package com.heytap.store.base.core.view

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
import com.heytap.store.base.core.util.DisplayUtil

/**
 * The floating "back to the app that opened us" button: a picture, an app icon or a text.
 */
class ReturnView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /** Told when the picture of the button could not be loaded. */
    interface ShowContextCallBack {
        fun onFailureLoadImg()
    }

    private val iconView = ImageView(context)
    private val textView = TextView(context)
    private var showContextCallBack: ShowContextCallBack? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(iconView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // White text, to read on the dark background that setDefaultPropertiesForText adds.
        textView.setTextColor(Color.WHITE)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        textView.maxLines = 1
        iconView.visibility = View.GONE
        textView.visibility = View.GONE
    }

    fun setShowContextCallBack(callBack: ShowContextCallBack?) {
        showContextCallBack = callBack
    }

    /** Shows the picture at url; a failure goes to the ShowContextCallBack. */
    fun setIcon(url: String) {
        textView.visibility = View.GONE
        iconView.visibility = View.VISIBLE
        Glide.with(context).load(url).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                showContextCallBack?.onFailureLoadImg()
                // Returning false lets Glide still pass the failure on to the target for iconView.
                return false
            }

            // Returning false lets Glide put the loaded drawable into iconView as usual.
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
        textView.visibility = View.GONE
        iconView.visibility = View.VISIBLE
        iconView.setImageDrawable(drawable)
    }

    fun setText(text: String?) {
        iconView.visibility = View.GONE
        textView.visibility = View.VISIBLE
        textView.text = text
    }

    /** Size and background for a picture or icon. */
    fun setDefaultPropertiesForPic() {
        val size = DisplayUtil.dip2px(context, 36f)
        // Replaces the wrap_content params set in init with a fixed 36 dp square. They stay until
        // replaced, since setDefaultPropertiesForText leaves them alone.
        iconView.layoutParams = LayoutParams(size, size)
        background = null
        setPadding(0, 0, 0, 0)
    }

    /** Rounded dark background and padding for a text. */
    fun setDefaultPropertiesForText() {
        val radius = DisplayUtil.dip2px(context, 14f).toFloat()
        background = GradientDrawable().apply {
            // Black with alpha 0x99, that is 153 of 255, or about 60% opacity.
            setColor(Color.parseColor("#99000000"))
            // cornerRadii takes x/y pairs for top-left, top-right, bottom-right and bottom-left.
            // So only the two right-hand corners are rounded and the left edge stays square.
            cornerRadii = floatArrayOf(0f, 0f, radius, radius, radius, radius, 0f, 0f)
        }
        val h = DisplayUtil.dip2px(context, 10f)
        val v = DisplayUtil.dip2px(context, 5f)
        // A horizontal padding of 10 dp and a vertical padding of 5 dp around the row.
        // setDefaultPropertiesForPic clears it back to zero.
        setPadding(h, v, h, v)
    }
}
