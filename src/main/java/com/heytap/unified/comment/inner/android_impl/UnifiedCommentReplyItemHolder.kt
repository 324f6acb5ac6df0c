/*
 * Binds one nested reply in a comment list to its row views and turns taps on that row into
 * controller calls, bus events and statistics events. Construction finds every child view by tag
 * and then wires listeners, so listeners attach only to views that were found. bindItem stores the
 * reply and its initialSize in fields that the click handlers read later, fills name, avatar,
 * text, like state, tag and images, and then passes the position to onItemPosition to rebuild the
 * slot containers. Taps on content, avatar or name post a SourceCommentData bundle to a live-data
 * group keyed by the controller's private bus key, while a tap on the like icon goes to the
 * controller's bindCommentView.
 */
package com.heytap.unified.comment.inner.android_impl

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.heytap.unified.comment.android.param.RequestReplyListParam
import com.heytap.unified.comment.android.ui.AbstractUnifiedCommentItemHolder
import com.heytap.unified.comment.base.common.CommentBean
import com.heytap.unified.comment.base.common.FlatCommentBean
import com.heytap.unified.comment.base.common.SourceCommentData
import com.heytap.unified.comment.base.common.interface_impl.UnifiedImplementsFactory
import com.heytap.unified.comment.base.common.ui.NiceImageView
import com.heytap.unified.comment.inner.android_impl.utils.TimeUtil
import com.heytap.unified.log_kit.UnifiedLogKit
import com.heytap.unified.login_framework.UnifiedLoginProxy
import com.heytap.unified.statistic.events.ClickReplyContentEvent
import com.heytap.unified.statistic.events.ClickUserAvatarEvent
import com.heytap.unified.statistic.events.ClickUserNickNameEvent
import com.heytap.unifiedstatistic.UnifiedDataBundle
import com.heytap.unifiedstatistic.UnifiedLiveDataBus
import com.heytap.unifiedstatistic.UnifiedStatEvent
import com.heytap.unifiedstatistic.UnifiedStatEventManager

open class UnifiedCommentReplyItemHolder
constructor(itemView: View) :
    AbstractUnifiedCommentItemHolder<FlatCommentBean<CommentBean.Reply>>(itemView) {

    protected var contentText: TextView? = null

    protected var imageContainer: FrameLayout? = null

    protected var userNameView: TextView? = null

    protected var avatarView: ImageView? = null

    protected var showMoreText: TextView? = null

    protected var showMoreButton: ImageView? = null

    protected var slotUpContainer: RelativeLayout? = null

    protected var slotDownContainer: RelativeLayout? = null

    protected var thumbUpIcon: ImageView? = null

    protected var thumbUpCountView: TextView? = null

    protected var thumbUpAnimView: View? = null

    protected var tagView: TextView? = null

    protected var reply: CommentBean.Reply? = null

    protected var initialSize: Int = 0

    /**
     * 时间文本显示控件
     * */
    protected var expandTimeView: TextView? = null

    // initItemView must run before bindClickListeners, because listeners are set through these
    // fields and a field still null at that point never gets one.
    init {
        initItemView(itemView)
        bindClickListeners()
    }

    // Each lookup is by tag string; a tag missing from the layout leaves its field null, and the
    // safe calls elsewhere then skip that view.
    override fun initItemView(root: View) {
        this.contentText = root.findViewWithTag("tv_content")
        this.userNameView = root.findViewWithTag("tv_user_name")
        this.imageContainer = root.findViewWithTag("fl_image_container")
        this.avatarView = root.findViewWithTag("iv_avatar")
        this.showMoreText = root.findViewWithTag("tv_show_more")

        this.showMoreButton = root.findViewWithTag("iv_show_more_button")
        this.slotUpContainer = root.findViewWithTag("slot_up")
        this.slotDownContainer = root.findViewWithTag("slot_down")
        this.thumbUpIcon = root.findViewWithTag("iv_thumb_up")
        this.thumbUpCountView = root.findViewWithTag("tv_thumb_up_count")
        this.thumbUpAnimView = root.findViewWithTag("anim_thumb_up")
        this.thumbUpAnimView = root.findViewWithTag("anim_thumb_up")
        this.tagView = root.findViewWithTag("tv_tag")
        this.expandTimeView = root.findViewWithTag("tv_expand_time")
    }

    /**
     * 绑定点击事件
     */
    private fun bindClickListeners() {
        // One listener is shared by the show-more text and button; it reads reply at tap time, so
        // it uses the latest bound reply and does nothing before bindItem has set one.
        val replyClickListener = View.OnClickListener {
            this.reply?.let {
                val replyParam =
                    RequestReplyListParam().apply {
                        this.commentId = it.commentId
                        this.lastReplyId = it.id
                        // The page request starts after this reply's id at offset initialSize with
                        // 12 items; for example, initialSize 3 asks for up to 12 replies from
                        // offset 3.
                        this.offset = this@UnifiedCommentReplyItemHolder.initialSize
                        this.pageSize = 12
                    }
                commentController?.loadReplyList(replyParam)
            }
        }
        showMoreButton?.setOnClickListener(replyClickListener)
        showMoreText?.setOnClickListener(replyClickListener)


        this.contentText?.setOnClickListener(View.OnClickListener {
            emitStatEvent(ClickReplyContentEvent::class.java)
            sendEvent("event_reply_item_click")
        })

        // Returning true consumes the long press, so the click listener above does not also fire
        // when the finger lifts.
        this.contentText?.setOnLongClickListener(View.OnLongClickListener {
            emitStatEvent(ClickReplyContentEvent::class.java)
            sendEvent("event_reply_item_long_pressed")
            true
        })

        this.avatarView?.setOnClickListener(View.OnClickListener {
            emitStatEvent(ClickUserAvatarEvent::class.java)
            sendEvent("user_avatar_click")
        })

        this.userNameView?.setOnClickListener(View.OnClickListener {
            emitStatEvent(ClickUserNickNameEvent::class.java)
            sendEvent("user_name_click")
        })

        this.thumbUpIcon?.setOnClickListener { clickThumbUp() }
    }

    protected var timeText: String = ""
        set(value) {
            field = value
        }

    // Writes the content and time into their views and keeps the time in timeText, with a null
    // time stored as an empty string.
    override fun emitStatisticEvent(time: String?, length: Int, content: String) {
        contentText?.text = content
        expandTimeView?.text = time
        timeText = time ?: ""
    }

    /**
     * 展示楼中楼回复的方法
     * */
    override fun bindItem(
        position: Int,
        t: FlatCommentBean<CommentBean.Reply>?) {

        (t ?: return)
        // A null bean or a value that is not a Reply returns early, leaving the previous views and
        // slot containers as they were.
        if (t.value !is CommentBean.Reply) return
        reply = t.value
        //        拿到点击加载更多的回复数目的参数
        this.initialSize = t.initialSize

        val reply = this.reply
        if (reply != null) {
            this.userNameView?.text = reply.owner.nickname
            this.avatarView?.let {
                UnifiedImplementsFactory.getImageLoader()
                    .loadImage(reply.owner.avatarUrl, it)
            }
            val owner = t.value?.parentReply?.owner
            // When the parent reply has an owner, the text is prefixed with the
            // unified_comment_lh_reply string and that owner's nickname; for example, parent owner
            // Ann and content ok give that string, a space, then "Ann: ok".
            val replyString = if (owner != null) "${context.getString(R.string.unified_comment_lh_reply)} ${owner.nickname}: " else ""
            val content = "$replyString${reply.content}"

            // Length is the full text length plus one, so a 10-character text passes 11; the time
            // is postAt formatted relative to now by TimeUtil.
            emitStatisticEvent(content = content,
                length = content.length + 1, time = TimeUtil.formatRelativeTime(reply.postAt, context))

            // Both show-more views share one visibility; GONE also removes them from layout so the
            // row shrinks.
            val visibility =
                if (t.hasMoreReply) View.VISIBLE else View.GONE
            showMoreText?.visibility = visibility
            showMoreButton?.visibility = visibility

            if (t.hasMoreReply) {
                // The label is the controller's encodeKey of the comment id, falling back to "Load
                // more..." when there is no controller or it returns null.
                showMoreText?.text =
                    commentController?.encodeKey(reply.commentId)
                        ?: "Load more..."
            }

            //        设置点赞的数量
            this.thumbUpCountView?.text = reply.thumbupCount.toString()

            //        设置点赞的状态
            // A null isThumbUp shows as not thumbed up.
            val isThumbUp: Boolean = reply.isThumbUp ?: false
            // The selected state drives the icon and count appearance, and clickThumbUp later
            // reads the icon's selected state as the current like state.
            thumbUpIcon?.isSelected = isThumbUp
            thumbUpCountView?.isSelected = isThumbUp
            //        设置 TAG
            commentController?.showText(reply.tag, tagView)

            //       绑定图片数据
            bindImageContentView(
                imageContainerView = this.imageContainer,
                imageList =
                reply.imageList ?: arrayOf()
            )
        }

        //        转接到 InsertView 的方法调用
        this.onItemPosition(position)
    }

    // Without a controller or slotViewBuilder the containers are left untouched; otherwise both
    // are cleared and then either refilled or left empty, so a rebind never stacks a second slot
    // view on the old one.
    override fun onItemPosition(position: Int) {
        commentController?.run {
            val slotViewBuilder = this.slotViewBuilder
            if (slotViewBuilder != null) {
                val shouldInsert = slotViewBuilder.shouldInsertViewOnItemRender(position, true)
                if (shouldInsert) {
                    //            上 布局
                    slotUpContainer?.run {
                        this.removeAllViews()
                        val slotUpView = slotViewBuilder.buildSlotUpView(position, this)
                        if (slotUpView != null) {
                            this.addView(slotUpView)
                        }
                    }
                    //            下 布局
                    slotDownContainer?.run {
                        this.removeAllViews()
                        val slotDownView = slotViewBuilder.buildSlotDownView(position, this)
                        if (slotDownView != null) {
                            this.addView(slotDownView)
                        }
                    }
                } else {
                    slotUpContainer?.removeAllViews()
                    slotDownContainer?.removeAllViews()
                }
            }
        }
    }

    private val logTag: String = "UnifiedCommentReplyItemHolder"

    // Each image view created for this row also gets the long-press handling of the content text,
    // posting the same statistics and bus event.
    override fun createImageView(): NiceImageView {
        val niceImageView = super.createImageView()
        niceImageView.setOnLongClickListener(View.OnLongClickListener {
            emitStatEvent(ClickReplyContentEvent::class.java)
            sendEvent("event_reply_item_long_pressed")
            true
        })
        return niceImageView
    }

    /**
     * 主动派发一个事件到下游
     * @param eventKey
     * */
    private fun sendEvent(eventKey: String) {
//        设置 Tag
        initPrivateBusKeyByFragmentViewTag(itemView)
        UnifiedLogKit.logVerbose(
            logTag,
            "sendEvent: $eventKey with private bus key: $mPrivateBusKey"
        )
        // The live-data group is chosen by the controller's private bus key and the event key;
        // with no controller a null key is passed.
        val observeForever =
            UnifiedLiveDataBus.getInstance()
                .getGroupLiveData(commentController?.mPrivateBusKey, eventKey)
        // The bundle is posted even when no reply is bound, in which case it carries no
        // key_source_comment entry.
        val dataBundle = UnifiedDataBundle.obtain()
        val reply = this.reply
        if (reply != null) {
            // isSelfComment is true only when the logged-in user's uid equals the reply owner's
            // id.
            dataBundle["key_source_comment"] = SourceCommentData(
                flatReply = reply,
                replyNickName = reply.owner?.nickname,
                content = reply.content,
                imageInfoList = reply.imageList,
                isReply = true,
                isSelfComment =
                UnifiedLoginProxy.getLogin().getUid() == reply.owner.id
            )
            UnifiedLogKit.logVerbose(logTag, "sendEvent: replyBean = ${reply.parse2JSONStr()}")
        }
        observeForever.postValue(dataBundle)
    }



    // Posts the named statistics event with an empty bundle under the controller's private bus
    // key; with no controller nothing is posted.
    override fun <T : UnifiedStatEvent> emitStatEvent(eventType: Class<T>) {
        commentController?.run {
            UnifiedStatEventManager.postNamedStatEvent(
                this.mPrivateBusKey, eventType,
                UnifiedDataBundle.obtain()
            )
        }
    }

    /**
     * Handle the click event of the thumb up icon
     * */
    open fun clickThumbUp() {
        // Builds the same SourceCommentData as sendEvent, left null when no reply is bound.
        var sourceCommentData: SourceCommentData? = null
        val reply = this.reply
        if (reply != null) {
            sourceCommentData = SourceCommentData(
                flatReply = reply,
                replyNickName = reply.owner?.nickname,
                content = reply.content,
                imageInfoList = reply.imageList,
                isReply = true,
                isSelfComment =
                UnifiedLoginProxy.getLogin().getUid() == reply.owner.id
            )
            UnifiedLogKit.logVerbose(logTag, "doClickThumbUp: replyBean = ${reply.parse2JSONStr()}")
        }
        val icon = thumbUpIcon
        // isBead receives the selected state from before the tap, and the controller gets the
        // icon, count and animation views so it can update them itself.
        if (icon != null) {
            val isThumbUp = icon.isSelected
            commentController?.bindCommentView(
                data = sourceCommentData,
                isBead = isThumbUp,
                icon = thumbUpIcon,
                count = thumbUpCountView,
                anim = thumbUpAnimView)
        }
    }
}
