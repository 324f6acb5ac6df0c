/*
 * A title view that can show a small tag icon in front of its text, either from a drawable
 * resource or from an image URL. Setting an icon writes a span-backed placeholder into textView,
 * whose width comes from the text size times the icon's aspect ratio, and gives tagView the
 * matching size. The private VerticalCenterImageSpan gives that placeholder its width and centres
 * it on the text line. XML attributes are copied onto the inner TextView once, in the constructor,
 * after the layout is inflated.
 */
package com.oppo.community.core.service.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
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
import com.heytap.store.platform.tools.SizeUtils
import com.oppo.community.core.service.R

import java.lang.ref.WeakReference

/**
 * Wraps an inflated layout holding textView and tagView; setIconResource and setIconUrl are the
 * public entry points and each rewrites textView.text.
 */
@SuppressLint("CustomViewStyleable")
class LabelTextView : ConstraintLayout {
    companion object {
        /**
         * Marker text: a span covers exactly this prefix, and only when the icon argument starts
         * with it.
         */
        private const val iconTag = "[icon]"
    }

    internal lateinit var textView: TextView
    private lateinit var tagView: ImageView

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Inflating with this as the root attaches the layout here, so the views found below belong to
     * this view; they must be bound before applyAttributes writes to textView.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        val view = LayoutInflater.from(getContext()).inflate(R.layout.post_label_textview_layout,
                this)
        textView = view.findViewById(R.id.tv_title)
        tagView = view.findViewById(R.id.iv_tag)
        val array = context.obtainStyledAttributes(attrs,
                R.styleable.LabelTextView)
        applyAttributes(array)
        array.recycle()
    }

    /**
     * 设置图标和标题
     * @param icon 图标的点位
     * @param title 标题内容
     * @param paddingForSilt 左边default padding是width，给tag准备一init individual placeholder的width，方便tag定位
     */
    private fun setIconAndTitle(icon: CharSequence,title:CharSequence,paddingForSilt:Int) {
        // The builder starts from the icon text, so the title is always appended after it, and an
        // empty icon gives plain title text.
        val builder = SpannableStringBuilder(icon)
        if (icon.startsWith(iconTag)) {
            // The drawable is built from the null bitmap that getNullBitmap returns; its only role
            // is to carry bounds.
            val dr = BitmapDrawable(resources, getNullBitmap())
            // Bounds of paddingForSilt by 0 make the span take up horizontal space only, so the
            // text starts after a gap as wide as the tag.
            dr.setBounds(0, 0, paddingForSilt, 0)//self-defined height：0
            val span = VerticalCenterImageSpan(dr)
            // The span covers the marker characters, so the marker is not drawn as text.
            builder.setSpan(span, 0, iconTag.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        builder.append(title)
        this.textView.text = builder
    }

    /**
     * Maps the integer ellipsize attribute to a TruncateAt value: 1 is START, 2 is MIDDLE, 3 is
     * END and 4 is MARQUEE; any other value gives null, and then the caller leaves ellipsize
     * unchanged.
     */
    private fun toTruncateAt(value: Int): TextUtils.TruncateAt? {
        when (value) {
            1 -> return TextUtils.TruncateAt.START
            2 -> return TextUtils.TruncateAt.MIDDLE
            3 -> return TextUtils.TruncateAt.END
            4 -> return TextUtils.TruncateAt.MARQUEE
        }
        return null
    }

    /**
     * Walks only the attributes actually present in the typed array and copies each one onto
     * textView; attributes that are not listed here are ignored.
     */
    private fun applyAttributes(typedArray: TypedArray) {
        val n = typedArray.indexCount
        for (i in 0 until n) {
            val attr = typedArray.getIndex(i)
            if (attr == R.styleable.LabelTextView_android_text) {
                val text = typedArray.getString(
                    R.styleable.LabelTextView_android_text) ?: ""
                this.textView.text = text
                continue
            }
            if (attr == R.styleable.LabelTextView_android_ellipsize) {
                val where = typedArray.getInt(
                    R.styleable.LabelTextView_android_ellipsize, -1)
                val truncateAt = toTruncateAt(where)
                if (truncateAt != null) {
                    this.textView.ellipsize = truncateAt
                }
                continue
            }
            if (attr == R.styleable.LabelTextView_android_maxLines) {
                this.textView.maxLines = typedArray.getInt(
                    R.styleable.LabelTextView_android_maxLines, 0)
                continue
            }
            if (attr == R.styleable.LabelTextView_android_textColor) {
                val csl = typedArray.getColorStateList(
                    R.styleable.LabelTextView_android_textColor)
                if (csl != null) {
                    this.textView.setTextColor(csl)
                }
                continue
            }
            if (attr == R.styleable.LabelTextView_android_textSize) {
                val textSize = typedArray.getDimension(
                    R.styleable.LabelTextView_android_textSize, 0f)
                // getDimension already returns pixels, so the size is set in px to avoid scaling
                // it twice; a value of 0 is skipped and the TextView keeps its default.
                if (textSize != 0f) {
                    this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                }
                continue
            }
            if (attr == R.styleable.LabelTextView_android_fontFamily) {
                val fontFamily = typedArray.getString(R.styleable.LabelTextView_android_fontFamily)
                // Only the exact value "sans-serif-medium" is applied; any other font family is
                // ignored.
                if (fontFamily?.isNotEmpty() == true && fontFamily == "sans-serif-medium") {
                    this.textView.typeface = Typeface.create(fontFamily, Typeface.NORMAL)
                }
                continue
            }
        }
    }

    /**
     * 設置tag圖標
     * @param icon 設置的圖標
     * @param width tag的寬
     * @param height tag高的高
     */
    private fun setIconDrawable(icon: Drawable,width: Int, height: Int) {
        this.tagView.setImageDrawable(icon)
        val layoutParams = this.tagView.layoutParams
        // The size is changed only when the params are ConstraintLayout params; with any other
        // type the ImageView keeps its size.
        if (layoutParams as? ConstraintLayout.LayoutParams != null) {
            layoutParams.width = width
            // The tag is made 5 px taller than the text height passed in, for resource icons only;
            // loadIconImage uses the height as given.
            layoutParams.height = height + 5
            this.tagView.layoutParams = layoutParams
        }
    }

    /**
     * 加載圖片鏈接
     */
    private fun loadIconImage(imageUrl: String, width: Int, height: Int){
        // ImageLoader fills tagView from the URL while the size is set here straight away, so the
        // view has its final size before the image arrives.
        ImageLoader.load(imageUrl,this.tagView)
        val layoutParams = this.tagView.layoutParams
        if(layoutParams as? ConstraintLayout.LayoutParams != null){
            layoutParams.width = width
            layoutParams.height = height
            this.tagView.layoutParams = layoutParams
        }
    }

    /**
     * 传入资源
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun setIconResource(resId: Int, title: CharSequence) {
        var width = 0
        var height = 0
        // The tag is hidden when resId is 0 or the drawable reports a zero intrinsic width or
        // height, which also keeps the aspect-ratio division below from dividing by zero.
        val visible = if (resId == 0) View.GONE else {
            val icon = resources.getDrawable(resId)
            width = icon.intrinsicWidth
            height = icon.intrinsicHeight
            if (height == 0 || width == 0) View.GONE else View.VISIBLE
        }

        this.tagView.visibility = visible
        if (this.tagView.visibility == View.VISIBLE) {
            val icon = resources.getDrawable(resId)
            //tag的寬度按textview文字的高度乘以圖片的長寬比計算
            val paddingWidth = (textView.textSize * (width.toFloat() / height)).toInt() + 10
            val paddingHeight = textView.textSize.toInt()
            // The placeholder and the tag get the same width, so the title text starts after the
            // icon.
            setIconAndTitle(iconTag,title,paddingWidth)
            setIconDrawable(icon,paddingWidth,paddingHeight)
        } else {
            setIconAndTitle("",title,0)
        }
    }

    /**
     * 传入online的鏈接
     */
    fun setIconUrl(imageUrl: String?, title: String) {
        var width = 0
        var height = 0
        // A null or empty URL, or an image size of 0 reported by ImageSizeUtil, leaves the tag
        // hidden and shows the title alone.
        val visible = if (imageUrl == null || imageUrl.isEmpty()) View.GONE else {
            width = ImageSizeUtil.getImageOriginalWight(imageUrl)
            height = ImageSizeUtil.getImageOriginalHeight(imageUrl)
            if(height == 0 || width == 0) View.GONE else{
                // The original pixel size is divided by 3 and converted from dp; only the
                // width-to-height ratio of the result is used below.
                width = SizeUtils.dp2px(width / 3f)
                height = SizeUtils.dp2px(height / 3f)
                View.VISIBLE
            }
        }
        this.tagView.visibility = visible
        if (this.tagView.visibility == View.VISIBLE) {
            //textView文字的高度，按百分比設置圖片的長高比
            val paddingWidth = (textView.textSize * (width.toFloat() / height)).toInt()
            val paddingHeight = textView.textSize.toInt()
            setIconAndTitle(iconTag,title,paddingWidth)
            // The non-null assertion holds because the tag is only visible when the URL passed the
            // null and empty check.
            loadIconImage(imageUrl!!,paddingWidth,paddingHeight)
        } else {
            setIconAndTitle("",title,0)
        }
    }

    private fun getNullBitmap(): Bitmap? {
        return null
    }

    fun getTextView(): TextView {
        return this.textView
    }

    /**
     * An ImageSpan that places its drawable's vertical centre on the centre of the font's
     * ascent-to-descent range, instead of on the baseline.
     */
    private class VerticalCenterImageSpan(drawable: Drawable) : ImageSpan(drawable) {
        private var drawableRef: WeakReference<Drawable>? = null
        /**
         * Extra width, 2 dp, added after the drawable in getSize.
         */
        private val padding = SizeUtils.dp2px(2)
        /**
         * Keeps a weak reference to the span's drawable so repeated draw and getSize calls reuse
         * it, falling back to the drawable property whenever the reference has been cleared.
         */
        private val cachedDrawable: Drawable
            get() {
                val cache = drawableRef?.get()
                if (cache != null) {
                    return cache
                }
                val drawable = drawable
                drawableRef = WeakReference(drawable)
                return drawable!!
            }

        override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
            val b = cachedDrawable
            canvas.save()
            val fm = paint.fontMetricsInt
            // The centre of the font is y + descent - (descent - ascent) / 2, and half the
            // drawable height is then subtracted. Example: y = 100, ascent = -30 and descent = 8
            // give a centre of 89; with a 0-height placeholder the drawable is drawn at 89.
            val transY = y + fm.descent - (fm.descent - fm.ascent) / 2 - (b.bounds.bottom - b.bounds.top) / 2
            canvas.translate(x, transY.toFloat())
            b.draw(canvas)
            canvas.restore()
        }

        /**
         * When font metrics are requested, they are rewritten so that the line's ascent and
         * descent cover the drawable's height around the font's centre; a 0-height placeholder
         * therefore adds no line height.
         */
        override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fontMetricsInt: Paint.FontMetricsInt?): Int {
            val drawable = cachedDrawable
            val rect = drawable.bounds
            if (fontMetricsInt != null) {
                val fmPaint = paint.fontMetricsInt
                val fontHeight = fmPaint.descent - fmPaint.ascent
                val drHeight = rect.bottom - rect.top
                val centerY = fmPaint.ascent + fontHeight / 2
                fontMetricsInt.ascent = centerY - drHeight / 2
                fontMetricsInt.top = fontMetricsInt.ascent
                fontMetricsInt.bottom = centerY + drHeight / 2
                fontMetricsInt.descent = fontMetricsInt.bottom
            }
            // The width of the span is the right edge of the bounds plus the 2 dp padding, so a
            // placeholder of paddingForSilt pixels takes up paddingForSilt plus 2 dp.
            return rect.right + padding
        }
    }
}
