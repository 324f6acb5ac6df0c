/*
 * Picks one concrete video player when it is constructed and forwards nearly every
 * IVideoPlayerController call to it. The init block first tries TxVideoPlayerController. Only if
 * that fails with NoClassDefFoundError does it fall back to AndroidVideoPlayerController. The
 * chosen delegate lives in one nullable field. If both attempts fail, the field stays null, so
 * each forwarding call does nothing and each query returns a fixed default. A caller therefore
 * gets no error when no player could be loaded, and only null results from the View or Class
 * getters hint at it.
 */
package com.heytap.store.platform.videoplayer

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleObserver
import com.heytap.store.platform.androidplayer.AndroidVideoPlayerController
import com.heytap.store.platform.videoplayer.txplayer.TxVideoPlayerController
import com.heytap.store.platform.videoplayer.base.IVideoPlayerController
import com.heytap.store.platform.videoplayer.base.IVideoPlayerListener
import com.heytap.store.platform.videoplayer.base.IVideoPlayerLoadStateChangedListener
import com.heytap.store.platform.videoplayer.base.IVideoPlayerProgressListener

/**
 * 播放器封装入口，优先使用腾讯云播放器（TxPlayer），
 * 若腾讯云 SDK 不存在，则降级为原生播放器（AndroidVideoPlayerController）
 */
class VideoPlayerController(
    private var itemView: View,
    private var context: Context,
    private val listener: IVideoPlayerListener?,
) : LifecycleObserver, IVideoPlayerController {

    /**
     * The single delegate. It is assigned only in init and never replaced afterwards, and null
     * means neither player class could be constructed.
     */
    private var playerController: IVideoPlayerController? = null

    /**
     * Runs during construction, so the choice of player is made once per instance, and whichever
     * delegate succeeds receives the same itemView, context and listener.
     */
    init {
        try {
            // Constructing this class makes the runtime load it and the classes it depends on, and
            // a missing one surfaces as NoClassDefFoundError. That is the only error caught here,
            // so any other exception from the constructor propagates out of init and the instance
            // is never created.
            playerController = TxVideoPlayerController(itemView, context, listener)
        } catch (e: NoClassDefFoundError) {
            // Fallback path, reached only after the first constructor threw NoClassDefFoundError.
            try {
                // If this constructor also throws NoClassDefFoundError, the error is swallowed and
                // playerController stays null. Every later call then degrades to a no-op or a
                // default value.
                playerController = AndroidVideoPlayerController(itemView, context, listener) as IVideoPlayerController
            } catch (e:NoClassDefFoundError) {
                // Both TxVideoPlayerController and AndroidVideoPlayerController NotFound
            }
        }
    }

    override fun setPlayerClass(value: Class<*>?) {
        playerController?.setPlayerClass(value)
    }

    override fun setAutoPlay(value: Boolean) {
        playerController?.setAutoPlay(value)
    }

    override fun setSoundEnabled(value: Boolean) {
        playerController?.setSoundEnabled(value)
    }

    override fun setLooping(value: Boolean) {
        playerController?.setLooping(value)
    }

    override fun setBackgroundPlay(value: Boolean) {
        playerController?.setBackgroundPlay(value)
    }

    override fun setVideoSource(url: String, previewImage: String, shopWindowAdUrl: String) {
        playerController?.setVideoSource(url, previewImage, shopWindowAdUrl)
    }

    override fun setCurrentUrl(url: String) {
        playerController?.setCurrentUrl(url)
    }

    override fun setMute(mute: Boolean) {
        playerController?.setMute(mute)
    }

    override fun setTitle(value: String) {
        playerController?.setTitle(value)
    }

    override fun setCoverUrl(url: String) {
        playerController?.setCoverUrl(url)
    }

    override fun setAutoLoop(value: Boolean) {
        playerController?.setAutoLoop(value)
    }

    override fun setLoadingVisible(value: Boolean) {
        playerController?.setLoadingVisible(value)
    }

    override fun setCoverVisible(value: Boolean) {
        playerController?.setCoverVisible(value)
    }

    override fun setAspectRatio(ratio: String) {
        playerController?.setAspectRatio(ratio)
    }

    override fun setControlBarVisible(value: Boolean) {
        playerController?.setControlBarVisible(value)
    }

    override fun setControlsVisible(value: Boolean) {
    }

    override fun setTouchEnabled(value: Boolean) {
        playerController?.setTouchEnabled(value)
    }

    override fun setAutoResume(value: Boolean) {
        playerController?.setAutoResume(value)
    }

    override fun setRetryEnabled(value: Boolean) {
        playerController?.setRetryEnabled(value)
    }

    override fun setPlayOnClick(click: Boolean) {
        playerController?.setPlayOnClick(click)
    }

    override fun isPlaying(): Boolean {
        // With no delegate this reports not playing rather than throwing. The Boolean queries
        // below use false in the same way, except isNetworkAllowed.
        return playerController?.isPlaying() ?: false;
    }

    override fun setPlayState(isPlay: Int, isShowPause: Boolean) {
        playerController?.setPlayState(isPlay, isShowPause)
    }

    override fun play() {
        playerController?.play()
    }

    override fun stopPlay() {
        playerController?.stopPlay()
    }

    override fun pause() {
        playerController?.pause()
    }

    override fun seekTo(progress: Int) {
        playerController?.seekTo(progress)
    }

    override fun getVideoUrl() : String {
        // The empty-string fallback applies only when no delegate exists, since the delegate's own
        // result is a non-null String.
        return playerController?.getVideoUrl() ?: "";
    }

    override fun setPreloadEnabled(value: Boolean) {
        playerController?.setPreloadEnabled(value)
    }

    override fun setFullScreen(value: Boolean) {
        playerController?.setFullScreen(value)
    }

    override fun setProgressVisible(value: Boolean) {
        playerController?.setProgressVisible(value)
    }

    override fun setProgressColor(color: Int) {
        playerController?.setProgressColor(color)
    }

    override fun setClickToToggle(value: Boolean) {
        playerController?.setClickToToggle(value)
    }

    override fun onResume() {
        playerController?.onResume()
    }

    override fun onPause() {
        playerController?.onPause()
    }

    /**
     * The delegate remains referenced in playerController after onDestroy, so calls made later
     * still reach the destroyed player.
     */
    override fun onDestroy() {
        playerController?.onDestroy()
    }

    override fun setProgressListener(value: IVideoPlayerProgressListener?) {
        playerController?.setProgressListener(value)
    }

    override fun setLoadStateListener(value: IVideoPlayerLoadStateChangedListener?) {
        playerController?.setLoadStateListener(value)
    }

    /**
     * Returns null when no delegate exists, so a null result does not by itself show that no
     * listener was ever set.
     */
    override fun getLoadStateListener(): IVideoPlayerLoadStateChangedListener? {
        return playerController?.getLoadStateListener()
    }

    override fun getProgressListener(): IVideoPlayerProgressListener? {
        return playerController?.getProgressListener()
    }

    /**
     * A null result covers two cases: no delegate exists, or the delegate itself has no view.
     */
    override fun getPlayerView(): View? {
        return playerController?.getPlayerView()
    }

    override fun getPlayerClass(): Class<*>? {
        return playerController?.getPlayerClass()
    }

    override fun setVisibility(visibility: Int) {
        playerController?.setVisibility(visibility)
    }

    override fun isPrepared(): Boolean {
        return playerController?.isPrepared() ?: false
    }

    override fun isPlayEnd(): Boolean {
        return playerController?.isPlayEnd() ?: false
    }

    override fun isPlayFirstFrame(): Boolean {
        return playerController?.isPlayFirstFrame() ?: false
    }

    override fun isInScreen(): Boolean {
        return playerController?.isInScreen() ?: false
    }

    override fun isFullScreenMode(): Boolean {
        return playerController?.isFullScreenMode() ?: false
    }

    override fun isIdle(): Boolean {
        return playerController?.isIdle() ?: false
    }

    override fun isReadyToPlay(): Boolean {
        return playerController?.isReadyToPlay() ?: false
    }

    override fun isBufferingPlaying(): Boolean {
        return playerController?.isBufferingPlaying() ?: false
    }

    override fun isBufferingPaused(): Boolean {
        return playerController?.isBufferingPaused() ?: false
    }

    override fun isError(): Boolean {
        return playerController?.isError() ?: false
    }

    override fun isCompleted(): Boolean {
        return playerController?.isCompleted() ?: false
    }

    override fun isInitialized(): Boolean {
        return playerController?.isInitialized() ?: false
    }

    override fun isTransferred(): Boolean {
        return playerController?.isTransferred() ?: false
    }

    override fun isAttached(): Boolean {
        return playerController?.isAttached() ?: false
    }

    override fun isInFullScreen(): Boolean {
        return playerController?.isInFullScreen() ?: false
    }

    /**
     * The status code and optional Bundle pass through unchanged, and their meaning is left to the
     * delegate.
     */
    override fun onStatusChanged(status: Int, bundle: Bundle?) {
        playerController?.onStatusChanged(status, bundle)
    }

    override fun isFirstFrameShown(): Boolean {
        return playerController?.isFirstFrameShown() ?: false
    }

    override fun isNetworkAllowed(): Boolean {
        // Defaults to true, unlike every other Boolean query here, so with no delegate network use
        // is reported as allowed.
        return playerController?.isNetworkAllowed() ?: true
    }

    override fun setFullScreenMode(value: Boolean) {
        playerController?.setFullScreenMode(value)
    }

    override fun setShowCover(value: Boolean) {
        playerController?.setShowCover(value)
    }

    override fun setShowPauseButton(isShowPause: Boolean) {
        playerController?.setShowPauseButton(isShowPause)
    }

    override fun onViewAttached() {
        playerController?.onViewAttached()
    }

}
