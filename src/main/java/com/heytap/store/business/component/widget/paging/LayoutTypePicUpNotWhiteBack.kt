/*
 * Shows a grid of picture navigation items split into pages of a ViewPager2, with an optional
 * header, an optional background color or picture, and a page indicator. bindData stores the bean
 * and callbacks, shows or hides the header, and calls applyStyle for background and indicator
 * styling. It then calls updatePaging, which works out rows and columns, sizes the container,
 * splits the details into pages and hands them to the adapter before binding the indicator.
 * Adapter clicks, header clicks and item binds are forwarded to mClickAction and bindListener.
 * While attached, a parent layout listener reruns bindData with the stored state when the parent's
 * width changes.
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
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.exposure.ExposureScrolledPercentsCondition
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.core.util.setForceDarkAllowed
import com.heytap.store.base.core.util.setMarginInList
import com.heytap.store.base.widget.theme.OnThemeChangedListener
import com.heytap.store.business.component.R
import com.heytap.store.business.component.action.PagingNavigationActionData
import com.heytap.store.business.component.adapter.paging.OStoreLanternDynamicAdapter
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetLayoutTypePicUpNotWhiteBackBinding
import com.heytap.store.business.component.entity.OStoreDataBean
import com.heytap.store.business.component.entity.OStoreHeaderInfo
import com.heytap.store.business.component.entity.OStoreItemStyleInfo
import com.heytap.store.business.component.listener.IOStoreCompentBindListener
import com.heytap.store.business.component.utils.ImageOptReportManager
import com.heytap.store.business.component.utils.parseColorOrDefault
import com.heytap.store.business.component.utils.applyIndicatorColor
import com.heytap.store.business.component.utils.splitIntoPages
import com.heytap.store.business.component.view.IOStoreView
import com.heytap.store.business.component.view.OStorePagingNavigation
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils
import kotlin.math.ceil

/**
 * Each instance owns its inflated binding, and viewBinding only exposes that private binding to
 * IOStoreView callers.
 */
class LayoutTypePicUpNotWhiteBack @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defaultStyle: Int = 0) :
    LinearLayout(context, attrs, defaultStyle), IOStoreView<PfHeytapBusinessWidgetLayoutTypePicUpNotWhiteBackBinding>,
    OnThemeChangedListener, IOStoreNavigationView {
    /**
     * bindData overwrites this on each successful call, so calling bindData without a listener
     * clears bind reporting.
     */
    var bindListener: IOStoreCompentBindListener? = null
    override val viewBinding: PfHeytapBusinessWidgetLayoutTypePicUpNotWhiteBackBinding
        get() = binding

    /**
     * The same color goes to both the header title and its "more" text, and any exception is
     * reported instead of being thrown.
     */
    override fun onTextColorChanged(color: String?) {
        try {
            binding.storeNavigationHeader.setTitleColor(color)
            binding.storeNavigationHeader.setMoreColor(color)
        } catch (e: Exception) {
            e.reportException()
        }
    }

    /**
     * Runs once from init, after the binding exists, and may be called again when list margins
     * need to be recomputed.
     */
    override fun refreshLayout() {
        binding.storePagingNavigation.setMarginInList()
        binding.storeNavigationHeader.refreshMargin()
    }

    /**
     * Inflates with this view as parent. It is declared before the init block, so it is
     * initialized before init uses binding.
     */
    private val binding: PfHeytapBusinessWidgetLayoutTypePicUpNotWhiteBackBinding =
        PfHeytapBusinessWidgetLayoutTypePicUpNotWhiteBackBinding.inflate(
            LayoutInflater.from(
                context), this)
    /**
     * Passed to splitIntoPages as it is, and may be null at that point.
     */
    private var itemSize: Point? = null
    private val paddingHorizontal: Int

    /**
     * Copied into the adapter's showDivider on every updatePaging, so a change only shows after
     * the next successful bindData.
     */
    var picInverse = false
    /**
     * Holds the last bean with non-empty details. The layout listener rebinds from it, and bind
     * reports read its id, or 0 before any bind.
     */
    private var data: OStoreDataBean? = null

    var mClickAction: ((PagingNavigationActionData) -> Unit)? = null

    private var adapter: OStoreLanternDynamicAdapter? = null

    /**
     * Assigned in init and kept so that the same instance can be removed on detach.
     */
    private val parentLayoutListener: View.OnLayoutChangeListener

    init {

        paddingHorizontal = context.resources.getDimensionPixelSize(
            R.dimen.pf_heytap_business_widget_navigation_padding_no_white_horizontal)
        adapter = OStoreLanternDynamicAdapter(context)
        binding.storeNavigationVp.adapter = adapter
        // On each page selection, the exposure condition is reset with Int.MAX_VALUE and exposure
        // is rerun for the pager, so items on the newly shown page are checked.
        binding.storeNavigationVp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                ExposureUtil.getInstance()
                    .setScrolledPercentsCondition(ExposureScrolledPercentsCondition(Int.MAX_VALUE))
                ExposureUtil.getInstance().delayExposure(binding.storeNavigationVp)
            }

        })
        // Adapter clicks are forwarded with the fixed action type 512, id -1L, the picture size
        // and the shown position. Nothing happens while mClickAction is null.
        adapter?.onItemClickListener = { picSize, shownPosition ->
            mClickAction?.invoke(
                PagingNavigationActionData(
                    512,
                    -1L,
                    picSize,
                    pos = shownPosition
                )
            )
        }
        // Item binds are reported with the fixed code 8448 and the bean id, which falls back to 0
        // when no data is stored yet.
        adapter?.onBindListener = { view, result, position ->
            bindListener?.onComponentBind(
                view, 8448,
                result,
                (data?.id ?: 0).toLong(),
                position
            )
        }
        // Turns off forced dark for the background and indicator views, which carry the configured
        // colors.
        setForceDarkAllowed(false, binding.storeNavigationBg, binding.storeNavigationIndicator)
        parentLayoutListener = (
            object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Rebinds only when an earlier layout gave a positive width and the parent's
                    // width has changed, so item sizes and pages are rebuilt for the new width.
                    if (oldRight - oldLeft > 0) {

                        if (right - left != oldRight - oldLeft) {
                            bindData(data, mClickAction, bindListener)
                        }
                    }
                }
            }
        )
        refreshLayout()
    }

    /**
     * The listener is added only when the parent is a ViewGroup.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (parent as? ViewGroup)?.addOnLayoutChangeListener(parentLayoutListener)
    }

    /**
     * The listener is removed before super, so a detached view no longer rebinds when its old
     * parent is laid out.
     */
    override fun onDetachedFromWindow() {
        (parent as? ViewGroup)?.removeOnLayoutChangeListener(parentLayoutListener)
        super.onDetachedFromWindow()
    }

    fun bindData(
        data: OStoreDataBean?,
        clickAction: ((PagingNavigationActionData) -> Unit)? = null,
        listener: IOStoreCompentBindListener? = null
    ) {
        // A null bean or empty details returns before anything changes, so the previous data,
        // callbacks and pages stay in place.
        if (data == null || data.details.isNullOrEmpty()) return

        binding.storeNavigationContainer.setViewPager(binding.storeNavigationVp)
        this.mClickAction = clickAction
        this.bindListener = listener
        this.data = data
        val header = data.headerInfo
        if (header == null) {
            binding.storeNavigationHeader.visibility = View.GONE
        } else {
            binding.storeNavigationHeader.visibility = View.VISIBLE
            binding.storeNavigationHeader.bindHeader(header)
        }
        // Styling runs before paging, so background visibility and indicator color are set before
        // new pages reach the adapter.
        applyStyle(data.styleInfo, header)

        updatePaging(data)
        // Header clicks pass the header's action type with id -1L and -1, and they read
        // mClickAction at click time.
        binding.storeNavigationHeader.setMClickAction { actionType ->
            mClickAction?.invoke(
                PagingNavigationActionData(
                    actionType,
                    -1L,
                    -1
                )
            )
        }
    }

    // 辅助函数：应用样式至视图
    private fun applyStyle(styleInfo: OStoreItemStyleInfo?, headInfo: OStoreHeaderInfo?) {
        // Each flag is true only when its string is present and not blank, so "" or "  " counts as
        // unset.
        val hasBgColor = styleInfo != null && styleInfo.backgroundColor?.isNotBlank() == true
        val hasBgPic = styleInfo != null && styleInfo.backgroundPic?.isNotBlank() == true
        val hasIndicatorColor = styleInfo != null && styleInfo.indicatorColor?.isNotBlank() == true
        val hasIndicatorPageColor =
            styleInfo != null && styleInfo.indicatorPageColor?.isNotBlank() == true
        val bgColorVal = styleInfo?.backgroundColor ?: ""

        // ------样式-----
        binding.storeNavigationIndicator.setDarkColor(context)
        // Clears any earlier Glide request on the background first, so an old load cannot land on
        // a view that has been restyled. The view is hidden when neither a color nor a picture is
        // set.
        Glide.with(context).clear(binding.storeNavigationBg)
        binding.storeNavigationBg.visibility =
            if (hasBgColor || hasBgPic) View.VISIBLE else View.GONE

        // 初始化 indicator
        if (styleInfo != null && hasIndicatorColor) {
            try {
                binding.storeNavigationIndicator.applyIndicatorColor(styleInfo.indicatorColor)
            } catch (e: Exception) {
                e.reportException()
            }
        }
        // A picture takes precedence over a color. The color, parsed with fallback 0, only serves
        // as the placeholder, so a picture without a color gets a placeholder drawable with color
        // 0.
        if (hasBgPic) {
            ImageLoader.load(styleInfo!!.backgroundPic).placeholder(
                GradientDrawable().apply {
                    this.setColor(parseColorOrDefault(bgColorVal, 0))
                },
            ).loadWithListener(binding.storeNavigationBg)
        } else if (hasBgColor) {
            Glide.with(context)
                .load(
                    GradientDrawable().apply {
                        this.setColor(parseColorOrDefault(bgColorVal, 0))
                    },
                )
                .into(binding.storeNavigationBg)
        }

        // With a custom background on API 29 or higher, and when COUIDarkModeUtil.b(context)
        // returns true, the header's dark style is disabled and an empty title color on the bean
        // is filled with a fixed value.
        if ((hasBgPic || hasBgColor)
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            && COUIDarkModeUtil.b(context)) {
            binding.storeNavigationHeader.disableDarkStyle()
            if (headInfo?.colorTitle.isNullOrEmpty()) {
                headInfo?.colorTitle = "#D9000000"
            }
        }
    }

    private fun updatePaging(data: OStoreDataBean) {
        // 获取列数和行数的逻辑
        val styleInfo = data.styleInfo
        // Null or -1 means the default of 5 columns, clamped to 1..5, and null or -1 lines means
        // 2, at least 1. For example, fieldNumPerLine 8 and fieldShowLine -1 give 5×2 = 10 items
        // per page, and 23 details give ceil(2.3) = 3 pages.
        val column =
            styleInfo?.fieldNumPerLine?.takeIf { it != -1 }
                ?: 5
        val columnTrimmed = column.coerceIn(1, 5)
        val lineTrimmed =
            (data.styleInfo?.fieldShowLine?.takeIf { it != -1 }
                ?: 2).coerceAtLeast(1)
        val itemCount = columnTrimmed * lineTrimmed
        val pageCount = ceil(((data.details?.size ?: 0).toFloat() / itemCount)).toInt()
        // The page count can only be 0 when there are no details, which bindData already excludes.
        if (pageCount <= 0) return

        // Defaults to 48. It sets the container height and is written onto every detail after
        // splitting.
        val picSize =
            data.styleInfo?.picSize ?: 48
        updateLayoutHeight(lineTrimmed, pageCount, picSize)
        // The returned flag also tells the adapter whether the indicator is shown.
        val hasMoreThanOnePage = updateIndicatorVisibility(pageCount)
        adapter?.showIndicator = hasMoreThanOnePage
        val reportImgOpt =
            ImageOptReportManager.shouldReportAtPosition(
                data.adaptPosition,
                data.tabPosition
            )
        adapter?.reportImgOpt = reportImgOpt
        // Interception is turned on in the container for any count other than one page.
        binding.storeNavigationContainer.setIsInterCept(pageCount != 1)
        adapter?.showDivider = picInverse
        val splitDataToList = splitIntoPages(
            false,
            OStorePagingNavigation.TYPE_PIC_UP_NOT_WHITE_BACK,
            itemCount,
            lineTrimmed,
            columnTrimmed,
            itemSize,
            data.details!!,
            data.headerInfo,
            data.id.toString(),
            data.title
        )
        // The size is written onto the split pages' details before replaceData, so the adapter
        // receives the final size.
        splitDataToList.forEach {
            it.details.forEach { detail ->
                detail.picSize = picSize
            }
        }
        adapter?.replaceData(splitDataToList)
        binding.storeNavigationIndicator.bindViewPager2(binding.storeNavigationVp)
    }

    /**
     * The item width is the screen width minus twice the horizontal padding, divided by the column
     * count. For example, 1080 px with 24 px padding and 5 columns gives 206 px.
     */
    private fun updateItemSize(column: Int) {
        val screenWidth = DisplayUtil.getScreenWidth(context)
        val itemWidth = (screenWidth - paddingHorizontal * 2) / column
        val itemHeight =
            context.resources.getDimensionPixelSize(R.dimen.pf_heytap_business_widget_navigation_item_height_up_no_white_icon)
        itemSize = Point(itemWidth, itemHeight)
    }

    /**
     * Each row is the picture height plus 28 dp, so the height is (dip2px(48) + dip2px(28)) × 2
     * for the defaults. The page count is not used here, and only the height of the existing
     * layout params changes.
     */
    private fun updateLayoutHeight(line: Int, pageCount: Int, picSize: Int = 48) {
        val layoutParams = binding.storeNavigationContainer.layoutParams
        val itemHeight =
            DisplayUtil.dip2px(picSize) + DisplayUtil.dip2px(28f)
        SizeUtils.dp2px(line * 6f)
        layoutParams.height =
            itemHeight * line
        binding.storeNavigationContainer.layoutParams = layoutParams
    }

    // 更新指示器可见性
    private fun updateIndicatorVisibility(pageCount: Int): Boolean {
        // With more than one page, the pager is tagged with the tag string's own text and the
        // indicator is shown. With one page, the tag is cleared and the indicator is removed from
        // layout.
        val hasMoreThanOnePage = pageCount > 1
        binding.storeNavigationVp.setTag(
            R.string.pf_heytap_business_widget_not_intercept_tag,
            if (hasMoreThanOnePage) {
                binding.storeNavigationVp.context.getString(R.string.pf_heytap_business_widget_not_intercept_tag)
            } else {
                null
            }
        )
        binding.storeNavigationIndicator.visibility = if (hasMoreThanOnePage) VISIBLE else GONE
        return hasMoreThanOnePage
    }
}
