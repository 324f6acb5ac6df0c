/*
 * Provides a compound view made of a title TextView and a tag ImageView. On construction it copies
 * the supported android: attributes onto the title. setTagAndTitle reads the tag image's original
 * size from the tag string through ImageSizeUtil and hides the icon when that size is unknown.
 * Otherwise it prefixes the title with a placeholder, which setTitleWithSpace turns into an empty
 * span as wide as the icon. loadTagIcon then loads the image into the icon view at that width and
 * at the text height. VerticalCenterImageSpan reports the span's width and centers its drawable on
 * the middle of the font.
 */
package com.heytap.store.business.livevideo.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.ImageSizeUtil
import com.heytap.store.base.core.util.context
import com.heytap.store.business.livevideo.R
import com.heytap.store.platform.imageloader.ImageLoader
import java.lang.ref.WeakReference

class TagTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private lateinit var titleView: TextView
    private lateinit var iconView: ImageView

    init {
        // Inflating with this view as root attaches the children to it, so the lookups below find
        // them.
        LayoutInflater.from(context).inflate(R.layout.widget_tag_textview_layout, this).also {
            titleView = it.findViewById(R.id.tv_title)
            iconView = it.findViewById(R.id.iv_tag)
        }
        // The TypedArray is recycled only after applyAttributes has read every value from it.
        context.obtainStyledAttributes(attrs, R.styleable.TagTextView).also { a ->
            applyAttributes(a)
        }.recycle()
    }

    // Maps the android:ellipsize enum values (start, middle, end, marquee)
    private fun toTruncateAt(value: Int): TextUtils.TruncateAt? {
        // Any value other than 1 to 4, including the -1 default used when the attribute is unset,
        // gives null, and the title's ellipsize is then left as it is.
        return when (value) {
            1 -> TextUtils.TruncateAt.START
            2 -> TextUtils.TruncateAt.MIDDLE
            3 -> TextUtils.TruncateAt.END
            4 -> TextUtils.TruncateAt.MARQUEE
            else -> null
        }
    }

    private fun applyAttributes(a: TypedArray) {
        // indexCount only covers attributes actually present in the XML or style, so attributes
        // that are not set keep the TextView's defaults.
        for (i in 0 until a.indexCount) {
            val index = a.getIndex(i)
            when (index) {
                R.styleable.TagTextView_android_text -> {
                    titleView.text = a.getString(index) ?: ""
                }

                R.styleable.TagTextView_android_ellipsize -> {
                    toTruncateAt(a.getInt(index, -1))?.also { at ->
                        titleView.ellipsize = at
                    }
                }

                R.styleable.TagTextView_android_maxLines -> {
                    titleView.maxLines = a.getInt(index, 0)
                }

                R.styleable.TagTextView_android_textColor -> {
                    a.getColorStateList(index)?.also { colors ->
                        titleView.setTextColor(colors)
                    }
                }

                R.styleable.TagTextView_android_textSize -> {
                    // getDimension returns px, and the textSize setter takes sp, so the value is
                    // converted back first. A size of 0 is skipped.
                    a.getDimension(index, 0f).takeIf { it != 0f }?.also { size ->
                        titleView.textSize = DisplayUtil.px2sp(context, size).toFloat()
                    }
                }

                R.styleable.TagTextView_android_gravity -> {
                    a.getInt(index, -1).also {
                        // Only positive gravity values are applied, so 0 (no gravity) and the -1
                        // default leave the title's gravity alone.
                        if (it > 0) {
                            titleView.gravity = it
                        }
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Resizes the icon only when its params are ConstraintLayout params. Assigning the params back
     * makes the new size take effect.
     */
    private fun loadTagIcon(tag: String, labelWidth: Int, labelHeight: Int) {
        ImageLoader.loadImage(tag, iconView)
        iconView.layoutParams.also {
            (it as? LayoutParams)?.apply {
                width = labelWidth
                height = labelHeight
                iconView.layoutParams = this
            }
        }
    }

    /**
     * Example: a tag image of 90x30 passes the zero check and gives a ratio of about 3. With a
     * 42px text size the icon becomes about 126x42 px, and the title starts with a gap 126px wide.
     * An empty or null tag, or a size of 0 from ImageSizeUtil, hides the icon and shows the plain
     * title.
     */
    fun setTagAndTitle(tag: String?, title: String) {
        var originalHeight: Int
        var originalWidth: Int
        val visibility: Int =
            if (tag.isNullOrEmpty()) {
                originalWidth = 0
                originalHeight = 0
                View.GONE
            } else {
                originalWidth = ImageSizeUtil.getImageOriginalWight(tag)
                originalHeight = ImageSizeUtil.getImageOriginalHeight(tag)
                if (originalHeight == 0 || originalWidth == 0) {
                    View.GONE
                } else {
                    // These scaled values are used only for the width-to-height ratio below, so
                    // the division by 3 and the dp conversion affect the result only through
                    // rounding.
                    originalWidth = DisplayUtil.dip2px(originalWidth / 3f)
                    originalHeight = DisplayUtil.dip2px(originalHeight / 3f)
                    View.VISIBLE
                }
            }

        iconView.visibility = visibility
        if (visibility == View.VISIBLE) {
            // The icon takes the text size as its height and keeps the image's aspect ratio for
            // its width.
            val iconWidth = (titleView.textSize * (originalWidth / originalHeight.toFloat())).toInt()
            val iconHeight = titleView.textSize.toInt()
            val text = "$ICON_PLACEHOLDER$title"
            setTitleWithSpace(text, iconWidth)
            loadTagIcon(tag ?: "", iconWidth, iconHeight)
        } else {
            setTitleWithSpace(title)
        }
    }

    fun setMaxLines(maxLines: Int) {
        titleView.maxLines = maxLines
    }

    /**
     * The span covers characters 0 to 6, the six characters of ICON_PLACEHOLDER. Its drawable has
     * no bitmap and bounds of spaceWidth by 0, so the placeholder shows as blank space spaceWidth
     * wide plus the icon end margin. Titles without the prefix are set as plain text.
     */
    fun setTitleWithSpace(title: String, spaceWidth: Int = 0) {
        val spannableString = SpannableString(title)
        if (title.startsWith(ICON_PLACEHOLDER)) {
            val drawable: Drawable = BitmapDrawable(resources, getNullBitmap())
            drawable.setBounds(0, 0, spaceWidth, 0)
            spannableString.setSpan(VerticalCenterImageSpan(drawable), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        titleView.text = spannableString
    }

    private fun getNullBitmap(): Bitmap? {
        return null
    }

    companion object {
        private const val ICON_PLACEHOLDER = "[icon]"
    }


    private class VerticalCenterImageSpan(drawable: Drawable) : ImageSpan(drawable) {
        private var drawableRef: WeakReference<Drawable>? = null

        /**
         * Keeps the drawable in a WeakReference and asks ImageSpan for it again once the reference
         * is cleared.
         */
        private fun resolveDrawable(): Drawable {
            return drawableRef?.get() ?: drawable.also {
                drawableRef = WeakReference(it)
            }
        }

        private var marginEnd: Int = 0

        /**
         * Reads the end margin from resources on the first call and caches it. If the dimension is
         * 0, it is read again on every call.
         */
        private fun getIconMarginEnd(): Int {
            if (marginEnd == 0) {
                marginEnd = context().resources.getDimension(R.dimen.icon_tv_icon_margin_end).toInt()
            }
            return marginEnd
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
            val b = resolveDrawable()
            canvas.save()
            paint.fontMetricsInt.also {
                // Example: with ascent -40, descent 10, baseline y 100 and a drawable 20 high, the
                // result is 100 + 10 - 25 - 10 = 75. This centers the drawable on the font's
                // middle, at 85.
                val transY = y + it.descent - (it.descent - it.ascent) / 2 - (b.bounds.bottom - b.bounds.top) / 2
                canvas.translate(x, transY.toFloat())
            }
            b.draw(canvas)
            canvas.restore()
        }

        /**
         * When metrics are requested, the line's top, ascent, descent and bottom are set to the
         * drawable's height centered on the font center. For the zero-height placeholder, all four
         * become centerY. The width returned is the drawable's right bound plus the end margin.
         */
        override fun getSize(
            paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?
        ): Int {
            val d = resolveDrawable()
            val rect = d.bounds
            if (fm != null) {
                val fmPaint: Paint.FontMetricsInt = paint.fontMetricsInt
                val fontHeight = fmPaint.descent - fmPaint.ascent
                val drHeight = rect.bottom - rect.top
                val centerY = fmPaint.ascent + fontHeight / 2
                fm.apply {
                    top = centerY - drHeight / 2
                    ascent = top
                    descent = centerY + drHeight / 2
                    bottom = descent
                }
            }
            return rect.right + getIconMarginEnd()
        }
    }
}
