/*
 * Routes comment events carried on UnifiedLiveDataBus to registered listeners and then to built-in
 * UI actions. An initialize overload gathers the built-in event names plus those of listeners
 * already added. It then observes each name, tied to lifecycleOwner, either on the global bus or
 * on a group named by a private key. Every observed value is cast to UnifiedDataBundle and passed
 * to dispatchLiveDataEvent, where listeners get first refusal before the default dialog, hide and
 * report handling runs. Without a lifecycleOwner nothing is observed, and dispatch happens only
 * through direct calls.
 */
package com.heytap.unified.comment.base.common.livedatabus

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.heytap.unified.comment.base.common.CommentBean
import com.heytap.unified.comment.base.common.SourceCommentData
import com.heytap.unified.comment.base.common.interact.UnifiedCommentUserActionEntry
import com.heytap.unifiedstatistic.UnifiedDataBundle
import com.heytap.unifiedstatistic.UnifiedLiveDataBus

class UnifiedLiveDataEventCenter(
    val context: Context?,
    val lifecycleOwner: LifecycleOwner? = null,
    val userActionEntry: UnifiedCommentUserActionEntry
) : IUnifiedLiveDataEventCenter {
    /**
     * Event names gathered by initialize; each call appends to this list without clearing it
     * first.
     */
    private val observerList = mutableListOf<String>()

    /**
     * Group key for the bus; it stays empty until initialize(privateBusKey) sets it, and it is
     * also passed to the report screen.
     */
    private var mPrivateBusKey: String = ""

    /**
     * Listeners in the order they were added; dispatch asks them in this same order.
     */
    val listener: ArrayList<UnifiedLiveDataEventListener> = ArrayList(10)

    override fun addLiveDataEventListener(listener: UnifiedLiveDataEventListener) {
        this.listener.add(listener)
        val eventList = mutableListOf<String>()
        listener.onInitObserveEventList(eventList)
        lifecycleOwner?.let {
            for (event in eventList) {
                // Subscribes on the group named by the current mPrivateBusKey, so calling
                // initialize(privateBusKey) before adding listeners puts their events in the same
                // group.
                UnifiedLiveDataBus.getInstance().getGroupLiveData(
                    mPrivateBusKey,
                    event
                ).observe(lifecycleOwner, Observer {
                    dispatchLiveDataEvent(event, it as UnifiedDataBundle)
                })
            }
        }

    }

    override fun dispatchLiveDataEvent(event: String, data: UnifiedDataBundle) {
        // A listener that consumes the event stops the default handling
        listener.forEach {
            if (it.onLiveDataEvent(event, data)) {
                return
            }
        }
        // Click events hand the data on to the dialog without recycling it, while the other
        // branches recycle it once done; unknown event names fall through with nothing done.
        when (event) {
            "event_reply_item_click", "event_comment_item_click" ->
                userActionEntry.mListActionController?.showCommentListActionDialog(data)

            "event_comment_input_dialog_hide" -> {
                userActionEntry.mBottomBarView?.hideCommentInputDialog()
                data.recycle()
            }

            "event_comment_context_menu_hide" -> {
                userActionEntry.mListActionView?.hideCommentActionDialog()
                data.recycle()
            }

            "event_report_comment" -> {
                val map = HashMap<String, String?>()
                map["privateBusKey"] = mPrivateBusKey
                (data.getValue("key_source_comment") as? SourceCommentData)?.let {
                    if (it.isReply) {
                        val bean = (it.bean as? CommentBean.Reply)
                        bean?.apply {
                            map["replyId"] = id
                            map["commentId"] = commentId
                            map["replyContent"] = content
                            map["beReportedId"] = owner.id
                        }
                    } else {
                        val bean = (it.bean as? CommentBean)
                        bean?.apply {
                            map["commentId"] = id
                            map["commentContent"] = content
                            map["beReportedId"] = owner.id
                            map["replySize"] = replySize.toString()
                        }
                    }
                }
                // Recycled only after every needed field has been copied out into the map.
                data.recycle()
                // Entries whose value is null are left out; a lookup of their key reads null
                // either way.
                val targetInfo: Map<String, String> =
                    map.entries.mapNotNull { (key, value) -> value?.let { key to it } }.toMap()

                // apply returns the non-null context, so the fragment fallback runs only when
                // context is null; with neither, no report screen opens.
                context?.apply { userActionEntry.mListActionController?.startReportActivity(this, targetInfo) }
                    ?: apply {
                        if (lifecycleOwner is Fragment) {
                            (lifecycleOwner as Fragment).activity?.apply {
                                userActionEntry.mListActionController?.startReportActivity(this, targetInfo)
                            }
                        }
                    }
            }
        }
    }

    override fun initObserveEventList(eventList: MutableList<String>) {
        eventList.run {
            add("event_comment_item_click")
            add("event_reply_item_click")
            add("event_comment_input_dialog_hide")
            add("event_comment_context_menu_hide")
            add("event_report_comment")

            listener.forEach {
                it.onInitObserveEventList(this)
            }
        }
    }

    override fun initialize() {
        initObserveEventList(observerList)

        lifecycleOwner?.let {
            for (event in observerList) {
                // Uses getLiveData with no group key, unlike the overload below.
                UnifiedLiveDataBus.getInstance().getLiveData(
                    event
                ).observe(it, Observer { obj ->
                    dispatchLiveDataEvent(event, obj as UnifiedDataBundle)
                })
            }
        }
    }

    override fun initialize(privateBusKey: String) {
        mPrivateBusKey = privateBusKey
        initObserveEventList(observerList)

        lifecycleOwner?.let {
            for (event in observerList) {
                UnifiedLiveDataBus.getInstance().getGroupLiveData(
                    privateBusKey,
                    event
                ).observe(it, Observer { obj ->
                    dispatchLiveDataEvent(event, obj as UnifiedDataBundle)
                })
            }
        }
    }
}
