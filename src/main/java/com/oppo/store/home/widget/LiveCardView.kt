/*
 * Binds a home-page live card from a HomeItemDetail. bindLiveCard takes the business details of
 * the first special-detail entry. If there are none, it shows only a placeholder image. Otherwise
 * it fills the background, title, live-status badge, and two rounded images. Child views are
 * looked up lazily on first access, so the layout holding these ids must already be inflated into
 * this view before binding. Every path sets the visibility of each part, so a recycled card can be
 * rebound without keeping stale state.
 */
package com.oppo.store.home.widget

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
import com.oppo.store.entity.HomeItemDetail
import com.oppo.store.home.R
import com.oppo.widget.LoadImageView

class LiveCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {
    // 直播状态
    private val liveStatus = 1

    private val titleTv by lazy {
        findViewById<TextView>(R.id.live_card_title)
    }

    private val liveStatusLayout by lazy {
        findViewById<LinearLayout>(R.id.live_card_status_anim)
    }

    private val profileImg by lazy {
        findViewById<LoadImageView>(R.id.live_card_profile_img)
    }

    private val productImg by lazy {
        findViewById<LoadImageView>(R.id.live_card_product_img)
    }

    private val cardBg by lazy {
        findViewById<LoadImageView>(R.id.live_card_default_view)
    }

    /**
     * Corner radius in whole pixels, read once and shared by both image outline providers.
     */
    private val radius by lazy {
        context.resources.getDimensionPixelSize(R.dimen.home_card_round_corner)
    }

    fun bindLiveCard(detail: HomeItemDetail?, liveUrl: String = "") {
        // Null when detail, cardSpecialInfo, the special-detail list or its first entry's
        // businessDetails is missing; each of these cases takes the empty branch below.
        val details = detail?.cardSpecialInfo?.cardSpecialDetails?.getOrNull(0)?.businessDetails
        // 空View,不显示背景和标题
        if (details.isNullOrEmpty()) {
            cardBg.setImageResource(liveUrl)
            cardBg.visibility = View.VISIBLE
            titleTv.text = ""
            liveStatusLayout.background = null
            liveStatusLayout.visibility = View.GONE
            profileImg.visibility = View.GONE
            productImg.visibility = View.GONE
            // This early return clears the title, hides the status badge and both images, and
            // shows only liveUrl as the background.
            return
        }
        // 先默认显示
        cardBg.visibility = View.VISIBLE
        // 背景图片
        val portrait = if (detail!!.backgroundPicJson.isEmpty()) "" else detail.backgroundPicJson
        val backgroundPic = if (detail.backgroundPic.isEmpty()) "" else detail.backgroundPic
        // backgroundPicJson takes priority over backgroundPic; for example, with both set only
        // backgroundPicJson is shown, and with both empty the background view is hidden.
        if (portrait.isNotEmpty()) {
            cardBg.setImageResource(portrait)
        } else if (backgroundPic.isNotEmpty()) {
            cardBg.setImageResource(backgroundPic)
        } else {
            cardBg.visibility = View.GONE
        }
        // 标题
        titleTv.text = detail.title
        // 状态
        liveStatusLayout.apply {
            if (detail.cardSpecialInfo?.status == liveStatus) {
                // A new rounded, solid-colour drawable is built on every live bind; the non-live
                // branch drops it by clearing the background.
                val drawable = GradientDrawable().apply {
                    val color = ContextCompat.getColor(this@LiveCardView.context, R.color.home_one_half_card_des_bg_color)
                    setColor(color)
                    val corners = this@LiveCardView.resources.getDimension(R.dimen.base_item_radius)
                    cornerRadius = corners
                }
                background = drawable
                visibility = View.VISIBLE
            } else {
                background = null
                visibility = View.GONE
            }
        }
        // 头像
        if (details.getOrNull(0)?.url.isNullOrEmpty()) {
            profileImg.visibility = View.GONE
        } else {
            profileImg.run {
                // Clips the image to a rounded rectangle the size of the view; clipToOutline is
                // only switched on inside getOutline, when the outline is first requested.
                outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View?, outline: Outline?) {
                        view?.run {
                            outline?.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
                            clipToOutline = true
                        }
                    }
                }
                visibility = View.VISIBLE
                setImageResource(details[0].url)
            }
        }
        // 产品图
        if (details.getOrNull(1)?.url.isNullOrEmpty()) {
            productImg.visibility = View.GONE
        } else {
            productImg.run {
                outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View?, outline: Outline?) {
                        view?.run {
                            outline?.setRoundRect(0, 0, width, height, radius.toFloat())
                            clipToOutline = true
                        }
                    }
                }
                visibility = View.VISIBLE
                setImageResource(details[1].url)
            }
        }
    }
}
