/*
 * Renders a hot-zone card made of an optional header and a container (cvHotZone). The container is
 * sized from the entity and can be rounded and inset at the sides. It holds a background with
 * tappable areas, picture and banner overlays, and reservation buttons placed at absolute offsets.
 * bindData is the entry point: it stores both callbacks before building anything, so the header,
 * background areas and buttons it creates forward their events through them. pause, start and stop
 * go straight to the container. When the entity has a button list, the buttons are rebuilt after
 * the container's old ones are cleared.
 */
package com.heytap.store.business.component.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetHotzoneLayoutBinding
import com.heytap.store.business.component.entity.HotZoneEntity
import com.heytap.store.business.component.entity.OStoreReserveComponentEntity
import com.heytap.store.business.component.utils.ImageOptReportManager
import com.heytap.store.business.component.utils.clipToRoundRect
import com.heytap.store.platform.tools.LogUtils

/**
 * Implements IOStoreView by exposing the binding, which is inflated directly into this layout when
 * the view is constructed.
 */
class OStoreHotZoneView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IOStoreView<PfHeytapBusinessWidgetHotzoneLayoutBinding> {

    /** 初始化并持有 ViewBinding**/
    private val binding: PfHeytapBusinessWidgetHotzoneLayoutBinding? =
        PfHeytapBusinessWidgetHotzoneLayoutBinding.inflate(LayoutInflater.from(context), this)

    /**预约、提醒回调**/
    private var reserveCallback: ((skuId: Int, position: Int, isPreSale: Boolean, countTime: Long) -> Unit)? = null

    override val viewBinding: PfHeytapBusinessWidgetHotzoneLayoutBinding? get() = binding

    /**热区按钮View添加 (覆盖式更新)，先移除旧按钮再添加进容器**/
    private fun addReserveBtnViews(btnLists: List<OStoreReserveComponentEntity>) {
        //先移除
        binding?.cvHotZone?.clearReserveViews()
        // 以下添加button信息
        if (btnLists.isNotEmpty()) {
            // Each entity becomes one OStoreReserveView. Its start and top margins are startX and
            // startY truncated toward zero, so startX 120.7 gives a 120 px start margin.
            for (btnEntity in btnLists) {
                val btnView = OStoreReserveView(context).apply {
                    val layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams.setMargins(btnEntity.startX.toInt(), btnEntity.startY.toInt(), 0, 0)
                    setLayoutParams(layoutParams)
                    // The tag holds originalPosition, which is the same value passed back as
                    // position in reserveCallback.
                    setTag(btnEntity.originalPosition)
                }
                binding?.cvHotZone?.addView(btnView)
                // The button reports isSub and countTime. They are forwarded together with this
                // button's own skuId and originalPosition, captured from the loop variable of this
                // iteration.
                btnView.bindEntity(btnEntity) { isSub, countTime ->
                    reserveCallback?.invoke(btnEntity.skuId, btnEntity.originalPosition, isSub, countTime)
                }
            }
        }
    }

    /*** 暂停播放**/
    fun pause() {
        binding?.cvHotZone?.pause()
    }

    /*** 恢复开始播放**/
    fun start() {
        binding?.cvHotZone?.start()
    }

    /*** 停止播放**/
    fun stop() {
        binding?.cvHotZone?.stop()
    }

    //region 点击链接相关

    /**点击事件回调 10: 背景点击 **/
    private var clickAction: ((type: Int, position: Int) -> Unit)? = null


    /** 二次封装聚合 （由于本组件存在几个点击区域，点击区域点击后的透传字段不一致）
     *
     * @param entity 热区数据
     * @param clickAction 点击事件回调
     * @param reserveCallback 预约、提醒回调
     */
    fun bindData(entity: HotZoneEntity,
                 clickAction: ((clickType: Int, position: Int) -> Unit)? = null,
                 reserveCallback: ((skuId: Int, position: Int, isPreSale: Boolean, countTime: Long) -> Unit)? = null) {
        val binding = viewBinding
        // Without a binding the method returns before the new callbacks are stored, so callbacks
        // from an earlier bind stay in place.
        if (binding == null) return
        this.clickAction = clickAction
        this.reserveCallback = reserveCallback
        //region header部分
        if (entity.headerInfo == null) {
            binding.headLayout.visibility = GONE
        } else {
            binding.headLayout.visibility = VISIBLE
            binding.headLayout.initView()
            binding.headLayout.setData(entity.headerInfo)
            // Header clicks pass their own click type through, with position -1.
            binding.headLayout.mClickAction = {
                clickAction?.invoke(it, -1)
            }
        }

        //endregion

        //设置圆角
        if (entity.isHaveFrame) {
            binding.cvHotZone.clipToRoundRect(DisplayUtil.dip2px(12f))
        } else {
            binding.cvHotZone.outlineProvider = null
        }
        LogUtils.d("screenWidth", "-----${entity.width}----${entity.height}")

        (binding.cvHotZone.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Height comes straight from entity.height and width fills the parent. Side margins
            // apply only to framed zones; unframed zones run edge to edge.
            height = entity.height
            width = LayoutParams.MATCH_PARENT
            //左右边距
            val sidesMargin = if (entity.isHaveFrame) OStoreScreenAdapterUtil.getOStoreRecyclerSpecifDistance(context) else 0
            setMargins(sidesMargin, 0, sidesMargin, 0)

            // Assigning the modified params back is what makes the new height and margins take
            // effect.
            binding.cvHotZone.layoutParams = this
        }

        //宽高比例
        binding.cvHotZone.setSize(entity.width, entity.height)
        //背景
        binding.cvHotZone.setHotZoneData(entity.bgUrl,
            entity.hotZoneItemLists,
            ImageOptReportManager.shouldReportAtPosition(entity.adaptPosition, entity.tabPosition)) {
            // A tap on a background area reports click type 10 together with the index of the
            // tapped area.
            clickAction?.invoke(10, it)
        }
        //图片标签
        entity.hotZonePicLists?.let {
            binding.cvHotZone.addPicViews(it)
        }
        //轮播标签
        entity.hotZoneBannerLists?.let {
            binding.cvHotZone.addBannerViews(it)
        }
        // 预约按钮(覆盖式更新)
        entity.hotZoneBtnLists?.let {
            // Only a non-null list triggers a rebuild, so an entity without one leaves any
            // existing buttons in place.
            addReserveBtnViews(it) }
    }


    //endregion
}
