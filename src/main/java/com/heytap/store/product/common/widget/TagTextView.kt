/*
 * A ConstraintLayout that shows a title TextView with an optional small tag image in front of it.
 * The init block inflates the layout and copies a few standard text attributes onto the title.
 * setIconAndTitle decides from the tag's size values whether to show the image, and if so gives it
 * the title's text height while keeping its aspect ratio. To leave room for the image, the title
 * gets a placeholder prefix. VerticalCenterImageSpan replaces that prefix with an empty,
 * vertically centred gap as wide as the image plus an end margin.
 */
package com.heytap.store.product.common.widget

import android.annotation.SuppressLint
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
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.common.utils.ImageSizeUtil
import java.lang.ref.WeakReference

/**
 * 商品标签文本，功能点：
 * 入参 tag 和 title
 * 根据 tag 链接中的宽高 转换成比例，展示小图
 * 标签在标题头部展示
 */
@SuppressLint("CustomViewStyleable")
class TagTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Six characters long, which matches the span range 0 to 6 set in setTitleWithIcon.
         */
        private const val ICON_TAG = "[icon]"  //  占位之符
    }

    private var titleView: TextView // 标题
    private var iconView: ImageView // 标志图

    init {
        val mView =
            LayoutInflater.from(context).inflate(R.layout.pf_product_tag_textview_layout, this)
        titleView = mView.findViewById(R.id.tv_title)
        iconView = mView.findViewById(R.id.iv_tag)

        // The attributes are read only after both child views are found, because applyAttributes
        // writes into titleView; the array is recycled right after use.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PfProductTagTextView)
        applyAttributes(typedArray)
        typedArray.recycle()
    }

    /**
     * Maps the XML ellipsize enum values 1 to 4; any other value yields null and leaves the
     * current ellipsize unchanged.
     */
    private fun toTruncateAt(value: Int): TextUtils.TruncateAt? {
        return when (value) {
            1 -> TextUtils.TruncateAt.START
            2 -> TextUtils.TruncateAt.MIDDLE
            3 -> TextUtils.TruncateAt.END
            4 -> TextUtils.TruncateAt.MARQUEE
            else -> null
        }
    }

    private fun applyAttributes(typedArray: TypedArray) {
        val indexCount = typedArray.indexCount
        // Walks only the attributes actually present in the XML, so unset ones keep the layout's
        // own values.
        for (index in 0 until indexCount) {
            typedArray.getIndex(index).also { attr ->
                when (attr) {
                    R.styleable.PfProductTagTextView_android_text -> {
                        titleView.text = typedArray.getString(attr).orEmpty()
                    }

                    R.styleable.PfProductTagTextView_android_ellipsize -> {
                        toTruncateAt(typedArray.getInt(attr, -1))?.also { titleView.ellipsize = it }
                    }

                    R.styleable.PfProductTagTextView_android_maxLines -> {
                        titleView.maxLines = typedArray.getInt(attr, 0)
                    }

                    R.styleable.PfProductTagTextView_android_textColor -> {
                        typedArray.getColorStateList(attr)?.also { titleView.setTextColor(it) }
                    }

                    R.styleable.PfProductTagTextView_android_textSize -> {
                        typedArray.getDimension(attr, 0F).also {
                            // getDimension already returns pixels, hence COMPLEX_UNIT_PX; a zero
                            // size is skipped so the layout's size stays.
                            if (it != 0F) {
                                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 加载 标志
     *
     * @param tag 标志链接
     * @param labelWidth 标志宽度
     * @param labelHeight 标志高度
     */
    private fun loadIcon(tag: String, labelWidth: Int, labelHeight: Int) {
        // The image is sized through its layout params rather than by the loader, so it matches
        // the gap reserved in the text.
        ImageLoader.loadImage(tag, iconView)
        (iconView.layoutParams as? LayoutParams)?.also {
            it.width = labelWidth
            it.height = labelHeight
            iconView.layoutParams = it
        }
    }

    /**
     * 设置 标题 + 图标
     *
     * @param title 标题
     * @param tag 图标链接
     */
    fun setIconAndTitle(tag: String?, title: String) {
        var width = 0
        var height = 0
        var visibility = View.GONE

        // A missing tag, or a tag giving zero for either size, leaves the icon GONE and the title
        // without a gap.
        if (!tag.isNullOrEmpty()) {
            width = ImageSizeUtil.getWidthParam(tag)
            height = ImageSizeUtil.getHeightParam(tag)
            // 高和宽 都有值 则展示图标
            if (height != 0 && width != 0) {
                visibility = View.VISIBLE
                // The tag's sizes are divided by 3 before the dp-to-px conversion; only their
                // ratio is used below.
                width = SizeUtils.dp2px(width / 3f)
                height = SizeUtils.dp2px(height / 3f)
            }
        }

        iconView.visibility = visibility
        if (iconView.visibility == View.VISIBLE) {
            // Width is text size times the aspect ratio: with sizes converting to 120 and 48 px
            // and a 42 px text size, labelWidth is 42 × 2.5 = 105 and labelHeight is 42.
            val labelWidth = titleView.textSize.times(width.toFloat().div(height)).toInt()
            val labelHeight = titleView.textSize.toInt() // 标签高 和标题字号高度一致
            setTitleWithIcon("$ICON_TAG$title", labelWidth)
            // tag is non-empty here, because VISIBLE is only set inside the non-empty branch
            // above.
            loadIcon(tag!!, labelWidth, labelHeight)
        } else {
            setTitleWithIcon(title)
        }
    }

    /**
     * 设置标题
     *
     * @param title 标题
     * @param spaceWidth 设置占位图宽度
     */
    fun setTitleWithIcon(title: String, spaceWidth: Int = 0) {
        SpannableString(title).also { spannableString ->
            if (title.startsWith(ICON_TAG)) {
                // A BitmapDrawable with a null bitmap draws nothing; it only carries bounds of
                // spaceWidth by 0, which set the gap's width.
                val drawableIcon = BitmapDrawable(resources, nullBitmap).apply {
                    setBounds(0, 0, spaceWidth, 0)
                }
                // A title starting with the placeholder but passed with the default spaceWidth of
                // 0 still gets a gap of endMargin.
                spannableString.setSpan(
                    VerticalCenterImageSpan(drawableIcon), 0, 6,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            titleView.text = spannableString
        }
    }

    /**
     * Always null, so the span drawable never paints pixels.
     */
    private val nullBitmap: Bitmap?
        get() {
            var tempBitmap: Bitmap? = null
            return tempBitmap
        }

    private class VerticalCenterImageSpan(drawable: Drawable) : ImageSpan(drawable) {

        /**
         * Weakly cached so getSize and draw share one drawable while it is alive, fetching it
         * again if it has been collected.
         */
        private var drawableRef: WeakReference<Drawable>? = null
        /**
         * Read once from the application context when the span is built, and added to every width
         * this span reports.
         */
        private var endMargin =
            ContextGetterUtils.getContext().resources.getDimensionPixelSize(R.dimen.pf_product_icon_tv_icon_margin_end)

        private val cachedDrawable: Drawable
            get() {
                var drawable = drawableRef?.get()
                if (drawable == null) {
                    drawable = getDrawable().also { drawableRef = WeakReference(it) }
                }
                return drawable!!
            }

        override fun draw(
            canvas: Canvas, text: CharSequence?, start: Int, end: Int,
            x: Float, top: Int, y: Int, bottom: Int, paint: Paint,
        ) {
            val drawable = cachedDrawable
            canvas.save()
            val fm = paint.fontMetricsInt

            //  获取与文本居中的位置
            val transitionY = y + fm.descent - (fm.descent - fm.ascent) / 2 -
                    (drawable.bounds.bottom - drawable.bounds.top) / 2
            canvas.translate(x, transitionY.toFloat())
            drawable.draw(canvas)
            canvas.restore()
        }

        override fun getSize(
            paint: Paint,
            text: CharSequence?,
            start: Int,
            end: Int,
            fontMetricsInt: Paint.FontMetricsInt?,
        ): Int {
            val drawable = cachedDrawable
            val rect = drawable.bounds

            if (fontMetricsInt != null) {
                val fmInt: Paint.FontMetricsInt = paint.fontMetricsInt
                val it = rect.bottom - rect.top

                // i is the font box centre relative to the baseline: ascent -40 and descent 10
                // give -15, and a 20 px drawable gives j=-25 and k=-5, which are written into the
                // line metrics.
                val i: Int = fmInt.ascent + (fmInt.descent - fmInt.ascent) / 2
                val j = i - it / 2
                val k = i + it / 2

                fontMetricsInt.ascent = j
                fontMetricsInt.top = j
                fontMetricsInt.bottom = k
                fontMetricsInt.descent = k
            }
            // The reported width is the drawable's right edge plus the end margin, so the gap is
            // spaceWidth + endMargin wide.
            return rect.right + endMargin // 添加右外边距

        }
    }

}
