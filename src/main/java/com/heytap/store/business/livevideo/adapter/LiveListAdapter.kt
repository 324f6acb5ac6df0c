/*
 * Shows a list of live rooms as cards that open the room's deep link when tapped and report each
 * tap to analytics. Callers fill the list through updateData, and RecyclerView then makes and
 * binds LiveCardViewHolder rows. Each bind stores the row's position as a view tag. The one shared
 * click listener reads that tag back to find the LiveRoomForm, builds the deep link and fills a
 * SensorsBean for the click event. attach and attach2 are set from outside and go into every click
 * event.
 */
package com.heytap.store.business.livevideo.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Outline
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.base.core.util.CommonUtil
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.NullObjectUtil
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.bean.LiveRoomForm
import com.heytap.store.platform.imageloader.ImageLoader
import com.oplus.nearx.track.autoevent.autotrack.aop.AutoTrackHelper

import java.net.URLEncoder

class LiveListAdapter(context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val maxCount = 10000
    var context: Context? = context
    /**
     * Corner radii are converted from dp to pixels on first use and then reused by every holder's
     * outline provider.
     */
    private val cardLayoutCorner by lazy {
        DisplayUtil.dip2px(8f).toFloat()
    }
    private val profileImgCorner by lazy {
        DisplayUtil.dip2px(10f).toFloat()
    }
    /**
     * If context is null the string resource cannot be read, so the built-in literal is used as
     * the module name.
     */
    private val cardTitle by lazy {
        this.context?.resources?.getString(R.string.pf_livevideo_left_live_list_card)
            ?: "左一屏-直播卡片"
    }
    private val unknownStatus by lazy {
        this.context?.resources?.getString(R.string.pf_livevideo_unKnow_status)
            ?: "unKnow_status"
    }
    /**
     * Indexed by the room's status value, so status 0, 1 and 2 map to these three labels in order.
     */
    private val statusLabels = listOf("未开始", "直播中", "已结束")

    var attach = ""
    var attach2 = ""
    private var liveRooms: MutableList<LiveRoomForm> = mutableListOf()

    /**
     * With clear false the new rooms are added after the existing ones, as for paging; with clear
     * true they replace the list. Either way the whole list is re-bound.
     */
    fun updateData(dataList: List<LiveRoomForm>, clear: Boolean) {
        if (clear) {
            this.liveRooms.clear()
        }
        liveRooms.addAll(dataList)
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (liveRooms.isEmpty()) {
            0
        } else {
            liveRooms.size
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Binds only when position is inside liveRooms, so a stale position after a data change
        // binds nothing.
        if (holder is LiveCardViewHolder) {
            if (NullObjectUtil.isIndexInOfBounds(liveRooms, position)) {
                val item = liveRooms[position]
                holder.bind(item, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.pf_livevideo_live_drawer_list_item, parent, false)
        // Every row gets the same listener object; it finds its room through the position tag set
        // in bind, not through the holder.
        return LiveCardViewHolder(itemView).apply {
            this.itemView.setOnClickListener(itemClickListener)
        }
    }

    /**
     * Reads the Int position tag that bind stores under key_tag_position; a view with no tag or a
     * non-Int tag skips navigation and the analytics event.
     */
    private val itemClickListener: View.OnClickListener = View.OnClickListener { view ->
        when (val tag: Any? = view.getTag(R.id.key_tag_position)) {
            is Int -> {
                if (NullObjectUtil.isIndexInOfBounds(liveRooms, tag)) {
                    val item = liveRooms[tag]
                    val encode = URLEncoder.encode(item.pullUrl, "UTF-8")
                    var deepLink = item.link + "&pll_url=" + encode
                    // When the running app's package name differs from the one given, the
                    // parameter name "StreamId" is rewritten to "stream_id" anywhere in the link.
                    if (view.context.packageName != "com.oppo.store") {
                        deepLink = deepLink.replace("StreamId", "stream_id")
                    }
                    // Navigation needs an Activity; from any other context no page opens, but the
                    // click event below is still sent.
                    if (view.context is Activity) {
                        DeeplinkHelper.navigation(view.context as Activity, deepLink)
                    }
                    val props = SensorsBean().apply {
                        setValue("module", cardTitle)
                        setValue("adPosition", tag.toString())
                        setValue(
                            "adName",
                            if (TextUtils.isEmpty(item.title)) unknownStatus else item.title
                        )
                        // The status is turned into an Int and used as an index. A status of 1
                        // gives the second label, while 5, a negative value or null gives
                        // unknownStatus.
                        if (item.status != null && NullObjectUtil.isIndexInOfBounds(
                                statusLabels,
                                item.status!!.toInt()
                            )
                        ) {
                            setValue("adStatus", statusLabels[item.status!!.toInt()])
                        } else {
                            setValue("adStatus", unknownStatus)
                        }
                        setValue(
                            "adId", if (item.roomId != null) {
                                item.roomId!!.toString()
                            } else {
                                unknownStatus
                            }
                        )
                        setValue(
                            "addetail", if (item.steamId != null) {
                                item.steamId!!.toString()
                            } else {
                                unknownStatus
                            }
                        )
                        setValue("attach", attach)
                        setValue("attach2", attach2)
                    }
                    StatisticsUtil.sensorsStatistics("storeapp_ad_clk", props)
                }
            }
        }
        // Runs on every click, including clicks whose tag was missing or out of range.
        AutoTrackHelper.trackViewOnClick(view)
    }

    inner class LiveCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val bgImage = itemView.findViewById<ImageView>(R.id.drawer_item_card_bg)
        private val attendanceText = itemView.findViewById<TextView>(R.id.drawer_item_attendance_tv)
        private val titleText = itemView.findViewById<TextView>(R.id.drawer_item_title)
        private val profileImage = itemView.findViewById<ImageView>(R.id.drawer_item_profile_img)
        private val profileNameText = itemView.findViewById<TextView>(R.id.drawer_item_profile_name)

        /**
         * clipToOutline is turned on inside getOutline, so the rounded clip takes effect once the
         * outline is first computed, and it uses the view's size at that moment.
         */
        init {
            profileImage.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    view?.let {
                        outline?.setRoundRect(0, 0, view.width, view.height, profileImgCorner)
                        view.clipToOutline = true
                    }
                }
            }
            // 背景设置为 8 圆角
            itemView.findViewById<View>(R.id.item_layout).outlineProvider =
                object : ViewOutlineProvider() {
                    override fun getOutline(view: View?, outline: Outline?) {
                        view?.let {
                            outline?.setRoundRect(0, 0, view.width, view.height, cardLayoutCorner)
                            view.clipToOutline = true
                        }
                    }
                }
        }

        fun bind(liveRoom: LiveRoomForm?, position: Int) {
            if (liveRoom == null) return
            // The tag must be updated on every bind, because recycled rows are reused at new
            // positions and the click listener relies on it.
            itemView.setTag(R.id.key_tag_position, position)
            // A missing view count is shown as 0 rather than leaving the previous row's text on a
            // recycled view.
            val viewNum = if (liveRoom.viewNum == null) {
                0L
            } else {
                liveRoom.viewNum!!.toLong()
            }
            attendanceText.text = CommonUtil.formatLivePeople(viewNum)
            ImageLoader.load(liveRoom.listPicUrl)
                .placeholder(R.drawable.pf_livevideo_drawer_list_card_holder)
                .roundCorner(DisplayUtil.dip2px(8f)).into(bgImage)
            profileNameText.text = liveRoom.account
            ImageLoader.load(liveRoom.accountLogo)
                .placeholder(R.drawable.pf_livevideo_avatar_default)
                .circleCrop().into(profileImage)
            titleText.text = liveRoom.title
        }
    }
}
