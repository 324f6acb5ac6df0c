/*
 * Builds the ad banner pages and binds each ad's image and click action. onCreateHolder makes a
 * bare ImageView that is inset 16dp on both sides and clipped to 12dp rounded corners. onBindView
 * loads the item's topUrl into that view and sends clicks on its topLink to clickListener. The
 * click lambda reads clickListener only when tapped, so a listener assigned after binding still
 * receives clicks. Holders are reused between items, so each bind resets the image or click state
 * left by the previous item.
 */
package com.heytap.store.business.livevideo.adapter

import android.graphics.Outline
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.base.widget.banner.adapter.BannerAdapter
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.adapter.holder.LiveAdBannerHolder
import com.heytap.store.business.livevideo.bean.GoodsPackageAdData
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils

/**
 * 广告轮播适配器
 *
 */
class LiveAdBannerAdapter(
    list: List<GoodsPackageAdData>
) : BannerAdapter<GoodsPackageAdData, LiveAdBannerHolder>(list) {

    /** 圆角半径（12dp 转 px） */
    val cornerRadius = SizeUtils.dp2px(12f).toFloat()

    /** 左右边距（16dp 转 px） */
    val horizontalMargin = SizeUtils.dp2px(16f)

    /** 广告点击监听回调 */
    var clickListener: ((String, Boolean) -> Unit)? = null
        set(value) {
            field = value
        }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): LiveAdBannerHolder {
        val imageView = ImageView(parent?.context)

        // 设置布局参数
        val lp = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The margins inset the image from the page edges, so a page of width W shows an image of
        // W minus 32dp.
        lp.setMargins(horizontalMargin, 0, horizontalMargin, 0)
        imageView.layoutParams = lp

        // 设置裁剪类型
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP

        // 设置圆角
        imageView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                view?.let {
                    // The rounded rectangle always covers the view's current full width and
                    // height, so the corners stay at cornerRadius whatever size the page gets.
                    outline?.setRoundRect(0, 0, it.width, it.height, cornerRadius)
                    // clipToOutline is set here so that the loaded bitmap is cut to the rounded
                    // shape, not just the shadow outline.
                    it.clipToOutline = true
                }
            }
        }

        return LiveAdBannerHolder(imageView)
    }

    override fun onBindView(
        holder: LiveAdBannerHolder?,
        data: GoodsPackageAdData?,
        position: Int,
        size: Int
    ) {
        // Nothing is bound when data is null; a null topUrl clears the reused holder's image and
        // click listener.
        if (data == null) return

        // A null holder means there is no view to bind, so the method returns without doing
        // anything.
        val imageView = holder?.imageView ?: return
        val imageUrl = data.topUrl ?: run {
            imageView.setImageDrawable(null)
            imageView.setOnClickListener(null)
            return
        }

        // 使用 ImageLoader 加载图片
        ImageLoader.loadImage(imageUrl, imageView)

        // 根据夜间模式适配背景
        if (COUIDarkModeUtil.b(imageView.context)) {
            imageView.background =
                ContextCompat.getDrawable(imageView.context, R.drawable.pf_livevideo_dialog_item_round_bg_night)
        } else {
            imageView.background =
                ContextCompat.getDrawable(imageView.context, R.drawable.pf_livevideo_dialog_item_round_bg)
        }

        // 点击监听
        imageView.setOnClickListener(null)
        // The old listener is cleared just above, so a reused view whose new item has no topLink
        // does not keep firing the previous item's link.
        data.topLink?.let {
            imageView.setOnClickListener { view ->
                clickListener?.invoke(it, true)
                // The analytics click is reported after the app callback, and only for items that
                // have a link.
                com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackViewOnClick(
                    view
                )
            }
        }
    }
}
