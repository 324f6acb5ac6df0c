/*
 * Adapts LiveCommentDelegate's comment list to the Lan input dialog and the float wrapper's
 * message panel. bindData sets comment visibility from config, adopts the view model's chat
 * history and puts the config notice at the head as an announcement. It then either requests
 * history or pushes the list to the panel. addComment and the announcement update run through
 * uiHandler.post, so they take effect after bindData returns. refreshComments later rebuilds the
 * list with the stored announcement first.
 */
package com.heytap.store.business.livevideo.delegate

import android.content.Context
import android.view.View
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.bean.ChatEntity
import com.heytap.store.business.livevideo.bean.LiveRoomHomeBean
import com.heytap.store.business.livevideo.delegate.liveBindingWrapper.IPfLivevideoLvBottomWrapper
import com.heytap.store.business.livevideo.delegate.liveBindingWrapper.PfLivevideoFloatWrapper
import com.heytap.store.business.livevideo.utils.LanInputTextMsgDialog
import com.heytap.store.business.livevideo.viewmodel.GlobalConfigViewModel
import com.heytap.store.business.livevideo.viewmodel.LiveContentViewModel
import java.util.concurrent.CopyOnWriteArrayList

class LiveCommentLanDelegate constructor(
    binding: IPfLivevideoLvBottomWrapper,
    bottomBinding: PfLivevideoFloatWrapper, viewModel: LiveContentViewModel, context: Context?, env: LiveDelegateEnv
) : LiveCommentDelegate(binding, bottomBinding, viewModel, context, env) {
    override fun initView() {
        bottomBinding.messagePanel.newCommentTip = bottomBinding.tipText
        context?.let {
            LanInputTextMsgDialog(it, R.style.pf_livevideo_InputDialog).also {
                inputDialog = it
                inputDialog?.setOnTextSendListener(::onTextSend)
            }

        }
        binding.getCommentText().isEnabled = false
        bottomBinding.messagePanel.setDisable(true)
    }

    override fun refreshComments(commentList: List<ChatEntity>?) {
        val formatList = CopyOnWriteArrayList<ChatEntity>()
        announceEntity?.let {
            // The stored announcement is put first only when the incoming list does not already
            // contain it, going by the list's contains check. For example, [a, b] becomes
            // [announce, a, b], while [announce, a] is kept as it is.
            if (commentList.isNullOrEmpty() || !commentList.contains(it)) {
                formatList.add(it)
            }
        }
        if (commentList != null) {
            formatList.addAll(commentList)
        }
        // A copy-on-write list lets posted UI work iterate over it without a
        // ConcurrentModificationException while other code appends.
        comments = formatList
    }


    override fun addComment(entity: ChatEntity) {
        uiHandler.post {
            comments.add(entity)
            // Exactly one more item than the panel holds means only this entry is new, so the
            // panel appends it. For example, 5 comments against 4 shown calls notifyNewComment,
            // while any other gap refreshes the whole list.
            if (comments.size - bottomBinding.messagePanel.getItemCount() == 1) {
                bottomBinding.messagePanel.notifyNewComment(entity)
            } else {
                bottomBinding.messagePanel.updateMessages(comments)
            }
        }
    }


    override fun bindData(data: LiveRoomHomeBean) {
        if (data.config?.enableComment == 1) {
            binding.getCommentText().visibility = View.VISIBLE
        } else {
            binding.getCommentText().visibility = View.GONE
        }
        comments = viewModel.chatHistory
        val commentNotice = data.config?.commentNotice
        if (!commentNotice.isNullOrEmpty()) {
            val chatEntity = ChatEntity()
            chatEntity.isAnnounce = true
            chatEntity.senderName = GlobalConfigViewModel.getString(context,"LIVE_ANNOUNCEMENT", R.string.pf_livevideo_announcement)
            chatEntity.content = data.config?.commentNotice
            // addComment adds through uiHandler.post, so comments is still empty at the check below
            // and history is fetched.
            if (comments.isEmpty()) {
                addComment(chatEntity)
            } else {
                // Only the head slot is checked, so an earlier announcement there is replaced
                // rather than stacked.
                if (comments[0]?.isAnnounce == true) {
                    comments[0] = chatEntity
                } else {
                    comments.add(0, chatEntity)
                }
                // The copy keeps later edits to comments from changing what the posted update
                // shows.
                val listData = ArrayList<ChatEntity>()
                listData.addAll(comments)
                uiHandler.post {
                    bottomBinding.messagePanel.updateMessages(listData)
                }
            }
            // Kept so that refreshComments can put the announcement back at the head.
            announceEntity = chatEntity
        }
        // History is fetched when nothing but the announcement is present. For example, a lone
        // announcement at the head gives size 1 and triggers loadHistoricalComment for streamCode.
        if (comments.isEmpty() || (comments.size == 1 &&  comments[0]?.isAnnounce == true)) {
            roomReady = true
            viewModel.loadHistoricalComment(viewModel.streamCode)
        } else {
            bottomBinding.messagePanel.updateMessages(comments)
        }
    }
}
