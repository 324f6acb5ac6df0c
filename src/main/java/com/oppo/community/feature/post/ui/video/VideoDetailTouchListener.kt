/*
 * Watches vertical swipes on the video list without consuming them, and shows a toast when an
 * upward swipe reaches the bottom with no further videos to auto-play.
 */
package com.oppo.community.feature.post.ui.video

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.DisplayUtil
import com.oppo.community.core.common.utils.showToast
import com.oppo.community.feature.post.R

class VideoDetailTouchListener(
    private val recyclerView: RecyclerView,
    private val activity: VideoDetailActivity
) : RecyclerView.OnItemTouchListener {

    var startY = 0f
    var endY = 0f

    override fun onInterceptTouchEvent(rv: RecyclerView, motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> startY = motionEvent.y
            MotionEvent.ACTION_UP -> {
                endY = motionEvent.y
                // Example: down at y=800 and up at y=700 gives 100 px, which counts when 30 dp
                // converts to fewer pixels; the list must also be unable to scroll further down.
                if (startY - endY > DisplayUtil.dip2px(recyclerView.context, 30f) && !recyclerView.canScrollVertically(1) && !activity.autoPlayNext) {
                    showToast(activity, R.string.post_no_more_recommend_videos)
                }
            }
        }
        // Returning false leaves every event to the RecyclerView.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

    }
}
