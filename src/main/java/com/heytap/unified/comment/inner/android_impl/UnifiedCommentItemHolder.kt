/*
 * Binds one flat comment entry to views that are found by tag. It shows the avatar, text, time,
 * thumb-up state, images and tag, and it lets long text fold to a configured line count behind an
 * expand/fold label. Construction runs initItemView, which looks up the views and attaches
 * listeners. bindData stores the comment, writes its fields and then fills the slot containers
 * through onItemPosition. Clicks emit a typed stat event and post a bundle on a live-data group
 * under the controller's private bus key. Fold state lives both in expandType and on the
 * FlatCommentBean, so a rebound entry keeps its state.
 */
package com.heytap.unified.comment.inner.android_impl

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.heytap.unified.comment.android.mvc.controller.IUnifiedCommentController
import com.heytap.unified.comment.android.ui.AbstractUnifiedCommentItemHolder
import com.heytap.unified.comment.base.common.CommentBean
import com.heytap.unified.comment.base.common.FlatCommentBean
import com.heytap.unified.comment.base.common.SourceCommentData
import com.heytap.unified.comment.base.common.UnifiedCommentConfig
import com.heytap.unified.comment.base.common.UnifiedExpandType
import com.heytap.unified.comment.base.common.interface_impl.UnifiedImplementsFactory
import com.heytap.unified.comment.base.common.ui.NiceImageView
import com.heytap.unified.comment.inner.android_impl.utils.TimeUtil
import com.heytap.unified.comment.interaction.util.ColorUtils
import com.heytap.unified.log_kit.UnifiedLogKit
import com.heytap.unified.login_framework.UnifiedLoginProxy
import com.heytap.unified.statistic.events.ClickCommentContentEvent
import com.heytap.unified.statistic.events.ClickUserAvatarEvent
import com.heytap.unified.statistic.events.ClickUserNickNameEvent
import com.heytap.unifiedstatistic.UnifiedDataBundle
import com.heytap.unifiedstatistic.UnifiedLiveDataBus
import com.heytap.unifiedstatistic.UnifiedStatEvent
import com.heytap.unifiedstatistic.UnifiedStatEventManager

/**
 * Handlers installed at construction read the comment and flatComment fields at click time, so
 * they always act on the item bound most recently.
 */
open class UnifiedCommentItemHolder(itemView: View) :
        AbstractUnifiedCommentItemHolder<FlatCommentBean<CommentBean>>(itemView) {
    // Avatar
    protected var avatarView: ImageView? = null
    // LV 0/1
    protected var avatarLevelView: ImageView? = null
    // comment content
    protected var contentView: TextView? = null
    // image
    protected var imageContainer: FrameLayout? = null
    // expand content
    protected var expandView: TextView? = null
    // comment time
    protected var timeView: TextView? = null
    // comment thumb up count
    protected var thumbUpCountView: TextView? = null
    // comment thumb up
    protected var thumbUpView: ImageView? = null
    // nick name
    protected var userNameView: TextView? = null
    // reply list
    protected var replyContainer: RelativeLayout? = null
    // tag
    protected var tagView: TextView? = null
    /**
     * Null until the first bindData that carries a CommentBean. Click handlers run before that
     * send no comment data.
     */
    protected var comment: CommentBean? = null
    protected var flatComment: FlatCommentBean<CommentBean>? = null
    // comment ext head slot
    protected var slotUpContainer: RelativeLayout? =
            null
    // comment ext bottom slot
    protected var slotDownContainer: RelativeLayout? =
            null
    protected var animThumbUpView: View? = null
    var config: UnifiedCommentConfig? = null
    private val logTag = "UnifiedCommentItemHolder"
    /**
     * Mirrors flatComment.expandType. DEFAULT means the text fits (or was never measured) and the
     * expand label is hidden.
     */
    protected var expandType: UnifiedExpandType = UnifiedExpandType.DEFAULT
    /**
     * Kept after each bind so updateExpandLayout can measure its width for the expanded label's
     * margin.
     */
    protected var timeText = ""

    /**
     * Runs from the base constructor path, so a subclass overriding initItemView executes before
     * that subclass's own property initializers.
     */
    init {
        initItemView(itemView)
    }

    private fun isContentFoldEnabled(): Boolean {
        // A missing config counts as folding disabled.
        return config?.enableContentFold == true
    }

    private fun getMaxContentLines(): Int {
        // When config is null the content limit is 10 lines.
        return config?.maxContentLines ?: 10
    }

    /**
     * In EXPANDED state the label goes below the content, left-aligned with the user name and
     * shifted right by the time text width. In every other state it is pinned to the content's
     * bottom-right corner over the last line. Nothing happens when contentView is absent.
     */
    private fun updateExpandLayout() {
        contentView?.let {
            // The width comes from timeView's paint. For example, 84.6 px becomes a margin of 84
            // after toInt; without timeView the offset is 0.
            val offset = timeView?.paint?.measureText(timeText) ?: 0F
            if (expandType == UnifiedExpandType.EXPANDED) {
                val params = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                params.leftMargin = offset.toInt()
                params.leftToLeft = R.id.tv_user_name
                params.topToBottom = R.id.tv_content
                expandView?.layoutParams =
                        params
            } else {
                val params = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                params.bottomToBottom = R.id.tv_content
                params.rightToRight = R.id.tv_content
                expandView?.layoutParams =
                        params
            }
        }
    }

    /**
     * Refreshes the holder's bus key from the view tag before posting. The live data itself is
     * looked up with the controller's key, which is null when there is no controller.
     */
    private fun sendCommentEvent(eventName: String) {
        initPrivateBusKeyByFragmentViewTag(itemView)
        UnifiedLogKit.instance.logVerbose(
            logTag,
            "sendEvent: " + eventName + " with private bus key: " +
                    mPrivateBusKey
        )
        val liveData =
                UnifiedLiveDataBus.getInstance().getGroupLiveData<Any>(
                    commentController?.mPrivateBusKey,
                    eventName
                )
        val bundle = UnifiedDataBundle.PROVIDER.getBundle()
        val comment = comment
        comment?.let {
            val authorName = comment.owner?.nickname
            val commentContent = comment.content
            val imageList = comment.imageList
            // The comment is marked as authored by the viewer when the logged-in uid equals the
            // comment owner's id.
            val isAuthor = (UnifiedLoginProxy.InstanceHolder.getInstance().uid
                    == comment.owner.id)
            val extraInfo =
                    HashMap<String?, Any?>()
            // A null thumb-up flag is reported as false.
            extraInfo["isThumbUp"] = comment.isThumbUp ?: false
            extraInfo["replySize"] = comment.replySize
            extraInfo["thumbUpCount"] = comment.thumbupCount
            bundle.put(
                "key_source_comment", SourceCommentData(
                    comment, authorName, commentContent, imageList,
                    isPublisher = false, isAuthor = isAuthor,
                    extraInfo = extraInfo
                )
            )
            UnifiedLogKit.instance.logVerbose(
                logTag,
                "sendEvent: commentBean = " + comment.parse2JSONStr()
            )
        }
        // The bundle is posted even when no comment is bound; it then carries no source comment
        // entry.
        liveData.postValue(bundle)
    }

    /**
     * Content click and long press emit the same stat event but different bus events. The long
     * press returns true to consume the gesture.
     */
    private fun bindClickListeners() {
        contentView?.setOnClickListener {
            emitStatEvent(ClickCommentContentEvent::class.java)
            sendCommentEvent("event_comment_item_click")
        }
        contentView?.setOnLongClickListener {
            emitStatEvent(ClickCommentContentEvent::class.java)
            sendCommentEvent("event_comment_item_long_pressed")
            true
        }
        avatarView?.setOnClickListener {
            emitStatEvent(ClickUserAvatarEvent::class.java)
            sendCommentEvent("user_avatar_click")
        }
        userNameView?.setOnClickListener {
            emitStatEvent(ClickUserNickNameEvent::class.java)
            sendCommentEvent("user_name_click")
        }
        thumbUpView?.setOnClickListener { doClickThumbUp() }
        expandView?.setOnClickListener { toggleExpand() }
    }

    /**
     * A null item, or an item whose value is not a CommentBean, is ignored entirely, and slots are
     * not refreshed either. Text is written before applyMaxLines so the posted measurement sees
     * the new content.
     */
    override fun bindData(position: Int, item: FlatCommentBean<CommentBean>?) {
        if (item == null) {
            return
        }
        if (item.value is CommentBean) {
            flatComment = item
            comment = item.value as CommentBean
            comment?.let {
                avatarView?.let { avatarView ->
                        // 更新头像
                    UnifiedImplementsFactory.getImageLoader().loadImage(
                        it.owner.avatarUrl,
                        avatarView
                    )
                }
                // 更新评论内容
                emitStatisticEvent(
                    TimeUtil.formatRelativeTime(
                        it.postAt, context
                    ), it.content.length + 1, it.content
                )

                if (isContentFoldEnabled()) {
                    applyMaxLines()
                }
                // 更新点赞数量
                thumbUpCountView?.text = it.thumbupCount.toString()
                // 是否点赞
                val isThumbUp = it.isThumbUp ?: false
                thumbUpView?.isSelected = isThumbUp
                thumbUpCountView?.isSelected = isThumbUp

                // nick name
                userNameView?.text = it.owner.nickname
                // 评论图片列表
                val imageList: Array<String?> = it.imageList ?: arrayOf()
                bindImageContentView(imageContainer, imageList)
            }
            comment?.let {
                // tag
                commentController?.showText(it.tag, tagView)
            }
            // Slots are refreshed last, after all comment fields are written.
            onItemPosition(position)
        }
    }

    /**
     * Sets the limit right away, then defers the check with post so lineCount reflects the
     * laid-out text. For example, with a limit of 10 and 14 lines, a saved EXPANDED state is
     * restored and a DEFAULT one becomes FOLDED. With 8 lines the state becomes DEFAULT and the
     * label is hidden. The content is made visible only after this decision.
     */
    fun applyMaxLines() {
        contentView?.maxLines = (getMaxContentLines())
        contentView?.let {
            it.post(Runnable {
                if (it.lineCount > getMaxContentLines()) {
                    // Without a stored flatComment the over-limit case changes nothing except
                    // visibility.
                    flatComment?.let { comment ->
                        if (comment.expandType != UnifiedExpandType.DEFAULT) {
                            applyExpandType(comment.expandType)
                        } else {
                            applyExpandType(UnifiedExpandType.FOLDED)
                        }
                    }
                } else {
                    applyExpandType(UnifiedExpandType.DEFAULT)
                }
                it.visibility = View.VISIBLE
            })
        }
    }

    /**
     * The label's background is mostly opaque black in dark mode and white otherwise, so in the
     * folded layout it hides the text lying under it. The chosen state is also written back to
     * flatComment so a later rebind can restore it.
     */
    fun applyExpandType(newExpandType: UnifiedExpandType) {
        contentView?.let {
            it.context?.apply {
                if (ColorUtils.isDarkMode(this)) {
                    expandView?.background = ColorDrawable(Color.parseColor("#dd000000"))
                } else {
                    expandView?.background = ColorDrawable(Color.parseColor("#ddffffff"))
                }
            }
        }

        when (newExpandType) {
            UnifiedExpandType.EXPANDED -> {
                expandView?.text = (context.getString(R.string.unified_comment_fold_content))
                // Removes the line cap entirely while expanded.
                contentView?.maxLines = Int.MAX_VALUE
                expandType = UnifiedExpandType.EXPANDED
                contentView?.let {
                    it.lineCount
                    updateExpandLayout()
                }
                expandView?.visibility = View.VISIBLE
            }

            UnifiedExpandType.FOLDED -> {
                expandView?.text = (context.getString(R.string.unified_comment_expand_content))
                contentView?.maxLines = (getMaxContentLines())
                expandType = UnifiedExpandType.FOLDED
                updateExpandLayout()
                expandView?.visibility = View.VISIBLE
            }

            else -> {
                // Any state other than EXPANDED or FOLDED hides the label and resets to DEFAULT.
                expandView?.visibility = View.GONE
                expandType = UnifiedExpandType.DEFAULT
            }
        }
        // 更新扩展
        flatComment?.expandType = expandType
    }

    /**
     * Nothing is emitted without a controller. The bundle carries the comment id and owner id only
     * when a comment is bound.
     */
    override fun <T : UnifiedStatEvent> emitStatEvent(eventType: Class<T>) {
        commentController?.let {
            val mPrivateBusKey = it.mPrivateBusKey
            val dataBundle: UnifiedDataBundle =
                    UnifiedDataBundle.PROVIDER.getBundle()
            val bundle = Bundle()
            comment?.let {
                bundle.putString("comment_id", it.id)
                bundle.putString("comment_owner_id", it.owner.id)
            }
            dataBundle.setBundle(bundle)
            UnifiedStatEventManager.postNamedStatEvent<T>(mPrivateBusKey, eventType, dataBundle)
        }
    }

    /**
     * A long press on a comment image is reported the same way as a long press on the text.
     */
    protected override fun createImageView(): NiceImageView {
        val imageView: NiceImageView = super.createImageView()
        // 长按评论图片
        imageView.setOnLongClickListener {
            emitStatEvent(ClickCommentContentEvent::class.java)
            sendCommentEvent("event_comment_item_long_pressed")
            true
        }
        return imageView
    }

    /**
     * Each container is cleared before its new view is added, so a recycled holder never keeps
     * slot views from another position. When the builder declines, both containers are emptied.
     * Without a controller or slot builder, the containers are left untouched.
     */
    override fun onItemPosition(position: Int) {
        val manager: IUnifiedCommentController? = this.commentController
        if (manager != null) {
            val bundleProvider = manager.slotViewBuilder
            if (bundleProvider != null) {
                if (bundleProvider.shouldInsertViewOnItemRender(position, false)) {
                    slotUpContainer?.let { unifiedSlotContainerView ->
                        unifiedSlotContainerView.removeAllViews()
                        bundleProvider.buildSlotUpView(position, unifiedSlotContainerView)
                            ?.let {
                                unifiedSlotContainerView.addView(it)
                            }
                    }

                    slotDownContainer?.let { unifiedSlotContainerView ->
                        unifiedSlotContainerView.removeAllViews()
                        bundleProvider.buildSlotDownView(position, unifiedSlotContainerView)
                            ?.let {
                                unifiedSlotContainerView.addView(it)
                            }
                    }
                } else {
                    slotUpContainer?.removeAllViews()
                    slotDownContainer?.removeAllViews()
                }
            }
        }
    }

    /**
     * A tag that is absent from the layout leaves its field null, and every later use skips that
     * view through safe calls.
     */
    override fun initItemView(root: View) {
        avatarView = root.findViewWithTag("iv_avatar")
        avatarLevelView = root.findViewWithTag("iv_avatar_level")
        contentView = root.findViewWithTag("tv_content")
        imageContainer = root.findViewWithTag("fl_image_container")
        thumbUpCountView = root.findViewWithTag("tv_thumbup_count")
        thumbUpView = root.findViewWithTag("tv_thumbup")
        userNameView = root.findViewWithTag("tv_user_name")
        replyContainer = root.findViewWithTag("reply_container")
        slotUpContainer = root.findViewWithTag("slot_up")
        slotDownContainer = root.findViewWithTag("slot_down")
        expandView = root.findViewWithTag("tv_expand")
        animThumbUpView = root.findViewWithTag("anim_thumb_up")
        timeView = root.findViewWithTag("tv_expand_time")
        tagView = root.findViewWithTag("tv_tag")

        // Listeners must be bound after the lookups because bindClickListeners reads these fields.
        bindClickListeners()
    }

    /**
     * Stores the time text so its width can be measured for the expanded layout.
     */
    override fun emitStatisticEvent(parsedTime: String?, contentWordCount: Int, content: String) {
        contentView?.text = content
        timeView?.text = parsedTime
        timeText = parsedTime ?: ""
    }

    /**
     * Only FOLDED switches to EXPANDED. Every other state, DEFAULT included, switches to FOLDED.
     */
    fun toggleExpand() {
        if (expandType == UnifiedExpandType.FOLDED) {
            applyExpandType(UnifiedExpandType.EXPANDED)
        } else {
            applyExpandType(UnifiedExpandType.FOLDED)
        }
    }

    /**
     * Reads the heart's current selected state before the controller's bindCommentView receives it
     * together with the count and animation views. The source data stays null when no comment is
     * bound.
     */
    open fun doClickThumbUp() {
        val authorName = comment?.owner?.nickname
        val commentContent = comment?.content
        val imageList = comment?.imageList
        var data: SourceCommentData? = null
        comment?.let {
            data = SourceCommentData(
                source = it,
                authorName = authorName,
                commentContent = commentContent,
                imgUrls = imageList, isPublisher = false,
                isAuthor = (UnifiedLoginProxy.InstanceHolder.getInstance().uid
                        == it.owner.id)
            )
            UnifiedLogKit.instance.logVerbose(
                logTag,
                "doClickThumbUp: commentBean = " + it.parse2JSONStr()
            )
        }
        thumbUpView?.let {
            val isThumbUp: Boolean = it.isSelected
            commentController?.bindCommentView(
                data,
                isThumbUp,
                thumbUpView,
                thumbUpCountView,
                animThumbUpView
            )
        }
    }
}
