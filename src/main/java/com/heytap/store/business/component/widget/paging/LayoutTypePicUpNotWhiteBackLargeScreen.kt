/*
 * Renders one store module as an optional header above an optional coloured or image background
 * and a single horizontal row of icons. bindData keeps the bean and callbacks, sets up the header,
 * redraws the background and turns the bean's details into paging navigation data for the inner
 * adapter. A layout listener on the parent re-runs bindData with the stored values whenever the
 * parent's width changes. That listener is added in onAttachedToWindow and removed in
 * onDetachedFromWindow. Icon clicks from the adapter and clicks from the header both end up in
 * mClickAction.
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
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.setForceDarkAllowed
import com.heytap.store.base.widget.theme.OnThemeChangedListener
import com.heytap.store.business.component.action.PagingNavigationActionData
import com.heytap.store.business.component.adapter.decoration.GridSpaceItemDecorationLeft
import com.heytap.store.business.component.adapter.paging.InnerLayoutTypePicUpNotWhiteBackLargeScreenAdapter
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetLayoutTypePicUpNotWhiteBackLargeScreenBinding
import com.heytap.store.business.component.entity.OStoreDataBean
import com.heytap.store.business.component.entity.OStoreHeaderInfo
import com.heytap.store.business.component.entity.OStoreItemStyleInfo
import com.heytap.store.business.component.entity.OStorePagingNavigationData
import com.heytap.store.business.component.listener.IOStoreCompentBindListener
import com.heytap.store.business.component.utils.createPagingNavigationData
import com.heytap.store.business.component.utils.parseColor
import com.heytap.store.business.component.view.IOStoreView
import com.heytap.store.business.component.view.OStorePagingNavigation
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils

class LayoutTypePicUpNotWhiteBackLargeScreen @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), IOStoreView<PfHeytapBusinessWidgetLayoutTypePicUpNotWhiteBackLargeScreenBinding>, OnThemeChangedListener {
    /**
     * Inflating with this as the parent attaches the layout directly to this LinearLayout.
     */
    private val binding: PfHeytapBusinessWidgetLayoutTypePicUpNotWhiteBackLargeScreenBinding =
        PfHeytapBusinessWidgetLayoutTypePicUpNotWhiteBackLargeScreenBinding.inflate(
            LayoutInflater.from(
                context
            ),
            this
        )
    override val viewBinding: PfHeytapBusinessWidgetLayoutTypePicUpNotWhiteBackLargeScreenBinding get() = binding
    /**
     * Stays null until bindData first gets a bean with non-empty details, and is reused by the
     * parent layout listener.
     */
    private var data: OStoreDataBean? = null
    var mClickAction: ((PagingNavigationActionData) -> Unit)? = null
    var bindListener: IOStoreCompentBindListener? = null
    private var itemDecoration: RecyclerView.ItemDecoration? = null
    private var adapter: InnerLayoutTypePicUpNotWhiteBackLargeScreenAdapter? = null

    //图标是否反色
    var picInverse = false

    //间隔
    private var spacing = SizeUtils.dp2px(14f)

    //父容器布局变化时重新计算布局宽度
    private val parentLayoutListener = View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
        val containerWidth = oldRight - oldLeft
        //如果宽度发生变化就重新设置数据
        if (containerWidth > 0 && right - left != containerWidth) {
            // Re-binds with the same bean and callbacks. The first layout has an old width of 0
            // and is skipped. A change from 1080 to 1200 px re-binds. If no bean has been stored
            // yet, bindData returns at once.
            bindData(data, mClickAction, bindListener)
        }
    }

    /**
     * Failures while recolouring the header are reported rather than thrown.
     */
    override fun onTextColorChanged(color: String?) {
        try {
            binding.storeNavigationHeader.setTitleColor(color)
            binding.storeNavigationHeader.setMoreColor(color)
        } catch (e: Exception) {
            e.reportException()
        }
    }

    init {
        // Span count 1 with orientation 0 (horizontal) gives a single row that scrolls sideways.
        binding.storeNavigationRv.layoutManager = GridLayoutManager(context, 1, 0, false)
        //设置适配器
        adapter =
            InnerLayoutTypePicUpNotWhiteBackLargeScreenAdapter(binding.storeNavigationRv).apply {
                // Reads mClickAction when the click happens, so a later bindData that replaces the
                // action also redirects icon clicks.
                setNotifyWxActionListener { position, clickType ->
                    mClickAction?.invoke(PagingNavigationActionData(512, -1L, position, clickType = clickType))
                }
            }
        binding.storeNavigationRv.adapter = adapter
        //强制禁止背景防止被深色模式背景影响
        setForceDarkAllowed(false, binding.storeNavigationBg)
    }

    /**
     * Nothing is registered if the parent is not a ViewGroup.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (parent as? ViewGroup)?.addOnLayoutChangeListener(parentLayoutListener)
    }

    /**
     * Unregistered before super so that a detached widget no longer re-binds on parent layouts.
     */
    override fun onDetachedFromWindow() {
        (parent as? ViewGroup)?.removeOnLayoutChangeListener(parentLayoutListener)
        super.onDetachedFromWindow()
    }

    /**
     * 绑定数据
     */
    fun bindData(
        data: OStoreDataBean?,
        clickAction: ((PagingNavigationActionData) -> Unit)? = null,
        bindListener: IOStoreCompentBindListener? = null
    ) {
        // This early return leaves the previous bean, callbacks and views untouched. It also
        // guards the details!! in bindPagingNavigation.
        if (data == null || data.details.isNullOrEmpty()) return
        // Omitted arguments default to null, so a bare bindData call clears any earlier click
        // action and bind listener.
        this.mClickAction = clickAction
        this.bindListener = bindListener
        // Fired before any view is updated, with the RecyclerView and the bean's id.
        bindListener?.onBind(
            binding.storeNavigationRv,
            8448,
            adapterPosition = -1,
            modelId = data.id
        )
        this.data = data
        //标题
        if (data.headerInfo == null) {
            binding.storeNavigationHeader.visibility = View.GONE
        } else {
            binding.storeNavigationHeader.visibility = View.VISIBLE
            binding.storeNavigationHeader.bindHeader(data.headerInfo)
        }
        applyBackground(data.styleInfo, data.headerInfo)
        bindPagingNavigation(data)
        // The header lambda also reads this.mClickAction at click time, not the value passed to
        // this call.
        binding.storeNavigationHeader.mClickAction = {
            this.mClickAction?.invoke(PagingNavigationActionData(it, -1L, -1))
        }
    }

    /**
     * Only the first element of the list returned by createPagingNavigationData is applied.
     */
    private fun bindPagingNavigation(pic: OStoreDataBean) {
        applyNavigationData(
            createPagingNavigationData(
                true,
                OStorePagingNavigation.TYPE_PIC_UP_NOT_WHITE_BACK,
                0,
                0,
                0,
                null,
                pic.details!!,
                pic.headerInfo,
                pic.id.toString(),
                pic.title
            )[0]
        )
    }

    /**
     * 背景处理
     */
    private fun applyBackground(styleInfo: OStoreItemStyleInfo?, headerInfo: OStoreHeaderInfo?) {
        var color = styleInfo?.backgroundColor ?: ""
        val hasColor = styleInfo?.backgroundColor?.isNotBlank() == true
        val hasPic = styleInfo?.backgroundPic?.isNotBlank() == true
        //每次进来后先清理掉上次的背景
        Glide.with(context).clear(binding.storeNavigationBg)
        binding.storeNavigationBg.visibility = if (!hasColor && !hasPic) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // When a picture is given it wins over the colour, and the colour only serves as the
        // placeholder while the picture loads.
        if (hasPic) {
            ImageLoader.load(styleInfo!!.backgroundPic)
                .placeholder(
                    GradientDrawable().apply {
                        setColor(parseColor(color, 0))
                    }
                ).into(binding.storeNavigationBg)
        } else if (hasColor) {
            // The colour drawable goes through Glide so that the clear call above also covers it
            // on the next bind.
            Glide.with(context)
                .load(GradientDrawable().apply {
                    setColor(parseColor(color, 0))
                }).into(binding.storeNavigationBg)
        }
        //如果有背景修改字体色
        if ((hasPic || hasColor) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val isLight = COUIDarkModeUtil.b(context)
            //暗黑模式背景白处理
            if (isLight) {
                binding.storeNavigationHeader.useLightStyle()
                if (headerInfo?.colorTitle.isNullOrEmpty()) {
                    // The default title colour is applied to the header view directly, only when
                    // no title colour was given.
                    binding.storeNavigationHeader.setTitleColor("#D9000000")
                }
            }
        }
    }

    /**
     * 绑定图标排版数据
     */
    private fun applyNavigationData(
        data: OStorePagingNavigationData
    ) {
        // Removing the previous decoration stops the spacing from stacking up on every re-bind.
        itemDecoration?.let {
            binding.storeNavigationRv.removeItemDecoration(it)
        }
        // The span count equals the number of icons, with the same spacing used for both gaps.
        val dividerItemDecoration =
            GridSpaceItemDecorationLeft(
                data.details.size,
                spacing,
                spacing,
                0,
                0,
                0,
                0
            )
        itemDecoration = dividerItemDecoration
        binding.storeNavigationRv.addItemDecoration(dividerItemDecoration)
        adapter?.apply {
            setDataBean(data)
            setHeaderBean(data.headerInfo)
            setModelId(data.moduleCode)
            setStatisticsTitle(data.statisticTitle)
            setTypeId(1)
            //以防两边图标安全距离过大的一种兼容 超过屏幕就允许裁剪
            val isOverFlow = (spacing * 2 + data.details.size * context.resources.getDimension(com.heytap.store.business.component.R.dimen.pf_heytap_business_widget_layout_item_up_icon_no_white_large_screen_with)
                    >
                    DisplayUtil.getScreenWidth(context))
            // The tag is set to its own string resource when the row overflows and cleared to null
            // otherwise, so a narrower re-bind removes an earlier tag.
            binding.storeNavigationRv.setTag(
                com.heytap.store.business.component.R.string.pf_heytap_business_widget_not_intercept_tag,
                if (isOverFlow) {
                    context.getString(com.heytap.store.business.component.R.string.pf_heytap_business_widget_not_intercept_tag)
                } else {
                    null
                }
            )
            // picInverse is only read here, so changing it has no effect until the next bind.
            setPicInverse(picInverse)
            // The details are handed to the adapter last, after the decoration, beans and tag are
            // in place.
            replaceData(data.details)
        }
    }

}
