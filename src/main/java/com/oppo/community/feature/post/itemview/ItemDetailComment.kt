/*
 * Binds one comment of a post detail list to a row view, together with its nested replies. The
 * constructor inflates the layout, looks up the child views and attaches a reply adapter. setData
 * then fills those views from a PostDetailCommentBean and installs every click and long-click
 * handler each time the row is bound. All user actions are passed on to the CallBack installed by
 * setTag; until setTag runs they are dropped by the null-safe calls, and replies bound before it
 * get no host uid. Menu entries are chosen by comparing the uid stored under "community_uid" with
 * the comment or reply creator and with callBack.currentUid().
 */
package com.oppo.community.feature.post.itemview

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.common.dialog.CommunityAlertDialogBuilder
import com.oppo.community.core.common.prefs.PreferenceStorage
import com.oppo.community.core.common.utils.appContext
import com.oppo.community.core.common.utils.isDarkMode
import com.oppo.community.core.service.data.account.AccountBean
import com.oppo.community.core.service.data.preview.ImagePreviewBean
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.login.LoginHelperCallBack
import com.oppo.community.core.service.preview.image.ImagePreviewActivity
import com.oppo.community.core.service.services.UserCenterService
import com.oppo.community.core.service.util.DataConvertUtil
import com.oppo.community.core.service.util.NullObjectUtil
import com.oppo.community.feature.post.R
import com.oppo.community.feature.post.adapters.PostReplyAdapter
import com.oppo.community.feature.post.base.BaseItem
import com.oppo.community.feature.post.data.bean.PostDetailCommentBean
import com.oppo.community.feature.post.data.bean.PostDetailCommentBean.CommentReply
import com.oppo.community.feature.post.utils.PostContentUtil
import com.oppo.community.feature.post.widget.PaikeDetailView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.coroutines.runBlocking

/**
 * Row holder for a single comment; the parent is used only to get the context and as the inflation
 * parent, and the view is not attached to it.
 */
class ItemDetailComment(parent: ViewGroup?) :
    BaseItem<PostDetailCommentBean>() {
    /**
     * The init block inflates only when this returns non-zero, so a zero id would leave rootView
     * unset and every view field null.
     */
    override fun getLayoutId(): Int {
        return R.layout.post_item_detail_comment
    }

    /**
     * Each view field stays null if rootView was not inflated or the id is missing from the
     * layout, so every use below goes through ?. or a null check.
     */
    var avatarView: ImageView? = null
    var nameView: TextView? = null
    var lockView: ImageView? = null
    var levelView: TextView? = null
    var contentView: PaikeDetailView? = null
    var imageView: ImageView? = null
    var doyenView: ImageView? = null
    var replyList: RecyclerView? = null
    var showAllReplyView: View? = null

    var moreView: ImageView? = null
    var timeView: TextView? = null
    var praiseView: TextView? = null
    var replyWrapView: View? = null
    var replyRootView: LinearLayout? = null
    var praiseRootView: LinearLayout? = null

    /**
     * Set only by setTag; every handler reaches it through ?., so actions before setTag are
     * ignored.
     */
    var callBack: CallBack? = null

    var replyAdapter: PostReplyAdapter? = null

    /**
     * The first color is fixed to black or white by the dark-mode state at construction time and
     * does not follow later theme changes; the second entry is fixed.
     */
    private val colors = intArrayOf(
        Color.parseColor(
            if (!isDarkMode(appContext())) "#000000" else "#FFFFFF"
        ), Color.parseColor("#E32E27")
    )

    init {
        context = parent?.context
        if (getLayoutId() != 0) {
            rootView = LayoutInflater.from(context).inflate(layoutId, parent, false)
        }
        if (rootView != null) {
            // The findViewById results are cast with as?-style nullable casts, so a missing id
            // gives null, while a view of a different type would throw.
            avatarView = rootView?.findViewById<View>(R.id.sdv_user) as ImageView?
            nameView = rootView?.findViewById<View>(R.id.txv_name) as TextView?
            lockView = rootView?.findViewById<View>(R.id.comment_lock) as ImageView?
            levelView = rootView?.findViewById<View>(R.id.imageview_level) as TextView?
            contentView = rootView?.findViewById<View>(R.id.tv_comment) as PaikeDetailView?
            imageView = rootView?.findViewById<View>(R.id.sdv_img) as ImageView?
            doyenView = rootView?.findViewById<View>(R.id.doyen_img) as ImageView?
            replyList = rootView?.findViewById<View>(R.id.rlv_reply) as RecyclerView?
            showAllReplyView = rootView?.findViewById<View>(R.id.show_all_reply)
            moreView = rootView?.findViewById<View>(R.id.btn_more) as ImageView?
            timeView = rootView?.findViewById<View>(R.id.tv_time) as TextView?
            praiseView = rootView?.findViewById<View>(R.id.btn_praise) as TextView?
            replyWrapView = rootView?.findViewById<View>(R.id.reply_wrap)
            replyRootView = rootView?.findViewById<View>(R.id.ll_reply_root) as LinearLayout?
            praiseRootView = rootView?.findViewById<View>(R.id.ll_praise_root) as LinearLayout?
        }
        // initialCount is set to 3, the same threshold setData uses to decide whether to show the
        // "show all" entry.
        replyAdapter = PostReplyAdapter(null).apply {
            initialCount = 3
        }
        replyList?.apply {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            itemAnimator = null
            layoutManager = LinearLayoutManager(context)
            adapter = replyAdapter
        }

        // Reply taps are wired once here; the lambda reads getData() and this.position when the
        // tap happens, so it always reports the comment currently bound to this row.
        replyAdapter?.setItemClickListener { position ->
            if (position > -1 && callBack != null) {
                val reply = replyAdapter?.getItem(position) as CommentReply?
                if (reply != null) {
                    callBack?.onReplyClick(
                        getData(),
                        reply,
                        this.position
                    )
                }
            }
        }
    }

    /**
     * Shows a small popup with a remove entry and a report entry, centered on the given view, for
     * the comment currently bound.
     */
    private fun showReplyMenu(
        view: View,
        data: PostDetailCommentBean,
        localUid: Long
    ) {
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.post_dialog_reply_popu_item, null)

        val button1 = contentView.findViewById<Button>(R.id.item_menu_1)
        val button2 = contentView.findViewById<Button>(R.id.item_menu_2)
        val line = contentView.findViewById<View>(R.id.view_line)

        val popupWindow = PopupWindow(contentView,
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // The remove entry needs a known author uid equal to localUid, or a currentUid() equal to
        // localUid; a null currentUid counts as false.
        val isAuthor = data.author?.uid != null && localUid == data.author?.uid
        val isTopicOwner = callBack?.currentUid()?.let { localUid == it } ?: false

        if (isAuthor || isTopicOwner) {
            button1.visibility = View.VISIBLE
            // The divider is hidden in both branches, so only the visibility of button1 changes
            // between them.
            line.visibility = View.GONE
            button1.text = context.resources.getString(R.string.post_remove_reply)
        } else {
            button1.visibility = View.GONE
            line.visibility = View.GONE
        }

        // A background drawable together with focusable and outside-touchable lets a touch outside
        // the popup, or the back key, dismiss it.
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true

        button2.setOnClickListener {
            popupWindow.dismiss()
            // -1 in the rid slot marks a report of the comment itself; reply reports elsewhere
            // pass a replyId there.
            callBack?.onReport(getData().pid, -1)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        button1.setOnClickListener {
            popupWindow.dismiss()
            // Deletion uses this row's position, read when the button is pressed.
            callBack?.onDeleteComment(getData(), position)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        val location = IntArray(2)

        // Measuring with 0 specs (unspecified) gives the popup's natural size before it is shown,
        // which the centering below needs.
        contentView.measure(0, 0)
        val width = contentView.measuredWidth
        val height = contentView.measuredHeight
        // getLocationInWindow fills location with the view's window x and y.
        view.getLocationInWindow(location)

        popupWindow.animationStyle = R.style.PopuAnimation_up_inout
        // The popup is centered on the view: for a view at x=100 with width 200 and a popup 80
        // wide, x = 100 + 100 − 40 = 160; y is computed the same way from the heights.
        popupWindow.showAtLocation(view,
            Gravity.NO_GRAVITY,
            location[0] + view.width / 2 - width / 2,
            location[1] + view.height / 2 - height / 2)
    }

    /**
     * Maps the index of the tapped entry in R.array.post_report_comment_items: 0 reports the
     * comment, 1 deletes it, and any other index only dismisses the dialog; every tap is then
     * reported to the analytics helper.
     */
    private fun commentMenuListener(): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { dialogInterface, which ->
            when (which) {
                0 -> callBack?.onReport(getData().pid, -1)
                1 -> callBack?.onDeleteComment(getData(), position)
                else -> dialogInterface?.dismiss()
            }
            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which)
        }
    }

    /**
     * Same mapping as commentMenuListener but for one reply, using the given pid and rid for both
     * the report and the delete call.
     */
    private fun replyMenuListener(
        pid: Long,
        rid: Long,
    ): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { dialogInterface, which ->
            when (which) {
                0 -> callBack?.onReport(pid, rid)
                1 -> callBack?.onDeleteReply(pid, rid)
                else -> dialogInterface?.dismiss()
            }
            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which)
        }
    }

    /**
     * Long-press handler for the comment row. The branches are checked in order: the author gets a
     * delete-only list, a localUid matching currentUid() gets report and delete, and anyone else
     * gets report only.
     */
    private fun showCommentMenu(
        localUid: Long,
        itemDetailComment: ItemDetailComment,
        view: View?
    ): Boolean {
        val isAuthor = itemDetailComment.data.author?.uid != null &&
                localUid == itemDetailComment.data.author?.uid
        // A null callBack or a null currentUid() gives false, which falls through to the
        // report-only branch.
        val isTopicOwner = itemDetailComment.callBack?.currentUid()?.let { localUid == it } ?: false
        // With a null view no dialog is shown, but the method still returns true.
        if (view != null) {
            when {
                isAuthor -> {
                    CommunityAlertDialogBuilder(context)
                        .apply {
                            setItems(ArrayList<String>()
                                .apply {
                                    add(context.getString(R.string.post_delete_this_comment))
                                }.toTypedArray<CharSequence>()) { dialogInterface: DialogInterface?, i: Int ->
                                dialogInterface!!.dismiss()
                                // The delete goes to this class's own callBack field, not to
                                // itemDetailComment.callBack; the two are the same whenever
                                // itemDetailComment is this row, as it is in setData.
                                callBack?.onDeleteComment(itemDetailComment.getData(),
                                    (itemDetailComment.position))
                            }
                            setNegativeButton(com.oppo.community.core.widget.R.string.post_cancel) { dialogInterface: DialogInterface?, i: Int -> dialogInterface!!.dismiss() }
                        }
                        .show()
                }
                isTopicOwner -> {
                    CommunityAlertDialogBuilder(context)
                        .apply {
                            setItems(R.array.post_report_comment_items,
                                commentMenuListener())
                            setNegativeButton(com.oppo.community.core.widget.R.string.post_cancel) { dialogInterface: DialogInterface?, i: Int -> dialogInterface!!.dismiss() }
                        }
                        .show()
                }
                else -> {
                    CommunityAlertDialogBuilder(context).apply {
                        setItems(com.oppo.community.core.service.R.array.community_report_comment) { dialog: DialogInterface?, which: Int ->
                            dialog?.dismiss()
                            callBack?.onReport(itemDetailComment.getData().pid, -1)
                        }
                        setNegativeButton(com.oppo.community.core.widget.R.string.post_cancel) { dialongInterface: DialogInterface, _: Int ->
                            dialongInterface.dismiss()
                        }
                    }.show()
                }
            }
        }
        // Returning true consumes the long press, so the row's click listener does not also fire.
        return true
    }

    /**
     * Re-runs on every bind: it reads the stored uid, replaces the reply long-click callback, and
     * resets every view and listener from the new data so that nothing from a previous comment
     * remains.
     */
    override fun setData(data: PostDetailCommentBean?) {
        super.setData(data)
        // uid of the logged-in user
        val userName = runBlocking {
            PreferenceStorage(rootView.context)
            SpUtil.getLong("community_uid", 0)
        }
        replyAdapter?.setLongClickCallback(object : PostReplyAdapter.ReplyLongClickCallback {
            override fun onLongClick(item: CommentReply) {
                // Requires userName to equal both the reply creator and currentUid(). With
                // userName 10, creatorUid 10 and currentUid 20 this is false, but isReplyUser is
                // true, so the delete branch still applies.
                val isReplyAuthor =
                    userName == item.creatorUid && (callBack?.currentUid()?.let { userName == it } ?: false)
                val isTopicOwner = callBack?.currentUid()?.let {userName == it } ?: false
                val isReplyUser = item.creatorUid == userName

                when {
                    // Reply creators get a delete-only list; otherwise a match with currentUid()
                    // gets report and delete; everyone else gets report only.
                    isReplyAuthor || isReplyUser -> {
                        CommunityAlertDialogBuilder(context).apply {
                            setItems(ArrayList<String>().apply {
                                add(context.getString(R.string.post_delete_this_reply))
                            }.toTypedArray<CharSequence>()) { dialogInterface: DialogInterface?, i: Int ->
                                dialogInterface!!.dismiss()
                                // The reply's remarkId is used as the pid for deletion, while the
                                // report branch at the end passes the bound comment's pid instead.
                                callBack?.onDeleteReply(item.remarkId, item.replyId)
                                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i)
                            }
                            setNegativeButton(com.oppo.community.core.widget.R.string.post_cancel) { dialogInterface: DialogInterface?, i: Int ->
                                dialogInterface!!.dismiss()
                                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i)
                            }
                        }.show()
                    }
                    isTopicOwner -> {
                        CommunityAlertDialogBuilder(context).apply {
                            setItems(R.array.post_report_reply_items,
                                replyMenuListener(item.remarkId, item.replyId))
                            setNegativeButton(com.oppo.community.core.widget.R.string.post_cancel) { dialogInterface: DialogInterface?, i: Int ->
                                dialogInterface!!.dismiss()
                                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i)
                            }
                        }.show()
                    }
                    else -> {
                        CommunityAlertDialogBuilder(context).apply {
                            setItems(com.oppo.community.core.service.R.array.community_report_reply) { dialog: DialogInterface?, which: Int ->
                                dialog?.dismiss()
                                callBack?.onReport(getData().pid, item.replyId)
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                            }
                            setNegativeButton(com.oppo.community.core.widget.R.string.post_cancel) { dialongInterface: DialogInterface, which: Int ->
                                dialongInterface.dismiss()
                                SensorsDataAutoTrackHelper.trackDialog(dialongInterface, which)
                            }
                        }.show()
                    }
                }
            }
        })
        // A missing author or avatar URL loads the empty string, so the default header placeholder
        // is what shows.
        val avatarUrl: String = getData().author?.avatarUrl ?: ""
        if (avatarView != null) {
            ImageLoader.load(avatarUrl).asCircle()
                .scaleType(ImageView.ScaleType.CENTER_CROP)
                .placeholder(ContextCompat.getDrawable(context,
                    com.oppo.community.core.service.R.drawable.oppo_default_header))
                .into(avatarView!!)
            // Tapping the avatar opens the author's user center only when a uid is present and the
            // UserCenterService can be resolved; the tap is recorded either way.
            avatarView!!.setOnClickListener { v ->
                getData()?.author?.uid?.let { uid ->
                    HTAliasRouter.getInstance().getService(UserCenterService::class.java)?.launchUserCenter(context!!, uid)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
        // The level label is shown only when groupIcon is non-empty, and its text is that
        // groupIcon.
        if (TextUtils.isEmpty(getData().author?.groupIcon)) {
            levelView?.visibility = View.GONE
        } else {
            levelView?.visibility = View.VISIBLE
        }
        levelView?.text = getData().author?.groupIcon
        nameView?.setOnClickListener { v ->
            getData()?.author?.uid?.let { uid ->
                HTAliasRouter.getInstance().getService(UserCenterService::class.java)?.launchUserCenter(context!!, uid)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        nameView?.text = getData().author?.nickname
        // parseHtml splits the HTML content into contentInfos for the text view and imageUrls for
        // the single image below.
        val contentUtil = PostContentUtil()
        contentUtil.parseHtml(getData().content)
        val infos = contentUtil.contentInfos
        // The content view is shown only when parsing yields entries; it is hidden otherwise.
        if (!NullObjectUtil.isNullOrEmptyList(infos)) {
            contentView?.visibility = View.VISIBLE
            contentView?.setType(2)
            // With read permission the text uses the secondary color at 14dp and the lock is
            // hidden; without it the text uses the disabled color at 12dp and the lock icon is
            // shown.
            if (getData().commentReadPermission) {
                contentView?.setTextColor(context.resources.getColor(com.heytap.store.base.core.R.color.oui_color_text_secondary))
                contentView?.setTextSizeDp(14)
                lockView?.visibility = View.GONE
            } else {
                contentView?.setTextColor(context.resources.getColor(com.heytap.store.base.core.R.color.oui_color_text_disabled))
                contentView?.setTextSizeDp(12)
                lockView?.visibility = View.VISIBLE
            }
            contentView?.fillData(infos)
        } else {
            contentView?.visibility = View.GONE
        }
        // Only the first parsed image is displayed, and only that one opens in the preview.
        val images = contentUtil.imageUrls
        if (NullObjectUtil.isNullOrEmptyList(images)) {
            imageView?.visibility = View.GONE
        } else {
            imageView?.visibility = View.VISIBLE
            if (imageView != null) {
                ImageLoader.load(images.first()).scaleType(ImageView.ScaleType.CENTER_CROP)
                    .cornerRadius(DisplayUtil.dip2px(8f))
                    .placeholder(ContextCompat.getDrawable(context, com.oppo.community.core.service.R.color.community_home_default_img)
                )
                    .into(imageView!!)
                imageView!!.setOnClickListener { v ->
                    val currentImageUrl = images.first()
                    val image = ArrayList<ImagePreviewBean>().apply {
                        add(ImagePreviewBean().apply {
                            // The preview gets the same URL with every "_w480.jpg" substring
                            // removed, and it is marked as not a GIF.
                            url = currentImageUrl.replace("_w480.jpg", "")
                            isGif = false
                        })
                    }

                    // The preview opens at index 0 of the one-item list, with the author nickname
                    // (or an empty string) passed along.
                    context?.let {
                        ImagePreviewActivity.launch(it,
                            image,
                            0,
                            getData().author?.nickname ?: "")
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            }
        }
        timeView?.text = getData().dateline
        // The praise button is selected only when isPraise equals 1; the count is formatted by
        // DataConvertUtil.formatCount.
        praiseView?.isSelected = getData().isPraise == 1
        praiseView?.text = DataConvertUtil.formatCount(getData().pariseNum)
        val replies = getData().comments

        // A null reply list and an empty one both hide the wrapper, the list and the "show all"
        // entry.
        if (replies != null) {
            if (replies.isEmpty()) {
                replyWrapView?.visibility = View.GONE
                replyList?.visibility = View.GONE
                showAllReplyView?.visibility = View.GONE
            } else {
                replyWrapView?.visibility = View.VISIBLE
                replyList?.visibility = View.VISIBLE
                // The host uid is passed to the adapter only when currentUid() is non-null, so a
                // row bound before setTag keeps whatever host uid the adapter already had.
                callBack?.currentUid()?.let { replyAdapter?.setHostUid(it) }
                replyAdapter?.setDataList(replies)
                // "Show all" appears only above 3 replies: 5 replies show it, while exactly 3 do
                // not.
                if (replies.size > 3) {
                    showAllReplyView?.visibility = View.VISIBLE
                } else {
                    showAllReplyView?.visibility = View.GONE
                }
            }
        } else {
            replyWrapView?.visibility = View.GONE
            replyList?.visibility = View.GONE
            showAllReplyView?.visibility = View.GONE
        }

        rootView.setOnClickListener { v ->
            callBack?.onCommentClick(getData(), this.position)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // The long press is passed to showCommentMenu with the uid read at bind time and this row.
        rootView.setOnLongClickListener { view: View? ->
            showCommentMenu(userName,
                this,
                view)
        }
        // Tapping the reply area is treated like tapping the comment itself.
        replyRootView?.setOnClickListener { v ->
            callBack?.onCommentClick(getData(), this.position)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        showAllReplyView?.setOnClickListener { v ->
            callBack?.onShowAllReply(getData(), this.position)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // The praise is sent only from loginSuccess, after checkLogin(true, …); a failed login
        // does nothing, while the click is recorded at once either way.
        praiseRootView?.setOnClickListener { v ->
            AccountHelper.getInstance()
                .checkLogin(true, object : LoginHelperCallBack {
                    override fun loginFailed() {}
                    override fun loginSuccess(accountInfo: AccountBean) {
                        callBack?.onPraise(getData())
                    }
                })
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

    }

    /**
     * The tag must be a CallBack; any other value, null included, makes the cast throw.
     */
    override fun setTag(tag: Any?) {
        super.setTag(tag)
        callBack = tag as CallBack
    }

    /**
     * Receives every user action from this row, and supplies through currentUid() the uid that the
     * menus and the reply adapter compare against.
     */
    interface CallBack {
        /**
         * rid is -1 when a whole comment is reported, and a replyId when a single reply is
         * reported.
         */
        fun onReport(pid: Long, rid: Long)
        /**
         * A null result makes every check against it false and skips setting the host uid on the
         * reply adapter.
         */
        fun currentUid(): Long?
        fun onUidAction(uid: Long, pid: Long, rid: Long)
        fun onReplyClick(
            commentItem: PostDetailCommentBean,
            replyItem: CommentReply,
            position: Int,
        )
        /**
         * The position is the row's BaseItem position at the time the action happens.
         */
        fun onDeleteComment(item: PostDetailCommentBean, position: Int)
        /**
         * Called with the reply's remarkId as pid and its replyId as rid.
         */
        fun onDeleteReply(pid: Long, rid: Long)
        fun onCommentClick(itemDetail: PostDetailCommentBean, position: Int)
        fun onPraise(itemDetail: PostDetailCommentBean)
        /**
         * Fired from the "show all" entry, which is visible only when a comment has more than 3
         * replies.
         */
        fun onShowAllReply(item: PostDetailCommentBean?, position: Int)
        fun onReplyUser(uid: Long, pid: Long, rid: Long)
    }
}
