/*
 * Turns each chat message into one of four row layouts and wires its touch handling. The init
 * block registers one layout per item type, and convert fills the holder. It sets the time text
 * first, then the message text for the sent or received side. For sent rows it then drives the
 * spinner and retry views through bindSendState, and for post rows it fills the card through
 * bindThread. Resend taps and long presses are forwarded to the one ActionCallBack given to
 * setActionCallBack, while a tap on the post card opens the post directly.
 */
package com.oppo.community.feature.chat.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.service.services.PostService
import com.oppo.community.feature.chat.R
import com.oppo.community.feature.chat.data.UIChatMessage

/**
 * Rows of the chat screen. Item types as DataConvertUtil gives them: 3/4 a text/post message sent by
 * the signed-in user, 5/6 a text/post message received. Sent rows show a spinner while the
 * message is on its way (sendStatus 201) and a retry mark when it failed (500); tapping the mark
 * resends. A long press on a message hands it to [ActionCallBack.onItemLongClick].
 */
class ChatListAdapter(data: MutableList<UIChatMessage>) :
    BaseMultiItemQuickAdapter<UIChatMessage, BaseViewHolder>(data) {

    interface ActionCallBack {
        fun onResendClick(message: UIChatMessage?)

        fun onItemLongClick(message: UIChatMessage?)
    }

    /**
     * Null until setActionCallBack is called. Every listener calls through it with ?., so events
     * before that are dropped.
     */
    private var actionCallBack: ActionCallBack? = null

    /**
     * Maps each item type to its row layout. The when in convert handles only these four types, so
     * a row of any other type gets only its date text.
     */
    init {
        addItemType(TYPE_SEND_TEXT, R.layout.chat_item_send_txt)
        addItemType(TYPE_SEND_THREAD, R.layout.chat_item_send_thread)
        addItemType(TYPE_RECEIVE_TEXT, R.layout.chat_item_receive_txt)
        addItemType(TYPE_RECEIVE_THREAD, R.layout.chat_item_receive_thread)
    }

    fun setActionCallBack(callBack: ActionCallBack?) {
        actionCallBack = callBack
    }

    override fun convert(helper: BaseViewHolder, item: UIChatMessage) {
        // Every layout may carry the date view; content holds the message's formatted time text.
        helper.getView<TextView>(R.id.tv_date)?.text = item.content
        when (item.itemType) {
            TYPE_SEND_TEXT, TYPE_SEND_THREAD -> {
                val msgView = helper.getView<TextView>(R.id.tv_send_msg)
                msgView?.text = item.text
                // A null or empty text hides the bubble; for example, a post shared without a
                // message shows only its card.
                msgView?.visibility = if (item.text.isNullOrEmpty()) View.GONE else View.VISIBLE
                // Returning true consumes the long press, so no click follows on the same view.
                msgView?.setOnLongClickListener { actionCallBack?.onItemLongClick(item); true }
                bindSendState(helper, item, R.id.pb_send_loading, R.id.retry)
                if (item.itemType == TYPE_SEND_THREAD) {
                    // Post rows have a second spinner and retry mark on the card, driven by the
                    // same sendStatus, so both sets show the state of one send.
                    bindSendState(helper, item, R.id.pb_send_thread_loading, R.id.thread_retry)
                    bindThread(helper, item)
                }
            }
            TYPE_RECEIVE_TEXT, TYPE_RECEIVE_THREAD -> {
                val msgView = helper.getView<TextView>(R.id.tv_receive_msg)
                msgView?.text = item.text
                msgView?.visibility = if (item.text.isNullOrEmpty()) View.GONE else View.VISIBLE
                msgView?.setOnLongClickListener { actionCallBack?.onItemLongClick(item); true }
                if (item.itemType == TYPE_RECEIVE_THREAD) {
                    bindThread(helper, item)
                }
            }
        }
    }

    private fun bindSendState(helper: BaseViewHolder, item: UIChatMessage, loadingId: Int, retryId: Int) {
        // The spinner shows only for STATUS_SENT and the retry mark only for STATUS_FAILED; any
        // other status, such as STATUS_SUCCESS, hides both.
        helper.getView<View>(loadingId)?.visibility =
            if (item.sendStatus == UIChatMessage.STATUS_SENT) View.VISIBLE else View.GONE
        helper.getView<View>(retryId)?.apply {
            visibility = if (item.sendStatus == UIChatMessage.STATUS_FAILED) View.VISIBLE else View.GONE
            // The listener is set even while the mark is hidden. A hidden view gets no taps, so a
            // message can be resent from here only after it has failed.
            setOnClickListener { actionCallBack?.onResendClick(item) }
        }
    }

    /** The shared post card: cover, title, author; type 1 is a video post (video mark, video page). */
    private fun bindThread(helper: BaseViewHolder, item: UIChatMessage) {
        val thread = item.remoteData?.threadMsg ?: return
        // Falls back to the post's content when its title is empty.
        helper.getView<TextView>(R.id.title_tv)?.text = thread.tittle.ifEmpty { thread.content }
        helper.getView<TextView>(R.id.name_tv)?.text = thread.authorName
        helper.getView<ImageView>(R.id.cover_img)?.let { ImageLoader.load(thread.cover).into(it) }
        helper.getView<ImageView>(R.id.avatar_img)?.let {
            ImageLoader.load(thread.authorAvatar)
                .defaultImage(com.oppo.community.core.service.R.drawable.oppo_default_header)
                .asCircle().into(it)
        }
        helper.getView<View>(R.id.video_mark_img)?.visibility = if (thread.type == 1) View.VISIBLE else View.GONE
        helper.getView<View>(R.id.thread_card)?.apply {
            setOnClickListener {
                // The post service is looked up through the router on each tap; if the lookup
                // gives null, the tap does nothing.
                val postService = HTAliasRouter.getInstance().getService(PostService::class.java)
                if (thread.type == 1) {
                    // Type 1 opens the video page and any other type opens the post page; both
                    // calls pass the post id as a string.
                    postService?.launchVideoDetailActivity(context, thread.tid.toString(), "")
                } else {
                    postService?.launchPostDetailActivity(context, thread.tid.toString(), content_transparent = "")
                }
            }
            // The card consumes long presses too, so long-pressing a shared post offers the same
            // actions as long-pressing its text.
            setOnLongClickListener { actionCallBack?.onItemLongClick(item); true }
        }
    }

    companion object {
        const val TYPE_SEND_TEXT = 3
        const val TYPE_SEND_THREAD = 4
        const val TYPE_RECEIVE_TEXT = 5
        const val TYPE_RECEIVE_THREAD = 6
    }
}
