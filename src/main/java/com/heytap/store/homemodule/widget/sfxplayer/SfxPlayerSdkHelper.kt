package com.heytap.store.homemodule.widget.sfxplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.example.sfxplayer.model.DataInfo
import com.example.sfxplayer.model.VideoInfo
import com.example.sfxplayer.player.SFXPlayer
import com.heytap.store.homemodule.data.MediaInfo
import java.io.File

/**
 * SFX 播放器 SDK 的调用辅助类，封装对 [SFXPlayer] 的创建、数据载入与停止。
 *
 * 职责：
 * - 首次播放时创建播放器实例（[player]），并提供 [play]/[stop] 入口。
 * - 可将播放器视图从其父容器中摘除，便于由其他容器挂载。
 * - 维护状态：[isReleased] 为 `true` 时不再播放；[isAttached] 标记视图是否尚未被摘除。
 * - 数据源设置时（[HomeItemPlayer.setDataSource]），在主线程通过 [onPlayer] 回调数据源路径。
 *
 * 主视频路径为空时，使用 [placeholderPath] 作为占位路径。
 *
 * @property context 用于创建播放器与解析文件路径的 [Context]。
 * @property onPlayer 数据源设置时回调，参数为数据源路径。
 * @property isReleased 置为 `true` 后 [play] 以及延迟的数据载入都将跳过。
 * @property isAttached 播放器视图是否尚未从父容器中摘除。
 */
class SfxPlayerSdkHelper(val context: Context) {
    /** 主视频路径为空时传给 [SFXPlayer] 的占位路径。*/
    val placeholderPath = context.filesDir.absolutePath + File.separator + "null.mp4"

    private var player: SFXPlayer? = null
    /**
     * Main-thread handler: onPlayer callbacks and the delayed reload both run here, and play()
     * clears every task queued on it.
     */
    var handler: Handler = Handler(Looper.getMainLooper())
    var isReleased = false
    /**
     * True from a repeat play() until its delayed reload runs; isPlayingOrPending() reports it as
     * busy.
     */
    var isPending:Boolean = false
    var isAttached = true
    var onPlayer:((dataPath: String) -> Unit)? = null

    /**
     * 获取播放器的视图。
     * @param removeParent 是否从父容器中移除。若为 true 且尚未摘除，视图会被移除并标记为已摘除；
     *   为 false 时仅读取视图，不改变挂载状态。
     * @return 播放器视图；播放器尚未创建时为 null。
     */
    fun takePlayerView(removeParent: Boolean): View? {
        val view = player?.l()
        // Only the first detaching call with a parented view changes state; later calls just
        // return the view.
        if (removeParent && isAttached && view != null) {
            (view.parent)?.let { parentView ->
                if (parentView is ViewGroup) {
                    parentView.removeView(view)
                }
                isAttached = false
            }
        }
        return view
    }

    /**
     * 开始播放给定媒体信息对应的内容。
     *
     * 行为说明：
     * - 若已释放，直接忽略本次调用。
     * - 若已存在播放器实例，则清空 [handler] 中已有任务，标记 [isPending]，
     *   并在 100 ms 后载入新数据。
     * - 首次播放时创建 [SFXPlayer]，并使用 [HomeItemPlayer]；
     *   [HomeItemPlayer] 在数据源设置时，把数据源路径透传给 [onPlayer]。
     *
     * @param mediaInfo 包含视频与透明通道视频的路径。
     */
    fun play(mediaInfo: MediaInfo, onPlayer: (dataPath: String) -> Unit) {
        if (isReleased) {
            return
        }
        // Replaced on every call; the posted callback reads this field when it runs, so the latest
        // callback gets the path.
        this.onPlayer = onPlayer
        if (player == null) {
            player = SFXPlayer.Builder(context, null)
                .B(false)
                .I(true)
                .G(object : HomeItemPlayer() {
                    override fun setDataSource(dataPath: String) {
                        handler.post{
                            this@SfxPlayerSdkHelper.onPlayer?.invoke(dataPath)
                        }
                    }
                })
                .a()
        } else {
            // Drops any earlier delayed reload and queued onPlayer posts, so rapid repeat calls
            // load only the last mediaInfo, 100 ms after it.
            handler.removeCallbacksAndMessages(null)
            isPending = true
            handler.postDelayed({
                resumePlay(mediaInfo)
            }, 100L)
            // A reused player loads only through the delayed path; only a newly built player loads
            // at once below.
            return
        }
        applyMediaInfo(mediaInfo)
    }

    /**
     * 将媒体文件路径载入到播放器。
     * 若主视频路径为空，则使用占位路径替换。
     */
    private fun applyMediaInfo(mediaInfo: MediaInfo) {
        var dataPath = mediaInfo.video
        // Only the main video falls back to the placeholder; alphaVideo is passed as given, even
        // when empty.
        if (mediaInfo.video.isEmpty()) {
            dataPath = placeholderPath
        }
        val dataInfo = DataInfo(
            VideoInfo(dataPath, null),
            VideoInfo(mediaInfo.alphaVideo, null),
        )
        player?.E(dataInfo)
    }

    /**
     * 停止当前播放。
     */
    fun stop() {
        handler.removeCallbacksAndMessages(null)
        isPending = false
        player?.let {
            it.F()
        }
    }

    /** 播放器正在播放或有待载入的数据时返回 true */
    fun isPlayingOrPending():Boolean {
        return (player?.t()==true)||(isPending==true)
    }

    private fun resumePlay(mediaInfo: MediaInfo) {
        // Re-checked because release can happen during the 100 ms delay.
        if (isReleased) {
            return
        }
        applyMediaInfo(mediaInfo)
        isPending = false
    }
}
