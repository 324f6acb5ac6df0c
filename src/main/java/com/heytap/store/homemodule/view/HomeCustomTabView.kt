/*
 * Draws one home top tab as either a remote icon or a text label, coloured from its
 * HomeTabItemBean and two colour resources. onFinishInflate finds the children and applies pad or
 * phone sizing, and setTabBean then binds the unselected colours and chooses which child is
 * visible. updateSelectedState recolours the text, the icon and the TabLayout indicator.
 * updateColors replays it with the stored selection when the colours or forceLighter change, and
 * getTextColor reads all of that shared state.
 */
package com.heytap.store.homemodule.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.google.android.material.tabs.TabLayout
import com.heytap.store.base.core.R
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.homemodule.data.HomeTabItemBean
import com.heytap.store.homemodule.utils.ThemeUtils
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils

class HomeCustomTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var tabHeight = 0

    private var tabBean: HomeTabItemBean? = null

    private var normalImage: ImageView? = null
    private var nameText: AppCompatTextView? = null
    private var rootView: HomeCustomTabView? = null

    /**
     * When true, a selected tab's text is plain white instead of its column colour;
     * updateSelectedState clears it for tabs that do not use the icon filter.
     */
    private var forceLighter = false

    //是否选中
    private var selected = false

    @ColorRes
    private var normalColorRes = R.color.oui_color_text_primary_white

    @ColorRes
    private var selectedColorRes = R.color.oui_color_bg_top


    /**
     * Unselected tabs always use normalColorRes. Selected tabs use white under forceLighter,
     * otherwise the bean's columnColor, with selectedColorRes passed as the default and a null
     * columnColor sent as an empty string.
     */
    private fun getTextColor(isSelect: Boolean): Int = if (isSelect) {
        if (forceLighter) {
            //强制浅色时直接使用白色文字
            Color.WHITE
        } else {
            ThemeUtils.parseColorWithDefault(
                tabBean?.columnColor ?: "",
                ContextCompat.getColor(context, selectedColorRes)
            )
        }
    } else {
        ContextCompat.getColor(context, normalColorRes)
    }

    /**
     * Converts both sizes to pixels (sp when isSp, else dp) and returns the pad value only in a
     * pad window; for example, resolveSize(10f, 8f) gives 10dp in pixels on a pad and 8dp on a
     * phone.
     */
    private fun resolveSize(padSize: Float, phoneSize: Float, isSp: Boolean = false): Int {
        val padValue = if (isSp) SizeUtils.sp2px(padSize) else SizeUtils.dp2px(padSize)
        val phoneValue = if (isSp) SizeUtils.sp2px(phoneSize) else SizeUtils.dp2px(phoneSize)
        return if (DisplayUtil.isPadWindow()) padValue else phoneValue
    }

    fun setTabBean(tabBean: HomeTabItemBean) {
        this.tabBean = tabBean

        bindTabData()
        updateVisibility()
    }

    //根据传入的tabBean数据去初始化视图
    private fun bindTabData() {
        val tab = tabBean ?: return

        // Binding always starts in the unselected colour; the selected look appears only after a
        // later updateSelectedState call.
        val textColor = getTextColor(false)

        loadImage(tab.imageUrl, textColor)

        nameText?.setTextColor(textColor)
        // A null or empty name leaves the label's existing text in place.
        tab.name
            ?.takeIf { it.isNotEmpty() }
            ?.let { nameText?.text = it }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        tabHeight = context.resources.getDimensionPixelSize(com.heytap.store.home.R.dimen.pf_home_top_tab_height)

        normalImage = findViewById(com.heytap.store.home.R.id.image_normal)
        nameText = findViewById(com.heytap.store.home.R.id.tab_name)
        rootView = findViewById(com.heytap.store.home.R.id.home_custom_root)

        adjustLayout()
    }

    private fun adjustLayout() {
        // Pad windows get 10dp side margins and a 40dp minimum width, phones 8dp and 34dp; the
        // margins apply only when the root sits in a LinearLayout.
        val marginPx = resolveSize(10f, 8f)

        (rootView?.layoutParams as? LinearLayout.LayoutParams)?.let {
            it.marginStart = marginPx
            it.marginEnd = marginPx
        }

        val minWidth = resolveSize(40f, 34f)

        rootView?.minimumWidth = minWidth

        nameText?.textSize = 16f


        // The icon fills the tab height on pads but is fixed at 20dp on phones.
        normalImage?.layoutParams?.let {
            it.height =
                if (DisplayUtil.isPadWindow()) ViewGroup.LayoutParams.MATCH_PARENT else SizeUtils.dp2px(20f)
        }
    }

    private fun updateVisibility() {
        tabBean?.let {
            // Only an imageUrl starting with "http" shows the icon; any other value shows the
            // text. The whole view becomes visible only once a bean is bound.
            if (it.imageUrl.startsWith("http")) {
                normalImage?.visibility = VISIBLE
                nameText?.visibility = GONE
            } else {
                nameText?.visibility = VISIBLE
                normalImage?.visibility = GONE
            }
            visibility = VISIBLE
        }
    }

    /**
     * 加载图标，需要时使用滤镜着色
     */
    private fun loadImage(uri: String?, @ColorInt textColor: Int) {
        // A null or empty uri leaves the current image and filter untouched.
        if (uri.isNullOrEmpty()) return

        normalImage?.let { imageView ->
            ImageLoader.from(uri).load(imageView)
            tabBean?.let { tab ->
                if (tab.isUseFilterColor) {
                    // 滤镜使用不透明颜色，透明度通过alpha设置
                    imageView.setColorFilter(ColorUtils.setAlphaComponent(textColor, 255))
                    // The tint is made opaque and the colour's alpha byte moves to the view alpha;
                    // for example, 0x80FFFFFF gives an opaque white tint with alpha 128/255, about
                    // 0.5.
                    imageView.alpha = (textColor ushr 24) / 255.0F
                }
            }
        }
    }

    /**
     * An explicit selectedForceLighter is stored even with no bean bound, but recolouring needs a
     * bean.
     */
    fun updateSelectedState(
        selected: Boolean,
        tabLayout: TabLayout?,
        selectedForceLighter: Boolean? = null,
        indicatorForceUpdate: Boolean = false
    ) {
        selectedForceLighter?.let {
            forceLighter = it
        }
        val tab = tabBean ?: return

        //不使用滤镜时选中态不强制浅色
        if (selected && tab.isUseFilterColor.not()) {
            // Selected tabs without filtering never get the forced white, so the flag is reset
            // before the colour lookup.
            forceLighter = false
        }

        // 文字颜色
        val textColor = getTextColor(selected)
        nameText?.setTextColor(textColor)

        // 图标颜色
        if (tab.isUseFilterColor) {
            // Filtered tabs recolour imageUrl, while unfiltered tabs swap to selectImageUrl when
            // selected.
            loadImage(tab.imageUrl, textColor)
        } else {
            if (selected) {
                loadImage(tab.selectImageUrl, textColor)
            } else {
                loadImage(tab.imageUrl, textColor)
            }
        }

        if (selected) {
            // Only the selected tab sets the indicator colour, so it matches that tab's text.
            tabLayout?.setSelectedTabIndicatorColor(textColor)
        }

        if (indicatorForceUpdate && selected) {
            requestLayout()
        }
        this.selected = selected
    }


    /**
     * 获取默认的tab样式
     */
    fun getDefaultStyle(): Int? {
        return tabBean?.navigateStyle
    }

    fun updateColors(
        tabLayout: TabLayout?,
        @ColorRes normal: Int,
        @ColorRes selected: Int,
        selectedForceLighter: Boolean
    ) {
        // Recolours only when a colour resource or the force-lighter flag actually differs,
        // keeping the current selection.
        if (normalColorRes != normal || selectedColorRes != selected || selectedForceLighter != forceLighter) {
            normalColorRes = normal
            selectedColorRes = selected
            updateSelectedState(this.selected, tabLayout, selectedForceLighter, indicatorForceUpdate = true)
        }
    }
}
