/*
 * Plays the media view of a feed item once scrolling stops, and pauses it when no item qualifies.
 * On an idle scroll state it reads the visible range from the layout manager. playVisibleMedia
 * then walks that range looking for a recommend item whose media view lies wholly inside the
 * RecyclerView. The first match is played and kept, together with its adapter position, as the
 * only shared state. onPause, onResume and clearPlaying act on that state, and playStateCallback
 * gets true when playback starts and false when nothing plays.
 */
package com.oppo.community.feature.home.listener

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.base.widget.recyclerview.AccuracyOffsetYLinearLayoutManager
import com.heytap.store.business.component.widget.media.OStoreMediaView
import com.oppo.community.core.common.utils.isNetworkAvailable
import com.oppo.community.core.service.widget.CommunityExposureConstraintLayout
import com.oppo.community.core.widget.R
import com.oppo.community.core.widget.viewholder.CommunityORecommendViewHolder

class MediaScrollListener : RecyclerView.OnScrollListener() {

    /**
     * The view that playVisibleMedia last started; it is null until something plays and again
     * after clearPlaying.
     */
    private var mediaView: OStoreMediaView? = null
    /**
     * Adapter position of mediaView, or noPosition when no view is held.
     */
    private var playingPosition: Int = noPosition
    var playStateCallback: ((Boolean) -> Unit)? = null

    fun getPlayingPosition(): Int {
        return playingPosition
    }

    /**
     * First requires the view's global visible rect to be as tall as the view, then compares the
     * window coordinates of the view with those of the RecyclerView. A view whose bottom sits
     * exactly on the RecyclerView's bottom edge matches none of the branches and stays false.
     */
    private fun isViewFullyVisible(view: View?, recyclerView: RecyclerView): Boolean {
        var isFullyVisible = false

        if (view != null) {
            val viewLocation = IntArray(2)
            view.getLocationInWindow(viewLocation)
            val viewX = viewLocation[0] //x轴
            val viewY = viewLocation[1] //y轴

            val recyclerViewLocation = IntArray(2)
            //获取在窗口中的左上角坐标
            recyclerView.getLocationInWindow(recyclerViewLocation)
            val recyclerViewX = recyclerViewLocation[0]
            val recyclerViewY = recyclerViewLocation[1]

            val rect = Rect()
            view.getGlobalVisibleRect(rect)

            //当前控件的可视高度小于控件高度
            if ((rect.bottom - rect.top) < view.height) {
                isFullyVisible = false
            } else {
                if (viewX < recyclerViewX || viewX + view.width > recyclerViewX + recyclerView.width) {
                    //第二个条件是控件右边界大于recyclerView的右边界，说明x轴不在屏幕内
                    isFullyVisible = false
                } else if (viewY < recyclerViewY) { //控件的顶部小于recyclerView的上边界，说明y轴不在屏幕内
                    isFullyVisible = false
                } else if (viewY + view.height > recyclerViewY + recyclerView.height) { //控件的底部大于recyclerView的下边界，说明y轴不在屏幕内
                    isFullyVisible = false
                } else if (viewY + view.height < recyclerViewY + recyclerView.height) {
                    isFullyVisible = true
                }
            }
        }

        return isFullyVisible
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {//只监听滚动停止后的状态
            checkAndPlayVisible(recyclerView)
        }
    }

    private fun checkAndPlayVisible(recyclerView: RecyclerView) {
        // With any other layout manager, playback and the held view are left untouched.
        if (recyclerView.layoutManager is AccuracyOffsetYLinearLayoutManager) {
            val manager = recyclerView.layoutManager as AccuracyOffsetYLinearLayoutManager
            val first = manager.findFirstVisibleItemPosition()
            val last = manager.findLastVisibleItemPosition()
            playVisibleMedia(first, last, recyclerView)
        }
    }

    private fun playVisibleMedia(first: Int, last: Int, recyclerView: RecyclerView) {
        // The scan starts one item above the first visible one, clamped at 0, so first 3 and last
        // 6 check positions 2 to 6. If both positions are -1, index becomes 0 and is greater than
        // last, so the loop is skipped and the pause path below runs.
        var index = (first - 1).coerceAtLeast(0)
        if (index <= last) {
            do {
                val holder = recyclerView.findViewHolderForAdapterPosition(index)
                if (holder is CommunityORecommendViewHolder) {
                    val view = holder.itemView
                    if (view is CommunityExposureConstraintLayout) {
                        val mediaView = view.findViewById<OStoreMediaView>(R.id.o_store_media)
                        if (mediaView != null) {
                            if (isViewFullyVisible(mediaView, recyclerView)
                                    && isNetworkAvailable()
                            ) {
                                // The identity check keeps an already playing view from being
                                // paused just before play is called on it again; only a different,
                                // earlier view is paused.
                                if (this.mediaView !== mediaView) this.mediaView?.onPause()
                                setPlayingMedia(mediaView, index)
                                mediaView.play()
                                playStateCallback?.invoke(true)
                                // Only the first qualifying item plays; later items in the range
                                // are not examined.
                                return
                            }
                        }
                    }
                }
                index++
            } while (index <= last)
        }
        // Reached when nothing qualifies or there is no network. The old view is paused and its
        // reference is dropped.
        playStateCallback?.invoke(false)
        this.mediaView?.onPause()
        clearPlaying()
    }

    private fun setPlayingMedia(
        playerView: OStoreMediaView,
        position: Int
    ) {
        this.playingPosition = position
        this.mediaView = playerView
    }

    /**
     * Dropping the reference first means playVisibleMedia neither pauses the previous view nor
     * treats it as current, so that view is simply forgotten before the state is handled.
     */
    fun dispatchScrollState(recyclerView: RecyclerView, newState: Int) {
        clearPlaying()
        onScrollStateChanged(recyclerView, newState)
    }

    fun clearPlaying() {
        this.playingPosition = noPosition
        this.mediaView = null
    }

    /**
     * Both act only on the held view, so after clearPlaying, or when nothing qualified, they do
     * nothing.
     */
    fun onPause() {
        mediaView?.onPause()
    }

    fun onResume() {
        mediaView?.play()
    }

    companion object {
        const val noPosition: Int = -1
    }
}
