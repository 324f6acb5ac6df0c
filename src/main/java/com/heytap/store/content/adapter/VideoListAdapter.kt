/*
 * Binds a list of Articles to video item holders through BaseQuickAdapter, with each holder
 * filling itself from one article. The first holder attachment in the adapter's lifetime calls
 * onSnapPositionChanged on the owning activity, and each recycled holder releases its player.
 */
package com.heytap.store.content.adapter

import android.view.ViewGroup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.heytap.store.content.adapter.viewholder.VideoItemViewHolder
import com.heytap.store.content.bean.Articles
import com.heytap.store.content.video.VideoDetailActivity

class VideoListAdapter(
    var activity: VideoDetailActivity,
    list: List<Articles>
) : BaseQuickAdapter<Articles, VideoItemViewHolder>(list) {
    /**
     * Set to false on the first attachment, so onSnapPositionChanged runs at most once per adapter
     * instance.
     */
    private var isFirstAttach:Boolean = true
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VideoItemViewHolder {
        return VideoItemViewHolder.create(parent)
    }

    override fun convert(helper: VideoItemViewHolder, item: Articles) {
        helper.bindData(item)
    }

    override fun onViewAttachedToWindow(holder: VideoItemViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (isFirstAttach) {
            isFirstAttach = false
            activity.onSnapPositionChanged()
        }
    }

    override fun onViewRecycled(holder: VideoItemViewHolder) {
        // Releasing the player here stops a recycled view from keeping the player it used for its
        // previous item.
        holder.releasePlayer()
    }
}
