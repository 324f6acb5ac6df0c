/*
 * Shows a paged grid of picture-above-text items in a ViewPager2, with an optional header, a
 * rounded background that can be styled, and a page indicator. bindData stores the data and
 * callbacks, shows or hides the header, then calls applyStyle for the background, indicator colour
 * and dark-mode header, and then populateList. populateList works out rows, columns and pages,
 * sets the container height and feeds the split pages to the adapter. Item clicks and binds from
 * the adapter are passed on through the stored clickAction and bindListener fields. A layout
 * listener calls bindData again with the stored values whenever the width changes, so the pages
 * are recomputed.
 */
package com.heytap.store.business.component.widget.paging

import android.content.Context
import android.graphics.Point
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.setForceDarkAllowed
import com.heytap.store.base.core.util.setMarginInList
import com.heytap.store.base.core.util.exposure.ExposureScrolledPercentsCondition
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.widget.theme.OnThemeChangedListener
import com.heytap.store.business.component.R
import com.heytap.store.business.component.action.PagingNavigationActionData
import com.heytap.store.business.component.adapter.paging.OStoreLanternDynamicAdapter
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetLayoutTypePicUpDynamicLayoutBinding
import com.heytap.store.business.component.entity.OStoreDataBean
import com.heytap.store.business.component.entity.OStoreHeaderInfo
import com.heytap.store.business.component.entity.OStoreItemStyleInfo
import com.heytap.store.business.component.listener.IOStoreCompentBindListener
import com.heytap.store.business.component.utils.ImageOptReportManager
import com.heytap.store.business.component.utils.applyIndicatorColor
import com.heytap.store.business.component.utils.parseColorOrDefault
import com.heytap.store.business.component.utils.setRectRadius
import com.heytap.store.business.component.utils.splitIntoPages
import com.heytap.store.business.component.view.IOStoreView
import com.heytap.store.business.component.view.OStorePagingNavigation
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils

import kotlin.math.ceil

/**
 * Exposes its binding through IOStoreView, recolours its header text through
 * OnThemeChangedListener, and acts as an IOStoreNavigationView.
 */
class LayoutTypePicUp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), IOStoreView<PfHeytapBusinessWidgetLayoutTypePicUpDynamicLayoutBinding>, OnThemeChangedListener,IOStoreNavigationView{

    /**
     * The two-argument inflate adds the layout's views directly into this LinearLayout.
     */
    private val binding =
        PfHeytapBusinessWidgetLayoutTypePicUpDynamicLayoutBinding.inflate(
            LayoutInflater.from(context),
            this
        )

    /**
     * 水平方向内容边距
     */
    private var horizontalPadding: Int = context.resources.getDimensionPixelSize(
        R.dimen.pf_heytap_business_widget_navigation_padding_horizontal
    )

    /**
     * Indicator底部边距
     */
    private val indicatorMarginBottom: Int by lazy {
        context.resources.getDimensionPixelSize(R.dimen.pf_heytap_business_widget_navigation_indicator_margin_bottom)
    }

    /**
     * 组件数据
     */
    private var bindData: OStoreDataBean? = null

    /**
     * 点击回调
     */
    private var clickAction: ((PagingNavigationActionData) -> Unit)? = null

    /**
     * 绑定回调
     */
    private var bindListener: IOStoreCompentBindListener? = null



    /**
     * 图片布局数据源
     */
    private var adapter: OStoreLanternDynamicAdapter? = null

    // 判断是否实现图文反转
    private var picInverse = false

    private var screenSize: Point? = null

    init {
        // 底部背景
        binding.storeNavigationBg.setRectRadius(
            SizeUtils.dp2px(
                12f
            )
        )

        // A single adapter is created here and kept for the life of the view; each bind only
        // replaces its data.
        adapter = OStoreLanternDynamicAdapter(context)
        binding.storeNavigationVp.adapter = adapter

        (binding.storeNavigationHeader.findViewById<TextView>(R.id.id_left_title).layoutParams as? ConstraintLayout.LayoutParams)?.leftMargin = SizeUtils.dp2px(16f)
        (binding.storeNavigationHeader.findViewById<TextView>(R.id.tv_more_title2).layoutParams as? ConstraintLayout.LayoutParams)?.rightMargin = SizeUtils.dp2px(16f)

        // Each page change resets the exposure scrolled-percent condition and then sends exposure
        // again, so the items on the newly shown page get reported.
        binding.storeNavigationVp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                ExposureUtil.getInstance().setScrolledPercentsCondition(
                    ExposureScrolledPercentsCondition(
                        Integer.MAX_VALUE
                    )
                )
                // 补充发送一次曝光
                ExposureUtil.getInstance().delayExposure(binding.storeNavigationVp)
            }

        })
        // The lambda reads clickAction when the click happens, so a callback set later is still
        // used; categoryId goes into pos with the fixed code 512.
        adapter?.onItemClickListener = { position, categoryId ->
            clickAction?.invoke(
                PagingNavigationActionData(
                    512,
                    -1L,
                    position,
                    pos = categoryId
                )
            )
        }

        // Forwards item binds with the fixed code 8448 and the component id, which is 0 while
        // nothing is bound.
        adapter?.onBindListener = { holder, index, data ->
            bindListener?.onComponentBind(
                holder,
                8448,
                index,
                (bindData?.id ?: 0).toLong(),
                data
            )
        }
        // Turns off forced dark on the background and indicator so the colours set in applyStyle
        // are not inverted by the system.
        setForceDarkAllowed(false, binding.storeNavigationBg, binding.storeNavigationIndicator)
        addOnLayoutChangeListener(object : OnLayoutChangeListener {
            override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                val oldWidth: Int = oldRight - oldLeft
                val newWidth: Int = right - left
                // oldWidth > 0 skips the first layout, when the old bounds are zero. On later
                // width changes, such as 1080 to 2340 px, the stored data is bound again; if
                // nothing was bound yet, bindData returns at once.
                if (oldWidth > 0 && newWidth != oldWidth){
                    bindData(bindData, clickAction, bindListener)
                }
            }
        })
        applyMargins()
    }

    /**
     * For example, fieldNumPerLine -1 and fieldShowLine -1 fall back to 5 columns and 2 rows,
     * giving 10 items per page, so 23 details make ceil(2.3) = 3 pages.
     */
    private fun populateList(data: OStoreDataBean) {
        // 每行显示Item数量
        val countPerLine = data.styleInfo?.fieldNumPerLine?.takeIf { it != -1 } ?: 5
        // Clamps the column count, so 8 becomes 5 and 0 becomes 1.
        val countPer = countPerLine.coerceIn(1, 5)
        // 每页显示的行数
        val lineCount = (data.styleInfo?.fieldShowLine?.takeIf { it != -1 }
                ?: 2).coerceAtLeast(1)
        // 每页显示的Item数量
        val countPerPage = lineCount * countPer

        val totalSize = data.details?.size ?: 0
        // 总页数
        val pageCount = ceil(totalSize.toFloat() / countPerPage).toInt()
        // The page count is zero only when there are no details.
        if (pageCount <= 0) return
        // 图片尺寸
        val picSize = data.styleInfo?.picSize ?: 48

        // The container height depends only on rows and picture size, never on how full the last
        // page is.
        setListHeight(lineCount, countPer, picSize)

        adapter?.showIndicator =
            ImageOptReportManager.shouldReportAtPosition(
                data.adaptPosition,
                data.tabPosition
            )

        // showBadge gets the same flag as indicator visibility: true only with more than one page.
        adapter?.showBadge = updateIndicatorVisibility(pageCount)

        // Interception is turned off for a single page, since there is nothing to swipe to.
        binding.storeNavigationContainer.setIsInterCept(pageCount != 1)
        // picInverse must be set before bindData to affect this pass.
        adapter?.showDivider = picInverse
        // details is non-null here because bindData returns early on null or empty details. onEach
        // writes the chosen picSize into every item of every page.
        adapter?.replaceData(
            splitIntoPages(
                false,
                OStorePagingNavigation.TYPE_PIC_UP,
                countPerPage,
                lineCount,
                countPer,
                screenSize,
                data.details!!,
                data.headerInfo,
                data.id.toString(),
                data.title,
            )
            .onEach { page -> page.details.forEach { it.picSize = picSize } })
        // The indicator is bound after the data is replaced so that it counts the new pages.
        binding.storeNavigationIndicator.bindViewPager2(binding.storeNavigationVp)
    }

    /**
     * For example, 2 rows with picSize 48 give 2 × (48 + 22) dp plus 12 dp of spacing, which is
     * 152 dp.
     */
    private fun setListHeight(line: Int, size: Int, picSize: Int) {
        // 每页高度
        val itemImgHeight = DisplayUtil.dip2px(picSize.toFloat())
        val itemNameHeight = DisplayUtil.dip2px(22f)
        val listDefaultHeight = SizeUtils.dp2px((line * 6).toFloat())
        val totalSpace = listDefaultHeight + (itemImgHeight + itemNameHeight) * line
        val lp = binding.storeNavigationContainer.layoutParams
        lp.height = totalSpace
        binding.storeNavigationContainer.layoutParams = lp
    }

    /**
     * 更新Indicator可见性状态
     */
    private fun updateIndicatorVisibility(pageCount: Int): Boolean {
        // The tag keyed by this string resource holds the string's text only when there are
        // several pages. Otherwise it is cleared, so nothing is left over from an earlier
        // multi-page bind.
        val show = pageCount > 1
        with(binding.storeNavigationVp) {
            setTag(
                R.string.pf_heytap_business_widget_not_intercept_tag,
                if (show) context.getString(R.string.pf_heytap_business_widget_not_intercept_tag)
                else null
            )
        }

        binding.storeNavigationIndicator.visibility = if (show) VISIBLE else GONE
        return show
    }

    /**
     * When styleInfo is null, every flag stays false, so the background is hidden and only the
     * indicator reset runs.
     */
    private fun applyStyle(styleInfo: OStoreItemStyleInfo?, headerInfo: OStoreHeaderInfo?) {
        var hasBgColor = false
        var hasBgPic = false
        var hasIndicatorColor = false
        var hasIndicatorPageColor = false
        var bgColor = ""
        var isWhiteBg = false
        styleInfo?.let {
            hasBgColor = !it.backgroundColor.isNullOrBlank()
            hasBgPic = !it.backgroundPic.isNullOrBlank()
            hasIndicatorColor = it.indicatorColor.isNotBlank()
            hasIndicatorPageColor = it.indicatorPageColor.isNotBlank()
            bgColor = it.backgroundColor ?: ""
            isWhiteBg = it.backgroundColor.isNullOrEmpty()
        }

        // 重置颜色
        binding.storeNavigationIndicator.setDarkColor(context)


        // 清除之前的图片资源
        Glide.with(context).clear(binding.storeNavigationBg)

        // A backgroundColor of only spaces leaves both hasBgColor and isWhiteBg false, so the
        // background is hidden. A null or empty colour shows the card colour instead.
        binding.storeNavigationBg.visibility =
            if (hasBgColor || hasBgPic || isWhiteBg) VISIBLE else GONE
        // 自定义样式
        if (styleInfo != null) {
            // 指示器颜色
            if (hasIndicatorColor) {
                try {
                    // A colour string that cannot be applied is reported instead of thrown, so the
                    // rest of the styling still runs.
                    binding.storeNavigationIndicator.applyIndicatorColor(styleInfo.indicatorColor)
                } catch (e: Exception) {
                    reportException(e)
                }
            }


        }
        if (hasBgPic) {
            // backgroundPic is non-null because hasBgPic was set from it. If loading fails, a
            // drawable in bgColor is shown, or colour 0 if the string cannot be parsed.
            ImageLoader.load(styleInfo!!.backgroundPic).error(
                GradientDrawable().apply {
                    setColor(parseColorOrDefault(bgColor, 0))
                }
            ).loadWithListener(binding.storeNavigationBg)
        } else if (hasBgColor) {
            // The plain colour also goes through Glide, into the same view that was cleared above.
            Glide.with(context).load(
                GradientDrawable().apply {
                    setColor(parseColorOrDefault(bgColor, 0))
                }
            ).into(binding.storeNavigationBg)
        } else if(isWhiteBg) {
            // With no colour and no picture, the background uses the container-card colour
            // resource.
            binding.storeNavigationBg.setImageResource(com.heytap.store.base.core.R.color.oui_color_container_card)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Only on Q and later, with a custom picture or colour, and when
            // COUIDarkModeUtil.b(context) returns true.
            if ((hasBgPic || hasBgColor) && COUIDarkModeUtil.b(context)) {
                binding.storeNavigationHeader.disableDarkStyle()
                if (headerInfo?.colorTitle.isNullOrEmpty()) {
                    // The default is written only when no title colour is given. Because
                    // applyStyle runs after setData in bindData, it lands in the header info
                    // object after the header has received it.
                    headerInfo?.colorTitle = "#D9000000"
                }
            }

        }
    }


    /**
     * Header and style are applied before populateList. setViewPager hands the pager to the
     * container before its intercept flag is set.
     */
    fun bindData(
        data: OStoreDataBean?,
        clickAction: ((PagingNavigationActionData) -> Unit)? = null,
        bindListener: IOStoreCompentBindListener? = null
    ) {
        // Null data or empty details leave the current content and callbacks exactly as they were.
        if (data == null || data.details.isNullOrEmpty()) return
        // Both callbacks are overwritten every time, so a call such as bindData(data) clears any
        // earlier ones.
        this.clickAction = clickAction
        this.bindListener = bindListener
        this.bindData = data
        if (data.headerInfo == null) {
            binding.storeNavigationHeader.visibility = View.GONE
        } else {
            binding.storeNavigationHeader.visibility = View.VISIBLE
            binding.storeNavigationHeader.setData(data.headerInfo)
        }
        binding.storeNavigationContainer.setViewPager(binding.storeNavigationVp)
        applyStyle(data.styleInfo, data.headerInfo)
        populateList(data)
        // Header clicks pass the header's own value with -1L and -1, and read clickAction when the
        // click happens.
        binding.storeNavigationHeader.setMClickAction {
            this.clickAction?.invoke(
                PagingNavigationActionData(
                    it,
                    -1L,
                    -1
                )
            )
        }
    }

    fun getMClickAction(): ((PagingNavigationActionData) -> Unit)? {
        return clickAction
    }

    fun getPicInverse(): Boolean {
        return picInverse
    }

    /**
     * Takes effect for later clicks right away, but the next bindData replaces it with whatever
     * callback is passed in.
     */
    fun setMClickAction(clickAction: ((PagingNavigationActionData) -> Unit)?) {
        this.clickAction = clickAction
    }

    fun getBindListener(): IOStoreCompentBindListener? {
        return bindListener
    }

    fun setBindListener(bindListener: IOStoreCompentBindListener?) {
        this.bindListener = bindListener
    }


    /**
     * Only changes the divider on the next populateList.
     */
    fun setPicInverse(picInverse: Boolean) {
        this.picInverse = picInverse
    }

    override val viewBinding: PfHeytapBusinessWidgetLayoutTypePicUpDynamicLayoutBinding get() = binding

    /**
     * 设置组件在列表中的边距
     */
    override fun applyMargins() {
        val leftRight =
            context.resources.getDimension(R.dimen.pf_heytap_business_widget_base_list_content_padding)
        // The 16 and 12 dp title padding matches the 16 dp side margins given to the header titles
        // in init.
        binding.storePagingNavigation.setMarginInList()
        binding.storeNavigationHeader.setTitlePadding(DisplayUtil.dip2px(16f), DisplayUtil.dip2px(12f))
    }

    override fun onIconStyleChanged(iconStyle: String?) {
        super.onIconStyleChanged(iconStyle)
    }

    override fun getDefaultTextColor(): String {
        return super.getDefaultTextColor()
    }


    /**
     * Title and "more" text share one colour. A failure is reported, so a bad theme colour does
     * not stop the theme change.
     */
    override fun onTextColorChanged(textColor: String?) {
        try {
            binding.storeNavigationHeader.setTitleColor(textColor)
            binding.storeNavigationHeader.setMoreColor(textColor)
        } catch (e: Exception) {
            reportException(e)
        }
    }
}
