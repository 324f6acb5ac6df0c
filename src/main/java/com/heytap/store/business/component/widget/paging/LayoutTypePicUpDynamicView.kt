/*
 * Renders a paged icon-grid navigation card: an optional header, a background colour or picture, a
 * ViewPager2 of item pages and a page indicator. bindData is the entry point; it stores the data
 * and callbacks, binds the header, applies the style through applyStyleInfo, then has
 * updatePagingLayout size the container, split the details into pages and feed them to the
 * adapter. The adapter's click and bind callbacks are wired once in init and read mClickAction,
 * bindListener and mDataBean at call time, so they always use the latest bindData arguments. While
 * attached, a listener on the parent calls bindData again with the stored data whenever the
 * parent's width changes.
 */
package com.heytap.store.business.component.widget.paging

import android.content.Context
import android.graphics.Color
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
import com.heytap.store.base.core.util.exposure.ExposureScrolledPercentsCondition
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.core.util.setForceDarkAllowed
import com.heytap.store.base.core.util.setMarginInList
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
 * Create or update layout for type pic up
 *
 */
class LayoutTypePicUpDynamicView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), IOStoreView<PfHeytapBusinessWidgetLayoutTypePicUpDynamicLayoutBinding>, OnThemeChangedListener,
    IOStoreNavigationView {

    /**
     * Inflated with this view as parent, so the binding's root is attached under this
     * LinearLayout.
     */
    private val mViewBinding = PfHeytapBusinessWidgetLayoutTypePicUpDynamicLayoutBinding.inflate(
        LayoutInflater.from(context), this
    )

    private var mNavigationPadding =
        context.resources.getDimensionPixelSize(R.dimen.pf_heytap_business_widget_navigation_padding_horizontal)

    private val indicatorMarginBottom: Int by lazy {
        context.resources.getDimensionPixelSize(R.dimen.pf_heytap_business_widget_navigation_indicator_margin_bottom)
    }

    /**
     * Passed to splitIntoPages as the page size hint; nothing here assigns it, so it stays null.
     */
    private var size : Point? = null

    /**
     * Last data accepted by bindData; the parent-width listener and the adapter bind callback both
     * read it.
     */
    private var mDataBean: OStoreDataBean? = null

    override val viewBinding: PfHeytapBusinessWidgetLayoutTypePicUpDynamicLayoutBinding
        get() = mViewBinding

    var mClickAction: ((PagingNavigationActionData) -> Unit)? = null

    var bindListener: IOStoreCompentBindListener? = null

    var picInverse = false

    private var mAdapter: OStoreLanternDynamicAdapter? = null

    // Rebind the current data when the parent is laid out with a different width
    private val parentLayoutChangeListener = View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
        val i = oldRight - oldLeft
        // A previous width of zero means the first layout, which is skipped; only a real change
        // between two non-zero widths triggers a rebind.
        if (i > 0 && right - left != i) {
            bindData(mDataBean, mClickAction, bindListener)
        }
    }

    init {
        setRectRadius(mViewBinding.storeNavigationBg, SizeUtils.dpToPx(12f))
        // The adapter is created once and kept; later binds only replace its data.
        mAdapter = OStoreLanternDynamicAdapter(context).apply {
            mViewBinding.storeNavigationVp.adapter = this
        }
        val leftTv = mViewBinding.storeNavigationHeader.findViewById<TextView>(R.id.id_left_title).layoutParams as? ConstraintLayout.LayoutParams
        leftTv?.leftMargin = SizeUtils.dpToPx(16f)

        val rightTv = mViewBinding.storeNavigationHeader.findViewById<TextView>(R.id.tv_more_title2).layoutParams as? ConstraintLayout.LayoutParams
        rightTv?.rightMargin = SizeUtils.dpToPx(16f)
        mViewBinding.storeNavigationVp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Each page change resets the exposure condition to Int.MAX_VALUE and then
                // schedules a delayed exposure pass on the pager.
                ExposureUtil.getInstance()
                    .setScrolledPercentsCondition(ExposureScrolledPercentsCondition(Int.MAX_VALUE))
                ExposureUtil.getInstance().delayExposure(mViewBinding.storeNavigationVp)
            }
        })
        // Page clicks become action data with the adapter's real position and the in-page
        // position; nothing happens if no click action was given.
        mAdapter?.onItemClickListener = { realPosition, pos ->
            mClickAction?.invoke(
                PagingNavigationActionData(
                    512, -1L, realPosition, pos = pos
                )
            )
        }
        // Forwards item binds with the current bean's id, or 0 when no bean is bound.
        mAdapter?.onBindListener = { anchor, position, data ->
            bindListener?.onComponentBind(
                anchor,
                8448,
                position,
                (mDataBean?.id ?: 0).toLong(),
                data
                )
        }
        setForceDarkAllowed(false, mViewBinding.storeNavigationBg, mViewBinding.storeNavigationIndicator)

        applyMargins()
    }

    private fun updatePagingLayout(data: OStoreDataBean) {
        // Items per line is clamped to 1..5 (default 5) and lines per page is at least 1 (default
        // 2). For example, 5 per line and 2 lines give 10 per page, so 23 details give ceil(2.3) =
        // 3 pages.
        val rowCount = (data.styleInfo?.fieldNumPerLine ?: 5).coerceIn(1, 5)
            val colCount = (data.styleInfo?.fieldShowLine ?: 2).coerceAtLeast(1)
            val perPage = rowCount * colCount
            val count = data.details?.size ?: 0
            val pageCount = ceil(count / perPage.toFloat()).toInt()
            // Only reached with zero details; bindData already rejects that case.
            if (pageCount <= 0) return
            val picSize = data.styleInfo?.picSize ?: 42
            // The first argument is the line count, so the container height grows with lines per
            // page, not with items per line.
            updateItemHeight(colCount, rowCount, picSize)
            // Badges and the indicator are shown only when there is more than one page.
            mAdapter?.showBadge = updateInterceptState(pageCount)
            mAdapter?.showIndicator =
                ImageOptReportManager.shouldReportAtPosition(
                    data.adaptPosition,
                    data.tabPosition
                )
            // The container intercepts touches only when there is more than one page.
            mViewBinding.storeNavigationContainer.setIsInterCept(pageCount != 1)
            mAdapter?.showDivider = picInverse
        // The details list must be non-null here; bindData guarantees this before calling.
        splitIntoPages(
            false,
            OStorePagingNavigation.TYPE_PIC_UP,
            perPage,
            colCount,
            rowCount,
            size,
            data.details!!,
            data.headerInfo,
            data.id.toString(),
            data.title
        ).apply {
            // Every item on every page gets the card's picSize, default 42, before the pages are
            // handed to the adapter.
            for (item in this) {
                item.details.forEach {
                    it.picSize = picSize
                }
            }
            mAdapter?.replaceData(this)
        }


            // Rebinding after replaceData lets the indicator pick up the new page count.
            mViewBinding.storeNavigationIndicator.bindViewPager2(mViewBinding.storeNavigationVp)
        }

    private fun updateItemHeight(row: Int, page: Int, picSize: Int) {
        mViewBinding.storeNavigationContainer.layoutParams = mViewBinding.storeNavigationContainer.layoutParams.apply {

            // Each line takes the picture height plus 22 units for the label, with 6 units of gap
            // per line. For 2 lines and picSize 42 that is (42 + 22) × 2 + 12 = 140 dp, rounded
            // per term by the two converters.
            this.height = (DisplayUtil.dip2px(picSize) + DisplayUtil.dip2px(22F)) * row + SizeUtils.dpToPx(row * 6f)
        }
    }

    private fun updateInterceptState(pageCount: Int): Boolean {
        val show = pageCount > 1
        val viewPager = mViewBinding.storeNavigationVp
        // With several pages the pager carries the not-intercept tag so outer touch handling can
        // spot it; with one page the tag is cleared to null.
        viewPager.setTag(
            R.string.pf_heytap_business_widget_not_intercept_tag,
            if (show) {
                viewPager.context.getString(R.string.pf_heytap_business_widget_not_intercept_tag)
            } else null
        )
        mViewBinding.storeNavigationIndicator.visibility = if (show) VISIBLE else GONE
        return show
    }

    private fun applyStyleInfo(styleInfo: OStoreItemStyleInfo?, headerInfo: OStoreHeaderInfo?) {
        val background = styleInfo?.backgroundColor ?: ""
        // A blank colour counts as no colour here, while an empty colour string also sets
        // isBgColorException below.
        val hasBackgroundColor = !(background.isNullOrBlank())
        val hasBackgroundPic = styleInfo?.backgroundPic.isNullOrBlank().not()
        val hasIndicatorColor = styleInfo?.indicatorColor.isNullOrBlank().not()
        val hasIndicatorPageColor = styleInfo?.indicatorPageColor.isNullOrBlank().not()

        val isBgColorException = styleInfo?.backgroundColor?.isEmpty() ?: false
        val indicator = mViewBinding.storeNavigationIndicator
        // The dark colour is applied first, so a valid indicator colour from the style overrides
        // it and a missing one leaves the default.
        indicator.setDarkColor(context)

        // Clears any earlier request on the background view so a slow previous load cannot
        // overwrite the new background.
        Glide.with(context).clear(mViewBinding.storeNavigationBg)

        mViewBinding.storeNavigationBg.visibility =
            if (hasBackgroundColor || hasBackgroundPic || isBgColorException) VISIBLE else GONE
        // A bad indicator colour string is reported instead of crashing the bind.
        if (styleInfo != null && hasIndicatorColor) {
            try {
                indicator.applyIndicatorColor(styleInfo.indicatorColor)
            } catch (e: Exception) {
                reportException(e)
            }
        }

        if (hasBackgroundPic) {
            // The picture wins over the colour; if the picture fails, a drawable filled with the
            // parsed colour, or transparent, is shown instead.
            ImageLoader.load(styleInfo!!.backgroundPic).error(GradientDrawable().apply {
                this.setColor(
                    parseColorOrDefault(
                        background,
                        Color.TRANSPARENT
                    )
                )
            }).loadWithListener(mViewBinding.storeNavigationBg)
        } else if (hasBackgroundColor) {
            Glide.with(context).load(GradientDrawable().apply {
                this.setColor(
                    parseColorOrDefault(
                        background,
                        Color.TRANSPARENT
                    )
                )
            }).into(mViewBinding.storeNavigationBg)
        } else if (isBgColorException) {
            // An empty colour string with no picture falls back to the card container colour
            // resource.
            mViewBinding.storeNavigationBg.setImageResource(com.heytap.store.base.core.R.color.oui_color_container_card)
        }

        // A custom background in night mode on Android Q or later keeps the header out of dark
        // styling. A missing title colour is filled in on the shared headerInfo object, which
        // splitIntoPages also receives.
        if ((hasBackgroundPic || hasBackgroundColor) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && COUIDarkModeUtil.isNightMode(context)) {
            mViewBinding.storeNavigationHeader.disableDarkStyle()
            headerInfo?.apply {
                if (this.colorTitle.isNullOrEmpty()) {
                    this.colorTitle = "#D9000000"
                }
            }
        }
    }

    /**
     *
     * @param data OStoreDataBean
     * @param clickAction Function1<PagingNavigationActionData, Unit>?
     */
    fun bindData(                  data: OStoreDataBean?,
                                   clickAction: ((PagingNavigationActionData) -> Unit)? = null,
                                   bindListener: IOStoreCompentBindListener? = null
    ) {
        // Null data or empty details leave the view as it was, including the earlier callbacks and
        // mDataBean.
        if (data == null || data.details.isNullOrEmpty()) return
        this.mClickAction = clickAction
        this.bindListener = bindListener
        mDataBean = data
        val headerInfo = data.headerInfo
        if (headerInfo == null) {
            mViewBinding.storeNavigationHeader.visibility = GONE
        } else {
            mViewBinding.storeNavigationHeader.visibility = VISIBLE
            mViewBinding.storeNavigationHeader.bindHeaderInfo(headerInfo)
        }

        // Links the container to the pager before the style and paging setup.
        mViewBinding.storeNavigationContainer.setViewPager(mViewBinding.storeNavigationVp)

        applyStyleInfo(data.styleInfo, data.headerInfo)

        updatePagingLayout(data)

        // Header clicks pass the header's value to the click action, with -1 for the remaining
        // fields.
        mViewBinding.storeNavigationHeader.setMClickAction {
            this.mClickAction?.invoke(PagingNavigationActionData(it, -1L, -1))
        }
    }

    override fun onTextColorChanged(value: String?) {
        // A bad colour value is reported and leaves the header's colours unchanged.
        try {
            mViewBinding.storeNavigationHeader.setTitleColor(value)
            mViewBinding.storeNavigationHeader.setMoreColor(value)
        } catch (e: Exception) {
            reportException(e)
        }
    }

    override fun applyMargins() {
        mViewBinding.storePagingNavigation.setMarginInList()
        mViewBinding.storeNavigationHeader.setTitleMargins(DisplayUtil.dip2px(16f), DisplayUtil.dip2px(12f))
    }

    /**
     * The width listener sits on the parent, so it only exists while the view is attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (parent as? ViewGroup)?.addOnLayoutChangeListener(parentLayoutChangeListener)
    }

    /**
     * Removed before super while parent is still set; otherwise the parent would keep rebinding a
     * detached view.
     */
    override fun onDetachedFromWindow() {
        (parent as? ViewGroup)?.removeOnLayoutChangeListener(parentLayoutChangeListener)
        super.onDetachedFromWindow()
    }


}
