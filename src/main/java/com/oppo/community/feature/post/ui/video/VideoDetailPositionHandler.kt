/*
 * Handles a new playback position by clearing the current item's progress, start button and error
 * layout, then forwarding the position to the view model.
 */
package com.oppo.community.feature.post.ui.video

import android.view.View
import com.oppo.community.feature.post.databinding.VideoDetailItemLayoutBinding

fun VideoDetailActivity.onPositionChanged(position: Long) {
    // Position zero is ignored entirely.
    if (position != 0L) {
        currentHolder?.let {
            val itemBinding = VideoDetailItemLayoutBinding.bind(it.itemView)
            itemBinding.bottomSeekProgress.progress = 0
            itemBinding.startVideo.visibility = View.GONE
            itemBinding.exceptionLayout.hideLay()
            itemBinding.exceptionLayout.visibility = View.GONE
        }
        videoViewModel.updatePosition(position)
    }
}
