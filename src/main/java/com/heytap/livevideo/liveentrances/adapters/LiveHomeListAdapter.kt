/*
 * Turns a list of live-room records into RecyclerView cards: live rooms get a LiveCardHolder,
 * scheduled rooms get an AppointCardHolder, and an optional footer row follows the last room.
 * setDataList fills or extends mLiveList, getItemViewType chooses the card kind from the position
 * and the room status, and onBindViewHolder passes the record to the matching holder's setContent.
 * Every bound card stores its list position under key_tag_position, and the shared click listeners
 * read it back to find the room. One SuperPlayerModel serves all live cards, and count-down timers
 * started by appointment cards collect in countDownTimerList until clear() cancels them.
 */
package com.heytap.livevideo.liveentrances.adapters

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.heytap.livevideo.R
import com.heytap.livevideo.common.adapter.FooterViewHolder
import com.heytap.nearx.uikit.widget.NearButton
import com.heytap.store.base.core.util.CommonUtil
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.FirstInNotifyUtil
import com.heytap.store.base.core.util.NullObjectUtil
import com.heytap.store.base.core.util.TimeUtil
import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.store.ContextGetter
import com.oppo.store.adater.CommentPanelAdapter
import com.oppo.store.entity.Comment
import com.oppo.store.protobuf.livehomepb.LiveGoods
import com.oppo.store.protobuf.livehomepb.LiveRoomForm
import com.oppo.store.usercenter.UserCenterProxy
import com.oppo.store.util.CountDownTimerUtil
import com.oppo.store.util.LiveRepoMgrCommon
import com.oppo.store.util.PriceUtil
import com.oppo.store.util.SuperPlayerModel
import com.oppo.store.widget.CommentPanel
import com.oppo.store.widget.LinearSpaceDecoration
import com.oppo.store.widget.a
import com.oppo.store.widget.b
import com.tencent.rtmp.ui.TXCloudVideoView

import java.util.ArrayList

/**
 * A null context leaves superPlayerModel null, so live cards show only their still picture and
 * never start a stream, and cardBgColor keeps its default of -1.
 */
class LiveHomeListAdapter(context: Context?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View types 0 to 3 come from getItemViewType, room statuses 0 to 2 are compared with
     * LiveRoomForm.status, and button states 0 to 2 are the values setButtonContent accepts.
     */
    companion object {
        const val TAG = "LiveHomeListAdapter"
        const val TYPE_FOOTER = 3
        const val LIVING_CARD_WITH_STREAM = 0
        const val LIVING_CARD_WITH_PIC = 1
        const val APPOINTING_CARD = 2
        const val ROOM_APPOINTING = 0
        const val ROOM_LIVING = 1
        const val ROOM_DONE = 2
        const val ABLE_ADVANCE = 1
        const val DISABLE_ADVANCE = 0
        const val NO_APPOINTING_TEXT = "预约"
        const val DONE_APPOINTED_TEXT = "已预约"
        const val GO_TO_ROOM_TEXT = "去看看"
        const val NO_APPOINTING = 0
        const val DONE_APPOINTED = 1
        const val GO_TO_ROOM = 2
        const val NOT_HAVE_BOOKED = 0
        const val HAVE_BOOKED = 1
        /**
         * Both radii are read once, when the companion is first used, through the context that
         * ContextGetter.d() returns.
         */
        val roundCornerRadiusLive = ContextGetter.d().resources.getDimension(R.dimen.round_radius_for_card_live)
        val roundCornerRadiusAppoint = ContextGetter.d().resources.getDimension(R.dimen.round_radius_for_card_appoint)

        /**
         * 600,000 ms; setApButtonStyle compares planStartTime minus nowTime with it, so a room
         * starting 9 minutes from now already shows the go-to-room text.
         */
        const val TEN_MINUTES = 10 * 60 * 1000L
    }

    private var mContext: Context? = context
    private var dialog: Dialog? = null
    private var superPlayerModel: SuperPlayerModel? = null

    /**
     * Both getItemCount and getItemViewType read this flag, so change it before notifying the
     * adapter, or the positions it reports will not match the rows already shown.
     */
    var needFooter = false
    /**
     * Every position stored in a view tag indexes into this list, so replacing or appending rooms
     * changes which room a tag points to.
     */
    private var mLiveList: MutableList<LiveRoomForm> = mutableListOf()
    private var reservePlace: String = ""
    private var attach: String = ""
    private var attach2: String = ""
    /**
     * Only when this is true does the first live card inflate its video view and pass the stream
     * URL to the player.
     */
    var isAutoPlay = true
    /**
     * Applied to the parent in onCreateViewHolder, and only on API 29 or later.
     */
    var forceDarkAllow = true
    /**
     * -1 means no click is pending; the item click listener sets it and updateAppointButtonStatus
     * reads it and resets it.
     */
    var lastClickPosition = -1
    var cardBgColor = -1
    var isLoadGoodList = true

    /**
     * Each bind of an appointment card that starts within one day adds a timer here, so a card
     * bound again adds another; only clear() cancels them.
     */
    var countDownTimerList: ArrayList<CountDownTimerUtil> = ArrayList()

    init {
        if (context != null) {
            superPlayerModel = SuperPlayerModel(context)
        }
        mContext?.let { cardBgColor = ContextCompat.getColor(it, R.color.live_home_live_card_bg) }
    }

    /**
     * liveImgBg and videoView stay null until setContent inflates their stubs; a stub inflates
     * only once, because inflating detaches it and sets its parent to null.
     */
    inner class LiveCardHolder(itemView: View, context: Context?) : RecyclerView.ViewHolder(itemView) {
        var liveImgBg: ImageView? = null
        var videoView: TXCloudVideoView? = null
        var anchorImg: ImageView = itemView.findViewById(R.id.profile_img)
        var anchorName: TextView = itemView.findViewById(R.id.profile_name)
        var viewNum: TextView = itemView.findViewById(R.id.live_watch_num)
        var lottieAnimatorView: LottieAnimationView = itemView.findViewById(R.id.live_stream_wave_anim)
        var imgBgViewStub: ViewStub = itemView.findViewById(R.id.vs_bg_view)
        var videoViewStub: ViewStub = itemView.findViewById(R.id.vs_video)
        var commentPanel: CommentPanel = itemView.findViewById(R.id.comment_panel)
        var liveName: TextView = itemView.findViewById(R.id.live_name)
        var goodsViewStub: ViewStub = itemView.findViewById(R.id.vs_good_list)
        /**
         * Once recorded video plays, the cover picture is hidden and the video view shown.
         */
        val videoPlayListener: SuperPlayerModel.VideoPlayListener = object : SuperPlayerModel.VideoPlayListener {

            override fun onPlaying() {
                videoView?.visibility = View.VISIBLE
                liveImgBg?.visibility = View.GONE
            }
        }

        /**
         * For the live stream, an error puts the cover picture back in place of the video; loading
         * and stop events leave the views as they are.
         */
        val livePlayListener: SuperPlayerModel.LivePlayListener = object : SuperPlayerModel.LivePlayListener {

            override fun onPlaying() {
                videoView?.visibility = View.VISIBLE
                liveImgBg?.visibility = View.GONE
            }

            override fun onError() {
                videoView?.visibility = View.GONE
                liveImgBg?.visibility = View.VISIBLE
            }

            override fun onLoading() {
            }

            override fun onStop() {
            }
        }

        init {
            anchorImg.outlineProvider = LiveAnchorOutlineProvider()
            initCommentPanel(context)
        }

        private fun initCommentPanel(context: Context?) {
            commentPanel.addItemDecoration(LinearSpaceDecoration(DisplayUtil.dip2px(5f)))
            commentPanel.c(LinearLayoutManager.VERTICAL)
        }

        /**
         * Fills the four goods slots only when the list has at least four entries. Entries past
         * the fourth are ignored, and the first null entry stops the loop, so the slots after it
         * keep their layout defaults.
         */
        private fun initGoodBag(item: View?, goods: List<LiveGoods?>?) {
            if (item != null && null != goods && 4 <= goods.size) {
                val layoutGood1 = item.findViewById<FrameLayout>(R.id.ll_good_1)
                val ivGood1 = item.findViewById<ImageView>(R.id.good_img_1)
                val priceGood1 = item.findViewById<TextView>(R.id.good_price_1)

                val layoutGood2 = item.findViewById<FrameLayout>(R.id.ll_good_2)
                val ivGood2 = item.findViewById<ImageView>(R.id.good_img_2)
                val priceGood2 = item.findViewById<TextView>(R.id.good_price_2)

                val layoutGood3 = item.findViewById<FrameLayout>(R.id.ll_good_3)
                val ivGood3 = item.findViewById<ImageView>(R.id.good_img_3)
                val priceGood3 = item.findViewById<TextView>(R.id.good_price_3)

                val layoutGood4 = item.findViewById<FrameLayout>(R.id.ll_good_4)
                val ivGood4 = item.findViewById<ImageView>(R.id.good_img_4)
                val priceGood4 = item.findViewById<TextView>(R.id.good_price_4)

                val images = arrayOf(ivGood1, ivGood2, ivGood3, ivGood4)
                val textView = arrayOf(priceGood1, priceGood2, priceGood3, priceGood4)
                val frameLayout = arrayOf(layoutGood1, layoutGood2, layoutGood3, layoutGood4)
                for (i in 0..3) {
                    if (goods[i] != null && images[i] != null && textView[i] != null) {
                        val iconUrl: String? = goods[i]?.iconUrl
                        ImageLoader.n(iconUrl!!, images[i]!!)
                        textView[i]?.text = goods[i]?.let { PriceUtil.a(it.originPrice, goods[i]?.price, 7, 10) }
                        frameLayout[i]?.outlineProvider = GoodBagOutlineProvider()
                    } else {
                        break
                    }
                }
            }
        }

        /**
         * The cover picture is loaded on every bind. The stream is set up only for position 0 with
         * a non-empty pullUrl while isAutoPlay is true; any other card uses the picture alone.
         */
        fun setContent(position: Int, liveRoom: LiveRoomForm, context: Context?, isLoadGoodList: Boolean, superPlayerModel: SuperPlayerModel?, ) {
            itemView.setTag(R.id.key_tag_position, position)
            if (position != 0 || liveRoom.pullUrl.isNullOrEmpty()) {
                if (imgBgViewStub.parent != null) {
                    imgBgViewStub.inflate()
                }
                liveImgBg = itemView.findViewById(R.id.live_bg_view)
                liveImgBg?.let { ImageLoader.n(liveRoom.listPicUrl, it) }
            } else {
                if (imgBgViewStub.parent != null) {
                    imgBgViewStub.inflate()
                }
                liveImgBg = itemView.findViewById(R.id.live_bg_view)
                liveImgBg?.let { ImageLoader.n(liveRoom.listPicUrl, it) }
                if (isAutoPlay) {
                    if (videoViewStub.parent != null) {
                        videoViewStub.inflate()
                    }
                    videoView = itemView.findViewById(R.id.live_video_view)
                    if (videoView != null && superPlayerModel != null) {
                        // A screenSize of exactly "vertical" passes 0 as the last argument to B(),
                        // and any other value, including empty, passes 1.
                        val isNotVertical: Boolean = "vertical" != liveRoom.screenSize
                        videoView?.setBackgroundColor(0)
                        superPlayerModel.D()
                        superPlayerModel.z(videoPlayListener)
                        superPlayerModel.t(livePlayListener)
                        superPlayerModel.B(videoView!!, liveRoom.pullUrl, if (isNotVertical) 1 else 0)
                    }
                }
            }

            ImageLoader.m(liveRoom.accountLogo).b().m(R.drawable.default_profile).l(anchorImg)
            anchorName.text = liveRoom.account

            viewNum.text = CommonUtil.formatLivePeople(liveRoom.viewNum)

            // A new CommentPanelAdapter is built on each bind, with each protobuf comment copied
            // into a Comment of nickname and content; with more than three comments the panel gets
            // the extra o(true) and e(itemCount) calls.
            if (liveRoom.comments != null && liveRoom.comments.isNotEmpty()) {
                commentPanel.visibility = View.VISIBLE
                val adapter = CommentPanelAdapter(context)
                commentPanel.setAdapter(adapter)
                val comments: MutableList<Comment> = java.util.ArrayList()
                for (liveComment in liveRoom.comments) {
                    comments.add(Comment(liveComment.nickName, liveComment.content))
                }
                adapter.m(comments, true, 3, 0)
                if (liveRoom.comments.size > 3) {
                    adapter.o(true)
                    commentPanel.e(adapter.itemCount)
                }
            } else {
                commentPanel.visibility = View.GONE
            }

            lottieAnimatorView.imageAssetsFolder = "images/"

            liveName.text = liveRoom.title

            // initGoodBag runs only in the bind that inflates the goods stub. On later binds of
            // the same holder the stub's parent is null, so the goods views keep what they were
            // filled with the first time.
            if (isLoadGoodList) {
                if (null != liveRoom.goods && 4 <= liveRoom.goods.size) {
                    if (goodsViewStub.parent != null) {
                        val root: View? = goodsViewStub.inflate()
                        if (root != null) {
                            initGoodBag(root, liveRoom.goods)
                        }
                    }
                }
            }

            // The listener finds the room through the position tag set at the start of this
            // method.
            itemView.setOnClickListener(itemViewOnClickListener)
        }

    }

    inner class AppointCardHolder(itemView: View, context: Context?) : RecyclerView.ViewHolder(itemView) {
        var liveImage: ImageView = itemView.findViewById(R.id.live_img)
        var liveName: TextView = itemView.findViewById(R.id.live_name)
        var liveDate: TextView = itemView.findViewById(R.id.live_date)
        var anchorImg: ImageView = itemView.findViewById(R.id.live_profile_img)
        var anchorName: TextView = itemView.findViewById(R.id.live_profile_name)
        var btAppoint: Button = itemView.findViewById(R.id.bt_status)
        var liveFlag: TextView = itemView.findViewById(R.id.live_flag)
        /**
         * The value is taken on first access, which is the first setContent call, so on that bind
         * the elapsed time added to nowTime is zero.
         */
        val systemClock by lazy { SystemClock.elapsedRealtime() }

        init {
            anchorImg.outlineProvider = AppointAnchorOutlineProvider()
        }

        /**
         * The adjusted copy exists only inside this method; mLiveList keeps the original nowTime,
         * and setApButtonStyle reads the room from mLiveList. Example: nowTime 1,000,000 with
         * 5,000 ms since the first bind gives 1,005,000.
         */
        fun setContent(position: Int, liveRoom1: LiveRoomForm, context: Context?, ) {
            var liveRoom = liveRoom1
            val builder = liveRoom.newBuilder()
            // Advance the server time by the time elapsed since the first bind of this holder
            builder.nowTime = liveRoom.nowTime + (SystemClock.elapsedRealtime() - systemClock)
            liveRoom = builder.build()
            // setApButtonStyle reads this tag, so it has to be set before the button is styled
            // below.
            btAppoint.setTag(R.id.key_tag_position, position)
            itemView.setTag(R.id.key_tag_position, position)
            ImageLoader.n(liveRoom.listPicUrl, liveImage)

            liveName.text = liveRoom.title

            ImageLoader.m(liveRoom.accountLogo).m(R.drawable.default_profile).b().l(anchorImg)
            anchorName.text = liveRoom.account

            // There are three outcomes: booking allowed with a future start shows the date and a
            // styled button; booking allowed with a start already reached hides the date and flag;
            // booking not allowed shows the go-to-room text.
            if (ABLE_ADVANCE == liveRoom.isAdvance
                && null != liveRoom.planStartTime
                && null != liveRoom.nowTime) {

                if (liveRoom.planStartTime > liveRoom.nowTime) {
                    // When the distance is one day, a timer is also started that runs for the
                    // remaining milliseconds and ticks every 1000 ms; a start two hours away gives
                    // a 7,200,000 ms timer.
                    val days = TimeUtil.calculateTimeDistance(liveRoom.planStartTime, liveRoom.nowTime)
                    if (days == 1) {
                        liveDate.text = TimeUtil.formatAppointmentDate(liveRoom.planStartTime, liveRoom.nowTime)
                        val timeCountDownListener = LiveCountDownListener(liveRoom.nowTime, liveRoom)
                        val tempDownTimer = CountDownTimerUtil(liveRoom.planStartTime - liveRoom.nowTime, 1000, timeCountDownListener)
                        countDownTimerList.add(tempDownTimer)
                        tempDownTimer.start()
                    } else {
                        liveDate.text = TimeUtil.formatAppointmentDate(liveRoom.planStartTime, liveRoom.nowTime)
                    }
                    setApButtonStyle(btAppoint)
                } else {
                    liveDate.visibility = View.GONE
                    liveFlag.visibility = View.GONE
                    setApButtonStyle(btAppoint)
                }
            } else {
                setButtonContent(btAppoint, GO_TO_ROOM)
                liveDate.visibility = View.GONE
                liveFlag.visibility = View.GONE
            }
            itemView.setOnClickListener(itemViewOnClickListener)
        }

        /**
         * This relies on an item click having set lastClickPosition first. It marks that room as
         * booked in mLiveList and clears the pending click; a false argument changes nothing.
         */
        fun updateAppointButtonStatus(isAppointed: Boolean) {
            if (isAppointed) {
                setButtonContent(btAppoint, DONE_APPOINTED)
                val tempItem = mLiveList[lastClickPosition]
                val tempBuilder = tempItem?.newBuilder()
                tempBuilder?.isBooked = 1
                mLiveList[lastClickPosition] = tempBuilder?.build() ?: mLiveList[lastClickPosition]
                lastClickPosition = -1
            }
        }
    }

    /**
     * Reads the room from mLiveList through the button's position tag and does nothing if the tag
     * is missing or out of range. The order of checks matters: within ten minutes of the start,
     * go-to-room wins even if the room is booked. Example: 900,000 ms left with isBooked 1 gives
     * DONE_APPOINTED when M() is true, otherwise NO_APPOINTING.
     */
    private fun setApButtonStyle(bt: Button) {
        val position = bt.getTag(R.id.key_tag_position)
        if (position is Int && NullObjectUtil.isIndexInOfBounds(mLiveList, position)) {
            val liveRoom = mLiveList[position]

            if (liveRoom.isAdvance == null || DISABLE_ADVANCE == liveRoom.isAdvance) {
                bt.visibility = View.GONE
            } else {
                val appointmentStatus: Int = when {
                    liveRoom.planStartTime - liveRoom.nowTime <= TEN_MINUTES -> GO_TO_ROOM
                    HAVE_BOOKED == liveRoom.isBooked && UserCenterProxy.k().M() -> DONE_APPOINTED
                    else -> NO_APPOINTING
                }
                setButtonContent(bt, appointmentStatus)
            }
        }
    }

    /**
     * The text colour defaults to base_theme_color, and only DONE_APPOINTED switches it to
     * base_enable_color. A status outside 0 to 2 leaves the text unchanged but still sets the
     * colour and listener. bt must be a NearButton, or the cast throws.
     */
    fun setButtonContent(bt: Button, status: Int) {
        var buttonTextColor = mContext?.resources?.getColor(R.color.base_theme_color)
        when (status) {
            NO_APPOINTING -> bt.text = NO_APPOINTING_TEXT
            DONE_APPOINTED -> {
                bt.text = DONE_APPOINTED_TEXT
                buttonTextColor = mContext?.resources?.getColor(R.color.base_enable_color)
            }
            GO_TO_ROOM -> bt.text = GO_TO_ROOM_TEXT
        }
        val nearButton = bt as NearButton
        if (buttonTextColor != null) {
            nearButton.setButtonDrawableColor(buttonTextColor)
        }
        bt.setOnClickListener(apButtonOnClickListener)
    }

    /**
     * Both live view types inflate the same layout and holder. The footer returns early, so it
     * gets neither rounded corners nor cardBgColor.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            parent.isForceDarkAllowed = forceDarkAllow
        }
        var item: View = parent
        val holder: RecyclerView.ViewHolder
        when(viewType ) {
            LIVING_CARD_WITH_STREAM, LIVING_CARD_WITH_PIC -> {
                item = LayoutInflater.from(parent.context).inflate(R.layout.live_home_list_item_living, parent, false)
                setRoundCorner(item, roundCornerRadiusLive)
                holder = LiveCardHolder(item, mContext)
            }
            APPOINTING_CARD -> {
                item = LayoutInflater.from(parent.context)
                    .inflate(R.layout.live_home_list_item_appointing, parent, false)
                setRoundCorner(item, roundCornerRadiusAppoint)
                holder = AppointCardHolder(item, mContext)
            }
            TYPE_FOOTER -> {
                return FooterViewHolder(TextView(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        parent.resources.getDimensionPixelSize(R.dimen.drawer_list_item_no_more_text_height)
                    )
                })
            }
            else -> {
                holder = super.createViewHolder(parent, viewType)
            }
        }
        item.setBackgroundColor(cardBgColor)
        return holder
    }

    private fun setRoundCorner(itemView: View, radius: Float) {
        itemView.outlineProvider = RoundCornerOutlineProvider(radius)
    }

    /**
     * The footer position equals the list size, so the bounds check returns before anything is
     * bound for it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (!NullObjectUtil.isIndexInOfBounds(mLiveList, position)) {
            return
        }
        val liveRoom = mLiveList[position] ?: return
        when (getItemViewType(position)) {
            LIVING_CARD_WITH_PIC, LIVING_CARD_WITH_STREAM ->
                (holder as? LiveCardHolder)?.setContent(position, liveRoom, mContext, isLoadGoodList, superPlayerModel)

            APPOINTING_CARD ->  (holder as? AppointCardHolder)?.setContent(position, liveRoom, mContext)
        }
    }

    /**
     * Passes through to the shared player model, and does nothing when the adapter was built with
     * a null context.
     */
    fun pauseVideo() {
        superPlayerModel?.q()
    }

    fun resumeVideo() {
        superPlayerModel?.r()
    }

    /**
     * Cancels every collected timer and empties the list so later binds start a fresh set; the
     * player model gets its D() call first.
     */
    fun clear() {
        superPlayerModel?.D()
        if (countDownTimerList.isNotEmpty()) {
            for (tempDownTimer in countDownTimerList) {
                tempDownTimer.cancel()
            }
            countDownTimerList.clear()
        }
    }

    /**
     * An empty list gives 0 rows even with needFooter set; 5 rooms with the footer give 6.
     */
    override fun getItemCount(): Int {
        return if (mLiveList.isEmpty()) { 0 } else if (needFooter) { mLiveList.size + 1 } else { mLiveList.size }
    }

    /**
     * The footer check must come first, because the footer position equals mLiveList.size and
     * indexing the list there would throw. Any other status, such as ROOM_DONE, falls to super,
     * which returns 0, the same value as LIVING_CARD_WITH_STREAM, so such rooms get a live card.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == itemCount - 1 && needFooter -> { TYPE_FOOTER }
            mLiveList[position] != null && position == 0 && mLiveList[position].status == ROOM_LIVING ->{ LIVING_CARD_WITH_STREAM }
            mLiveList[position].status == ROOM_LIVING -> { LIVING_CARD_WITH_PIC }
            mLiveList[position].status == ROOM_APPOINTING -> { APPOINTING_CARD }
            else -> super.getItemViewType(position)
        }
    }

    /**
     * Records the clicked position for updateAppointButtonStatus. Then, only when the view's
     * context is an Activity and the room has a link, it reports the click through
     * LiveRepoMgrCommon.c, using the strings from setSensorData and one of three status labels,
     * and opens the link with DeepLinkInterpreter.
     */
    private val itemViewOnClickListener = View.OnClickListener { view ->
        val position = view.getTag(R.id.key_tag_position)
        if (position is Int) {
            if (NullObjectUtil.isIndexInOfBounds(mLiveList, position)) {
                lastClickPosition = position
                val liveRoom = mLiveList[position]
                if (view.context is Activity && liveRoom?.link != null) {
                    val tempStatus: String = when (liveRoom.status) {
                        0 -> "未开始"
                        1 -> "直播中"
                        else -> "已结束"
                    }
                    LiveRepoMgrCommon.c(
                        reservePlace, position.toString(),
                        liveRoom.roomId.toString(), liveRoom.title,
                        liveRoom.steamId.toString(), tempStatus,
                        liveRoom.steamId.toString(), attach,
                        attach2, null
                    )
                    val deepLinkInterpreter = DeepLinkInterpreter(liveRoom.link)
                    deepLinkInterpreter.operate(view.context as Activity, null)
                }
            }
        }
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    fun setDataList(list: List<LiveRoomForm>) {
        mLiveList.clear()
        mLiveList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * These three strings are used only in the item click report.
     */
    fun setSensorData(reservePlace: String, attach: String, attach2: String) {
        this.reservePlace = reservePlace
        this.attach = attach
        this.attach2 = attach2
    }

    /**
     * With isClear false, rooms are appended and only the new range is notified: 10 existing rooms
     * plus 5 new ones notify positions 10 to 14. Appending an empty list notifies nothing.
     */
    fun setDataList(list: List<LiveRoomForm>, isClear : Boolean) {
        var itemSize = mLiveList.size
        if (isClear) {
            mLiveList.clear()
            mLiveList.addAll(list)
            notifyDataSetChanged()
        } else {
            mLiveList.addAll(list)
            if (itemSize < mLiveList.size)
                notifyItemRangeChanged(itemSize, list.size)
        }

    }

    /**
     * One listener instance is shared by all appointment buttons; it is created at construction
     * from this adapter and mContext.
     */
    private val apButtonOnClickListener = ApButtonOnClickListener(this, mContext)

    /**
     * Shown only for an Activity context. The first listener opens the notification settings and
     * the second only closes; both dismiss the dialog and clear the shared field.
     */
    fun showNotificationDialog(context: Context?) {
        (context as? Activity)?.let { activity ->
            dialog = a(activity, DialogInterface.OnClickListener { _, _ ->
                FirstInNotifyUtil.goToSettings(context)
                dialog?.dismiss()
                dialog = null
            }, DialogInterface.OnClickListener { _, _ ->
                dialog?.dismiss()
                dialog = null
            })
            dialog?.show()
        }
    }

    /**
     * Both dialog methods write the same dialog field, and this dialog's single listener dismisses
     * it and clears that field.
     */
    fun showSubscribeSuccessDialog(context: Context?) {
        (context as? Activity)?.let { activity ->
            dialog = b(activity, DialogInterface.OnClickListener { _, _ ->
                dialog?.dismiss()
                dialog = null
            })
        }
        dialog?.show()
    }
}
