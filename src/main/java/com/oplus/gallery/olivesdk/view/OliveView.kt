/*
 * Shows a live-photo cover image stacked above its video and animates between the two. Callers
 * send Event values to dispatchEvent, and the state machine, starting in COVER, maps each (state,
 * event) pair to a handler. A handler either starts one of two prebuilt AnimatorSets or sets the
 * views straight to their end values. Each set's final listener dispatches the matching *_END
 * event, which leaves the transition state and runs showVideo or resetCover. setProvider must be
 * called first: until it runs, image, video and both sets are null.
 */
package com.oplus.gallery.olivesdk.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import androidx.annotation.Keep
import com.oplus.gallery.olivesdk.util.GLog

/**
 * 实况显示视图，包含封面和视频
 */
class OliveView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Source of both child views; image and video read through it on every access, so replacing it
     * points every later handler at the new views.
     */
    private var provider: OliveProvider? = null

    /**
     * Cover-to-video set: fades the cover out while enlarging cover and video, built by
     * setShowVideoAnimator.
     */
    private var videoAnimator: AnimatorSet? = null

    /**
     * Video-to-cover set, the reverse of videoAnimator: the cover fades back in while both views
     * shrink back to normal size, built by setShowCoverAnimator.
     */
    private var coverAnimator: AnimatorSet? = null

    /**
     * Interpolator for the scale-up when the video shows.
     */
    private val videoScaleInterpolator: PathInterpolator = PathInterpolator(0f, 0f, 0.5f, 1f)

    /**
     * Interface interpolator for image to get disappeared.
     */
    private val fadeOutInterpolator: PathInterpolator = PathInterpolator(0.5f, 0f, 0.6f, 1f)

    private val videoFadeInInterpolator: PathInterpolator = PathInterpolator(0f, 0f, 0.5f, 1f)

    /**
     * Shared by every animator in the cover set; the cubic Bezier control points (0.2,0) and
     * (0.5,1) give a short ease-in and a long ease-out.
     */
    private val coverInterpolator: PathInterpolator = PathInterpolator(0.2f, 0f, 0.5f, 1f)

    /**
     * Each StateProcess(from, to, event) registers a handler for one pair of state and event; the
     * table begins in COVER, and the two *_START events reverse a transition already in flight.
     */
    private val stateMachine: OliveStateMachineBase = OliveStateMachine(OliveState.COVER).apply {
        addStateProcess(
            StateProcess(
                OliveState.COVER,
                OliveState.COVER_TO_VIDEO,
                Event.COVER_DISAPPEAR_START
            ) {
                GLog.info(TAG, null) { "handle: 调用封面到视频过渡" }
                startVideoAnimator()
            }
        )

        // Reversal mid-animation: startVideoAnimator strips and cancels coverAnimator first, so
        // the interrupted set never reports VIDEO_DISAPPEAR_END.
        addStateProcess(
            StateProcess(
                OliveState.VIDEO_TO_COVER,
                OliveState.COVER_TO_VIDEO,
                Event.COVER_DISAPPEAR_START
            ) {
                GLog.info(TAG, null) { "handle: 调用封面到视频过渡VIDEO_TO_COVER->COVER_TO_VIDEO" }
                startVideoAnimator()
            }
        )

        // Reached only when videoAnimator's end listener dispatches COVER_DISAPPEAR_END; showVideo
        // runs without scale, so the video keeps the 1.05 scale it was animated to.
        addStateProcess(
            StateProcess(
                OliveState.COVER_TO_VIDEO,
                OliveState.VIDEO,
                Event.COVER_DISAPPEAR_END
            ) {
                GLog.info(TAG, null) { "handle: 调用视频显示" }
                showVideo()
            }
        )

        addStateProcess(
            StateProcess(
                OliveState.VIDEO,
                OliveState.VIDEO_TO_COVER,
                Event.VIDEO_DISAPPEAR_START
            ) {
                GLog.info(TAG, null) { "handle: 处理视频到封面过渡" }
                startCoverAnimator()
            }
        )

        // The mirror of the reversal above: startCoverAnimator silently cancels videoAnimator, so
        // COVER_DISAPPEAR_END from the interrupted set is never sent.
        addStateProcess(
            StateProcess(
                OliveState.COVER_TO_VIDEO,
                OliveState.VIDEO_TO_COVER,
                Event.VIDEO_DISAPPEAR_START
            ) {
                GLog.info(TAG, null) { "handle: 处理视频到封面过渡COVER_TO_VIDEO->VIDEO_TO_COVER" }
                startCoverAnimator()
            }
        )

        // Dispatched by coverAnimator's end listener; no scale reset is needed because the set has
        // already brought the cover scale back to 1.
        addStateProcess(
            StateProcess(
                OliveState.VIDEO_TO_COVER,
                OliveState.COVER,
                Event.VIDEO_DISAPPEAR_END
            ) {
                GLog.info(TAG, null) { "handle: 调用图片显示" }
                resetCover()
            }
        )

        // Direct events skip the animators entirely; showVideo(true) also sets the video scale to
        // 1 instead of leaving it at 1.05.
        addStateProcess(
            StateProcess(
                OliveState.COVER,
                OliveState.VIDEO,
                Event.COVER_DISAPPEAR_DIRECT
            ) {
                GLog.info(TAG, null) { "handle: 调用封面隐藏视频显示COVER->VIDEO" }
                showVideo(true)
            }
        )

        addStateProcess(
            StateProcess(
                OliveState.VIDEO_TO_COVER,
                OliveState.VIDEO,
                Event.COVER_DISAPPEAR_DIRECT
            ) {
                GLog.info(TAG, null) { "handle: 调用封面隐藏视频显示VIDEO_TO_COVER->VIDEO" }
                showVideo(true)
            }
        )

        // Direct cover entries exist from VIDEO, COVER_TO_VIDEO and COVER; the COVER to COVER
        // entry lets setProvider's dispatch reset the views while the machine is already at rest.
        addStateProcess(
            StateProcess(
                OliveState.VIDEO,
                OliveState.COVER,
                Event.VIDEO_DISAPPEAR_DIRECT
            ) {
                GLog.info(TAG, null) { "handle: 调用封面显示视频消失VIDEO->COVER" }
                resetCover(true)
            }
        )

        addStateProcess(
            StateProcess(
                OliveState.COVER_TO_VIDEO,
                OliveState.COVER,
                Event.VIDEO_DISAPPEAR_DIRECT
            ) {
                GLog.info(TAG, null) { "handle: 调用封面显示视频消失COVER_TO_VIDEO->COVER" }
                resetCover(true)
            }
        )

        addStateProcess(
            StateProcess(
                OliveState.COVER,
                OliveState.COVER,
                Event.VIDEO_DISAPPEAR_DIRECT
            ) {
                GLog.info(TAG, null) { "handle: 调用封面显示视频消失COVER->COVER" }
                resetCover(true)
            }
        )
    }

    // One instance, so that removeCallbacks can cancel a posted retry.
    private val resetRunnable = Runnable { startVideoAnimator() }

    /**
     * 动画策略，用于自定义动画表现
     * @see [AnimationStrategy.onImageAlphaChanged]
     * @see [AnimationStrategy.onImageScaleChanged]
     * @see [AnimationStrategy.onVideoAlphaChanged]
     * @see [AnimationStrategy.onVideoScaleChanged]
     */
    var animationStrategy = AnimationStrategy()

    /**
     * Starts the fade back to the cover, first silencing anything that could still report the
     * video direction.
     */
    private fun startCoverAnimator() {
        removeCallbacks(resetRunnable)
        // Listeners are removed before cancel because AnimatorSet.cancel also reports
        // onAnimationEnd, which would send COVER_DISAPPEAR_END after the machine has left
        // COVER_TO_VIDEO.
        videoAnimator?.removeAllListeners()
        videoAnimator?.cancel()
        // Clears listeners from the previous run so each start carries exactly two; without this
        // they would pile up and send VIDEO_DISAPPEAR_END once per earlier run.
        coverAnimator?.removeAllListeners()
        coverAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                image?.view?.visibility = VISIBLE
                video?.view?.visibility = VISIBLE
                // Video alpha is forced to 1 because resetCover leaves it at 0; the cover then
                // fades in over an opaque video.
                animationStrategy.onVideoAnimUpdate(
                    AnimationStrategy.AnimatedProperty.ALPHA, 
                    VIDEO_FULL, 
                    video?.view
                )
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        coverAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Moves VIDEO_TO_COVER to COVER, whose handler runs resetCover to settle the final
                // values.
                dispatchEvent(Event.VIDEO_DISAPPEAR_END)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        coverAnimator?.start()
    }

    /**
     * Starts the fade to the video, or retries later if the video is not ready yet.
     */
    private fun startVideoAnimator() {
        if (!isVideoReady()) {
            GLog.warn(TAG, "video not prepared")
            // The retry repeats on each pass of the view's message queue until isVideoReady is
            // true or startCoverAnimator or resetCover removes it.
            post(resetRunnable)
            return
        }
        coverAnimator?.removeAllListeners()
        coverAnimator?.cancel()
        videoAnimator?.removeAllListeners()
        videoAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                video?.view?.visibility = VISIBLE
                image?.view?.visibility = VISIBLE
                // This set only animates cover alpha, so the video underneath must already be
                // opaque as the cover fades to 0.
                animationStrategy.onVideoAnimUpdate(
                    AnimationStrategy.AnimatedProperty.ALPHA, 
                    VIDEO_FULL, 
                    video?.view
                )
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        videoAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Moves COVER_TO_VIDEO to VIDEO, whose handler runs showVideo to hide the cover.
                dispatchEvent(Event.COVER_DISAPPEAR_END)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        videoAnimator?.start()
    }

    fun setProvider(provider: OliveProvider) {
        // The previous provider's views are removed before the field changes, since image and
        // video always read the current provider.
        removeView(image?.view)
        removeView(video?.view)
        this.provider = provider
        // Video is added first so the image, added later, draws on top of it in the FrameLayout.
        addView(provider.videoView.view)
        addView(provider.imageView.view)

        // Both sets are rebuilt with ALL, replacing any flag set earlier through setOliveAnimator.
        // The direct hide event then runs resetCover, showing the cover fully opaque over a hidden video.
        setOliveAnimator()
        dispatchEvent(Event.VIDEO_DISAPPEAR_DIRECT)
    }

    /**
     * Single entry for every transition; the animators' end listeners come back through here as
     * well.
     */
    fun dispatchEvent(event: Event) {
        stateMachine.dispatchEvent(event)
    }

    /**
     * Callbacks are held by the state machine, not by this view.
     */
    fun addStateChangeCallback(stateChangeCallback: IStateChangeCallback) {
        stateMachine.addCallback(stateChangeCallback)
    }

    fun removeStateChangeCallback(stateChangeCallback: IStateChangeCallback) {
        stateMachine.removeCallback(stateChangeCallback)
    }

    /**
     * Hides the video and shows the cover again, optionally resetting the cover scale.
     */
    private fun resetCover(withScale: Boolean = false) {
        // Cancels any pending retry and the cover-to-video set, without its end event, so nothing
        // can re-show the video afterwards.
        removeCallbacks(resetRunnable)
        videoAnimator?.removeAllListeners()
        videoAnimator?.cancel()
        // The video is hidden through alpha 0 only; its visibility stays as it was.
        animationStrategy.onVideoAnimUpdate(AnimationStrategy.AnimatedProperty.ALPHA, 0f, video?.view)
        image?.view?.let { iv ->
            iv.visibility = VISIBLE
            animationStrategy.onImageAnimUpdate(
                AnimationStrategy.AnimatedProperty.ALPHA, 
                COVER_END_PROGRESS, 
                iv
            )
            // setRenderEffect exists only from API 31; passing null clears any render effect set
            // on the cover view.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                iv.setRenderEffect(null)
            }
            // Only the direct paths reset scale; after coverAnimator finishes, the cover scale is
            // already 1.
            if (withScale) {
                animationStrategy.onImageAnimUpdate(
                    AnimationStrategy.AnimatedProperty.SCALE, 
                    COVER_END_PROGRESS, 
                    iv
                )
            }
        }
    }

    /**
     * False both when no provider is set and when the video reports it is not ready.
     */
    private fun isVideoReady(): Boolean = video?.isReady() ?: false

    private fun showVideo(withScale: Boolean = false) {
        // Unlike startVideoAnimator, no retry is posted here, so the views keep whatever values
        // they already had.
        if (isVideoReady().not()) {
            GLog.warn(TAG, "video not prepared")
            return
        }
        coverAnimator?.removeAllListeners()
        coverAnimator?.cancel()
        // The cover is hidden by visibility; both animator start listeners set it VISIBLE again.
        image?.view?.visibility = INVISIBLE
        video?.view?.let { vv ->
            if (withScale) {
                animationStrategy.onVideoAnimUpdate(
                    AnimationStrategy.AnimatedProperty.SCALE,
                    VIDEO_END_PROGRESS,
                    vv
                ) 
            }
            animationStrategy.onVideoAnimUpdate(
                AnimationStrategy.AnimatedProperty.ALPHA, 
                VIDEO_END_PROGRESS, 
                vv
            )
        }
    }

    /**
     * Rebuilds both sets with the given flag; setProvider rebuilds them with ALL, so call this
     * after it. A running set is cancelled with its listeners still attached, so its end event is
     * still dispatched.
     */
    fun setOliveAnimator(flag: AnimateFlag = AnimateFlag.ALL) {
        setShowCoverAnimator(flag)
        setShowVideoAnimator(flag)
    }

    private fun setShowCoverAnimator(flag: AnimateFlag = AnimateFlag.ALL) {
        coverAnimator?.cancel()
        val animSet = AnimatorSet().apply {
            // Cover scale goes from 1.05 down to 1 while its alpha rises from 0 to 1: over 350 ms
            // it settles from 5% oversized to normal size as it fades in.
            val coverScaleAnimator = ValueAnimator.ofFloat(
                SCALE_PEAK,
                SCALE_FULL
            ).apply {
                interpolator = coverInterpolator
                addUpdateListener {
                    val progress = it.animatedValue as Float
                    animationStrategy.onImageAnimUpdate(
                        AnimationStrategy.AnimatedProperty.SCALE,
                        progress,
                        image?.view,
                    )
                }
            }
            val coverAlphaAnimator = ValueAnimator.ofFloat(COVER_START_ALPHA, COVER_END_PROGRESS).apply {
                interpolator = coverInterpolator
                addUpdateListener {
                    val progress = it.animatedValue as Float
                    animationStrategy.onImageAnimUpdate(
                        AnimationStrategy.AnimatedProperty.ALPHA,
                        progress,
                        image?.view,
                    )
                }
            }
            // Flags other than ALL, SCALE and ALPHA add no cover animator at all.
            when (flag) {
                AnimateFlag.ALL -> playTogether(coverAlphaAnimator, coverScaleAnimator)
                AnimateFlag.SCALE -> playTogether(coverScaleAnimator)
                AnimateFlag.ALPHA -> playTogether(coverAlphaAnimator)
                else -> {}
            }
            val videoScaleAnimator = ValueAnimator.ofFloat(
                SCALE_PEAK,
                SCALE_FULL
            ).apply {
                interpolator = coverInterpolator
                addUpdateListener {
                    val progress = it.animatedValue as Float
                    animationStrategy.onVideoAnimUpdate(
                        AnimationStrategy.AnimatedProperty.SCALE,
                        progress,
                        video?.view,
                    )
                }
            }
            // Video scale is added only when include reports the flag covers scale, keeping the
            // video the same size as the cover.
            if (AnimateFlag.SCALE.include(flag.value)) {
                playTogether(videoScaleAnimator)
            }
            // Duration set on the AnimatorSet applies to every child animator in it.
            duration = ANIMATION_DURATION
        }
        coverAnimator = animSet
    }

    /**
     * Builds the cover-to-video set with the same flag rules as setShowCoverAnimator, running in
     * the opposite direction.
     */
    private fun setShowVideoAnimator(flag: AnimateFlag = AnimateFlag.ALL) {
        videoAnimator?.cancel()
        val animSet = AnimatorSet().apply {
            // FADE_END to FADE_START runs from 1 to 0, so the cover fades out.
            val coverAlphaAnimator = ValueAnimator.ofFloat(FADE_END, FADE_START).apply {
                interpolator = fadeOutInterpolator
                addUpdateListener {
                    val progress = it.animatedValue as Float
                    animationStrategy.onImageAnimUpdate(
                        AnimationStrategy.AnimatedProperty.ALPHA,
                        progress,
                        image?.view,
                    )
                }
            }
            // Cover and video grow together from 1 to 1.05; for example, a view 1000 px wide ends
            // drawn 1050 px wide about its pivot.
            val coverScaleAnimator = ValueAnimator.ofFloat(SCALE_FULL, SCALE_PEAK).apply {
                interpolator = videoScaleInterpolator
                addUpdateListener {
                    val progress = it.animatedValue as Float
                    animationStrategy.onImageAnimUpdate(
                        AnimationStrategy.AnimatedProperty.SCALE,
                        progress,
                        image?.view,
                    )
                }
            }
            when (flag) {
                AnimateFlag.ALL -> playTogether(coverAlphaAnimator, coverScaleAnimator)
                AnimateFlag.SCALE -> playTogether(coverScaleAnimator)
                AnimateFlag.ALPHA -> playTogether(coverAlphaAnimator)
                else -> {}
            }
            val videoScaleAnimator = ValueAnimator.ofFloat(SCALE_FULL, SCALE_PEAK).apply {
                interpolator = videoScaleInterpolator
                addUpdateListener {
                    val progress = it.animatedValue as Float
                    animationStrategy.onVideoAnimUpdate(
                        AnimationStrategy.AnimatedProperty.SCALE,
                        progress,
                        video?.view,
                    )
                }
            }
            if (AnimateFlag.SCALE.include(flag.value)) {
                playTogether(videoScaleAnimator)
            }
            duration = ANIMATION_DURATION
        }
        videoAnimator = animSet
    }

    /**
     * Null until setProvider has run; every use of it in this class goes through safe calls.
     */
    val image: IOliveImage?
        get() = provider?.imageView

    val video: IOliveVideo?
        get() = provider?.videoView

    @Keep
    open class AnimationStrategy {
        enum class AnimatedProperty {
            ALPHA,
            SCALE,
        }

        /**
         * Picks the image callback by property; the value is an alpha between 0 and 1 or a scale
         * between 1 and 1.05.
         */
        internal fun onImageAnimUpdate(type: AnimatedProperty, value: Float, view: View?) {
            when(type) {
                AnimatedProperty.ALPHA -> onImageAlphaChanged(value, view)
                AnimatedProperty.SCALE -> onImageScaleChanged(value, view)
            }
        }

        /**
         * 封面透明度变化回调
         */
        open fun onImageAlphaChanged(value: Float, view: View?) { view?.alpha = value }

        /**
         * 封面缩放变化回调
         */
        open fun onImageScaleChanged(value: Float, view: View?) { view?.scaleX = value; view?.scaleY = value }

        /**
         * Video counterpart of onImageAnimUpdate, with the same value ranges.
         */
        internal fun onVideoAnimUpdate(type: AnimatedProperty, value: Float, view: View?) {
            when(type) {
                AnimatedProperty.ALPHA -> onVideoAlphaChanged(value, view)
                AnimatedProperty.SCALE -> onVideoScaleChanged(value, view)
            }
        }

        /**
         * 视频透明度变化回调
         */
        open fun onVideoAlphaChanged(value: Float, view: View?) { view?.alpha = value }

        /**
         * 视频缩放变化回调
         */
        open fun onVideoScaleChanged(value: Float, view: View?) { view?.scaleX = value; view?.scaleY = value }
    }

    companion object {
        private const val TAG = "OliveView"

        private const val FADE_START = 0f

        private const val FADE_END = 1f

        private const val FADE_MID = 0.5f

        private const val SCALE_START = 0f

        private const val SCALE_END = 1f

        /**
         * Normal size, the scale both sets start from or return to.
         */
        private const val SCALE_FULL = 1f

        /**
         * Peak enlargement of 5%, reached at the end of the video set and at the start of the
         * cover set.
         */
        private const val SCALE_PEAK = 1.05f

        /**
         * Opacity given to the video at the start of either set.
         */
        private const val VIDEO_FULL = 1f

        private const val VIDEO_SCALE_START = 0f

        private const val VIDEO_START_ALPHA = 0f

        /**
         * Used by showVideo as both full opacity and normal scale for the video.
         */
        private const val VIDEO_END_PROGRESS = 1f

        private const val VIDEO_MID_PROGRESS = 0.5f

        private const val COVER_START_SCALE = 0f

        private const val COVER_INITIAL_OFFSET = 30f

        private const val COVER_START_ALPHA = 0f

        /**
         * Used as the cover's full opacity and normal scale in resetCover, and as the end alpha of
         * the cover fade-in.
         */
        private const val COVER_END_PROGRESS = 1f

        private const val COVER_MID_PROGRESS = 0.5f

        private const val COVER_EASE_START = 0.2f

        /**
         * Length in milliseconds of both the cover set and the video set.
         */
        private const val ANIMATION_DURATION = 350L
    }
}
