/*
 * Sizes a share-poster carousel and the views inside each poster page to suit the current screen.
 * All three public functions pick one of four cases in the same order. A foldable whose
 * width/height ratio is above 0.8, or that is in magic window, uses foldRatio. A landscape large
 * screen, or a not-small screen in magic window, uses defaultRatio. Other not-small screens use
 * 1.0, and small screens use scaleRatio. Only adjustPosterLayout writes scaleRatio, so on small
 * screens it has to run before updateItemMargins and applyItemRatio, or they use a stale value or
 * the default 1.0.
 */
package com.heytap.store.platform.utils

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.business.component.utils.isLandscapeLargeScreen
import com.heytap.store.business.component.utils.isNotSmallScreen
import com.heytap.store.platform.share_domestic.R
import com.heytap.store.platform.tools.SizeUtils

/**
 * Base poster size in pixels, converted from dp once when the file is first loaded; every branch
 * scales from these two values.
 */
val posterWidth = SizeUtils.dp2px(288f)
val posterHeight = SizeUtils.dp2px(512f)
val foldRatio = 0.765
val defaultRatio = 0.88

// Scale applied on small screens, recomputed in adjustPosterLayout from the available height
var scaleRatio = 1.0

/**
 * Sets each RecyclerView item's start and end margin to (16dp·r − posterWidth·r·0.1/2)/2 for the
 * selected ratio r; a view whose params are not RecyclerView.LayoutParams is left unchanged. For
 * example, at 3 px per dp with r = 1.0, this is (48 − 864·0.1/2)/2 = 2.4, truncated to 2 px.
 */
fun updateItemMargins(context: Context, itemView: View) {
    val ratio = DisplayUtil.getScreenWidth(context).toDouble() / DisplayUtil.getScreenHeight(context).toDouble()
    // A ratio above 0.8 means a near-square screen, which is taken as the unfolded state.
    if (DisplayUtil.isFoldDevice() && (ratio > 0.8 || DisplayUtil.isInMagicWindow())) {
        val layoutParams = itemView.layoutParams as? RecyclerView.LayoutParams
        layoutParams?.apply {
            val margin = ((SizeUtils.dp2px(16f) * foldRatio - (posterWidth * foldRatio * 0.1) / 2) / 2).toInt()
            marginStart = margin
            marginEnd = margin
        }
    } else if (isLandscapeLargeScreen() || (isNotSmallScreen(context) && DisplayUtil.isInMagicWindow())) {
        val layoutParams = itemView.layoutParams as? RecyclerView.LayoutParams
        layoutParams?.apply {
            val margin = ((SizeUtils.dp2px(16f) * defaultRatio - (posterWidth * defaultRatio * 0.1) / 2) / 2).toInt()
            marginStart = margin
            marginEnd = margin
        }
    } else {
        if (isNotSmallScreen(context)) {
            val layoutParams = itemView.layoutParams as? RecyclerView.LayoutParams
            layoutParams?.apply {
                val margin = ((SizeUtils.dp2px(16f) - (posterWidth * 0.1) / 2) / 2).toInt()
                marginStart = margin
                marginEnd = margin
            }
        } else {
            val layoutParams = itemView.layoutParams as? RecyclerView.LayoutParams
            layoutParams?.apply {
                // The margin uses scaleRatio as last written by adjustPosterLayout, so the items
                // shrink to match the smaller ViewPager2 page.
                val margin = ((SizeUtils.dp2px(16f) * scaleRatio - (posterWidth * scaleRatio * 0.1) / 2) / 2).toInt()
                marginStart = margin
                marginEnd = margin
            }
        }
    }
}

/**
 * Uses the same case selection as updateItemMargins, but scales the text sizes and margins inside
 * the poster instead of the item's outer margins.
 */
fun applyItemRatio(itemView: View) {
    val ratio = DisplayUtil.getScreenWidth(itemView.context).toDouble() / DisplayUtil.getScreenHeight(itemView.context).toDouble()
    if (DisplayUtil.isFoldDevice() && (ratio > 0.8 || DisplayUtil.isInMagicWindow())) {
        applyTextStyle(itemView, foldRatio)
    } else if (isLandscapeLargeScreen() || (isNotSmallScreen(itemView.context) && DisplayUtil.isInMagicWindow())) {
        applyTextStyle(itemView, defaultRatio)
    } else {
        if (isNotSmallScreen(itemView.context)) {
            applyTextStyle(itemView, 1.0)
        } else {
            applyTextStyle(itemView, scaleRatio)
        }
    }
}

/**
 * Sets the size of the poster container and of the ViewPager2. In every case the pager width is
 * posterWidth·r plus twice the item margin from updateItemMargins, so one page holds exactly one
 * item with both of its margins.
 */
fun adjustPosterLayout(context: Context, mPosterView: View?, viewpager2: ViewPager2?) {
    val ratio = DisplayUtil.getScreenWidth(context).toDouble() / DisplayUtil.getScreenHeight(context).toDouble()
    if (DisplayUtil.isFoldDevice() && (ratio > 0.8 || DisplayUtil.isInMagicWindow())) {
        val posterParams = mPosterView?.layoutParams as? ConstraintLayout.LayoutParams
        posterParams?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = (posterHeight * foldRatio).toInt()
            bottomMargin = SizeUtils.dp2px(24f)
        }

        val viewPagerParams = viewpager2?.layoutParams as? ConstraintLayout.LayoutParams
        viewPagerParams?.apply {
            width = (posterWidth * foldRatio + SizeUtils.dp2px(16f) * foldRatio - (posterWidth * foldRatio * 0.1) / 2).toInt()
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    } else if (isLandscapeLargeScreen() || (isNotSmallScreen(context) && DisplayUtil.isInMagicWindow())) {
        val posterParams = mPosterView?.layoutParams as? ConstraintLayout.LayoutParams
        // The bracketed term equals two item margins, so this width is three times the ViewPager2
        // width set below.
        posterParams?.apply {
            // Wide enough for three scaled items
            width = ((SizeUtils.dp2px(16f) * defaultRatio - (posterWidth * defaultRatio * 0.1) / 2) * 3 + 3 * (posterWidth * defaultRatio)).toInt()
            height = (posterHeight * defaultRatio).toInt()
            bottomMargin = SizeUtils.dp2px(24f)
        }

        val viewPagerParams = viewpager2?.layoutParams as? ConstraintLayout.LayoutParams
        viewPagerParams?.apply {
            width = (posterWidth * defaultRatio + SizeUtils.dp2px(16f) * defaultRatio - (posterWidth * defaultRatio * 0.1) / 2).toInt()
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    } else {
        // The container width stays as the layout defines it; only its height and bottom margin
        // change here.
        if (isNotSmallScreen(context)) {
            val posterParams = mPosterView?.layoutParams as? ConstraintLayout.LayoutParams
            posterParams?.apply {
                height = posterHeight
                bottomMargin = SizeUtils.dp2px(97f)
            }

            val viewPagerParams = viewpager2?.layoutParams as? ConstraintLayout.LayoutParams
            viewPagerParams?.apply {
                width = (posterWidth + SizeUtils.dp2px(16f) - (posterWidth * 0.1) / 2).toInt()
                height = posterHeight
            }
        } else {
            val posterParams = mPosterView?.layoutParams as? ConstraintLayout.LayoutParams
            posterParams?.apply {
                // The vertical space left for the poster is the screen height minus the status
                // bar, minus 140dp, minus the 60dp bottom margin.
                val height1 = DisplayUtil.getScreenHeight(context) - DisplayUtil.getStatusBarHeight(context) - SizeUtils.dp2px(
                    140f
                ) - SizeUtils.dp2px(60f)
                if (height1 > posterHeight) {
                    // 计算底部和上部充足
                    bottomMargin = SizeUtils.dp2px(60f)
                    scaleRatio = 1.0
                } else {
                    bottomMargin = SizeUtils.dp2px(24f)
                    val sizeUtils = SizeUtils.dp2px(36f)
                    // The 36dp matches the space gained by cutting the bottom margin from 60dp to
                    // 24dp, so only the remaining shortfall shrinks the poster. At 3 px per dp,
                    // posterHeight is 1536; with height1 = 1400 the ratio is 1 − (136 − 108)/1536
                    // ≈ 0.982. A shortfall smaller than 36dp gives a ratio above 1.
                    scaleRatio = 1 - ((posterHeight - height1).toDouble() - sizeUtils.toDouble()) / posterHeight.toDouble()
                }
                // This runs after scaleRatio is set in either branch, so the height and the pager
                // size below use the value just computed.
                height = (posterHeight * scaleRatio).toInt()
            }

            val viewPagerParams = viewpager2?.layoutParams as? ConstraintLayout.LayoutParams
            viewPagerParams?.apply {
                width = (posterWidth * scaleRatio + SizeUtils.dp2px(16f) * scaleRatio - (posterWidth * scaleRatio * 0.1) / 2).toInt()
                height = (posterHeight * scaleRatio).toInt()
            }
        }
    }
}

/**
 * Multiplies each base dimension resource by ratio and applies it as a pixel text size, margin or
 * size. The values are read fresh on each call, so calling again with the same ratio does not
 * compound the scaling. All five views must exist in itemView; if one is missing, its first use
 * throws.
 */
private fun applyTextStyle(itemView: View, ratio: Double) {
    val mTvNickTitle = itemView.findViewById<TextView>(R.id.tv_nick_title)
    val mTvNickName = itemView.findViewById<TextView>(R.id.tv_nick_name)
    val mShareTips = itemView.findViewById<TextView>(R.id.share_tips)
    val mQrTips = itemView.findViewById<TextView>(R.id.qr_code_tips)
    val mIvQr = itemView.findViewById<ImageView>(R.id.iv_qr)

    val tvNickTitleMarginTop = (itemView.resources.getDimensionPixelOffset(R.dimen.pf_core_share_customize_poster_nick_title_margin_top) * ratio)
    val tvNickTitleMarginEnd = (itemView.resources.getDimensionPixelOffset(R.dimen.pf_core_share_customize_poster_nick_title_margin_end) * ratio)
    val tvNickTitleMarginStart = (itemView.resources.getDimensionPixelOffset(R.dimen.pf_core_share_customize_poster_nick_title_margin_start) * ratio)
    val tvNickTitleSize = (itemView.resources.getDimensionPixelOffset(R.dimen.pf_core_share_customize_poster_nick_title_size) * ratio)

    mTvNickTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvNickTitleSize.toFloat())
    val tvNickTitleLayoutParams = mTvNickTitle.layoutParams as? ConstraintLayout.LayoutParams
    tvNickTitleLayoutParams?.apply {
        topMargin = tvNickTitleMarginTop.toInt()
        rightMargin = tvNickTitleMarginEnd.toInt()
        leftMargin = tvNickTitleMarginStart.toInt()
    }

    val tvNickNameMarginEnd = (itemView.resources.getDimensionPixelOffset(R.dimen.pf_core_share_customize_poster_nick_name_margin_end) * ratio)
    val tvNickNameSize = (itemView.resources.getDimensionPixelOffset(R.dimen.pf_core_share_customize_poster_nick_name_size) * ratio)

    mTvNickName.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvNickNameSize.toFloat())
    val tvNickNameLayoutParams = mTvNickName.layoutParams as? ConstraintLayout.LayoutParams
    tvNickNameLayoutParams?.apply {
        rightMargin = tvNickNameMarginEnd.toInt()
    }

    val shareTipsMarginTop = (itemView.resources.getDimensionPixelOffset(R.dimen.pf_core_share_customize_poster_nick_tips_margin_top) * ratio)
    val shareTipsMarginEnd = (itemView.resources.getDimensionPixelOffset(R.dimen.pf_core_share_customize_poster_nick_tips_margin_end) * ratio)
    val shareTipsSize = (itemView.resources.getDimensionPixelOffset(R.dimen.pf_core_share_customize_poster_nick_tips_size) * ratio)

    mShareTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, shareTipsSize.toFloat())
    val shareTipsLayoutParams = mShareTips.layoutParams as? ConstraintLayout.LayoutParams
    shareTipsLayoutParams?.apply {
        topMargin = shareTipsMarginTop.toInt()
        rightMargin = shareTipsMarginEnd.toInt()
    }

    val qrTipsMarginEnd = (itemView.resources.getDimensionPixelOffset(R.dimen.pf_core_share_customize_poster_nick_qr_tips_margin_end) * ratio)
    val qrTipsSize = (itemView.resources.getDimensionPixelOffset(R.dimen.pf_core_share_customize_poster_nick_qr_tips_size) * ratio)

    mQrTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, qrTipsSize.toFloat())
    val qrTipsLayoutParams = mQrTips.layoutParams as? ConstraintLayout.LayoutParams
    qrTipsLayoutParams?.apply {
        rightMargin = qrTipsMarginEnd.toInt()
    }

    val ivQrMarginEnd = (itemView.resources.getDimensionPixelOffset(R.dimen.pf_core_share_customize_poster_nick_qr_margin_end) * ratio)
    val ivQrMarginBottom = (itemView.resources.getDimensionPixelOffset(R.dimen.pf_core_share_customize_poster_nick_qr_margin_bottom) * ratio)
    val ivQrWidth = (itemView.resources.getDimensionPixelOffset(R.dimen.pf_core_share_customize_poster_nick_qr_width) * ratio)
    val ivQrHeight = (itemView.resources.getDimensionPixelOffset(R.dimen.pf_core_share_customize_poster_nick_qr_height) * ratio)

    // The QR image has no text, so its width and height are scaled in place of a text size.
    val ivQrLayoutParams = mIvQr.layoutParams as? ConstraintLayout.LayoutParams
    ivQrLayoutParams?.apply {
        rightMargin = ivQrMarginEnd.toInt()
        bottomMargin = ivQrMarginBottom.toInt()
        width = ivQrWidth.toInt()
        height = ivQrHeight.toInt()
    }
}
