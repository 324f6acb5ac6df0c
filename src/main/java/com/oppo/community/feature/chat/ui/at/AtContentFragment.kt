/*
 * Fills a panel's content area with the chosen friend and the thread to share, and reports the
 * outcome once through a callback. The three setters must be called before the panel builds its
 * view, because initView reads the thread and the friend only then. answer is the single exit:
 * Send passes the typed text, and view destruction passes the close marker. Whichever comes first
 * is the only result delivered.
 */
package com.oppo.community.feature.chat.ui.at

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.heytap.nearx.uikit.widget.panel.StorePanelFragment
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.service.data.share.ThreadData
import com.oppo.community.feature.chat.data.AtFriendInfo
import com.oppo.community.feature.chat.databinding.AtContentFragmentBinding

/**
 * Panel that shares a thread with the chosen friend: shows the friend and the thread (cover and
 * text) with a message field. Send hands the typed message to the listener; closing the panel
 * without sending hands "dialog_close".
 */
class AtContentFragment : StorePanelFragment() {

    private var thread: ThreadData? = null
    private var atFriendInfo: AtFriendInfo? = null
    private var listener: ((String) -> Unit)? = null
    /**
     * Set by the first answer and never reset, so one fragment instance reports at most one
     * result.
     */
    private var answered = false

    fun setThread(thread: ThreadData) {
        this.thread = thread
    }

    fun setAtFriendInfo(info: AtFriendInfo) {
        atFriendInfo = info
    }

    fun setListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    override fun initView(panelView: View?) {
        super.initView(panelView)
        dragView?.visibility = View.GONE
        // Without the panel's content container nothing is inflated and Send is never wired, so
        // only the close result can be delivered.
        val container = panelView?.findViewById<ViewGroup>(contentResId) ?: return
        // Inflated with attachToParent false and added on the next line, so the binding's root is
        // the view placed in the container.
        val binding = AtContentFragmentBinding.inflate(LayoutInflater.from(context), container, false)
        container.addView(binding.root)

        atFriendInfo?.let {
            binding.tvFriendName.text = it.nickname
            ImageLoader.load(it.avatarUrl)
                .defaultImage(com.oppo.community.core.service.R.drawable.oppo_default_header)
                .asCircle().into(binding.ivFriendAvtar)
        }
        thread?.let {
            binding.tvDesc.text = it.desc
            // An empty cover hides the image view instead of loading an empty address.
            if (it.cover.isNotEmpty()) {
                binding.ivCover.visibility = View.VISIBLE
                ImageLoader.load(it.cover).into(binding.ivCover)
            } else {
                binding.ivCover.visibility = View.GONE
            }
        }
        binding.btnSend.setOnClickListener {
            // A null editor text becomes an empty string, so tapping Send with nothing typed still
            // answers, with "".
            answer(binding.etSendMsg.text?.toString() ?: "")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closed without sending.
        answer("dialog_close")
    }

    private fun answer(result: String) {
        if (answered) return
        answered = true
        listener?.invoke(result)
    }
}
