/*
 * Binds one home-feed item to a card with a background image, a title, a live badge and up to two
 * rounded thumbnails. Child views are found lazily on first use, so the card's layout with these
 * ids must be inflated before bindData runs. The data comes from the businessDetails list of the
 * item's first special-card entry: entry 0 feeds the profile image and entry 1 the product image.
 * With no such list, the card shows only the liveUrl background.
 */
package com.heytap.store.homemodule.widget

import android.content.Context
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.heytap.store.base.widget.view.LoadImageView
import com.heytap.store.home.R
import com.heytap.store.homemodule.data.HomeItemDetail

class LiveCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        // 正在直播中
        private const val LIVE_STATUS = 1
    }

    private val cardBg: LoadImageView by lazy { findViewById(R.id.live_card_default_view) }
    private val liveStatusLayout: LinearLayout by lazy { findViewById(R.id.live_card_status_anim) }
    private val productImg: LoadImageView by lazy { findViewById(R.id.live_card_product_img) }
    private val profileImg: LoadImageView by lazy { findViewById(R.id.live_card_profile_img) }
    private val titleTv: TextView by lazy { findViewById(R.id.live_card_title) }
    /**
     * Pixel corner radius that both thumbnail outline providers use.
     */
    private val radius by lazy { context.resources.getDimensionPixelSize(R.dimen.pf_home_card_round_corner) }

    fun bindData(itemData: HomeItemDetail?, liveUrl: String = "", isHaveBg: Boolean = false) {
        // Any null along the chain gives null; for example, an empty cardSpecialDetails makes
        // getOrNull(0) return null, which takes the fallback branch.
        val detail = itemData?.cardSpecialInfo?.cardSpecialDetails?.getOrNull(0)?.businessDetails
        // 无直播详情时显示默认背景
        if (itemData == null || detail.isNullOrEmpty()) {
            cardBg.setImageResource(liveUrl)
            cardBg.visibility = View.VISIBLE
            titleTv.text = ""
            // Clears any badge drawable that an earlier bindData call set on this view.
            liveStatusLayout.background = null
            liveStatusLayout.isVisible = false
            profileImg.isVisible = false
            productImg.isVisible = false
            // Returning early clears the title and hides the live badge and both thumbnails.
            return
        }
        cardBg.visibility = View.VISIBLE
        // backgroundPicJson wins over backgroundPic; when both are empty the background is set to
        // GONE, and the title-colour check below reads that visibility.
        when {
            itemData.backgroundPicJson.isNotEmpty() ->
                cardBg.setImageResource(itemData.backgroundPicJson)

            itemData.backgroundPic.isNotEmpty() ->
                cardBg.setImageResource(itemData.backgroundPic)

            else -> cardBg.visibility = View.GONE
        }
        //标题设置
        titleTv.text = itemData.title
        if (isHaveBg || cardBg.visibility == View.VISIBLE) {
            titleTv.setTextColor(ContextCompat.getColor(context, com.heytap.store.base.core.R.color.oui_color_text_primary))
        } else {
            titleTv.setTextColor(ContextCompat.getColor(context, com.heytap.store.base.core.R.color.oui_color_text_primary))
        }
        //直播状态
        liveStatusLayout.isVisible = itemData.cardSpecialInfo?.status == LIVE_STATUS
        if (liveStatusLayout.isVisible) {
            // A new drawable is built on each bind, with the brand focus colour and the base item
            // radius.
            val gradientDrawable = GradientDrawable()
            gradientDrawable.setColor(ContextCompat.getColor(context, com.heytap.store.base.core.R.color.oui_color_brand_focus))
            gradientDrawable.cornerRadius =
                resources.getDimension(R.dimen.pf_home_base_item_radius)
            liveStatusLayout.background = gradientDrawable
        } else {
            liveStatusLayout.background = null
        }
        //缩略图
        if (!detail.getOrNull(0)?.url.isNullOrEmpty()) {
            // The outline uses the view's current width and height, and clipToOutline is turned on
            // inside getOutline, so the corners are clipped to radius.
            profileImg.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outLine: Outline?) {
                    view?.let {
                        outLine?.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
                        view.clipToOutline = true
                    }
                }
            }
            profileImg.isVisible = true
            // Indexing is safe here because the check above found a non-empty url at index 0.
            profileImg.setImageResource(detail[0].url)
        } else {
            profileImg.isVisible = false
        }
        //商品图
        if (!detail.getOrNull(1)?.url.isNullOrEmpty()) {
            productImg.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outLine: Outline?) {
                    view?.let {
                        outLine?.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
                        view.clipToOutline = true
                    }

                }
            }
            productImg.isVisible = true
            productImg.setImageResource(detail[1].url)
        } else {
            productImg.isVisible = false
        }
    }
}
