/*
 * Defines an abstract RecyclerView adapter base for a product gallery. Subclasses supply detail
 * binding, status updates, per-position layouts and span sizes, while the base holds an item
 * action callback and view-type constants 1 to 5. Three listener objects, one for each video
 * listener type, forward every play-state and playing change to the one replaceable playerListener
 * callback. A caller therefore sees a single Boolean stream whichever player is active.
 */
package com.heytap.store.product.productdetail

import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.product.productdetail.data.ProductDetailDataBean
import com.heytap.store.product.productdetail.utils.videolistener.GalleryIntroVideoPlayerListener
import com.heytap.store.product.productdetail.utils.videolistener.NewGalleryVideoPlayerListener
import com.heytap.store.product.productdetail.utils.videolistener.OldGalleryVideoPlayerListener

abstract class IGalleryAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    /**
     * Only this class can write it; other code can only read it.
     */
    var selectedIndex = 0
        private set

    var onItemAction: ((actionUrl: String, type: Int) -> Unit)? = null

    abstract fun bindDetail(detailBean: ProductDetailDataBean?)

    abstract fun updateStatus(status: Int)

    open fun onItemBound(position: Int) {}

    abstract fun getItemLayout(position: Int): Int
    abstract fun getItemSpan(index: Int): Int


    val firstViewType: Int = 1
    val secondViewType: Int = 2
    val thirdViewType: Int = 3
    val fourthViewType: Int = 4
    val fifthViewType: Int = 5

    /**
     * Defaults to a no-op so the listeners below can invoke it before anyone assigns one. They
     * read this property at call time, so a later reassignment still takes effect.
     */
    var playerListener: ((Boolean) -> Unit) = {}//播放器状态监听

    //老视频播放状态监听
    var oldPlayerListener: OldGalleryVideoPlayerListener = object : OldGalleryVideoPlayerListener() {
        override fun onPlayStateChanged(isPlay: Boolean) {
            playerListener.invoke(isPlay)
        }

        override fun onPlayingChanged(isPlay: Boolean) {
            playerListener.invoke(isPlay)
        }
    }
    //新视频播放状态监听
    var newPlayerListener: NewGalleryVideoPlayerListener =
        object : NewGalleryVideoPlayerListener() {
            override fun onPlayStateChanged(isPlay: Boolean) {
                playerListener.invoke(isPlay)
                // The callback runs before the superclass handling, so it sees the state change
                // first.
                super.onPlayStateChanged(isPlay)
            }

            override fun onPlayingChanged(isPlay: Boolean) {
                playerListener.invoke(isPlay)
                super.onPlayingChanged(isPlay)
            }
        }
    //新视频介绍播放状态监听
    var introPlayerListener: GalleryIntroVideoPlayerListener =
        object : GalleryIntroVideoPlayerListener() {
            override fun onPlayStateChanged(isPlay: Boolean) {
                playerListener.invoke(isPlay)
                super.onPlayStateChanged(isPlay)
            }

            override fun onPlayingChanged(isPlay: Boolean) {
                playerListener.invoke(isPlay)
                super.onPlayingChanged(isPlay)
            }
        }
}
