/*
 * Provides a composite view: a title TextView with an optional tag image drawn next to the start
 * of its first line. At inflation, the supported android text attributes are copied onto the
 * title. setTag reads the tag image's original size and scales it to the title's text height. It
 * then prefixes the title with a marker, which setTitle replaces with an empty image span whose
 * width reserves room for the tag, and loads the image into the separate ImageView at that size.
 * The nested span centres its drawable on the text line, both when measuring and when drawing.
 */
package com.oppo.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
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
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.store.ContextGetter
import java.lang.ref.WeakReference

/**
 * 用一个TextView和一个ImageView来表现这个零件，并不是每个都有tag。
 */
class TagTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val titleView: TextView
    private val tagView: ImageView

    /**
     * Inflates the layout into this view itself, applies the attributes, then recycles the
     * TypedArray, which must not be read afterwards.
     */
    init {
        val rootView = LayoutInflater.from(context).inflate(R.layout.widget_tag_textview_layout, this)
        titleView = rootView.findViewById(R.id.tv_title)
        tagView = rootView.findViewById(R.id.iv_tag)
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.TagTextView
        )


        applyAttributes(typedArray)
        typedArray.recycle()
    }

    fun setMaxLines(maxLines: Int) {
        titleView.maxLines = maxLines
    }

    /**
     * When the text begins with the marker, those characters are replaced by a span that draws
     * nothing, because its bitmap is null. The span is spaceWidth wide plus the span's end margin.
     * With the default spaceWidth of 0, only the margin is reserved.
     */
    fun setTitle(title: String, spaceWidth: Int = 0) {
        val spannableString = SpannableString(title)
        if (title.startsWith(ICON_TAG)) {
            var drawable: BitmapDrawable = BitmapDrawable(resources, nullBitmap)
            drawable.setBounds(0, 0, spaceWidth, 0)
            val span =
                VerticalCenterImageSpan(drawable)
            spannableString.setSpan(span, 0, ICON_TAG.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        titleView.text = spannableString
    }

    /**
     * A missing tag, or a reported width or height of 0, leaves the tag GONE and sets the plain
     * title.
     */
    fun setTag(tag: String?, title: String) {
        var tagWidth = 0
        var tagHeight = 0
        var visibility = View.GONE
        if (!tag.isNullOrEmpty()) {
            tagWidth = ImageSizeUtil.getImageOriginalWight(tag)
            tagHeight = ImageSizeUtil.getImageOriginalHeight(tag)
            if (tagHeight != 0 && tagWidth != 0) {
                // Divides the original size by 3 and converts it to pixels. Only the resulting
                // aspect ratio matters, because both values are replaced below.
                val scale = 3F
                tagWidth = DisplayUtil.dip2px(tagWidth / scale)
                tagHeight = DisplayUtil.dip2px(tagHeight / scale)
                visibility = View.VISIBLE
            }
        }
        tagView.visibility = visibility
        if (tagView.visibility == View.VISIBLE) {
            // Scales the tag to the title's text size while keeping its ratio. For example, a
            // 90×45 tag with a 42 px text size becomes 84×42.
            tagWidth = (titleView.textSize * (tagWidth.toFloat() / tagHeight)).toInt()
            tagHeight = titleView.textSize.toInt()
            setTitle(ICON_TAG + title, tagWidth)
            // The tag is non-empty here, because VISIBLE is set only inside the non-empty branch
            // above.
            loadTagImage(tag!!, tagWidth, tagHeight)
        } else {
            setTitle(title)
        }
    }

    /**
     * Maps the android:ellipsize enum values 1 to 4. Any other value, including the -1 default,
     * returns null and leaves the title's ellipsize unchanged.
     */
    private fun toTruncateAt(index: Int): TextUtils.TruncateAt? {
        var result: TextUtils.TruncateAt? = null
        when (index) {
            1 -> result = TextUtils.TruncateAt.START
            2 -> result = TextUtils.TruncateAt.MIDDLE
            3 -> result = TextUtils.TruncateAt.END
            4 -> result = TextUtils.TruncateAt.MARQUEE
        }
        return result
    }

    private fun applyAttributes(typedArray: TypedArray) {
        val count = typedArray.indexCount
        // Loops only over attributes that are actually set in the XML, so unset ones keep the
        // layout's defaults.
        for (i in 0 until count) {
            val index = typedArray.getIndex(i)
            when (index) {
                R.styleable.TagTextView_android_text -> titleView.text = typedArray.getString(index) ?: ""
                R.styleable.TagTextView_android_ellipsize -> {
                    val ellipSize = typedArray.getInt(index, -1)
                    toTruncateAt(ellipSize)?.let { titleView.ellipsize = it }
                }
                R.styleable.TagTextView_android_maxLines -> titleView.maxLines = typedArray.getInt(index, 0)
                R.styleable.TagTextView_android_textColor -> typedArray.getColorStateList(index)
                    ?.let { titleView.setTextColor(it) }
                R.styleable.TagTextView_android_textSize -> {
                    val textSize = typedArray.getDimension(index, 0F)
                    if (textSize != 0F) {
                        // The attribute gives pixels, but the TextView.textSize setter takes sp,
                        // hence the conversion. A value of 0 is skipped.
                        titleView.textSize = DisplayUtil.px2sp(context, textSize).toFloat()
                    }
                }
                R.styleable.TagTextView_android_gravity -> {
                    val gravity = typedArray.getInt(index, -1)
                    // Only positive values are applied, so a gravity of 0 or the -1 default is
                    // ignored.
                    if (gravity > 0) titleView.gravity = gravity
                }
            }
        }

    }

    private fun loadTagImage(tag: String, tagWidth: Int, tagHeight: Int) {
        ImageLoader.loadImage(tag, tagView)
        val layoutParams = tagView.getLayoutParams()
        // The size is applied only when the params are ConstraintLayout params; otherwise the
        // image keeps its layout size.
        if (layoutParams is LayoutParams) {
            layoutParams.width = tagWidth
            layoutParams.height = tagHeight
            tagView.layoutParams = layoutParams
        }
    }

    companion object {
        private const val ICON_TAG = "[icon]"
    }

    /**
     * An image span that places its drawable at the vertical centre of the font rather than on the
     * baseline.
     */
    private class VerticalCenterImageSpan : ImageSpan {

        private var iconMarginEnd: Int = 0

        private var cachedDrawable: WeakReference<Drawable>? = null

        /**
         * Holds the drawable only weakly and fetches it again from the span when the reference has
         * been cleared.
         */
        private val drawableFromCache: Drawable
            get() {
                val cached = cachedDrawable?.get()
                return if (cached != null) {
                    cached
                } else {
                    val drawable = drawable
                    cachedDrawable = WeakReference(drawable)
                    drawable
                }
            }

        constructor(drawable: Drawable) : super(drawable) {
            iconMarginEnd =
                ContextGetter.getContext().resources.getDimensionPixelSize(R.dimen.icon_tv_icon_margin_end)
        }

        /**
         * When line metrics are requested, they are rewritten so the drawable straddles the font's
         * centre. For example, ascent -40 and descent 10 give centreY -15; a 42 px high drawable
         * then sets ascent and top to -36, and descent and bottom to 6. The returned width is the
         * drawable's right edge plus the end margin.
         */
        override fun getSize(
            paint: Paint,
            text: CharSequence?,
            start: Int,
            end: Int,
            fontMetricsInt: Paint.FontMetricsInt?
        ): Int {
            val drawable = drawableFromCache
            val rect = drawable.bounds
            fontMetricsInt?.let {
                val fmPaint = paint.fontMetricsInt
                val fontHeight = fmPaint.descent - fmPaint.ascent
                val drHeight = rect.bottom - rect.top
                val centerY = fmPaint.ascent + fontHeight / 2
                it.ascent = centerY - drHeight / 2
                it.top = it.ascent
                it.bottom = centerY + drHeight / 2
                it.descent = it.bottom
            }
            return rect.right + iconMarginEnd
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
            val drawable = drawableFromCache
            canvas.save()
            val fontMetricsInt = paint.fontMetricsInt
            // centre the drawable vertically on the text line
            val transY = y + fontMetricsInt.descent - (fontMetricsInt.descent - fontMetricsInt.ascent) / 2 -
                    (drawable.bounds.bottom - drawable.bounds.top) / 2
            canvas.translate(x, transY.toFloat())
            drawable.draw(canvas)
            canvas.restore()
        }
    }

    /**
     * Always null, so the tag placeholder draws nothing and only its bounds take up space.
     */
    private val nullBitmap: Bitmap?
        get() {
            return null
        }
}
