/*
 * A RecyclerView that shows a live-stream chat feed and keeps scrolling to the newest message
 * unless the user is dragging or a report flow is open. While paused, updateMessages drops
 * incoming data, and notifyNewComment still appends rows and then shows a tip view after a delay;
 * tapping the tip resumes auto-scrolling. An item decoration draws all rows into an offscreen
 * layer and masks the top edge with a gradient. A long press on a message goes through the comment
 * service's report screen, loads report reasons (fetched once, then cached) and passes the chosen
 * reason to onInvalidCommentReport. The flags userScrolling and reportPending are shared by the
 * scroll, update and report paths.
 */
package com.heytap.store.business.livevideo.view

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.Xfermode
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.request
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.heytap.store.business.comment.data.entity.IssueType
import com.heytap.store.business.comment.service.ICommentService
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.bean.ChatEntity
import com.heytap.store.business.livevideo.repository.LiveFloatRepository
import com.heytap.store.business.livevideo.utils.LiveBottomToastHelper
import com.heytap.store.business.livevideo.utils.LiveReportMgr
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.SizeUtils

import io.reactivex.Observable

class MessagePanelView @JvmOverloads constructor(
    val mContext: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(mContext, attrs, defStyle) {
    companion object {
        /**
         * Both are dp values for the top margin of sender rows; TOP_PADING is used only for row 0.
         */
        private const val ITEM_PADING = 2.0f
        private const val TOP_PADING = 10.0f
    }

    /**
     * Sender names longer than this are cut to 11 characters plus "...", so a 14-character name
     * shows its first 11 characters followed by "...".
     */
    private val reportNikeNameCount = 11

    var mLayoutManager: LinearLayoutManager? = null
    var mAdapter: AudienceAdapter? = null
    var mList: MutableList<ChatEntity>? = null

    var mPaint: Paint? = null
    var newCommentTip: View? = null
        set(value) {
            field = value
            value?.setOnClickListener {
                userScrolling = false
                value.visibility = View.GONE
                scheduleScrollToLast()
            }
        }
    var liveId: String? = null
    var liveTitle: String? = null
    var nikeName: String? = null
    var reportReason: List<IssueType>? = null

    private var fadeGradient: LinearGradient? = null

    /**
     * Written by the decoration's onDraw and consumed by restoreToCount in onDrawOver, so the two
     * calls pair up on every frame.
     */
    private var saveLayerCount = 0
    /**
     * True from the start of a drag until scrolling stops with the last row fully visible, the tip
     * is tapped, or hideNewCommentTip runs; while true, new data does not auto-scroll.
     */
    private var userScrolling = false
    private var disabled = false
    private var loggedIn = false
    /**
     * Index of the newest comment that arrived while paused; it is cleared when a row at or after
     * it is bound, and the delayed check shows the tip only while it is still set.
     */
    private var newCommentPosition: Int? = null
    var itemViewWidth = 0
    private var fadeThreshold = 0
    /**
     * Set only when commentService exists, and cleared when the report is declined, submitted, or
     * its reasons fail to load; it pauses updates just like userScrolling.
     */
    private var reportPending = false
    var onInvalidCommentReport: ((msgSeq: String, reportType: String, reportDesc: String) -> Unit)? = null

    val commentService: ICommentService? =
        HTAliasRouter.getInstance().getService(ICommentService::class.java)

    init {
        init(context)
    }

    private fun init(context: Context) {
        // Both sizes are stored in pixels: the list height above which the top fade is drawn, and
        // itemViewWidth.
        fadeThreshold = DisplayUtil.dip2px(context, 117.0f)

        itemViewWidth = DisplayUtil.dip2px(mContext, 40.0f)
        mLayoutManager = CrashCatchLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        setLayoutManager(mLayoutManager)

        initFadeEffect()

        mList = ArrayList()
        // The adapter starts with the same list object as mList, but setList later gives it a
        // different list, after which mList no longer reflects the rows shown.
        mAdapter = AudienceAdapter(context, mList as ArrayList<ChatEntity>)
        setAdapter(mAdapter)
    }

    fun updateMessages(data: List<ChatEntity>) {
        // Data arriving while paused is discarded, not queued, so the next call after resuming
        // brings the panel up to date.
        if (userScrolling || reportPending) {
            return
        }

        // Copying means later addItem calls grow the panel's own list instead of the caller's.
        val updateList7: MutableList<ChatEntity> = mutableListOf()
        updateList7.addAll(data)
        mAdapter?.setList(updateList7)
        mAdapter?.notifyDataSetChanged()

        scheduleScrollToLast()
    }

    private fun scheduleScrollToLast() {
        // Posted so the scroll runs after the new rows are laid out; a count of 0 or 1, or a
        // missing adapter (treated as 1), scrolls nothing.
        post {
            val count = mAdapter?.itemCount ?: 1
            if (count > 1) {
                scrollToPosition(count - 1)
            }
        }
    }

    fun hideNewCommentTip() {
        userScrolling = false
        newCommentTip?.visibility = View.GONE
    }

    fun getItemCount(): Int {
        return adapter?.itemCount ?: 0
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        when (state) {
            RecyclerView.SCROLL_STATE_DRAGGING -> userScrolling = true
            RecyclerView.SCROLL_STATE_IDLE -> {
                val lastItemPosition = getItemCount() - 1
                val lastItem = layoutManager?.findViewByPosition(lastItemPosition)
                // findViewByPosition returns null when the last row is not laid out, so
                // auto-scrolling stays paused until the user brings the newest row fully on
                // screen.
                if (isViewFullyVisible(lastItem)) {
                    newCommentTip?.visibility = View.GONE
                    userScrolling = false
                }
            }
        }
    }

    // Fades out the top edge of the list when it is taller than the threshold
    fun initFadeEffect() {
        mPaint = Paint()
        // DST_IN keeps the rows' pixels scaled by the gradient's alpha: transparent at y=0 and
        // opaque at y=100, so the top 100 px fade in, and CLAMP keeps the 100–200 px band opaque,
        // leaving it unchanged.
        val xfermode: Xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        mPaint?.xfermode = xfermode
        fadeGradient = LinearGradient(
            0f, 0f, 0f, 100f,
            intArrayOf(Color.TRANSPARENT, Color.BLACK),
            null,
            Shader.TileMode.CLAMP
        )

        addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
            }

            override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                super.onDraw(canvas, parent, state)
                // onDraw runs before the rows are drawn and onDrawOver after them, so this layer
                // collects every row and the mask drawn later can erase only list pixels.
                saveLayerCount = canvas.saveLayer(
                    0f, 0f, parent.width.toFloat(), parent.height.toFloat(), null,
                    Canvas.ALL_SAVE_FLAG
                )
            }

            override fun onDrawOver(
                canvas: Canvas,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.onDrawOver(canvas, parent, state)
                // The fade is applied only when the panel is taller than the 117 dp threshold;
                // shorter panels just restore the layer.
                if (height > fadeThreshold) {
                    mPaint?.xfermode = xfermode
                    mPaint?.shader = fadeGradient
                    canvas.drawRect(0f, 0f, parent.right.toFloat(), 200f, mPaint!!)
                    mPaint?.xfermode = null
                }
                // Runs on every frame, whatever the height, to balance the saveLayer call from
                // onDraw.
                canvas.restoreToCount(saveLayerCount)
            }
        })
    }

    fun setDisable(disabled: Boolean) {
        this.disabled = disabled
    }

    fun setLogin(loginStatus: Boolean) {
        this.loggedIn = loginStatus
    }

    fun invalidateMessage(msgSeq: String) {
        mAdapter?.invalidateMessage(msgSeq)
    }

    fun isDisabled(): Boolean = disabled
    fun isLoggedIn(): Boolean = loggedIn

    /**
     * Compares the on-screen area with the full size: a 300x60 view with 20 px clipped gives
     * 300x40 = 12000, which is less than 18000, so it returns false.
     */
    fun isViewFullyVisible(view: View?): Boolean {
        view ?: return false

        if (view.width == 0 || view.height == 0) {
            return false
        }

        val viewVisibleRect = Rect()
        if (!view.getGlobalVisibleRect(viewVisibleRect)) {
            return false
        }

        // The rectangle is clipped to the display bounds, so parts outside the screen do not count
        // as visible.
        viewVisibleRect.intersect(
            0,
            0,
            view.resources.displayMetrics.widthPixels,
            view.resources.displayMetrics.heightPixels
        )

        val viewArea = view.width * view.height
        val visibleArea = viewVisibleRect.width() * viewVisibleRect.height()

        return visibleArea >= viewArea
    }

    fun notifyNewComment(newChatEntity: ChatEntity) {
        // Unlike updateMessages, this appends even while paused, so comments arriving during a
        // drag or report are kept.
        mAdapter?.addItem(newChatEntity)
        mAdapter?.notifyItemInserted((mAdapter?.itemCount ?: 1) - 1)

        if (!userScrolling && !reportPending) {
            scheduleScrollToLast()
        } else {
            // Records the new row's index; after 500 ms the tip is shown only if that row has not
            // been bound yet and the panel is still paused.
            newCommentPosition = (mAdapter?.itemCount ?: 1) - 1
            postDelayed({
                if (newCommentPosition != null) {
                    if (userScrolling || reportPending) {
                        newCommentTip?.visibility = View.VISIBLE
                    }
                }
            }, 500L)
        }
    }

    /**
     * Uses two view types: 4 for entries whose type is 4, which get an empty layout, and 0 for all
     * others.
     */
    inner class AudienceAdapter constructor(
        private val context: Context,
        var list: MutableList<ChatEntity>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return list.size
        }

        fun getContext2(): Context {
            return this.context
        }

        fun addItem(chatEntity: ChatEntity) {
            list.add(chatEntity)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Type-4 rows use EmptyHolder, which has nothing to bind.
            if (getItemViewType(position) != 4) {
                if (position < list.size) {
                    val itemHolder = holder as? AudienceHolder
                    itemHolder?.bindData(list[position], position)
                }
            }
        }

        override fun getItemViewType(position: Int): Int {
            return if (position < list.size && list[position].type == 4) {
                4
            } else {
                0
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == 4) {
                val view = LayoutInflater.from(mContext).inflate(
                    R.layout.pf_livevideo_listview_msg_empty_item,
                    parent,
                    false
                )
                return EmptyHolder(view)
            }
            val view = LayoutInflater.from(mContext)
                .inflate(R.layout.pf_livevideo_listview_msg_item, parent, false)
            return AudienceHolder(view)
        }

        /**
         * Every entry matching msgSeq becomes type 4 and is rebound with the empty layout; the
         * copy holds the same entity objects, so the change reaches the live list, and a msgSeq
         * with no match changes nothing.
         */
        fun invalidateMessage(msgSeq: String) {
            val itemsCopy: MutableList<ChatEntity> = mutableListOf()
            itemsCopy.addAll(list)
            itemsCopy.forEachIndexed { index, chatEntity ->
                if (chatEntity.msgSeq == msgSeq) {
                    chatEntity.type = 4
                    notifyItemChanged(index)
                }
            }
        }

        /**
         * Without the renamed JVM name, this function would clash with the setter generated for
         * the var list property.
         */
        @JvmName("setList1")
        fun setList(list: MutableList<ChatEntity>) {
            this.list = list
        }
    }

    inner class EmptyHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class AudienceHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val messageView: TextView = itemView.findViewById(R.id.sendcontext)

        fun bindData(item: ChatEntity, position: Int) {
            val newCommentPosition = this@MessagePanelView.newCommentPosition
            // Binding any row at or after the pending index counts as seeing the new comment, so
            // the delayed tip is not shown.
            if (position >= (newCommentPosition ?: 0)) {
                this@MessagePanelView.newCommentPosition = null
            }
            if (item.isReply != 1) {
                bindSenderMessage(item, position)
            } else {
                bindOfficialMessage(item, position)
            }
            // Returning true consumes the long press; it is ignored for disabled or logged-out
            // panels, announcements and messages without msgSeq.
            itemView.setOnLongClickListener {
                if (!isDisabled() && isLoggedIn() && !item.isAnnounce && !item.msgSeq.isNullOrEmpty()) {
                    LiveReportMgr.reportReviewTrigger(liveId, liveTitle, item.content)
                    val act = itemView.context as Activity
                    // The feed pauses for the report screen; without a comment service the flag
                    // stays false and nothing opens, though the press is still consumed.
                    reportPending = commentService != null
                    commentService?.openReport(act) { result ->
                        if (result) {
                            LiveReportMgr.reportReviewClick(liveId, liveTitle, item.content)
                            getReportReasonAndShowSelect(item)
                        } else {
                            reportPending = false
                        }
                    }
                    true
                } else {
                    false
                }
            }
        }

        private fun bindSenderMessage(item: ChatEntity, position: Int) {
            (itemView.layoutParams as? RecyclerView.LayoutParams)?.apply {
                // The first row gets a 10 dp top margin and every other row gets 2 dp.
                topMargin = DisplayUtil.dip2px(if (position == 0) TOP_PADING else ITEM_PADING)
                itemView.layoutParams = this
            }

            // The black card takes precedence over vipLevel; levels 52, 53 and 54 map to badges,
            // and any other level shows none.
            val vipType: Int? = if (item.blackVip == 1) {
                R.drawable.pf_livevideo_comment_vip_black_card
            } else {
                when (item.vipLevel) {
                    52 -> R.drawable.pf_livevideo_comment_vip_silver
                    53 -> R.drawable.pf_livevideo_comment_vip_gold
                    54 -> R.drawable.pf_livevideo_comment_vip_diamond
                    else -> null
                }
            }

            var nickName =
                if (item.senderName.length > reportNikeNameCount) item.senderName
                    .substring(0, reportNikeNameCount) + "..." else item.senderName
            if (item.type == 0) {
                nickName += "："
            }
            // With a badge, the leading space is replaced by CenterImageSpan at index 0..1; for
            // example, name "Amy：" with content "hi" gives " Amy： hi", with the name span covering
            // 1..5.
            val user = (if (vipType != null) " " else "") + nickName
            val text = user + " " + item.content
            val spannableString = SpannableString(text)
            if (vipType != null) {
                spannableString.setSpan(
                    CenterImageSpan(this@MessagePanelView.context, vipType), 0, 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
            // Type 0 rows get a colored name and primary white text, while other types get a bold
            // italic name and the whole text in colorSendName8.
            if (item.type != 0) {
                spannableString.setSpan(
                    StyleSpan(Typeface.BOLD_ITALIC),
                    (if (vipType != null) " " else "").length,
                    (if (vipType != null) " " else "").length + nickName.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                messageView.setTextColor(mContext.resources.getColor(R.color.pf_livevideo_colorSendName8))
            } else {
                val colorSpan = ForegroundColorSpan(getNameColor(nickName, item.isAnnounce))
                spannableString.setSpan(
                    colorSpan,
                    (if (vipType != null) " " else "").length,
                    (if (vipType != null) " " else "").length + nickName.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                messageView.setTextColor(mContext.resources.getColor(com.heytap.store.base.core.R.color.oui_color_text_primary_white))
            }
            messageView.text = spannableString

        }

        private fun bindOfficialMessage(item: ChatEntity, position: Int) {
            // The message reads title, space, official name plus "： ", "@receiver" plus two
            // spaces, then the content; the title gets a rounded background and the official name
            // gets its own color.
            val officialName = item.officialTitle + " "
            val officialSpace = item.officialName + "： "
            val nickName = "@" + item.receiverName + "  "
            val message = officialName + officialSpace + nickName + item.content
            val cacheString = SpannableString(message)

            // Color.parseColor throws IllegalArgumentException for strings that are not valid
            // colors, so these fields must hold values like "#RRGGBB".
            val textBackgroundColor = Color.parseColor(item.officialTitleBackGroundColor);
            val textColor = Color.parseColor(item.officialTitleTextColor);
            val fontSize = SizeUtils.dp2px(14F)
            val span = RadiusBackgroundSpan(
                textBackgroundColor,
                textColor,
                SizeUtils.dp2px(8f).toFloat(),
                fontSize / 2,
                fontSize
            )
            cacheString.setSpan(span, 0, item.officialTitle.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

            cacheString.setSpan(
                ForegroundColorSpan(Color.parseColor(item.nickNameTextColor)),
                officialName.length,
                officialName.length + officialSpace.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )

            messageView.setTextColor(mContext.resources.getColor(com.heytap.store.base.core.R.color.oui_color_bg_top))

            messageView.text = cacheString
        }

        private fun getNameColor(strName: String?, isAnnounce: Boolean): Int {
            // This returns 0 (transparent) for a null name, but bindSenderMessage always passes a
            // non-null name.
            if (strName == null) {
                return 0
            }
            if (isAnnounce) {
                return mContext.resources.getColor(R.color.pf_livevideo_colorSendName8)
            }
            return mContext.resources.getColor(R.color.pf_livevideo_colorSendName)
        }
    }

    private fun showReportSelectDialog(reportReason: List<IssueType>, item: ChatEntity) {
        val activity = context as Activity
        // On submit it clears reportPending, logs the choice and passes msgSeq, the issue id as
        // text and the issue type to the callback, with nulls sent as empty strings.
        commentService?.openIssueReport(activity, reportReason.toMutableList()) { issueId, issueType ->
            reportPending = false
            //立即上报埋点
            LiveReportMgr.reportReviewSubmit(liveId, liveTitle, item.content, issueType)
            onInvalidCommentReport?.invoke(item.msgSeq ?: "", issueId.toString(), issueType ?: "")
        }
    }

    private fun getReportReasonAndShowSelect(item: ChatEntity) {
        // Reasons are fetched only once: a successful load is cached in reportReason and reused
        // for later reports.
        if (reportReason != null) {
            showReportSelectDialog(reportReason!!, item)
        } else {
            val observable =
                LiveFloatRepository().readCommentReportReasons()
            val mappedObservable: Observable<MutableList<IssueType>> = observable.map {
                // Each server entry is turned into an IssueType made from its reportTypeId and
                // reportType.
                val list: MutableList<IssueType> = mutableListOf()
                it.data.forEach{
                    val type = IssueType(it.reportTypeId, it.reportType)
                    list.add(type)
                }
                list
            }
            // On failure it clears reportPending so the feed resumes, and shows a toast saying
            // reporting is unavailable for now.
            mappedObservable.request(error = {
                reportPending = false
                LiveBottomToastHelper.showBottomToast(this.context, "暂时无法举报，请稍后重试")
            }) {
                reportReason = it
                showReportSelectDialog(it, item)
            }
        }
    }
}
