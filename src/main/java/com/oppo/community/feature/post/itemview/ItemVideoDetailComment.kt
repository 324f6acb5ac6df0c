/*
 * Binds a PostDetailCommentBean to one comment row in a video post's comment list: avatar,
 * nickname, group badge, parsed rich-text content, a single image, time, praise count, a nested
 * reply list and a send-status line. The constructor inflates the layout named by getLayoutId,
 * looks up the child views once, and wires a PostReplyAdapter into the reply RecyclerView. setData
 * then fills those views and reattaches click handlers each time a comment is bound. Every user
 * action goes out through callBack, which only setTag assigns, so without a tag the row renders
 * but its handlers forward nothing.
 */
package com.oppo.community.feature.post.itemview

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.common.prefs.PreferenceStorage
import com.oppo.community.core.service.data.preview.ImagePreviewBean
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.preview.image.ImagePreviewActivity
import com.oppo.community.core.service.services.UserCenterService
import com.oppo.community.core.service.util.DataConvertUtil
import com.oppo.community.core.service.util.NullObjectUtil
import com.oppo.community.feature.post.R
import com.oppo.community.feature.post.adapters.PostReplyAdapter
import com.oppo.community.feature.post.base.BaseItem
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.oppo.community.feature.post.data.bean.PostContentInfo
import com.oppo.community.feature.post.data.bean.PostDetailCommentBean
import com.oppo.community.feature.post.ui.reply.QuickPostViewModel
import com.oppo.community.feature.post.utils.PostContentUtil
import com.oppo.community.feature.post.widget.PaikeDetailView
import kotlinx.coroutines.runBlocking
import java.io.File

class ItemVideoDetailComment(parent: ViewGroup?) : BaseItem<PostDetailCommentBean>() {

    /**
     * Click logic lives here as functions that receive the item explicitly. Each one reads the
     * item's current data and adapter position at click time, so a recycled row acts on the
     * comment bound to it most recently.
     */
    companion object {
        /**
         * Bound to the second popup button. It dismisses the popup before forwarding, then passes
         * the comment's pid to onReport with -1 as the second argument.
         */
        private fun onDeleteClick(morePopup: PopupWindow, comment: ItemVideoDetailComment, view: View) {
            morePopup.dismiss()
            comment.callBack?.onReport(comment.getData().pid, -1)
        }

        /**
         * Bound to the first popup button, which showMorePopup makes visible only for the author
         * case. It forwards the bound comment and its adapter position to onDeleteComment.
         */
        private fun onReplyMenuClick(morePopup: PopupWindow, comment: ItemVideoDetailComment, view: View) {
            morePopup.dismiss()
            comment.callBack?.onDeleteComment(comment.getData(), comment.getPosition())
        }

        private fun showImagePreview(imageList: ArrayList<String>, comment: ItemVideoDetailComment, view: View) {
            val imagePath = imageList.first()
            val data: ArrayList<ImagePreviewBean> = ArrayList()
            var previewBean = ImagePreviewBean()
            // Only the first path is previewed, at index 0. Any "_w480.jpg" substring is removed,
            // so "a.jpg_w480.jpg" becomes "a.jpg", and paths without it pass through unchanged.
            previewBean.url = imagePath.replace("_w480.jpg", "")
            previewBean.isGif = false
            data.add(previewBean)
            // Nothing launches when the item has no context. A missing author nickname becomes an
            // empty string.
            comment.context?.let {
                val userName: String = comment.data.author?.nickname ?: ""
                ImagePreviewActivity.launch(it, data, 0, userName)
            }
        }

        private fun onContentClick(comment: ItemVideoDetailComment, view: View) {
            comment.callBack?.onCommentClick(comment.getData(), comment.getPosition())
        }

        /**
         * Only sent comments (sendStatus 1) react. If the bound author's uid equals the local uid,
         * the delete callback runs; otherwise onUidAction gets the author uid, the pid and -1. A
         * null author fails the comparison and then skips the let, so nothing runs.
         */
        private fun onCommentLongClick(bean: PostDetailCommentBean?, localUid: Long, comment: ItemVideoDetailComment, view: View?): Boolean {
            bean?.run {
                if (sendStatus == 1) {
                    var isAuthor = comment.data.author?.uid == localUid && comment.callBack?.currentUid() == localUid
                    var authorUid = comment.data.author?.uid
                    view?.run {
                        if (isAuthor || authorUid == localUid) {
                            comment.callBack?.onDeleteComment(comment.getData(), comment.getPosition())
                        } else {
                            comment.data.author?.uid?.let {
                                comment.callBack?.onUidAction(it, comment.data.pid, -1)
                            }
                        }
                    }
                }
            }
            // Returning true even when no action ran consumes the long press, so the row's click
            // handler does not fire as well.
            return true
        }

        /**
         * The more button triggers the same onCommentClick callback as tapping the row itself.
         */
        private fun onMoreClick(comment: ItemVideoDetailComment, view: View) {
            comment.callBack?.onCommentClick(comment.getData(), comment.getPosition())
        }

        private fun onShowAllReplyClick(comment: ItemVideoDetailComment, view: View) {
            comment.callBack?.onShowAllReply(comment.getData(), comment.getPosition())
        }

        private fun onPraiseClick(comment: ItemVideoDetailComment, view: View) {
            // Praise is forwarded only when checkLogin reports a logged-in account; otherwise the
            // tap does nothing here.
            if (AccountHelper.getInstance().checkLogin(true, null)) {
                comment.callBack?.onPraise(comment.getData())
            }
        }

        private fun onSendStatusClick(bean: PostDetailCommentBean?, comment: ItemVideoDetailComment, view: View) {
            // Only a failed send (-1) retries. The label switches to the in-progress text and
            // disabled colour right away, before resubmitDraft runs on a freshly created
            // QuickPostViewModel. Taps at status 0 or 1 do nothing.
            if (bean?.sendStatus == -1) {
                comment.sendStatusView?.text = "发送中..."
                comment.sendStatusView?.setTextColor(ContextCompat.getColor(comment.context, com.heytap.store.base.core.R.color.oui_color_text_disabled))
                QuickPostViewModel().resubmitDraft()
            }
        }

        private fun onAvatarClick(comment: ItemVideoDetailComment, view: View) {
            // Opens the author's user center through the router. A null author or uid, or a
            // service the router cannot resolve, leaves the tap without effect.
            comment.data?.author?.uid?.let {
                var service = HTAliasRouter.getInstance().getService(UserCenterService::class.java)
                service?.launchUserCenter(comment.context, it)
            }
        }

        private fun onNicknameClick(comment: ItemVideoDetailComment, view: View) {
            comment.data?.author?.uid?.let {
                var service = HTAliasRouter.getInstance().getService(UserCenterService::class.java)
                service?.launchUserCenter(comment.context, it)
            }
        }

        private fun onReplyItemClick(comment: ItemVideoDetailComment, position: Int) {
            // The position comes from the reply adapter's item listener. Negative positions and a
            // missing callBack are ignored, and a null item at that position is skipped.
            if (position > -1 && null != comment.callBack) {
                comment.replyAdapter?.let {
                    val reply = it.getItem(position)
                    if (null != reply) {
                        comment.callBack?.onReplyClick(comment.getData(), reply, comment.getPosition())
                    }
                }
            }
        }
    }

    /**
     * Assigned only in setTag. All handlers use safe calls on it, so an untagged row still binds
     * without failing.
     */
    var callBack: ItemDetailComment.CallBack? = null
    var userAvatar: ImageView? = null
    var nicknameView: TextView? = null
    var lockIcon: ImageView? = null
    var groupIconView: TextView? = null
    var contentView: PaikeDetailView? = null
    var imageView: ImageView? = null
    var doyenIcon: ImageView? = null
    var replyList: RecyclerView? = null
    var showAllReplyView: View? = null
    var moreButton: ImageView? = null
    var timeView: TextView? = null
    var praiseView: TextView? = null
    var replyWrapView: View? = null
    var sendStatusView: TextView? = null
    var replyAdapter: PostReplyAdapter? = null

    init {
        this.context = parent?.context
        // When layoutId is 0, inflation is skipped and rootView is not set here, so the view
        // lookups below do not run and the fields stay null.
        if (layoutId != 0) {
            this.rootView = LayoutInflater.from(context).inflate(layoutId, parent, false)
        }
        this.rootView?.run {
            userAvatar = findView(R.id.sdv_user)
            nicknameView = findView(R.id.txv_name)
            lockIcon = findView(R.id.comment_lock)
            groupIconView = findView(R.id.imageview_level)
            contentView = findView(R.id.tv_comment)
            imageView = findView(R.id.sdv_img)
            doyenIcon = findView(R.id.doyen_img)
            replyList = findView(R.id.rlv_reply)
            showAllReplyView = findView(R.id.show_all_reply)
            moreButton = findView(R.id.btn_more)
            timeView = findView(R.id.tv_time)
            praiseView = findView(R.id.btn_praise)
            replyWrapView = findView(R.id.reply_wrap)
            sendStatusView = findView(R.id.send_status)
        }
        // One adapter is created per item and reused by every setData call. setInitialCount(3)
        // pairs with the size > 3 check in setData that reveals the show-all link.
        replyAdapter = PostReplyAdapter(null)
        replyAdapter!!.setInitialCount(3)
        replyList?.run {
            layoutManager = CrashCatchLinearLayoutManager(context)
            adapter = replyAdapter
        }
        replyAdapter?.setItemClickListener {
            onReplyItemClick(this, it)
        }
    }

    /**
     * Builds a two-button popup. The first button, relabelled with the remove-reply string, and
     * its divider appear only when the comment author or the callback's current uid matches
     * localUid. The second button is always shown.
     */
    private fun showMorePopup(v: View, comment: PostDetailCommentBean, localUid: Long) {
        val view: View = LayoutInflater.from(context).inflate(R.layout.post_dialog_reply_popu_item, null)
        val btnReply: Button = view.findViewById<View>(R.id.item_menu_1) as Button
        val btnCancel: Button = view.findViewById<View>(R.id.item_menu_2) as Button
        val lineView: View = view.findViewById<View>(R.id.view_line) as View
        val morePopup = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        val isAuthor = comment.author?.uid == localUid || callBack?.currentUid() == localUid
        if (isAuthor) {
            btnReply.visibility = View.VISIBLE
            lineView.visibility = View.VISIBLE
            btnReply.text = context.resources.getString(R.string.post_remove_reply)
        } else {
            btnReply.visibility = View.GONE
            lineView.visibility = View.GONE
        }
        // A background drawable together with focusable and outside-touchable lets a touch outside
        // the popup dismiss it.
        morePopup.setBackgroundDrawable(BitmapDrawable())
        morePopup.isFocusable = true
        morePopup.isOutsideTouchable = true
        btnCancel.setOnClickListener { onDeleteClick(morePopup, this, it) }
        btnReply.setOnClickListener { onReplyMenuClick(morePopup, this, it) }
        // Centres the popup over the anchor. measure(0, 0) yields the unconstrained content size.
        // For example, an anchor at x 600 with width 48 and a popup 200 wide give x = 600 + 24 -
        // 100 = 524. The same arithmetic applies vertically, in the window coordinates from
        // getLocationInWindow.
        val position = IntArray(2)
        view.measure(0, 0)
        val w: Int = view.measuredWidth
        val h: Int = view.measuredHeight
        v.getLocationInWindow(position)
        morePopup.animationStyle = R.style.PopuAnimation_up_inout
        morePopup.showAtLocation(v, 0,
                position[0] + v.width / 2 - w / 2, position[1] + v.height / 2 - h / 2)
    }

    override fun setData(data: PostDetailCommentBean?) {
        // Called first so that data and getData return the new bean for everything below and in
        // the handlers.
        super.setData(data)
        // Uid of the signed-in user, stored under "community_uid"
        val longValue: Long = runBlocking {
            // runBlocking holds the calling thread until the stored uid is read. 0L comes back
            // when nothing is stored under the key.
            PreferenceStorage(rootView.context)
            SpUtil.getLong("community_uid", 0L)
        }

        (replyAdapter)?.setLongClickCallback(object : PostReplyAdapter.ReplyLongClickCallback {
            override fun onLongClick(data: PostDetailCommentBean.CommentReply) {
                val isAuthor = longValue == data.creatorUid && callBack?.currentUid() == longValue
                val isReplyAuthor = longValue == data.creatorUid
                if (isAuthor || isReplyAuthor) {
                    callBack?.onDeleteReply(data.remarkId, data.replyId)
                } else {
                    callBack?.onReplyUser(data.creatorUid, data.remarkId, data.replyId)
                }
            }
        })
        userAvatar?.run {
            // A missing avatar URL is passed as an empty string. The default header drawable is
            // used as the placeholder.
            ImageLoader.loadUrl(this@ItemVideoDetailComment.data.author?.avatarUrl ?: "").circleCrop().scaleType(ImageView.ScaleType.CENTER_CROP).
            placeholder(ContextCompat.getDrawable(this@ItemVideoDetailComment.context, com.oppo.community.core.service.R.drawable.oppo_default_header)).into(this)
            this.setOnClickListener {
                onAvatarClick(this@ItemVideoDetailComment, it)
            }
        }
        // The badge is hidden when groupIcon is null or empty. Its text is still assigned either
        // way.
        val empty = TextUtils.isEmpty(this.data.author?.groupIcon)
        if (empty) {
            groupIconView?.visibility = View.GONE
        } else {
            groupIconView?.visibility = View.VISIBLE
        }
        groupIconView?.text = this.data.author?.groupIcon
        nicknameView?.run {
            this.setOnClickListener {
                onNicknameClick(this@ItemVideoDetailComment, it)
            }
        }
        nicknameView?.text = this.data.author?.nickname

        var further: List<PostContentInfo?>? = null
        val contentUtil = PostContentUtil()
        // parseHtml fills both contentInfos and imageUrls, which are used further down. The
        // content view is shown only when parsing produced at least one entry.
        contentUtil.parseHtml(this.data.content)
        further = contentUtil.contentInfos
        if (!NullObjectUtil.isNullOrEmptyList(further)) {
            contentView?.visibility = View.VISIBLE
            contentView?.setType(2)
            // Without commentReadPermission, the text uses the disabled colour at 12 dp instead of
            // the secondary colour at 14 dp, and the lock icon appears.
            if (this.data.commentReadPermission) {
                contentView?.setTextColor(context.resources.getColor(
                        com.heytap.store.base.core.R.color.oui_color_text_secondary))
                contentView?.setTextSizeDp(14)
                lockIcon?.setVisibility(View.GONE)
            } else {
                contentView?.setTextColor(context.resources.getColor(
                        com.heytap.store.base.core.R.color.oui_color_text_disabled))
                contentView?.setTextSizeDp(12)
                lockIcon?.setVisibility(View.VISIBLE)
            }
            contentView?.fillData(further)
        } else {
            contentView?.visibility = View.GONE
        }

        // imageList is the parser's own list. When it is empty, the bean's imagePath is appended,
        // so an image found in the content takes precedence over imagePath. Only the first entry
        // is ever displayed.
        val imageList: ArrayList<String> = contentUtil.imageUrls
        if (imageList.isNullOrEmpty()) {
            if (!data?.imagePath.isNullOrEmpty()) {
                data?.let {
                    imageList.add(it.imagePath!!)
                }

            }

        }

        if (NullObjectUtil.isNullOrEmptyList(imageList)) {
            imageView?.visibility = View.GONE
        } else {
            imageView?.visibility = View.VISIBLE
            imageView?.run {
                // Paths beginning with "http", which includes https, load as URLs with a
                // placeholder. Anything else is opened as a local File, with no placeholder.
                if (imageList.first().startsWith("http")) {
                    ImageLoader.loadUrl(imageList.first()).scaleType(ImageView.ScaleType.CENTER_CROP)
                            .cornerRadius(DisplayUtil.dip2px(8f))
                            .placeholder(ContextCompat.getDrawable(this@ItemVideoDetailComment.context, com.oppo.community.core.service.R.color.community_home_default_img))
                            .into(this)
                } else {
                    ImageLoader.loadFile(File(imageList.first())).scaleType(ImageView.ScaleType.CENTER_CROP)
                            .cornerRadius(DisplayUtil.dip2px(8f))
                            .into(this)
                }
                this.setOnClickListener {
                    showImagePreview(imageList, this@ItemVideoDetailComment, it)
                }
            }
        }
        timeView?.text = this.data.dateline

        // The selected state marks isPraise == 1. The shown count comes from
        // DataConvertUtil.formatCount applied to pariseNum.
        praiseView?.isSelected = this.data.isPraise == 1
        praiseView?.text = DataConvertUtil.formatCount(this.data.pariseNum)
        // A null list and an empty list both hide the whole reply area. With replies, the host uid
        // from the callback is set before setList. The show-all link appears only above three
        // replies: 4 replies shows it, 3 hides it.
        this.data.comments?.let {
            if (it.isEmpty()) {
                replyWrapView?.visibility = View.GONE
                replyList?.visibility = View.GONE
                showAllReplyView?.visibility = View.GONE
            } else {
                replyWrapView?.visibility = View.VISIBLE
                replyList?.visibility = View.VISIBLE
                callBack?.currentUid()?.let {
                    replyAdapter?.setHostUid(it)
                }

                replyAdapter?.setList(it)
                if (it.size > 3) {
                    showAllReplyView?.visibility = View.VISIBLE
                } else {
                    showAllReplyView?.visibility = View.GONE
                }
            }
        } ?: run {
            replyWrapView?.visibility = View.GONE
            replyList?.visibility = View.GONE
            showAllReplyView?.visibility = View.GONE
        }


        // The row's click and long-press handlers are reattached on each bind. The long press uses
        // the uid read at the top of this method.
        getRootView().setOnClickListener {
            onContentClick(this@ItemVideoDetailComment, it)
        }
        getRootView().setOnLongClickListener {
            onCommentLongClick(data, longValue, this@ItemVideoDetailComment, it)
        }
        moreButton?.setOnClickListener {
            onMoreClick(this@ItemVideoDetailComment, it)
        }

        showAllReplyView?.setOnClickListener {
            onShowAllReplyClick(this@ItemVideoDetailComment, it)
        }

        praiseView?.setOnClickListener {
            onPraiseClick(this@ItemVideoDetailComment, it)
        }

        // sendStatus 1 counts as sent: the status line is hidden, and praise, more and time are
        // shown. Any other value, including a null bean, reverses all four.
        val success = data?.sendStatus == 1

        if (success) {
            sendStatusView?.visibility = View.GONE
        } else {
            sendStatusView?.visibility = View.VISIBLE
        }

        if (success) {
            praiseView?.visibility = View.VISIBLE
        } else {
            praiseView?.visibility = View.GONE
        }

        if (success) {
            moreButton?.visibility = View.VISIBLE
        } else {
            moreButton?.visibility = View.GONE
        }

        if (success) {
            timeView?.visibility = View.VISIBLE
        } else {
            timeView?.visibility = View.GONE
        }

        // Status 0 shows the in-progress text in the disabled colour. Status -1 shows the failure
        // text in red.
        when (data?.sendStatus) {
            0 -> {
                sendStatusView?.text = "发送中..."
                sendStatusView?.setTextColor(ContextCompat.getColor(context, com.heytap.store.base.core.R.color.oui_color_text_disabled))
            }
            -1 -> {
                sendStatusView?.text = "发送失败，点击重新发送"
                sendStatusView?.setTextColor(Color.parseColor("#DB382C"))
            }
        }
        // The listener is attached for every status; onSendStatusClick itself ignores everything
        // except -1.
        sendStatusView?.setOnClickListener {
            onSendStatusClick(data, this@ItemVideoDetailComment, it)
        }


    }

    override fun setTag(tag: Any?) {
        super.setTag(tag)
        // The tag must be an ItemDetailComment.CallBack. Any other value, including null, makes
        // this cast throw.
        callBack = tag as ItemDetailComment.CallBack
    }

    override fun getLayoutId(): Int {
        // Read by init to inflate rootView; a nonzero id is what enables the view lookups.
        return R.layout.post_item_video_comment
    }
}
