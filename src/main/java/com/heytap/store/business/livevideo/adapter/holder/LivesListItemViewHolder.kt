/*
 * Binds one live card from a MoreLiveInfoVO: cover, status label, optional audience count, title,
 * anchor name and avatar. The views are protected and bind is open, so a subclass can call
 * super.bind and then add its own fields on the same views. statusLabel maps the numeric status to
 * a label, using the companion's constants. Each bind resets the tap listener, so a reused card
 * opens the room of the item it shows now. The tap opens the room via a deeplink built from the
 * stream code.
 */
package com.heytap.store.business.livevideo.adapter.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.base.core.util.CommonUtil
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.applike.LIVE_URL
import com.heytap.store.business.livevideo.bean.MoreLiveInfoVO
import com.heytap.store.platform.imageloader.ImageLoader

/**
 * One card of the more-lives grid: cover, status, audience, title and the anchor. A tap opens the
 * card's live room by its stream code.
 */
open class LivesListItemViewHolder(view: View) : BaseViewHolder(view) {

    protected val coverImage: ImageView = view.findViewById(R.id.live_cover_img)
    protected val statusText: TextView = view.findViewById(R.id.live_status)
    protected val watchNumText: TextView = view.findViewById(R.id.live_watch_num)
    protected val titleText: TextView = view.findViewById(R.id.live_title)
    protected val profileImage: ImageView = view.findViewById(R.id.profile_img)
    protected val profileNameText: TextView = view.findViewById(R.id.profile_name)

    open fun bind(item: MoreLiveInfoVO) {
        // The list picture is used when present, else the background picture. Either way it gets 8
        // dp rounded corners and a placeholder while loading.
        ImageLoader.load(item.listPicUrl ?: item.backgroundUrl)
            .placeholder(R.drawable.pf_livevideo_drawer_list_card_holder)
            .roundCorner(DisplayUtil.dip2px(8f)).into(coverImage)
        statusText.text = statusLabel(item)
        // The audience count shows only when the room allows it.
        if (item.isEnableTotalViewers) {
            watchNumText.visibility = View.VISIBLE
            watchNumText.text = CommonUtil.formatLivePeople(item.viewNum)
        } else {
            watchNumText.visibility = View.GONE
        }
        // The title falls back to the introduction, then to an empty string.
        titleText.text = item.title ?: item.introduction ?: ""
        profileNameText.text = item.account ?: ""
        // The avatar is cropped to a circle, with the default avatar as placeholder.
        ImageLoader.load(item.accountLogo)
            .placeholder(R.drawable.pf_livevideo_avatar_default)
            .circleCrop().into(profileImage)
        // The lambda captures this bind's item, so the listener must be replaced on each bind.
        itemView.setOnClickListener { v ->
            val code = item.streamCode
            // A null or empty stream code, or a context that is not itself an Activity, makes the
            // tap do nothing.
            if (!code.isNullOrEmpty() && v.context is Activity) {
                // A code "abc" opens LIVE_URL followed by "?stream_id=abc".
                DeeplinkHelper.navigation(v.context as Activity, "$LIVE_URL?stream_id=$code")
            }
        }
    }

    /**
     * 0 not started (booked or not), 1 on air, 2 ended.
     */
    protected fun statusLabel(item: MoreLiveInfoVO): String = when (item.status) {
        // Any status other than 0 or 1, including 2 and unknown codes, falls through to the ended
        // label.
        STATUS_ON_AIR -> "直播中"
        // A not-started item shows the booked label only when isBooked is set.
        STATUS_NOT_STARTED -> if (item.isBooked) "已预约" else "未开始"
        else -> "已结束"
    }

    companion object {
        /**
         * There is no constant for ended. Those codes are handled by the else branch.
         */
        const val STATUS_NOT_STARTED = 0
        const val STATUS_ON_AIR = 1

        fun create(parent: ViewGroup): LivesListItemViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.pf_livevideo_live_list_item, parent, false)
            return LivesListItemViewHolder(view)
        }
    }
}
