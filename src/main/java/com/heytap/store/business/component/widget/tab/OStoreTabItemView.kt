/*
 * Draws one tab of a TabLayout as either an icon or a title, and recolours it when the selection
 * or the colour scheme changes. onFinishInflate looks up the child views and sizes them for phone
 * or pad windows. setTabBean then fills the icon and title and picks which of the two is shown.
 * updateSelected, called directly or through setTabColors, recomputes the text colour, reloads the
 * matching icon and, for the selected tab, sets the TabLayout indicator to that colour shortly
 * after. The forceLighter, selected and colour-resource fields carry state between these calls.
 */
package com.heytap.store.business.component.widget.tab

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.google.android.material.tabs.TabLayout
import com.heytap.store.base.core.R
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.business.component.entity.OStoreTabItemBean
import com.heytap.store.business.component.utils.parseColorOrDefault
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils

class OStoreTabItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var tabBean: OStoreTabItemBean? = null
    private var tabHeight: Int = 0

    // 图片
    private var normalImage: ImageView? = null
    private var tabName: AppCompatTextView? = null
    private var customRoot: OStoreTabItemView? = null
    private var forceLighter: Boolean = false // 强制使用高亮图标
    /**
     * Last selection state passed to updateSelected, reused by setTabColors to repaint without
     * changing selection.
     */
    private var selected: Boolean = false // tabItem被选中
    /**
     * Holds a colour resource id, not a colour int; getTextColor resolves it through
     * ContextCompat.
     */
    private var normalColor: Int = R.color.oui_color_text_primary
    private var selectedColor: Int = R.color.oui_color_text_primary

    /**
     * Unselected tabs use the normalColor resource. Selected tabs use white when forceLighter is
     * set. Otherwise parseColorOrDefault gets the bean's selectedTextColor, or an empty string
     * when COUIDarkModeUtil.b returns true, with the selectedColor resource as the default.
     */
    private fun getTextColor(selected: Boolean): Int {
        return if (!selected) {
            ContextCompat.getColor(context, normalColor)
        } else {
            if (forceLighter) {
                Color.WHITE
            } else {
                parseColorOrDefault(
                    if (context == null || !COUIDarkModeUtil.b(context)) tabBean?.selectedTextColor
                        ?: "" else "",
                    ContextCompat.getColor(context, selectedColor)
                )

            }
        }
    }

    /**
     * Converts both sizes and returns the one for the current window; with 40f and 34f a phone
     * window gets 34dp in pixels and a pad window gets 40dp.
     */
    private fun resolveSize(padSizeDp: Float, phoneSizeDp: Float, isSp: Boolean = false): Int {
        val padSize = if (isSp) SizeUtils.sp2px(padSizeDp) else SizeUtils.dp2px(padSizeDp)
        val phoneSize = if (isSp) SizeUtils.sp2px(phoneSizeDp) else SizeUtils.dp2px(phoneSizeDp)
        return if (!DisplayUtil.isPadWindow()) phoneSize else padSize
    }

    /**
     * Applies the unselected colour; the title is only overwritten when non-empty, so otherwise
     * the existing text stays.
     */
    private fun updateContent() {
        val bean = tabBean ?: return
        val textColor = getTextColor(false)
        loadIcon(bean.imageUrl, textColor)
        tabName?.setTextColor(textColor)

        // 文本处理
        if (!bean.title.isNullOrEmpty()) {
            tabName?.text = bean.title
        }
    }

    /**
     * Runs after the child lookups in onFinishInflate; the minimum width is 34dp on phone and 40dp
     * on pad. The icon height is 20dp on phone and fills the tab on pad.
     */
    private fun initSizes() {
        val paddingHorizontal = resolveSize(padSizeDp = 40f, phoneSizeDp = 34f)
        customRoot?.minimumWidth = paddingHorizontal
        tabName?.textSize = 16f
        val imageNormalHeight = SizeUtils.dp2px(20f)
        normalImage?.layoutParams?.height =
            if (DisplayUtil.isPadWindow()) ViewGroup.LayoutParams.MATCH_PARENT
            else imageNormalHeight
    }

    /**
     * The indicator takes the text colour. A relayout is requested only when forced and the tab is
     * selected.
     */
    private fun updateIndicator(
        layout: TabLayout?, color: Int, forceUpdate: Boolean, selected: Boolean,
        view: OStoreTabItemView
    ) {
        layout?.setSelectedTabIndicatorColor(color)
        if (forceUpdate && selected) {
            view.requestLayout()
        }
    }

    /**
     * 只能存在文字或图片其中一种
     */
    private fun updateVisibility() {
        val bean = tabBean ?: return
        // Any imageUrl starting with http shows the icon and hides the title; anything else shows
        // the title only.
        if (bean.imageUrl.startsWith("http")) {
            normalImage?.visibility = VISIBLE
            tabName?.visibility = GONE
        } else {
            tabName?.visibility = VISIBLE
            normalImage?.visibility = GONE
        }
        visibility = VISIBLE
    }

    private fun loadIcon(uri: String?, @ColorInt color: Int) {
        // A null or empty uri returns early and leaves the current image untouched.
        if (uri.isNullOrEmpty()) return

        normalImage?.let {
            ImageLoader.load(uri).load(it)
            // 是否跟随颜色变化
            if (tabBean?.iconFollowTextColor == true) {
                // The colour's alpha byte becomes view alpha and the tint is made opaque;
                // 0x80FFFFFF gives alpha 128/255, about 0.50, with tint 0xFFFFFFFF.
                val alpha = (color ushr 24) / 255f
                val svgColor = ColorUtils.setAlphaComponent(color, 255)
                it.setColorFilter(svgColor)
                it.alpha = alpha
            }
        }
    }

    fun updateSelected(
        selected: Boolean, tabLayout: TabLayout?, selectedForceLighter: Boolean? = null,
        indicatorForceUpdate: Boolean = false
    ) {
        if (selectedForceLighter != null) {
            forceLighter = selectedForceLighter
        }
        // Without a bean, only forceLighter is updated; the selected flag is not recorded.
        val bean = tabBean ?: return

        // 选中且图标不跟随文字颜色时，取消强制高亮
        if (selected && !bean.iconFollowTextColor) {
            forceLighter = false
        }

        val color = getTextColor(selected)
        tabName?.setTextColor(color)

        // icon需要改变颜色情况下
        if (bean.iconFollowTextColor) {
            loadIcon(bean.imageUrl, color)
        } else { // 只有图标且不需要根据字体动态改变颜色时
            if (selected) {
                loadIcon(bean.selectedImageUrl, color)
            } else {
                loadIcon(bean.imageUrl, color)
            }
        }

        // 延迟10ms更新指示器颜色
        if (selected) {
            // Only the selected tab posts, so deselected tabs never overwrite the indicator
            // colour.
            postDelayed(
                { updateIndicator(tabLayout, color, indicatorForceUpdate, selected, this) }, 10
            )
        }
        this.selected = selected
    }

    fun getDefaultStyle(): Int? {
        return tabBean?.defaultStyle
    }

    fun setTabColors(
        tabLayout: TabLayout?, @ColorRes normal: Int, @ColorRes selected: Int,
        selectedForceLighter: Boolean
    ) {
        // Skips work when nothing changed; forceLighter is compared before updateSelected
        // overwrites it, and the forced update makes the selected tab relayout with the new
        // indicator colour.
        if (normalColor != normal || selectedColor != selected || selectedForceLighter != this.forceLighter) {
            this.normalColor = normal
            this.selectedColor = selected
            updateSelected(this.selected, tabLayout, selectedForceLighter, true)
        }
    }

    /**
     * Sizes are applied only after the child views are found, since initSizes works on them.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        tabHeight = context.resources.getDimensionPixelSize(
            com.heytap.store.business.component.R.dimen.pf_heytap_business_widget_top_tab_height
        )
        normalImage = findViewById(com.heytap.store.business.component.R.id.image_normal)
        tabName = findViewById(com.heytap.store.business.component.R.id.tab_name)
        customRoot = findViewById(com.heytap.store.business.component.R.id.home_custom_root)
        initSizes()
    }

    /**
     * Content is filled before visibility is chosen; both return early if called with no bean set.
     */
    fun setTabBean(tabBean: OStoreTabItemBean) {
        this.tabBean = tabBean
        updateContent()
        updateVisibility()
    }
}
