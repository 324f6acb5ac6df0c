/*
 * Feeds a RecyclerView with live-room cards. On-air rooms get a live card, and the first one can
 * play its stream through one player model shared by the whole list. Other rooms get an
 * appointment card with a reserve or watch button and a one-second countdown. An optional footer
 * row can follow. Rooms arrive through setData or setDataWithClear, and each row's type is chosen
 * from its position and the room's status. Card and button clicks read a position tag from the
 * view to find the room in roomList, and selectedPosition carries a tapped card's index until
 * onAppointed consumes it. clear() must be called to stop the player and cancel the timers that
 * appointment cards start.
 */
package com.heytap.store.business.livevideo.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.ViewStub
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.garberex.appcompat.button.COUIButton
import com.heytap.store.base.core.util.CommonUtil
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.NullObjectUtil
import com.heytap.store.base.core.util.TimeUtil
import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.adapter.decoration.LinearSpaceDecoration
import com.heytap.store.business.livevideo.bean.LiveGoods
import com.heytap.store.business.livevideo.bean.LiveRoomForm
import com.heytap.store.business.livevideo.repository.entity.Comment
import com.heytap.store.business.livevideo.utils.CountDownTimerUtil
import com.heytap.store.business.livevideo.utils.LiveReportMgr
import com.heytap.store.business.livevideo.utils.PriceUtil
import com.heytap.store.business.livevideo.utils.SuperPlayerModel
import com.heytap.store.business.livevideo.utils.reportAdClick
import com.heytap.store.business.livevideo.view.CommentPanel
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.ContextGetterUtils
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import java.net.URLEncoder

/**
 * There is one player model for all live cards, and binding a playing card stops it before
 * starting that card's stream.
 */
class LiveHomeListAdapter(val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Called only from the status button while it shows the reserve text, with the tapped room;
     * its return value is ignored.
     */
    var onItemClickListener: ((LiveRoomForm) -> Any)? = null
    private val playerModel = SuperPlayerModel(mContext)
    /**
     * Entries may be null: onBindViewHolder binds nothing for them, and getItemViewType falls back
     * to the base adapter's type.
     */
    private var roomList: MutableList<LiveRoomForm?> = mutableListOf()
    /**
     * Report parameters stored by setReservation; they stay empty strings until it is called and
     * are passed to the reserve and ad-click reports.
     */
    private var reservePlace = ""
    private var attachInfo = ""
    private var attachInfo2 = ""
    /**
     * Adds one extra last row after the rooms, but only while the list is not empty.
     */
    var hasFooter = false
    /**
     * When false, the first on-air card shows only its background picture and no stream is
     * started.
     */
    var isPlayEnabled = true
    /**
     * Copied onto the parent view on Android Q and later each time a holder is created.
     */
    var isForceDarkAllowed = true
    /**
     * Set to the tapped index by a card click, then read and reset to -1 by onAppointed.
     */
    var selectedPosition = -1
    /**
     * Painted on every holder's itemView except the footer's; init replaces the initial -1 with
     * the card container colour.
     */
    var backgroundColor = -1
    /**
     * The goods strip of a live card is inflated only when this is true and the room has at least
     * four goods.
     */
    var isLoadGoodList = true

    init {
        mContext?.let {
            backgroundColor = ContextCompat.getColor(it, com.heytap.store.base.core.R.color.oui_color_container_card)
        }
    }

    /**
     * Timers started by appointment cards, cancelled in [clear]
     */
    var countDownTimers: ArrayList<CountDownTimerUtil> = ArrayList()

    /**
     * Example: 5 rooms with a footer give 6 rows, while an empty list gives 0 rows even with
     * hasFooter set, so a footer never shows alone.
     */
    override fun getItemCount(): Int {
        return when {
            roomList.isEmpty() -> 0
            hasFooter -> roomList.size + 1
            else -> roomList.size
        }
    }

    /**
     * Example with a footer and 3 rooms: index 3 is the footer; an on-air room at index 0 is the
     * playing type, at index 1 the preload type, and any other status, including ended, gives the
     * appointment type.
     */
    override fun getItemViewType(position: Int): Int {
        if (hasFooter && position == itemCount - 1) {
            return VIEW_TYPE_FOOTER
        }
        val bean = roomList[position]

        return bean?.status?.let {
            when (it) {
                STATUS_ON_AIR -> {
                    if (position == 0) VIEW_TYPE_LIVE_PLAYING else VIEW_TYPE_LIVE_PRELOAD
                }
                else -> VIEW_TYPE_APPOINT
            }
        } ?: super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer's index lies past the end of roomList, so it returns here and the footer's
        // text view is never bound.
        if (!NullObjectUtil.isIndexInOfBounds(roomList, position)) {
            return
        }
        val room = roomList[position] ?: return
        // The type is worked out again from the position; the safe casts skip a holder that does
        // not match it.
        when (getItemViewType(position)) {
            VIEW_TYPE_LIVE_PLAYING, VIEW_TYPE_LIVE_PRELOAD -> {
                (holder as? LiveCardHolder)?.bindData(
                    position,
                    room,
                    mContext,
                    isLoadGoodList,
                    playerModel
                )
            }
            VIEW_TYPE_APPOINT -> {
                (holder as? AppointCardHolder)?.bindData(position, room, mContext)
            }
        }
    }

    /**
     * The footer case returns straight out of the when, so it skips the background colour applied
     * below.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            parent.isForceDarkAllowed = isForceDarkAllowed
        }
        val holder = when (viewType) {
            VIEW_TYPE_LIVE_PLAYING, VIEW_TYPE_LIVE_PRELOAD -> {
                LayoutInflater.from(parent.context).inflate(R.layout.pf_livevideo_live_home_list_item_living, parent, false).apply {
                    // Only the outline shape is set here; the radius comes from the companion's
                    // dimension values.
                    setRoundCorner(this, ROUND_RADIUS_LIVE)
                }.let {
                    LiveCardHolder(it, mContext)
                }
            }
            VIEW_TYPE_APPOINT -> {
                LayoutInflater.from(parent.context).inflate(R.layout.pf_livevideo_live_home_list_item_appointing, parent, false).apply {
                    setRoundCorner(this, ROUND_RADIUS_APPOINT)
                }.let {
                    AppointCardHolder(it, mContext)
                }
            }
            VIEW_TYPE_FOOTER -> {
                TextView(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        parent.resources.getDimensionPixelSize(R.dimen.pf_livevideo_drawer_list_item_no_more_text_height)
                    )
                }.let {
                    return FooterViewHolder(it)
                }
            }
            else -> {
                // Unknown types are created by the base adapter's createViewHolder.
                super.createViewHolder(parent, viewType)
            }
        }
        holder.itemView.setBackgroundColor(backgroundColor)
        return holder
    }

    /**
     * Only a room that has not started matches, and only the first match is marked; with no match
     * nothing happens.
     */
    fun markBookedByRoomId(roomId: Long) {
        roomList.firstOrNull { it?.roomId == roomId && it?.status == STATUS_NOT_STARTED }?.let { room ->
            markBooked(room)
        }
    }

    /**
     * The room is found by indexOf, so an equal but detached copy still matches. A room not in the
     * list is neither updated nor reported. Otherwise isBooked is set on the stored object, the
     * row is rebound, and the index is sent as the report position.
     */
    fun markBooked(bean: LiveRoomForm) {
        val index = roomList.indexOf(bean)
        if (index == -1) {
            return
        }
        bean.isBooked = 1
        notifyItemChanged(index)
        LiveReportMgr.reportReserveSuccess(
            bean.link,
            bean.title,
            bean.roomId?.toString() ?: "",
            bean.steamId?.toString() ?: "",
            reservePlace,
            index.toString(),
            attachInfo,
            attachInfo2
        )
    }

    /**
     * Rows without the footer; example: 5 rooms with a footer give 6 - 1 = 5.
     */
    fun getVisibleCount(): Int = if (hasFooter) {
        itemCount - 1
    } else {
        itemCount
    }

    fun pausePlayer() {
        playerModel.pause()
    }

    fun resumePlayer() {
        playerModel.resume()
    }

    /**
     * Replaces every room and redraws the whole list.
     */
    fun setData(list: List<LiveRoomForm>) {
        this.roomList.clear()
        this.roomList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * With isClear this behaves like setData. Otherwise it appends and notifies only the new
     * range. Example: 10 rooms plus 5 notifies from 10 for 5 items. An empty append notifies
     * nothing.
     */
    fun setDataWithClear(list: List<LiveRoomForm>, isClear: Boolean) {
        if (isClear) {
            this.roomList.clear()
            this.roomList.addAll(list)
            notifyDataSetChanged()
        } else {
            val originalSize = roomList.size
            this.roomList.addAll(list)
            if (originalSize < roomList.size) {
                notifyItemRangeChanged(originalSize, list.size)
            }
        }
    }

    fun setReservation(reservePlace: String, attach: String, attach2: String) {
        this.reservePlace = reservePlace
        this.attachInfo = attach
        this.attachInfo2 = attach2
    }

    /**
     * Stops the shared player and cancels every timer started so far. The list is then emptied, so
     * later binds start with a fresh set.
     */
    fun clear() {
        playerModel.stop()
        if (countDownTimers.isNotEmpty()) {
            for (util in countDownTimers) {
                util.cancel()
            }
            countDownTimers.clear()
        }
    }

    /**
     * The room index comes from the button's position tag. Non-advance rooms hide the button. For
     * advance rooms, being within the threshold of the start wins over booking. Example: start 15
     * minutes away and booked gives the booked state; start 5 minutes away gives watch whatever
     * the booking. This reads the stored room, so nowTime is not the elapsed-time-adjusted copy
     * made in AppointCardHolder.bindData.
     */
    private fun bindButtonState(bt: Button) {
        (bt.getTag(R.id.key_tag_position) as? Int)?.let {
            if (NullObjectUtil.isIndexInOfBounds(roomList, it)) {
                val bean = roomList[it]
                if (bean != null && bean.isAdvance != null && bean.isAdvance != 0) {
                    val buttonState = when {
                        (bean.planStartTime - bean.nowTime) <= COUNTDOWN_THRESHOLD_MS -> {
                            BUTTON_STATE_WATCH
                        }
                        bean.isBooked == 1 -> {
                            BUTTON_STATE_BOOKED
                        }
                        else -> {
                            BUTTON_STATE_RESERVE
                        }
                    }
                    applyButtonStatus(bt, buttonState)
                } else {
                    bt.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Reserve and watch keep the brand colour, and booked switches to the enabled colour. The
     * button must be a COUIButton or the cast throws. The click listener is set again on every
     * call, so the button always routes to tagClickListener.
     */
    private fun applyButtonStatus(bt: Button, state: Int) {
        @ColorInt var color: Int? = mContext.resources?.getColor(com.heytap.store.base.core.R.color.oui_color_brand_normal)
        when (state) {
            BUTTON_STATE_RESERVE -> {
                bt.text = TEXT_RESERVE
            }

            BUTTON_STATE_BOOKED -> {
                bt.text = TEXT_BOOKED
                color = mContext.resources?.getColor(R.color.pf_livevideo_base_enable_color)
            }

            BUTTON_STATE_WATCH -> {
                bt.text = TEXT_WATCH
            }
        }
        (bt as COUIButton).let {
            if (color != null) {
                it.setDrawableColor(color)
            }
        }
        bt.setOnClickListener(tagClickListener)
    }

    /**
     * Handles a tap on any card. It records selectedPosition and maps the status to a label. It
     * then reports the ad click, appends the encoded pull URL to the link, and navigates. Rooms
     * without a link do nothing.
     */
    private val clickListener = View.OnClickListener { v ->
        val tag = v.getTag(R.id.key_tag_position)
        if (tag is Int && NullObjectUtil.isIndexInOfBounds(roomList, tag)) {
            selectedPosition = tag
            val form = roomList[tag]
            var link = form?.link
            if (form != null && link != null) {
                val status: String = when (form.status) {
                    STATUS_ON_AIR -> "直播中"
                    STATUS_NOT_STARTED -> "未开始"
                    else -> "已结束"
                }
                reportAdClick(
                    reservePlace,
                    tag.toString(),
                    form.roomId.toString(),
                    form.title,
                    form.steamId.toString(),
                    status,
                    form.steamId.toString(),
                    attachInfo,
                    attachInfo2,
                    null
                )
                val liveId = form.pullUrl

                // The pull URL is encoded as UTF-8 and appended with "&", so the link is expected
                // to already carry a query string. An announced live has none yet: its link opens
                // as it stands, as its card's button opens it.
                if (liveId != null) {
                    var result: String? = URLEncoder.encode(liveId, "UTF-8")
                    link += "&pll_url=$result"
                }
                // Only the first occurrence of the parameter name is rewritten, and only when the
                // app's package name differs from the compared one.
                if (mContext.packageName != "com.oppo.store") {
                    link = link.replaceFirst("StreamId", "stream_id")
                }
                // The view's context must be an Activity, or this cast throws.
                DeeplinkHelper.navigation(v.context as Activity, link)
            }
        }
    }

    /**
     * Chooses its action by the button's current text, not by stored state. The reserve text
     * reports a reserve click and passes the room to onItemClickListener. Any other text opens the
     * room link, and only when mContext is an Activity.
     */
    private val tagClickListener = View.OnClickListener { v ->
        val tag = v.getTag(R.id.key_tag_position)
        if (tag is Int && NullObjectUtil.isIndexInOfBounds(roomList, tag)) {
            val bean = roomList[tag]
            if (v is Button) {
                val text = v.text
                if (text == TEXT_RESERVE) {
                    LiveReportMgr.reportReserveClick(
                        bean?.link,
                        bean?.title,
                        bean?.roomId?.toString() ?: "",
                        bean?.streamCode ?: "",
                        reservePlace,
                        tag.toString(),
                        attachInfo,
                        attachInfo2
                    )
                    bean?.let { onItemClickListener?.invoke(it) }
                } else {
                    (mContext as? Activity)?.let { activity ->
                        bean?.link?.let { url ->
                            DeepLinkInterpreter(url).operate(activity, null)
                        }
                    }
                }
            }
        }
    }

    /**
     * The rectangle uses the view's size when the outline is computed, so it follows later
     * resizes.
     */
    private fun setRoundCorner(itemView: View, radius: Float) {
        itemView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
    }

    /**
     * Binds a live card. Its stubs are inflated at most once, and a stub's parent becoming null
     * after inflate() is how bindData tells whether it already ran.
     */
    inner class LiveCardHolder(itemView: View, context: Context?) : RecyclerView.ViewHolder(itemView) {

        var videoStub: ViewStub = itemView.findViewById(R.id.vs_video)
        var bgStub: ViewStub = itemView.findViewById(R.id.vs_bg_view)
        var avatar: ImageView = itemView.findViewById(R.id.profile_img)
        var profileName: TextView = itemView.findViewById(R.id.profile_name)
        var watchNum: TextView = itemView.findViewById(R.id.live_watch_num)
        var waveAnim: LottieAnimationView = itemView.findViewById(R.id.live_stream_wave_anim)
        /**
         * Assigned in init before setupCommentPanel uses it.
         */
        var commentPanel: CommentPanel
        var liveName: TextView = itemView.findViewById(R.id.live_name)
        var bgImage: ImageView? = null
        var videoView: TXCloudVideoView? = null
        var goodListStub: ViewStub = itemView.findViewById(R.id.vs_good_list)

        init {
            avatar.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setOval(0, 0, view.width, view.height)
                }
            }
            commentPanel = itemView.findViewById(R.id.comment_panel)
            setupCommentPanel(context)
        }

        /**
         * Both listeners return false for every event. On event 2003 they paint the video view
         * black, and bindData resets it to transparent.
         */
        val videoListener = object : SuperPlayerModel.VideoPlayListener {
            override fun onNetStatus(player: TXVodPlayer?, status: Bundle?): Boolean {
                return false
            }

            override fun onPlayEvent(player: TXVodPlayer?, event: Int, param: Bundle?): Boolean {
                if (event == 2003) {
                    videoView?.setBackgroundColor(Color.BLACK)
                }
                return false
            }
        }

        val livePlayListener = object : SuperPlayerModel.LivePlayListener {
            override fun onNetStatus(status: Bundle?): Boolean {
                return false
            }

            override fun onPlayEvent(event: Int, param: Bundle?): Boolean {
                if (event == 2003) {
                    videoView?.setBackgroundColor(Color.BLACK)
                }
                return false
            }
        }

        private fun setupCommentPanel(context: Context?) {
            // Adds a 2 dp gap between comment rows.
            commentPanel.addItemDecoration(LinearSpaceDecoration(DisplayUtil.dip2px(2f)))
            commentPanel.applyGradualEffect(1)
        }

        /**
         * Needs at least four goods and fills exactly the first four slots. It stops at the first
         * null good or missing view, so later slots keep whatever they showed before. A null
         * iconUrl throws at the !!.
         */
        private fun bindGoods(view: View?, goods: List<LiveGoods>?) {
            if (view == null || goods == null || goods.size < 4) return
            val ll1 = view.findViewById<FrameLayout>(R.id.ll_good_1)
            val goodImg1 = view.findViewById<ImageView>(R.id.good_img_1)
            val priceText1 = view.findViewById<TextView>(R.id.good_price_1)
            val ll2 = view.findViewById<FrameLayout>(R.id.ll_good_2)
            val goodImg2 = view.findViewById<ImageView>(R.id.good_img_2)
            val priceText2 = view.findViewById<TextView>(R.id.good_price_2)
            val ll3 = view.findViewById<FrameLayout>(R.id.ll_good_3)
            val goodImg3 = view.findViewById<ImageView>(R.id.good_img_3)
            val priceText3 = view.findViewById<TextView>(R.id.good_price_3)
            val ll4 = view.findViewById<FrameLayout>(R.id.ll_good_4)
            val goodImg4 = view.findViewById<ImageView>(R.id.good_img_4)
            val priceText4 = view.findViewById<TextView>(R.id.good_price_4)

            val goodImages = arrayOf(goodImg1, goodImg2, goodImg3, goodImg4)
            val goodPrices = arrayOf(priceText1, priceText2, priceText3, priceText4)
            val goodBags = arrayOf(ll1, ll2, ll3, ll4)

            // Each slot also gets the live card's rounded outline.
            for (i in 0..3) {
                if (null == goods[i] || goodImages[i] == null || goodPrices[i] == null) {
                    return
                }
                ImageLoader.load(goods[i]?.iconUrl!!).into(goodImages[i]!!)
                goodPrices[i]?.text =
                    PriceUtil.buildPriceSpan(goods[i]?.originPrice, goods[i]?.price, 7, 10)
                goodBags[i]?.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        outline.setRoundRect(0, 0, view.width, view.height, ROUND_RADIUS_LIVE)
                    }
                }
            }
        }

        /**
         * The background picture is loaded in every case. A stream plays only at position 0 with a
         * non-empty pullUrl and isPlayEnabled. A "vertical" screen size passes 0 to startPlay and
         * any other value passes 1.
         */
        fun bindData(
            position: Int,
            liveRoom: LiveRoomForm,
            context: Context,
            isLoadGoodList: Boolean,
            superPlayerModel: SuperPlayerModel
        ) {
            itemView.setTag(R.id.key_tag_position, position)
            // Cards that do not play still inflate the background stub on their first bind.
            if (position != 0 || liveRoom.pullUrl.isNullOrEmpty()) {
                if (bgStub.parent != null) {
                    bgStub.inflate()
                }
                bgImage = itemView.findViewById(R.id.live_bg_view)
                bgImage?.let { imageView ->
                    ImageLoader.load(liveRoom.listPicUrl).into(imageView)
                }
            } else {
                if (bgStub.parent != null) {
                    bgStub.inflate()
                }
                bgImage = itemView.findViewById(R.id.live_bg_view)
                bgImage?.let { imageView ->
                    ImageLoader.load(liveRoom.listPicUrl).into(imageView)
                }
                if (isPlayEnabled) {
                    if (videoStub.parent != null) {
                        videoStub.inflate()
                    }

                    videoView = itemView.findViewById(R.id.live_video_view)
                    val isVertical = "vertical" == liveRoom.screenSize
                    videoView?.let { videoView ->
                        videoView.setBackgroundColor(Color.TRANSPARENT)
                        // Stopping first and then replacing both listeners sends the new stream's
                        // events to this holder's videoView and not to a holder bound earlier.
                        superPlayerModel.stop()
                        superPlayerModel.videoPlayListener = videoListener
                        superPlayerModel.livePlayListener = livePlayListener
                        superPlayerModel.startPlay(videoView, liveRoom.pullUrl, if (isVertical) 0 else 1)
                    }
                }
            }

            ImageLoader.load(liveRoom.accountLogo)
                .asCircle()
                .placeholder(R.drawable.pf_livevideo_default_profile)
                .loadInto(avatar)

            profileName.text = liveRoom.account
            watchNum.text = CommonUtil.formatLivePeople(liveRoom.viewNum.toLong())
            // A new comment adapter is made on each bind. Looping and polling start only for more
            // than 3 comments; with 1 to 3 the list stays still.
            if (!liveRoom.comments.isNullOrEmpty()) {
                commentPanel.visibility = View.VISIBLE
                val commentAdapter = CommentPanelAdapter(context)
                commentPanel.setAdapter(commentAdapter)
                val commentList = mutableListOf<Comment>()

                for (item in liveRoom.comments) {
                    commentList.add(Comment(item.nickName, item.content))
                }
                commentAdapter.replaceCommentsWithPadding(commentList, true, 3, 0)
                if (liveRoom.comments.size > 3) {
                    commentAdapter.setLooping(true)
                    commentPanel.startPolling(commentAdapter.getItemCount())
                }
            } else {
                commentPanel.visibility = View.GONE
            }

            waveAnim.setImageAssetsFolder("images/")
            liveName.text = liveRoom.title

            // The goods bind only on the bind that inflates the stub; on later binds inflate stays
            // null and the strip keeps its earlier content.
            if (isLoadGoodList && !liveRoom.goods.isNullOrEmpty() && liveRoom.goods!!.size >= 4) {
                var inflate: View? = null
                if (goodListStub.parent != null) {
                    inflate = goodListStub.inflate()
                }
                if (inflate != null) {
                    val oldGoodList = liveRoom.goods
                    bindGoods(inflate, oldGoodList)
                }
            }

            itemView.setOnClickListener(clickListener)
        }
    }

    /**
     * Binds an appointment card: cover, title, author, the date or countdown line, and the status
     * button.
     */
    inner class AppointCardHolder(itemView: View, context: Context?) : RecyclerView.ViewHolder(itemView) {

        var cover: ImageView = itemView.findViewById(R.id.live_img)
        var titleView: TextView = itemView.findViewById(R.id.live_name)
        var dateView: TextView = itemView.findViewById(R.id.live_date)
        var profileAvatar: ImageView = itemView.findViewById(R.id.live_profile_img)
        var profileName: TextView = itemView.findViewById(R.id.live_profile_name)
        var statusButton: Button = itemView.findViewById(R.id.bt_status)
        var flagView: TextView = itemView.findViewById(R.id.live_flag)

        init {
            profileAvatar.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setOval(0, 0, view.width, view.height)
                }
            }
        }

        // Elapsed realtime when first read, used to advance the room's server time
        val systemClock by lazy { SystemClock.elapsedRealtime() }

        /**
         * Works on a copy whose nowTime is advanced by the real time since systemClock was first
         * read. On the first bind the lazy value is read just after the current clock, so the
         * offset is about zero. Example: a rebind 30 s later adds 30000 ms.
         */
        fun bindData(position: Int, liveRoom1: LiveRoomForm, context: Context?) {
            var liveRoom = liveRoom1
            liveRoom = liveRoom.newBuilder().apply {
                nowTime = liveRoom1.nowTime + (SystemClock.elapsedRealtime() - systemClock)
            }.build()
            // Both the button and the card carry the position, because the click listeners and
            // bindButtonState look the room up by this tag.
            statusButton.setTag(R.id.key_tag_position, position)
            itemView.setTag(R.id.key_tag_position, position)
            ImageLoader.load(liveRoom.listPicUrl).into(cover)
            titleView.text = liveRoom.title
            ImageLoader.load(liveRoom.accountLogo)
                .placeholder(R.drawable.pf_livevideo_default_profile)
                .asCircle()
                .loadInto(profileAvatar)
            profileName.text = liveRoom.account
            // Only advance rooms with both times set get a date or countdown. Any other room shows
            // the watch button and hides the date and flag.
            if (liveRoom.isAdvance != null && liveRoom.isAdvance == 1 && liveRoom.planStartTime != null && liveRoom.nowTime != null) {
                if (liveRoom.planStartTime!! <= liveRoom.nowTime!!) {
                    dateView.visibility = View.GONE
                    flagView.visibility = View.GONE
                    bindButtonState(statusButton)
                } else {
                    // A countdown starts only when calculateTimeDistance returns 1; other
                    // distances show a fixed date line.
                    if (TimeUtil.calculateTimeDistance(liveRoom.planStartTime, liveRoom.nowTime) == 1) {
                        dateView.text = TimeUtil.formatAppointmentDate(liveRoom.planStartTime, liveRoom.nowTime)
                        // Runs for the milliseconds left until the start, ticking every 1000 ms,
                        // and is added to countDownTimers so clear() can cancel it.
                        val countDownTimer = CountDownTimerUtil(liveRoom.planStartTime!! - liveRoom.nowTime!!, 1000, object :
                            CountDownTimerUtil.OnCounterDownListener {
                            // A private clock advanced by 1000 per tick instead of reading the
                            // system time.
                            var countTime = liveRoom.nowTime!!
                            override fun onTickCallBack(millisUntilFinished: Long?) { }

                            override fun onTickCallBack() {
                                countTime += 1000
                                dateView.text = TimeUtil.formatAppointmentDateWhenCountDown(liveRoom.planStartTime, countTime)

                                // Example: with the start at 600000 ms past countTime, the next
                                // tick leaves 599000 ms, below the threshold, so the button turns
                                // to watch. This check is strict, while bindButtonState uses <=.
                                if ((liveRoom.planStartTime!! - countTime) < COUNTDOWN_THRESHOLD_MS) {
                                    applyButtonStatus(statusButton, BUTTON_STATE_WATCH)
                                }
                            }

                            // When the countdown ends, the date line shows the on-air label, the
                            // flag hides and the button turns to watch.
                            override fun onFinishCallBack() {
                                dateView.text = "正在直播中"
                                flagView.visibility = View.GONE
                                applyButtonStatus(statusButton, BUTTON_STATE_WATCH)
                            }
                        })
                        countDownTimers.add(countDownTimer)
                        countDownTimer.start()
                    } else {
                        dateView.text = TimeUtil.formatAppointmentDate(liveRoom.planStartTime, liveRoom.nowTime)
                    }
                    // Sets the button from the stored room, so a room already inside the threshold
                    // shows watch at once.
                    bindButtonState(statusButton)
                }
            } else {
                applyButtonStatus(statusButton, BUTTON_STATE_WATCH)
                dateView.visibility = View.GONE
                flagView.visibility = View.GONE
            }
            itemView.setOnClickListener(clickListener)
        }

        /**
         * Requires selectedPosition to be a valid index from an earlier card click, as -1 would
         * throw. It stores a booked copy of the room and clears the selection. It updates this
         * holder's button directly without notifying the adapter.
         */
        fun onAppointed(isAppointed: Boolean) {
            if (isAppointed) {
                applyButtonStatus(statusButton, BUTTON_STATE_BOOKED)
                roomList[selectedPosition].let {
                    val form = it?.newBuilder()?.apply {
                        isBooked = 1
                    }?.build() ?: roomList[selectedPosition]
                    roomList[selectedPosition] = form
                }
                selectedPosition = -1
            }
        }
    }

    companion object {
        /**
         * Read when the companion is first loaded, so the application context must already be
         * available then.
         */
        val ROUND_RADIUS_LIVE = ContextGetterUtils.appContext.resources.getDimension(R.dimen.pf_livevideo_round_radius_for_card_live)
        val ROUND_RADIUS_APPOINT = ContextGetterUtils.appContext.resources.getDimension(R.dimen.pf_livevideo_round_radius_for_card_appoint)

        const val VIEW_TYPE_LIVE_PLAYING = 0
        const val VIEW_TYPE_LIVE_PRELOAD = 1
        const val VIEW_TYPE_APPOINT = 2
        const val VIEW_TYPE_FOOTER = 3

        const val STATUS_NOT_STARTED = 0
        const val STATUS_ON_AIR = 1
        const val STATUS_ENDED = 2

        const val FORCE_DARK_DEFAULT = 0
        const val FORCE_DARK_ON = 1

        /**
         * tagClickListener compares the button's text against TEXT_RESERVE, so these strings also
         * act as the button's state.
         */
        const val TEXT_RESERVE = "预约"
        const val TEXT_BOOKED = "已预约"
        const val TEXT_WATCH = "去看看"

        /**
         * applyButtonStatus maps each state to its text, and bindButtonState picks among them.
         */
        const val BUTTON_STATE_RESERVE = 0
        const val BUTTON_STATE_BOOKED = 1
        const val BUTTON_STATE_WATCH = 2

        // Within this time before the start the button switches to "watch"
        const val COUNTDOWN_THRESHOLD_MS = (10 * 60 * 1000).toLong()

        const val LOG_TAG = "LiveHomeListAdapter"
    }
}
