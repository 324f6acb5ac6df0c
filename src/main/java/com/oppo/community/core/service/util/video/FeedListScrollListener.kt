/*
 * Drives autoplay in a feed list. When scrolling comes to rest, it scans the laid-out rows of a
 * LinearLayoutManager and picks the first row whose vp_post_feed view is a VideoPlayerView fully
 * inside the RecyclerView while isAutoPlayNetworkAllowed() holds. It starts that row and pauses
 * whatever played before. playingPosition and playerView carry the selected player from one idle
 * pass to the next; switchPlayingVideo sets both together. A pass with no match clears only the
 * position. Separately, every scroll step tells the ToolbarStateListener whether row 0 is still on
 * screen, and the host's onPause, onResume and stopPlayback calls act only on the last selected
 * player.
 */
package com.oppo.community.core.service.util.video

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oppo.community.core.common.utils.isAutoPlayNetworkAllowed
import com.oppo.community.core.service.R
import com.oppo.community.core.service.widget.video.VideoPlayerView

/**
 * 基于 RecyclerView.OnScrollListener 的视频列表播放管理器（内置布局逻辑）
 * 功能：监听滚动、校验完全可见条件、仅播放完全可见的VideoPlayerView
 */
class FeedListScrollListener : RecyclerView.OnScrollListener() {
    companion object {
        /** 未播放视频的占位索引 */
        const val NO_POSITION = -1
        private const val SCROLL_STATE_IDLE = RecyclerView.SCROLL_STATE_IDLE
    }

    // 状态管理
    internal var playingPosition = NO_POSITION // 当前播放位置
    /**
     * Holds the last selected player even after a pass finds no match, since that pass clears only
     * playingPosition; onPause, onResume and stopPlayback keep reaching it until reset() or a new
     * selection replaces it.
     */
    private var playerView: VideoPlayerView? = null // 当前播放控制器

    // 外部依赖：工具栏状态监听（列表是否滚离顶部时通知）
    private var toolbarStateListener: ToolbarStateListener? = null

    // ==================== 公共接口（对外暴露方法） ====================
    /** 设置工具栏状态监听 */
    fun setToolbarStateListener(toolbarStateListener: ToolbarStateListener) {
        // Only one listener is kept; a later call replaces the earlier one.
        this.toolbarStateListener = toolbarStateListener
    }

    /** 手动触发滚动状态分发（外部控制时调用） */
    fun dispatchScrollState(
        recyclerView: RecyclerView,
        newState: Int
    ) {
        // Clearing the position first makes the following idle pass treat every candidate as a new
        // position. So startVideo runs again even on the item that was already selected.
        playingPosition = NO_POSITION
        // A state other than idle only reaches the super call, so the cleared position waits for
        // the next idle pass, which then restarts the first qualifying row.
        onScrollStateChanged(recyclerView, newState)
    }

    /** 获取当前播放的视频位置 */
    fun getPlayingPosition(): Int = playingPosition

    /** 获取当前是否正在播放视频 */
    fun isVideoPlaying(): Boolean {
        // No selected player counts as not playing.
        return playerView?.isPlaying() ?: false
    }

    /** 重置播放状态（清空当前播放信息） */
    fun reset() {
        // Neither stops nor pauses the current player; call stopPlayback() first if it must go
        // silent.
        playingPosition = NO_POSITION
        playerView = null
    }

    /** 停止当前播放的视频（不清空播放状态） */
    fun stopPlayback() {
        // Position and player are kept, so if the player then reports not playing, the next idle
        // pass at the same position selects and starts it again.
        playerView?.stopVideo()
    }

    /** 暂停播放（对外接口：供Activity/Fragment onPause调用） */
    fun onPause() {
        // Does nothing when no player has been selected yet.
        playerView?.pauseVideo()
    }

    /** 恢复播放（对外接口：供Activity/Fragment onResume调用） */
    fun onResume() {
        // Does nothing when no player has been selected yet.
        playerView?.resume()
    }

    // ==================== 核心滚动监听逻辑（重写父类方法） ====================
    override fun onScrollStateChanged(
        recyclerView: RecyclerView,
        newState: Int
    ) {
        super.onScrollStateChanged(recyclerView, newState)
        // 仅在空闲状态处理播放切换：停止滚动后触发布局校验和播放逻辑
        if (newState == SCROLL_STATE_IDLE) {
            // Playback decisions happen only when scrolling stops, so rows passing by during a
            // fling never start a player.
            handleIdleScroll(recyclerView)
        }
    }

    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int
    ) {
        super.onScrolled(recyclerView, dx, dy)
        // 1. 仅处理线性布局（LinearLayoutManager）
        val layoutManager = recyclerView.layoutManager
        // GridLayoutManager extends LinearLayoutManager and passes this check; other layout
        // managers get no toolbar updates.
        if (layoutManager !is LinearLayoutManager) return

        // 2. 根据首个/最后可见位置通知工具栏状态
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()

        //首项仍在可见范围内
        if (firstVisiblePosition <= 0 && lastVisiblePosition >= 0) {
            toolbarStateListener?.onToolbarVisibilityChanged(false)
        } else {
            toolbarStateListener?.onToolbarVisibilityChanged(true)
        }
    }

    // ==================== 内部核心逻辑（私有方法，内置布局校验+播放） ====================
    // ------------------------- 1. 含布局逻辑的可见性判断（核心） -------------------------
    /**
     * 判断View是否完全可见（内置窗口坐标、布局校验逻辑）
     * @param view 待检查的View（目标：VideoPlayerView）
     * @param recyclerView 承载View的RecyclerView
     * @return 完全可见返回true，否则false
     */
    private fun isFullyVisible(
        view: View?,
        recyclerView: RecyclerView
    ): Boolean {
        // A row without a vp_post_feed view is never fully visible.
        if (view == null) return false
        // 1. 获取View在窗口中的坐标（左/上）
        val viewLocation = IntArray(2)
        // Both views are measured in window coordinates so their edges can be compared directly,
        // however deeply the video view is nested.
        view.getLocationInWindow(viewLocation)
        val viewLeft = viewLocation[0]
        val viewTop = viewLocation[1]

        // 2. 获取RecyclerView在窗口中的坐标（左/上）
        val recyclerViewLocation = IntArray(2)
        recyclerView.getLocationInWindow(recyclerViewLocation)
        val recyclerLeft = recyclerViewLocation[0]
        val recyclerTop = recyclerViewLocation[1]

        // 3. 计算View的全局可视区域
        val visibleRect = Rect()
        // The rect is clipped by every ancestor, so its height shrinks when part of the view is
        // cut off by the list edge or any parent.
        view.getGlobalVisibleRect(visibleRect)
        val visibleHeight = visibleRect.bottom - visibleRect.top
        val viewHeight = view.height

        // ========== 布局完全可见逻辑（避免遮挡后判定可见） ==========
        // 避免部分可见
        if (visibleHeight < viewHeight) {
            return false
        }
        // 1. View顶部未被RecyclerView滚动遮挡（避免滚出上方后被系统标记可见）
        if (visibleRect.top != viewTop) {
            return false
        }

        // 2. View左侧/右侧在RecyclerView范围内（避免滚出左右）
        if (viewLeft < recyclerLeft || viewLeft + view.width > recyclerLeft + recyclerView.width) {
            return false
        }

        // 3. View顶部不超出RecyclerView顶部（未滚出顶部）
        if (viewTop < recyclerTop) {
            return false
        }

        // 4. View底部不超出RecyclerView底部（未滚出底部）
        if (viewTop + view.height > recyclerTop + recyclerView.height) {
            return false
        }

        // 5. View底部需严格位于RecyclerView底部之上才判定完全可见
        return viewTop + view.height < recyclerTop + recyclerView.height
    }

    // ------------------------- 2. 播放逻辑 -------------------------
    /**
     * 遍历范围内Item，判断是否满足完全可见+允许播放条件，到指定item进行播放
     * isAutoPlayNetworkAllowed()为网络条件判断
     */
    private fun playVideoInRange(firstVisible: Int, lastVisible: Int, recyclerView: RecyclerView) {
        // 遍历首个可见项的前一项至最后一个可见项
        for (position in (firstVisible - 1).coerceAtLeast(0)..lastVisible) {
            // 1. 获取当前位置的ViewHolder
            val holder = recyclerView.findViewHolderForAdapterPosition(position) ?: continue
            // Rows without a laid-out ViewHolder are skipped by the continue above. The scan
            // starts one row before firstVisible, clamped to 0, so first=5,last=8 checks 4..8 in
            // order and the earliest match wins; first=-1 (empty list) gives an empty range.
            val itemView = holder.itemView
            // 2. 获取Item中的VideoPlayerView
            val videoPlayerView = itemView.findViewById<View?>(R.id.vp_post_feed)

            // 3. 三重校验：视频控制器类型 + 完全可见 + 允许播放（网络条件判断）
            if (videoPlayerView is VideoPlayerView && isFullyVisible(videoPlayerView, recyclerView)
                && isAutoPlayNetworkAllowed()) {
                // 4. 处理播放切换（同一位置优先恢复播放，否则切换视频）
                if (playingPosition != position) {
                    // 切换到新视频：暂停旧视频 + 播放新视频
                    switchPlayingVideo(videoPlayerView, position)
                    // switchPlayingVideo runs first so the old player is paused before the new one
                    // starts.
                    videoPlayerView.startVideo()
                } else {
                    // 同一位置且未在播放：恢复播放
                    if (playerView?.isPlaying() != true) {
                        // Same position, but the held player reports not playing (or none is
                        // held): reselect and start it. A player that is already playing is left
                        // untouched, so it is not restarted.
                        switchPlayingVideo(videoPlayerView, position)
                        videoPlayerView.startVideo()
                    }
                }
                // At most one player is started per pass.
                return // 仅播放第一个符合条件的视频，逻辑终止
            }
        }

        // 5. 无满足条件的视频时，暂停当前播放（避免遗留播放）
        playerView?.pauseVideo()
        // Reached when no row qualifies, including an empty range or a failed network check.
        // playerView is kept, so any later match counts as a new position.
        playingPosition = NO_POSITION
    }

    // 处理滚动停止状态
    private fun handleIdleScroll(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val firstVisible = layoutManager.findFirstVisibleItemPosition()
            val lastVisible = layoutManager.findLastVisibleItemPosition()
            // Positions are read only after scrolling stops; layout managers that are not linear
            // get no playback handling.
            playVideoInRange(firstVisible, lastVisible, recyclerView)
        }
    }

    /**
     * 切换当前播放的视频（自动暂停旧视频）
     * @param newPlayerView 新播放的控制器
     * @param position 新视频的位置
     */
    private fun switchPlayingVideo(newPlayerView: VideoPlayerView, position: Int) {
        // 暂停旧视频
        playerView?.apply {
            // Only a playing player is paused. If the new view is the same object and it is
            // playing, it is paused here and then started again by the caller.
            if (this.isPlaying()) {
                this.pauseVideo()
            }
        }
        // 更新当前播放信息
        playingPosition = position
        // Callers start the new player themselves after this returns.
        playerView = newPlayerView
    }

    // ==================== 依赖接口（外部依赖：工具栏状态监听） ====================
    interface ToolbarStateListener {
        /** 列表滚离顶部时回调true，首项仍可见时回调false */
        fun onToolbarVisibilityChanged(visible: Boolean)
    }
}
