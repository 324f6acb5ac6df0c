/*
 * Renders one live-room entry as a card. When no room data is passed, it shows a fallback image
 * loaded from the given URL and stops there. Otherwise it hides the fallback, fills in the title
 * and description, and shows the live animation only for the in-progress status code. The profile
 * and product images are shown only when their data is present. Child views are found lazily by
 * id, so binding must happen after the layout holding those ids has been inflated.
 */
package com.oppo.store.home.old.widget

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.facebook.drawee.view.SimpleDraweeView
import com.oppo.store.home.R
import com.oppo.store.imageengine.FrescoEngine
import com.oppo.store.protobuf.LiveRoomFormVT

class LiveCardView : ConstraintLayout {

    private val liveStatusCode = 1// 直播中

    //view 初始化
    private val titleTv: TextView by lazy { findViewById<TextView>(R.id.live_card_title) }
    private val desTv: TextView by lazy { findViewById<TextView>(R.id.live_card_des) }
    private val liveStatusLayout: LinearLayout by lazy { findViewById<LinearLayout>(R.id.live_card_status_anim) }
    private val liveCardAnim: LottieAnimationView by lazy { findViewById<LottieAnimationView>(R.id.live_card_anim) }
    private val profileImg: SimpleDraweeView by lazy { findViewById<SimpleDraweeView>(R.id.live_card_profile_img) }
    private val productImg: SimpleDraweeView by lazy { findViewById<SimpleDraweeView>(R.id.live_card_product_img) }
    private val liveCardDefaultBg: SimpleDraweeView by lazy { findViewById<SimpleDraweeView>(R.id.live_card_default_view) }

    /**
     * Read once on first use and shared by both outline providers, so every rounded corner matches
     * the home card corner dimension.
     */
    private val radius by lazy { this.context.resources.getDimensionPixelSize(R.dimen.home_card_round_corner) }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * liveUrl is used only when vt is null, as the source of the fallback image.
     */
    fun bindLiveRoom(vt: LiveRoomFormVT?, liveUrl: String) {
        if (vt == null) {
            // On this path the title, description, animation and images keep whatever state a
            // previous bind left them in.
            FrescoEngine.load(liveUrl).setFlag(true).into(liveCardDefaultBg)
            liveCardDefaultBg.visibility = View.VISIBLE
            return
        }
        // Hidden so that a fallback shown by an earlier null bind does not stay over the real
        // content when the card is reused.
        liveCardDefaultBg.visibility = View.GONE
        titleTv.text = vt.liveName
        desTv.text = vt.title
        // a missing status counts as not live
        if (vt.status == liveStatusCode) {
            liveCardAnim.visibility = View.VISIBLE
            liveStatusLayout.visibility = View.VISIBLE
        } else {
            liveCardAnim.visibility = View.GONE
            liveStatusLayout.visibility = View.GONE
        }
        if (vt.listPicUrl.isNullOrEmpty()) {
            profileImg.visibility = View.GONE
        } else {
            // The outline is rebuilt from the view's current size, and clipToOutline is set inside
            // it so the rounded clip applies once the outline is computed.
            profileImg.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    if (view != null) {
                        outline?.setRoundRect(0, 0, view.width, view.height, radius)
                        view.clipToOutline = true
                    }
                }
            }
            profileImg.visibility = View.VISIBLE
            FrescoEngine.load(vt.listPicUrl).setFlag(true).into(profileImg)
        }

        if (vt.goods.isNullOrEmpty()) {
            productImg.visibility = View.GONE
        } else {
            productImg.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    if (view != null) {
                        outline?.setRoundRect(0, 0, view.width, view.height, radius)
                        view.clipToOutline = true
                    }
                }
            }
            productImg.visibility = View.VISIBLE
            // Only the first goods entry is shown; the isNullOrEmpty check above guarantees that
            // index 0 exists.
            FrescoEngine.load(vt.goods.get(0).iconUrl).setFlag(true).into(productImg)
        }
    }

    fun onRecycle() {
    }

}
