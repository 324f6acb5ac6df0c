/*
 * Shows an optional header above a one-row horizontal list of picture navigation items, on a
 * background taken from the bound style. `bindData` is the only entry point: it stores the click
 * callback and bind listener, shows or hides the header and paints the background. It then builds
 * paging navigation data from the item details and hands it to the list adapter. Clicks from the
 * adapter and the header become `PagingNavigationActionData` and go to `mClickAction`. While
 * attached, a listener on the parent re-runs `bindData` with the stored data whenever the parent's
 * width changes.
 */
package com.heytap.store.business.component.widget.paging

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.setForceDarkAllowed
import com.heytap.store.base.widget.theme.OnThemeChangedListener
import com.heytap.store.business.component.R
import com.heytap.store.business.component.action.PagingNavigationActionData
import com.heytap.store.business.component.adapter.decoration.GridSpaceItemDecorationLeft
import com.heytap.store.business.component.adapter.paging.InnerLayoutTypePicUpLargeScreenAdapter
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetLayoutTypePicUpLargeScreenBinding
import com.heytap.store.business.component.entity.OStoreDataBean
import com.heytap.store.business.component.entity.OStoreHeaderInfo
import com.heytap.store.business.component.entity.OStoreItemStyleInfo
import com.heytap.store.business.component.entity.OStorePagingNavigationData
import com.heytap.store.business.component.listener.IOStoreCompentBindListener
import com.heytap.store.business.component.utils.createPagingNavigationData
import com.heytap.store.business.component.utils.parseColor
import com.heytap.store.business.component.utils.setCornerRadius
import com.heytap.store.business.component.view.IOStoreView
import com.heytap.store.business.component.view.OStorePagingNavigation
import com.heytap.store.platform.tools.SizeUtils

/**
 * Implements `IOStoreView` through `viewBinding`, and implements `OnThemeChangedListener` so the
 * header text can follow theme color changes.
 */
class LayoutTypePicUpLargeScreen @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defaultStyle: Int = 0
) :
    LinearLayout(context, attrs, defaultStyle), IOStoreView<PfHeytapBusinessWidgetLayoutTypePicUpLargeScreenBinding>, OnThemeChangedListener {
    override val viewBinding: PfHeytapBusinessWidgetLayoutTypePicUpLargeScreenBinding
    /**
     * The last bean accepted by `bindData`, kept so the parent layout listener can rebind it.
     */
    private var data: OStoreDataBean? = null
    var mClickAction: ((PagingNavigationActionData) -> Unit)? = null
    var bindListener: IOStoreCompentBindListener? = null
    private var itemDecoration: RecyclerView.ItemDecoration? = null
    /**
     * Read only when `applyNavigationData` runs, so set it before calling `bindData`.
     */
    var picInverse = false
    /**
     * Gap in pixels between list items, and also the outer margin counted in the intercept width
     * check.
     */
    private var spacing = 0
    private var adapter: InnerLayoutTypePicUpLargeScreenAdapter? = null
    private val parentLayoutListener: OnLayoutChangeListener

    init {
        viewBinding =
            PfHeytapBusinessWidgetLayoutTypePicUpLargeScreenBinding.inflate(
                LayoutInflater.from(context), this
            )
        // Set once here and reused by every rebind.
        spacing = SizeUtils.dp2px(4f)
        setCornerRadius(viewBinding.storeNavigationBg, SizeUtils.dp2px(12f))
        // A one-span horizontal grid lays every item out in a single scrolling row.
        viewBinding.storeNavigationRv.layoutManager = GridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false)
        adapter = InnerLayoutTypePicUpLargeScreenAdapter(viewBinding.storeNavigationRv)
        viewBinding.storeNavigationRv.adapter = adapter
        // Item clicks carry the adapter's position and child position; the id is fixed at -1L.
        adapter?.setOnItemClick { position, childPosition ->
            mClickAction?.invoke(
                PagingNavigationActionData(
                    512, -1L, position, childPosition = childPosition
                )
            )
        }
        // Both margins change the header's existing layout params in place, so they apply at the
        // header's next layout.
        val params = viewBinding.storeNavigationHeader.findViewById<TextView>(R.id.id_left_title).layoutParams
        (params as? ConstraintLayout.LayoutParams)?.leftMargin = SizeUtils.dp2px(16f)
        val moreP = viewBinding.storeNavigationHeader.findViewById<TextView>(R.id.tv_more_title2).layoutParams
        (moreP as? ConstraintLayout.LayoutParams)?.rightMargin = SizeUtils.dp2px(16f)
        // The background view's colors come from the bound style, so automatic dark conversion is
        // turned off for it.
        setForceDarkAllowed(false, viewBinding.storeNavigationBg)
        // Rebind when the parent's width changes
        parentLayoutListener = object : OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                // An old width of 0 means the first layout, which is skipped; for example, going
                // from 1080 to 1200 pixels wide triggers a rebind.
                val lastWidth = oldRight - oldLeft
                if (lastWidth > 0) {
                    val currentWidth = right - left
                    if (currentWidth != lastWidth) {
                        // Passes the stored callback and listener back in so a rebind keeps them;
                        // if nothing was bound yet, `bindData` returns at once.
                        bindData(data = data, clickAction = mClickAction, listener = bindListener)
                    }
                }
            }
        }
    }

    /**
     * The listener goes on the parent because the rebind depends on the parent's width, not on
     * this view's own size.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (parent as? ViewGroup)?.addOnLayoutChangeListener(parentLayoutListener)
    }

    /**
     * Removed before `super` while `parent` is still set, so a detached view stops reacting to its
     * old parent.
     */
    override fun onDetachedFromWindow() {
        (parent as? ViewGroup)?.removeOnLayoutChangeListener(parentLayoutListener)
        super.onDetachedFromWindow()
    }

    /**
     * Applies one color string to both the header title and the header "more" text; any exception
     * is reported instead of thrown.
     */
    override fun onTextColorChanged(textColor: String?) {
        try {
            viewBinding.storeNavigationHeader.setTitleColor(textColor)
            viewBinding.storeNavigationHeader.setMoreColor(textColor)
        } catch (e: Exception) {
            e.reportException()
        }
    }

    fun bindData(
        data: OStoreDataBean?, clickAction: ((PagingNavigationActionData) -> Unit)? = null, listener: IOStoreCompentBindListener? = null
    ) {
        // Null data or empty details leave the current contents, callback and listener as they
        // were.
        if (data == null || data.details.isNullOrEmpty()) {
            return
        }
        mClickAction = clickAction
        bindListener = listener
        // Passes the list view, the constant `2112 shl 2`, -1 and the bean id, before any views
        // are updated.
        bindListener?.onBind(viewBinding.storeNavigationRv, 2112 shl 2, -1, data.id)
        this.data = data
        if (data.headerInfo == null) {
            viewBinding.storeNavigationHeader.visibility = GONE
        } else {
            viewBinding.storeNavigationHeader.visibility = VISIBLE
            viewBinding.storeNavigationHeader.bindHeaderInfo(data.headerInfo)
        }
        // Runs before `setupNavigation`, so a title color filled in by `applyBackground` is
        // already on the `headerInfo` passed into the navigation data.
        applyBackground(data.styleInfo, data.headerInfo)
        setupNavigation(data)
        // Header clicks forward only their type, with a -1L id and a -1 position.
        viewBinding.storeNavigationHeader.mClickAction = { type ->
            this@LayoutTypePicUpLargeScreen.mClickAction?.invoke(
                PagingNavigationActionData(
                    type, -1L, -1
                )
            )
        }
    }

    /**
     * `bindData` has already returned on null or empty details, so `details` is non-null here;
     * only the first element of the built list is used.
     */
    private fun setupNavigation(data: OStoreDataBean) {
        applyNavigationData(
            createPagingNavigationData(
                true,
                OStorePagingNavigation.TYPE_PIC_UP,
                0,
                0,
                0,
                null,
                data.details!!,
                data.headerInfo,
                data.id.toString(),
                data.title
            )[0] as OStorePagingNavigationData
        )
    }

    /**
     * Picture wins over color, and color wins over an empty color string. For example, a color of
     * "" with no picture loads the base background color. A blank but non-empty color with no
     * picture hides the view, as does a null style.
     */
    private fun applyBackground(styleInfo: OStoreItemStyleInfo?, headerInfo: OStoreHeaderInfo?) {
        var pic = false
        var color = false
        var backColor = ""
        var transparent = false
        if (styleInfo != null) {
            color = styleInfo.backgroundColor.isNotBlank()
            transparent = styleInfo.backgroundColor.isEmpty()
            pic = styleInfo.backgroundPic.isNotBlank()
            backColor = styleInfo.backgroundColor
        }
        // Cancels any earlier Glide request on this view so an old picture cannot land after a
        // rebind.
        Glide.with(context).clear(viewBinding.storeNavigationBg)
        viewBinding.storeNavigationBg.visibility = if (pic || color || transparent) VISIBLE else GONE
        if (pic) {
            Glide.with(context).load(styleInfo?.backgroundPic).placeholder(
                GradientDrawable().apply {
                    // The parsed color acts as the placeholder, so the color shows while the
                    // picture loads.
                    setColor(parseColor(backColor, 0))
                }
            ).into(viewBinding.storeNavigationBg)
        } else if (color) {
            // The solid color is also loaded through Glide, so it replaces any earlier Glide
            // target state on the view.
            Glide.with(context).load(
                GradientDrawable().apply {
                    setColor(parseColor(backColor, 0))
                }
            ).into(viewBinding.storeNavigationBg)
        } else if (transparent) {
            viewBinding.storeNavigationBg.setImageResource(R.color.pf_heytap_business_widget_base_background_color)
        }
        // A custom background stays light in dark mode, so the header needs dark text
        if ((pic || color) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && COUIDarkModeUtil.b(context)) {
            viewBinding.storeNavigationHeader.applyDarkModeStyle()
            // Fills in a title color only when none was given, and changes the shared `headerInfo`
            // object itself.
            if (headerInfo?.colorTitle.isNullOrEmpty()) {
                headerInfo?.colorTitle = "#D9000000"
            }
        }
    }

    private fun applyNavigationData(navigationData: OStorePagingNavigationData) {
        // The old decoration is removed first so that repeated binds do not stack spacing.
        itemDecoration?.let { viewBinding.storeNavigationRv.removeItemDecoration(it) }
        // The decoration is rebuilt from the current item count and spacing each time.
        itemDecoration = GridSpaceItemDecorationLeft(navigationData.details.size, spacing, spacing, 0, 0, 0, 0)
        viewBinding.storeNavigationRv.addItemDecoration(itemDecoration!!)
        adapter?.setNavigationData(navigationData)
        adapter?.setHeaderInfo(navigationData.headerInfo)
        adapter?.setModuleCode(navigationData.moduleCode)
        adapter?.setStatisticTitle(navigationData.statisticTitle)
        // Always one page, since every item sits in the single scrolling row.
        adapter?.setPageCount(1)
        // Items wider than the screen: the list keeps the gesture for its own scrolling
        val needIntercept: Boolean = navigationData.details.size * context.resources.getDimension(R.dimen.pf_heytap_business_widget_layout_item_up_icon_large_screen_with) + spacing * 2 > DisplayUtil.getScreenWidth(context)
        // The tag holds the tag string when the row is wider than the screen, and null otherwise.
        // For example, with an item width of 80px, five items need 5 × 80 + 2 × spacing; on a
        // 360px screen that exceeds the width, so the tag is set.
        viewBinding.storeNavigationRv.setTag(
            R.string.pf_heytap_business_widget_not_intercept_tag, if (needIntercept) context.getString(R.string.pf_heytap_business_widget_not_intercept_tag) else null
        )
        adapter?.setPicInverse(picInverse)
        // Data is replaced last, after every setting above it is in place for the new items.
        adapter?.replaceData(navigationData.details)
    }
}
