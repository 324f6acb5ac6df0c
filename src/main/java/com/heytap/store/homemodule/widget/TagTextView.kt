/*
 * A ConstraintLayout that shows a title TextView and an optional tag icon ImageView inflated from
 * a layout. Standard android text attributes from XML are forwarded to the title at construction.
 * bindTag decides whether a tag image URL can be sized. If it can, it prefixes the title with
 * ICON_TAG, and setTitleWithIcon replaces that prefix with an empty ImageSpan. The span reserves
 * horizontal space where the separately loaded icon view sits. loadIconSize then loads the image
 * and sizes the icon to the title's text height.
 */
package com.heytap.store.homemodule.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextUtils
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.ImageSizeUtil
import com.heytap.store.home.R
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.ContextGetterUtils
import java.lang.ref.WeakReference

/**
 * 带标签图标的文本
 */
class TagTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val titleView: TextView
    private val iconView: ImageView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.pf_home_tag_textview_layout, this)
        titleView = view.findViewById(R.id.tv_title)
        iconView = view.findViewById(R.id.iv_tag)

        // 读取 android_ 标准属性
        val ta = context.obtainStyledAttributes(attrs, R.styleable.TagTextView)
        // The TypedArray is recycled right after use, so applyAttributes must not keep a reference
        // to it.
        applyAttributes(ta)
        ta.recycle()
    }

    /**
     * 将 android:ellipsize 整数值映射为 TruncateAt 枚举，-1 表示未设置返回 null
     */
    private fun truncateAtFromMode(mode: Int): TextUtils.TruncateAt? = when (mode) {
        1    -> TextUtils.TruncateAt.START
        2    -> TextUtils.TruncateAt.MIDDLE
        3    -> TextUtils.TruncateAt.END
        4    -> TextUtils.TruncateAt.MARQUEE
        else -> null // 0=none, -1=未设置，不处理
    }

    /**
     * 遍历 TypedArray，对每个 android_ 属性直接调用原生 TextView setter
     */
    private fun applyAttributes(ta: TypedArray) {
        // Only attributes actually present in XML are visited, because indexCount and getIndex
        // skip unset ones.
        for (i in 0 until ta.indexCount) {
            when (val attr = ta.getIndex(i)) {
                R.styleable.TagTextView_android_text -> {
                    val text    = ta.getString(attr) ?: ""
                    titleView.text = text
                }
                R.styleable.TagTextView_android_ellipsize -> {
                    // getInt falls back to -1 when no value is read, and truncateAtFromMode maps
                    // -1 to null, so ellipsize is left unchanged.
                    val mode = ta.getInt(attr, -1) // -1 表示未设置，避免误触发
                    truncateAtFromMode(mode)?.let { titleView.ellipsize = it }
                }
                R.styleable.TagTextView_android_maxLines -> {
                    titleView.maxLines = ta.getInt(attr, 0)
                }
                R.styleable.TagTextView_android_textColor -> {
                    ta.getColorStateList(attr)?.let { titleView.setTextColor(it) }
                }
                R.styleable.TagTextView_android_textSize -> {
                    val size = ta.getDimension(attr, 0f)
                    // getDimension returns pixels, while setTextSize(Float) expects sp, so the
                    // size is converted back to sp first.
                    if (size != 0f) titleView.setTextSize(DisplayUtil.px2sp(context, size).toFloat())
                }
                R.styleable.TagTextView_android_gravity -> {
                    val gravity = ta.getInt(attr, -1)
                    // Only positive gravity values are applied; 0 and the -1 default keep the
                    // layout's gravity.
                    if (gravity > 0) titleView.gravity = gravity
                }
                R.styleable.TagTextView_android_textStyle -> {
                    val textStyle = ta.getInt(attr,-1)
                    if(textStyle >= 0){
                        // 1 maps to BOLD, 2 to ITALIC and 3 to BOLD_ITALIC. Every other value gives NORMAL.
                        titleView.typeface = when(textStyle){
                            1-> Typeface.defaultFromStyle(Typeface.BOLD)
                            2-> Typeface.defaultFromStyle(Typeface.ITALIC)
                            3-> Typeface.defaultFromStyle(Typeface.BOLD_ITALIC)
                            else-> Typeface.defaultFromStyle(Typeface.NORMAL)
                        }
                    }
                }
            }
        }
    }

    fun getTextSize(): Float {
        return titleView?.getTextSize() ?: 0f
    }

    /**
     * 设置最大行数
     */
    fun setMaxLines(maxLines: Int) {
        titleView.setMaxLines(maxLines)
    }

    /**
     * The line count comes from a StaticLayout built at a fixed 184dp width with the title's
     * paint, not the view's real width or maxLines. For example, a title that fits 150dp reports
     * false.
     */
    fun isMultiLine(): Boolean {
        val content = titleView.text.toString()
        if (content == null) return false
        var layout: StaticLayout
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val textPaint = titleView.paint
            val width = DisplayUtil.dip2px(184f)
            layout = StaticLayout.Builder.obtain(content, 0, content.length, textPaint, width)
                .build()
        } else {
            layout = StaticLayout(
                SpannableStringBuilder(content), titleView.paint,
                DisplayUtil.dip2px(184f), Layout.Alignment.ALIGN_NORMAL, 1f, 0.0f, false
            )
        }
        return layout!!.lineCount > 1
    }

    /**
     * When text starts with ICON_TAG, its six characters are covered by a VerticalCenterImageSpan.
     * The span's drawable has bounds width×0 and wraps the bitmap from getNullBitmap. So it paints
     * nothing and only reserves width plus iconMarginEnd ahead of the title.
     */
    fun setTitleWithIcon(text:String,width:Int = 0){
        val spannableString = SpannableString(text)
        if (text.startsWith(ICON_TAG)) {
            val drawable = BitmapDrawable(resources,getNullBitmap())
            drawable.setBounds(0, 0, width, 0)
            val imageSpan = VerticalCenterImageSpan(drawable)
            spannableString.setSpan(imageSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        titleView.text = spannableString
    }

    /**
     * Example: a tag image whose URL yields 96×48 gives dip2px(32)×dip2px(16). With a 42px text
     * size, the icon becomes 42×(ratio≈2) = 84px wide and 42px tall. The title's span also
     * reserves 84px. If either size is 0 or the URL is empty, the icon is hidden.
     */
    fun bindTag(tagUrl: String?, tagName: String) {
        var tagW = 0
        var tagH = 0
        var iconVisibility = GONE
        if (!tagUrl.isNullOrEmpty()) {
            tagW = ImageSizeUtil.getImageOriginalWight(tagUrl)
            tagH = ImageSizeUtil.getImageOriginalHeight(tagUrl)

            if (tagH != 0 && tagW != 0) {
                tagW = DisplayUtil.dip2px(tagW / 3f)
                tagH = DisplayUtil.dip2px(tagH / 3f)
                iconVisibility = VISIBLE
            }
        }

        iconView.visibility = iconVisibility
        if (iconView.visibility == VISIBLE) {
            val widIcon =
                titleView.textSize * (tagW.toFloat() / tagH.toFloat())
            val tH = titleView.textSize.toInt()
            setTitleWithIcon(ICON_TAG + tagName,widIcon.toInt())
            // tagUrl is non-null here because the icon is VISIBLE only after the non-empty URL
            // branch.
            loadIconSize(tagUrl!!, widIcon.toInt(), tH)
        } else {
            setTitleWithIcon(tagName)
        }
    }

    /**
     * 设置icon
     */
    private fun loadIconSize(iconUrl: String, width: Int, height: Int) {
        ImageLoader.loadImage(iconUrl, iconView)
        // The size is applied only when the parent uses ConstraintLayout.LayoutParams; otherwise
        // only the image load happens.
        val lp = iconView.layoutParams as? ConstraintLayout.LayoutParams
        lp?.let {
            it.width = width
            it.height = height
            iconView.layoutParams = it
        }
    }

    private fun getNullBitmap(): Bitmap? {
        return null
    }

    private class VerticalCenterImageSpan(drawable: Drawable) : ImageSpan(drawable) {
        /**
         * Weak cache of getDrawable(), so draw and getSize share one instance while it is still
         * referenced elsewhere.
         */
        private var drawableRef: WeakReference<Drawable>? = null // 缓存Drawable
        private var iconMarginEnd = ContextGetterUtils.getApp().resources.getDimensionPixelSize(R.dimen.pf_home_tag_tv_icon_margin_end)

        private fun getCachedDrawable(): Drawable {
            var drawable = drawableRef?.get()
            if (drawable == null) {
                drawable = this.getDrawable()
                drawableRef = WeakReference(drawable)
            }
            return drawable!!
        }

        override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
            val drawable = getCachedDrawable()
            val fontMetricsInt: Paint.FontMetricsInt = paint.fontMetricsInt
            // Centers the drawable on the text's ascent–descent band. Example: baseline y 100,
            // ascent -40, descent 10, drawable height 20 gives 100+10-25-10 = 75 as its top.
            val transY = y + fontMetricsInt.descent - (fontMetricsInt.descent - fontMetricsInt.ascent) / 2 - (drawable.bounds.bottom - drawable.bounds.top) / 2
            canvas.save()
            canvas.translate(x, transY.toFloat())
            drawable.draw(canvas)
            canvas.restore()
        }

        /**
         * Rewrites the line metrics so the line is centered on the drawable's height. Example:
         * ascent -40, descent 10 and drawable height 20 give centerY -15, ascent/top -25 and
         * descent/bottom -5. The returned width is the drawable's right bound plus iconMarginEnd.
         */
        override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fmi: Paint.FontMetricsInt?): Int {
            val drawable = getCachedDrawable()
            val rect = drawable.bounds
            if (fmi != null) {
                val fmPaint: Paint.FontMetricsInt = paint.fontMetricsInt
                val fontHeight: Int = fmPaint.descent - fmPaint.ascent
                val drHeight: Int = rect.bottom - rect.top
                val centerY = fmPaint.ascent + fontHeight / 2
                fmi.ascent = centerY - drHeight / 2
                fmi.top = fmi.ascent
                fmi.bottom = centerY + drHeight / 2
                fmi.descent = fmi.bottom
            }
            return rect.right + iconMarginEnd // 增加文字和图片的间距
        }
    }
    companion object {
        /**
         * Its six characters match the 0..6 span range used in setTitleWithIcon.
         */
        private const val ICON_TAG = "[icon]"
    }

}
