/*
 * Shows a floating live-stream entry on the product detail page, inflating its view stub once and
 * caching the child views in fields. showButton picks a themed look when the live data has both a
 * pendant description and a pendant URL, and otherwise a plain animated icon. The themed look
 * starts a repeating crossfade between the default title container and the theme title. The two
 * ObjectAnimators and the flags iconVisible and isAnimationEnabled are shared state.
 * cancelAnimations, hide and pauseAnimations clear the flag before stopping the animators so their
 * listener does not restart the loop.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import com.airbnb.lottie.LottieAnimationView
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.product.R
import com.heytap.store.product.common.data.SkuLiveBean
import com.heytap.store.product.common.utils.navigateToUrl
import com.heytap.store.product.databinding.PfProductProductDetailFragmentLayoutBinding
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.setFastClickListener
import com.heytap.store.product.productdetail.widget.LiveLabTouchListener
import com.heytap.store.product_support.widget.ExposureConstraintLayout

class LiveButtonViewHolder {
    var rootView: View? = null
    var liveContainer: ExposureConstraintLayout? = null
    var iconView: LottieAnimationView? = null
    var themePicView: ImageFilterView? = null
    var themeDefaultContainer: LinearLayout? = null
    var themeDefaultTitle: TextView? = null
    var themeIconView: LottieAnimationView? = null
    var themeTitleView: TextView? = null
    var fadeOutAnimator: ObjectAnimator? = null
    var fadeInAnimator: ObjectAnimator? = null
    /**
     * Which half of the crossfade comes next: true means the default container fades out while the
     * theme title fades in. It is flipped at the end of each fadeOutAnimator run and is not reset
     * when the loop is rebuilt.
     */
    var iconVisible = true
    /**
     * Checked by the fade listener before chaining the next step; set false before cancel or pause
     * so the onAnimationEnd that cancel fires does not restart the loop.
     */
    var isAnimationEnabled = true

    fun showButton(liveData: SkuLiveBean, binding: PfProductProductDetailFragmentLayoutBinding) {
        // The stub inflates only once and later calls reuse the cached views, so every view field
        // stays null until the first call.
        if (!binding.loadingStub.isInflated) {
            rootView = binding.loadingStub.viewStub?.inflate()
            liveContainer = rootView?.findViewById(R.id.pf_product_fab_live_container)
            iconView = rootView?.findViewById(R.id.pf_product_iv_live_icon)
            themePicView = rootView?.findViewById(R.id.pf_product_iv_live_theme_pic)
            themeDefaultContainer = rootView?.findViewById(R.id.pf_product_tv_live_theme_default_container)
            themeDefaultTitle = rootView?.findViewById(R.id.pf_product_tv_live_theme_default_title)
            themeIconView = rootView?.findViewById(R.id.pf_product_iv_live_theme_icon)
            themeTitleView = rootView?.findViewById(R.id.pf_product_tv_live_theme_title)
        }

        rootView?.apply {
            visibility = View.VISIBLE

            // On click, reports the entry with the pendant description (or a fixed default label)
            // and the room id, then opens the deeplink; a null deeplink is passed on as an empty
            // string.
            setFastClickListener {
                val pendantDesc = liveData.pendantDesc ?: "默认"
                val roomId = liveData.roomId?.toString() ?: ""
                ProductDetailDataReport.reportLiveEntryClick(
                    "商详直播挂件",
                    pendantDesc,
                    roomId
                )

                val deeplink = liveData.deeplink ?: ""
                navigateToUrl(deeplink, it.context)
            }

            val pendantDesc = liveData.pendantDesc
            // Exposure reporting on the container uses the same fixed default label when the
            // description is null.
            liveContainer?.apply {
                ProductDetailDataReport.reportLayoutExposure(
                    this,
                    "商详直播挂件",
                    "",
                    null,
                    pendantDesc ?: "默认"
                )
            }

            setOnTouchListener(LiveLabTouchListener())

            // The themed look needs both a non-empty description and a non-empty picture URL; if
            // either is missing, the plain icon is shown.
            val hasTheme = !pendantDesc.isNullOrEmpty() &&
                    !liveData.pendantUrl.isNullOrEmpty()

            if (hasTheme) {
                themePicView?.visibility = View.VISIBLE
                iconView?.visibility = View.GONE
                themeIconView?.apply {
                    visibility = View.VISIBLE
                    // Skipping setAnimation while already playing keeps repeated showButton calls
                    // from restarting the Lottie loop.
                    if (!isAnimating) {
                        setAnimation("live_animation_theme_icon.json")
                        repeatCount = ValueAnimator.INFINITE
                        playAnimation()
                    }
                }
                themeTitleView?.text = liveData.pendantDesc
                themePicView?.let { view ->
                    if (COUIDarkModeUtil.b(view.context)) {
                        // Dark mode prefers the dark picture and falls back to the normal one
                        val url = liveData.pendantDarkUrl.takeIf { !it.isNullOrEmpty() }
                            ?: liveData.pendantUrl.takeIf { !it.isNullOrEmpty() } ?: ""
                        ImageLoader.from(url).load(view)
                    } else {
                        val url = liveData.pendantUrl ?: ""
                        ImageLoader.from(url).load(view)
                    }
                }

                // startFadeAnimation returns early if a loop is already started, so repeated binds
                // do not stack animators.
                if (themeDefaultTitle != null && themeTitleView != null) {
                    startFadeAnimation()
                }
            } else {
                themePicView?.visibility = View.GONE
                themeIconView?.visibility = View.GONE
                iconView?.apply {
                    visibility = View.VISIBLE
                    if (!isAnimating) {
                        setAnimation("live_animation_icon.json")
                        repeatCount = ValueAnimator.INFINITE
                        playAnimation()
                    }
                }
                // Stopping the crossfade and forcing container alpha 1 and title alpha 0 always
                // leaves the plain state with the default title showing.
                cancelAnimations()
                themeTitleView?.alpha = 0f
                themeDefaultContainer?.alpha = 1f
            }
        }
    }

    private fun startFadeAnimation() {
        // isStarted is also true during the 5000 ms start delay, so a second call made during that
        // wait is ignored too.
        if (fadeOutAnimator?.isStarted == true) return

        isAnimationEnabled = true
        val fadeDuration = 250L
        val startDelay = 5000L

        // The default container waits 5000 ms, then fades for 250 ms. startDelay stays set, so
        // each later restart waits another 5 s before the next swap.
        fadeOutAnimator = ObjectAnimator.ofFloat(
            themeDefaultContainer,
            "alpha",
            1f, 0f
        ).apply {
            setFloatValues()
            duration = fadeDuration
            this.startDelay = startDelay
        }

        // No delay of its own: it is started from the fade-out's onAnimationStart, so both views
        // change together.
        fadeInAnimator = ObjectAnimator.ofFloat(
            themeTitleView,
            "alpha",
            0f, 1f
        ).apply {
            duration = fadeDuration
        }

        // Alternates the default container and the theme title back and forth
        fadeOutAnimator?.addListener(object : Animator.AnimatorListener {
            // Trace: on the first run the container goes 1→0 and the title 0→1. At the end
            // iconVisible becomes false, the container runs 0→1 and the title 1→0, so the pair
            // swaps about every 5.25 s.
            override fun onAnimationEnd(animation: Animator) {
                if (isAnimationEnabled) {
                    iconVisible = !iconVisible
                    if (iconVisible) {
                        fadeOutAnimator?.setFloatValues(1f, 0f)
                    } else {
                        fadeOutAnimator?.setFloatValues(0f, 1f)
                    }
                    fadeOutAnimator?.start()
                }
            }

            // Chooses the title's direction from iconVisible so the title is opaque exactly when
            // the container is transparent.
            override fun onAnimationStart(animation: Animator) {
                if (isAnimationEnabled) {
                    if (iconVisible) {
                        fadeInAnimator?.setFloatValues(0f, 1f)
                    } else {
                        fadeInAnimator?.setFloatValues(1f, 0f)
                    }
                    fadeInAnimator?.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        fadeOutAnimator?.start()
    }

    /**
     * The flag must drop before cancel, because cancel triggers onAnimationEnd. Nulling the fields
     * lets the next startFadeAnimation build fresh animators.
     */
    fun cancelAnimations() {
        isAnimationEnabled = false
        fadeOutAnimator?.cancel()
        fadeInAnimator?.cancel()
        fadeOutAnimator = null
        fadeInAnimator = null
    }

    /**
     * Hides the entry and stops the crossfade; the Lottie icons are left as they are.
     */
    fun hide() {
        rootView?.visibility = View.GONE
        cancelAnimations()
    }

    /**
     * Unlike cancelAnimations, this keeps the animators and their progress; the flag is cleared so
     * no step is chained while paused.
     */
    fun pauseAnimations() {
        isAnimationEnabled = false
        fadeOutAnimator?.pause()
        fadeInAnimator?.pause()
    }

    /**
     * Only paused animators are resumed, so after cancelAnimations (null fields) just the flag
     * changes.
     */
    fun resumeAnimations() {
        isAnimationEnabled = true
        if (fadeOutAnimator?.isPaused == true) fadeOutAnimator?.resume()
        if (fadeInAnimator?.isPaused == true) fadeInAnimator?.resume()
    }

}
