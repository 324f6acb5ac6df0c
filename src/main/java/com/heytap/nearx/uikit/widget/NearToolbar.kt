package com.heytap.nearx.uikit.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import com.heytap.nearx.uikit.internal.utils.DividerHelper

/**
 * NearX 标题栏：在 AppCompat Toolbar 上加了居中标题、图标统一着色和底部分割线。
 *
 * The title is shown in a TextView that the toolbar owns (see [getTitleView]), laid out at the start
 * or, in the centered style, in the middle of the bar.
 */
open class NearToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.toolbarStyle
) : Toolbar(context, attrs, defStyleAttr) {

    /** Divider drawn by the theme delegates; kept here so they can style it. */
    @JvmField
    val dividerHelper: DividerHelper = DividerHelper(this)

    /** Whether a one-line divider is drawn along the bottom edge. */
    @JvmField
    var showBottomDivider: Boolean = false

    private val density = context.resources.displayMetrics.density
    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = DEFAULT_DIVIDER_COLOR }
    private var dividerHeight: Int = Math.max(1, Math.round(0.33f * density))
    private var dividerMargin: Int = 0
    private var dividerBackgroundColor: Int = 0

    private var titleCenterStyle = false
    private var iconColor: Int? = null
    private var titleText: CharSequence? = null
    // Created after the Toolbar constructor, which may already set a title from the layout.
    private var titleView: TextView? = null

    init {
        val view = TextView(context).apply {
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.END
        setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TITLE_SIZE_SP)
        paint.isFakeBoldText = true
        visibility = View.GONE
        }
        titleView = view
        addView(view, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.START or Gravity.CENTER_VERTICAL))
        // A title given by the layout goes to the toolbar's own title view.
        val inherited = super.getTitle()
        if (!TextUtils.isEmpty(inherited)) {
            super.setTitle(null)
            setTitle(inherited)
        }
    }

    /** The view showing the title text. */
    open fun getTitleView(): View? = titleView

    /** Lays the title out in the middle of the bar (true) or at its start (false). */
    open fun setIsTitleCenterStyle(isTitleCenterStyle: Boolean) {
        titleCenterStyle = isTitleCenterStyle
        val titleView = titleView ?: return
        val lp = titleView.layoutParams as? LayoutParams
            ?: LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.gravity = if (isTitleCenterStyle) Gravity.CENTER else Gravity.START or Gravity.CENTER_VERTICAL
        titleView.layoutParams = lp
        titleView.gravity = if (isTitleCenterStyle) Gravity.CENTER else Gravity.START or Gravity.CENTER_VERTICAL
    }

    open fun getIsTitleCenterStyle(): Boolean = titleCenterStyle

    override fun setTitle(title: CharSequence?) {
        val titleView = titleView
        if (titleView == null) {
            super.setTitle(title)
            return
        }
        titleText = title
        titleView.text = title
        titleView.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
    }

    override fun setTitle(resId: Int) {
        setTitle(context.getText(resId))
    }

    override fun getTitle(): CharSequence? = titleText

    override fun setTitleTextColor(color: Int) {
        super.setTitleTextColor(color)
        titleView?.setTextColor(color)
    }

    override fun setTitleTextColor(color: ColorStateList) {
        super.setTitleTextColor(color)
        titleView?.setTextColor(color)
    }

    /** Title size in sp. */
    open fun setTitleTextSize(size: Float) {
        titleView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    /** Tints the navigation icon, the overflow icon and the menu icons with [color]. */
    open fun setIconColor(color: Int) {
        iconColor = color
        navigationIcon?.let { super.setNavigationIcon(tint(it, color)) }
        overflowIcon?.let { super.setOverflowIcon(tint(it, color)) }
        val menu = menu
        for (i in 0 until menu.size()) {
            menu.getItem(i).icon?.let { menu.getItem(i).icon = tint(it, color) }
        }
    }

    /**
     * Replaces the navigation icon; when [useIconColor] is true the colour given to [setIconColor]
     * is applied to it as well.
     */
    open fun updateNavigationIcon(icon: Drawable?, useIconColor: Boolean) {
        val color = iconColor
        if (icon != null && useIconColor && color != null) {
            super.setNavigationIcon(tint(icon, color))
        } else {
            super.setNavigationIcon(icon)
        }
    }

    open fun setDividerColor(color: Int) {
        dividerPaint.color = color
        showBottomDivider = true
        invalidate()
    }

    /** Start and end inset of the bottom divider, in pixels. */
    open fun setDividerMargin(margin: Int) {
        dividerMargin = margin
        invalidate()
    }

    /** Height of the bottom divider, in pixels. */
    open fun setBottomDividerHeight(height: Int) {
        dividerHeight = height
        invalidate()
    }

    /** Colour of the band behind the bottom divider. */
    open fun setBottomDividerBackground(color: Int) {
        dividerBackgroundColor = color
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (showBottomDivider && dividerHeight > 0) {
            val top = (height - dividerHeight).toFloat()
            if (dividerBackgroundColor != 0) {
                val old = dividerPaint.color
                dividerPaint.color = dividerBackgroundColor
                canvas.drawRect(0f, top, width.toFloat(), height.toFloat(), dividerPaint)
                dividerPaint.color = old
            }
            canvas.drawRect(dividerMargin.toFloat(), top, (width - dividerMargin).toFloat(), height.toFloat(), dividerPaint)
        }
    }

    /** Adds a [NearSearchView] to the bar with the given layout params. */
    open fun addSearchView(searchView: View, params: LayoutParams) {
        addView(searchView, params)
    }

    private fun tint(drawable: Drawable, color: Int): Drawable {
        val wrapped = DrawableCompat.wrap(drawable.mutate())
        DrawableCompat.setTint(wrapped, color)
        return wrapped
    }

    override fun generateDefaultLayoutParams(): LayoutParams =
        LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = LayoutParams(context, attrs)

    override fun generateLayoutParams(p: ViewGroup.LayoutParams?): LayoutParams = when (p) {
        is Toolbar.LayoutParams -> LayoutParams(p)
        is ViewGroup.MarginLayoutParams -> LayoutParams(p)
        null -> generateDefaultLayoutParams()
        else -> LayoutParams(p)
    }

    /** Layout params of the toolbar's children. */
    open class LayoutParams : Toolbar.LayoutParams {
        constructor(c: Context, attrs: AttributeSet?) : super(c, attrs)
        constructor(width: Int, height: Int) : super(width, height)
        constructor(width: Int, height: Int, gravity: Int) : super(width, height, gravity)
        constructor(gravity: Int) : super(gravity)
        constructor(source: Toolbar.LayoutParams) : super(source)
        constructor(source: ViewGroup.MarginLayoutParams) : super(source)
        constructor(source: ViewGroup.LayoutParams) : super(source)
    }

    companion object {
        private const val DEFAULT_TITLE_SIZE_SP = 17f
        private val DEFAULT_DIVIDER_COLOR = android.graphics.Color.argb(32, 0, 0, 0)
    }
}
