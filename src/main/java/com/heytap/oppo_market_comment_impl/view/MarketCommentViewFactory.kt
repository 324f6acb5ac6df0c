/*
 * Builds the top part of the market comment window and keeps its title in step with the comment
 * count. createWindowHeaderView sets the root background and turns off forced dark mode on Android
 * 10 and later. It then inflates the header layout and registers a live-data listener on the
 * fragment. The common-data event sets the count held in commentCount, and change events add their
 * deltas to it; both rewrite the title TextView of that inflated header. No loading view is
 * supplied, as createLoadingView returns null.
 */
package com.heytap.oppo_market_comment_impl.view

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.heytap.oppo_market_comment_impl.R
import com.heytap.unified.comment.base.common.livedatabus.UnifiedLiveDataEventListener
import com.heytap.unified.comment.base.common.ui.UnifiedCommentFragment
import com.heytap.unified.comment.base.common.ui.webview.IUnifiedWebCommentViewFactory
import com.heytap.unifiedstatistic.UnifiedDataBundle

/**
 * 市场版评论页，顶端 UI
 */
class MarketCommentViewFactory : IUnifiedWebCommentViewFactory {
    /**
     * Running total shared by every event the listener receives. It can drop below zero after
     * negative deltas; when it does, the title is left as it was.
     */
    private var commentCount = 0

    override fun createLoadingView(fragment: UnifiedCommentFragment, root: View?): View? {
        return null
    }

    override fun createWindowHeaderView(fragment: UnifiedCommentFragment, root: View?): View? {
        root?.setBackgroundResource(R.drawable.market_half_comment_bg)
        // isForceDarkAllowed exists only from API 29, so the guard keeps older devices from
        // calling it; with it off, the system does not recolour the drawable background in dark
        // mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            root?.isForceDarkAllowed = false
        }
        val v: View =
            LayoutInflater.from(fragment.context).inflate(R.layout.market_comment_header_view, null)
        fragment.addLiveDataEventListener(object : UnifiedLiveDataEventListener {
            override fun onInitObserveEventList(eventList: MutableList<String>) {

                // Only these two events reach onLiveDataEvent; any other name falls through to
                // false.
                eventList.add("event_comment_common_data")
                eventList.add("event_comment_change")
            }

            override fun onLiveDataEvent(event: String, data: UnifiedDataBundle): Boolean {
                when (event) {
                    "event_comment_common_data" -> {
                        // A missing or null value counts as 0. For example, 12 gives the title
                        // text followed by " (12)", while 0 keeps whatever text the layout already
                        // shows.
                        commentCount = data.getValue<Int>("key_comment_common_comment_count") as Int? ?: 0
                        if (commentCount > 0) {
                            val subheadTv = v.findViewById<TextView>(R.id.title_bar_tv)
                            subheadTv.text = "${fragment.getString(R.string.title_bar_title_all_comments)} ($commentCount)"
                        }
                        return true
                    }
                    "event_comment_change" -> {
                        // The delta is added to the current total: 12 plus -1 gives 11 and "
                        // (11)", and a total that reaches 0 drops the bracketed count.
                        commentCount += data.getValue<Int>("key_comment_count_changed") as Int? ?: 0
                        if (commentCount > 0) {
                            val subheadTv = v.findViewById<TextView>(R.id.title_bar_tv)
                            subheadTv.text = "${fragment.getString(R.string.title_bar_title_all_comments)} ($commentCount)"
                        } else if (commentCount == 0) {
                            val subheadTv = v.findViewById<TextView>(R.id.title_bar_tv)
                            subheadTv.text = fragment.getString(R.string.title_bar_title_all_comments)
                        }

                        return true

                    }

                }
                // false means the event was not handled here.
                return false
            }
        });
        return v
    }

}
