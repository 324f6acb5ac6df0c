/*
 * Shows a title with an optional leading icon loaded from a tag string. setTagWithTitle reads the
 * tag image's original size. If both dimensions are known, it prefixes the title with a
 * placeholder token whose span is an empty drawable as wide as the icon, so the text starts after
 * it. It then loads the icon into iconView and gives it that width and the text height. XML
 * attributes read during init style the inner title view.
 */
package com.oppo.community.feature.post.utils

import android.annotation.SuppressLint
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
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.heytap.store.base.core.util.ImageSizeUtil
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.SizeUtils
import com.oppo.community.feature.post.R
import java.lang.ref.WeakReference

@SuppressLint("CustomViewStyleable")
class TagTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Both views come from the inflated layout and are set in init, before any setter can run.
     */
    private val titleView: TextView
    private val iconView: ImageView

    init {
        val root = LayoutInflater.from(context)
            .inflate(R.layout.post_tag_textview_layout, this)
        titleView = root.findViewById(R.id.tv_title)
        iconView = root.findViewById(R.id.iv_tag)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PfProductTagTextView)
        applyAttributes(typedArray)
        typedArray.recycle()
    }

    private fun applyAttributes(typedArray: TypedArray) {
        // Only attributes actually present in the XML are visited, so absent ones keep the
        // layout's own values.
        val n = typedArray.indexCount
        for (i in 0 until n) {
            val attr = typedArray.getIndex(i)
            when (attr) {
                R.styleable.PfProductTagTextView_android_text -> {
                    val text = typedArray.getString(attr) ?: ""
                    titleView.text = text
                }
                R.styleable.PfProductTagTextView_android_ellipsize -> {
                    // A missing or unrecognised value becomes null and leaves the existing
                    // ellipsize untouched.
                    val ellipsize = typedArray.getInt(attr, -1).toTruncateAt()
                    ellipsize?.let { titleView.ellipsize = it }
                }
                R.styleable.PfProductTagTextView_android_maxLines -> {
                    val maxLine = typedArray.getInt(attr, 0)
                    titleView.maxLines = maxLine
                }
                R.styleable.PfProductTagTextView_android_textColor -> {
                    val color = typedArray.getColorStateList(attr)
                    color?.let { titleView.setTextColor(it) }
                }
                R.styleable.PfProductTagTextView_android_textSize -> {
                    val size = typedArray.getDimension(attr, 0f)
                    // A zero size is skipped so the layout's text size stays in place.
                    if (size != 0f) {
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
                    }
                }
            }
        }
    }

    /**
     * Maps the android:ellipsize enum values, where 0 is none. 0 and any value outside 1..4 give
     * null.
     */
    private fun Int.toTruncateAt(): TextUtils.TruncateAt? {
        return when (this) {
            1 -> TextUtils.TruncateAt.START
            2 -> TextUtils.TruncateAt.MIDDLE
            3 -> TextUtils.TruncateAt.END
            4 -> TextUtils.TruncateAt.MARQUEE
            else -> null
        }
    }

    /**
     * The size is applied only when iconView's params are ConstraintLayout params; otherwise the
     * icon keeps its layout size.
     */
    private fun loadIcon(tag: String, labelWidth: Int, labelHeight: Int) {
        ImageLoader.load(tag, iconView)
        val layoutParams = iconView.layoutParams as? LayoutParams
        layoutParams?.let {
            it.width = labelWidth
            it.height = labelHeight
            iconView.layoutParams = it
        }
    }

    fun setTagWithTitle(tag: String?, title: String) {
        // A null tag and an empty tag both mean no icon.
        val hasTag = !(tag == null || tag.isEmpty())
        // The original size of the read icon
        val labelWidth = if (!hasTag) 0 else ImageSizeUtil.getImageOriginalWight(tag)
        val labelHeight = if (!hasTag) 0 else ImageSizeUtil.getImageOriginalHeight(tag)
        // The icon is shown only when the tag is set and its size is known
        val displayIcon = hasTag && labelHeight != 0 && labelWidth != 0

        iconView.visibility = if (displayIcon) View.VISIBLE else View.GONE
        if (iconView.visibility == View.VISIBLE) {
            // Only the ratio of these two values is used below. For 90x30 both are scaled alike,
            // giving a ratio of about 3.
            val dpWidth = SizeUtils.dp2px(labelWidth / 3f)
            val dpHeight = SizeUtils.dp2px(labelHeight / 3f)
            // The icon height equals the text size in pixels.
            val labelHeightFake: Int = titleView.textSize.toInt()
            // Keep the icon's aspect ratio at the height of the text
            val labelWidthFake: Int = (titleView.textSize * (dpWidth.toFloat() / dpHeight)).toInt()
            // The token at the start of the title makes setTitle reserve labelWidthFake pixels,
            // which is the same width loadIcon gives iconView.
            setTitle(iconTag + title, labelWidthFake)
            // displayIcon implies hasTag, so tag is non-null here.
            loadIcon(tag!!, labelWidthFake, labelHeightFake)
        } else {
            // If a plain title itself begins with the token, setTitle still replaces those
            // characters with a zero-width span.
            setTitle(title)
        }
    }

    /**
     * The first iconTag.length characters are drawn as a blank span. Its total width is
     * fakeIconTagWidth plus marginEnd; with the default 0, only marginEnd remains.
     */
    fun setTitle(title: String, fakeIconTagWidth: Int = 0) {
        val spannableText = SpannableString(title)
        // Reserve the space of the icon with an empty drawable of the given width
        if (title.startsWith(iconTag)) {
            // With no bitmap this drawable has nothing to show; only its bounds matter, for the
            // span width.
            val drawable = BitmapDrawable(resources, null as Bitmap?)
            drawable.setBounds(0, 0, fakeIconTagWidth, 0)
            spannableText.setSpan(VerticalCenterImageSpan(drawable), 0, iconTag.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        titleView.text = spannableText
    }

    private class VerticalCenterImageSpan(drawable: Drawable) : ImageSpan(drawable) {

        /**
         * The drawable is held weakly. resolveDrawable falls back to ImageSpan's drawable and
         * caches it again.
         */
        private var cachedDrawable: WeakReference<Drawable>? = null
        private fun resolveDrawable(): Drawable {
            return cachedDrawable?.get() ?: drawable.also {
                cachedDrawable = WeakReference(it)
            }
        }

        override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
            val d = resolveDrawable()
            val b = d.bounds
            canvas.save()
            val fontMetricsInt = paint.fontMetricsInt

            val descent = fontMetricsInt.descent
            val ascent = fontMetricsInt.ascent

            // Centres the drawable on the text's vertical middle around baseline y. With descent
            // 10 and ascent -40, the middle is y-15; a drawable of height 0, as setTitle builds,
            // is drawn at y-15.
            val offsetY = y + descent - (descent - ascent) / 2 - (b.bottom - b.top) / 2
            canvas.translate(x, offsetY.toFloat())
            d.draw(canvas)
            canvas.restore()
        }

        override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fontMetricsInt: Paint.FontMetricsInt?): Int {
            val bounds = resolveDrawable().bounds
            fontMetricsInt?.let {
                val oldFontMetricsInt = paint.fontMetricsInt
                val oldDesc = oldFontMetricsInt.descent
                val oldAsc = oldFontMetricsInt.ascent

                val height = bounds.bottom - bounds.top
                // This is the text middle relative to the baseline; with ascent -40 and descent 10
                // it is -15.
                val centerYPos = oldAsc + (oldDesc - oldAsc) / 2

                val y = centerYPos - height / 2

                // With height 0, all four metrics become -15, centring the span's reported line
                // box on the text middle.
                it.apply {
                    this.top = y
                    this.ascent = y
                    this.descent = y + height
                    this.bottom = y + height
                }
            }
            // The span occupies the drawable's right bound plus a fixed end margin from dimens.
            return bounds.right + marginEnd
        }

        /**
         * This is read from the global context when the span is constructed, so it is set before
         * getSize is first called.
         */
        private val marginEnd: Int = ContextGetterUtils.getContext().resources.getDimensionPixelSize(R.dimen.pf_product_icon_tv_icon_margin_end)
    }

    companion object {
        /**
         * Its length, 6, is the range the placeholder span covers at the start of the title.
         */
        private const val iconTag = "[icon]"
    }
}
