/*
 * Splash delegate that shows the ad image or video through the base-class helpers and ends the
 * splash in one of two ways. With animation, it clips the splash view into a rounded rectangle
 * that shrinks toward the banner registered in SplashHelper while fading out, and then finishes
 * the splash. Otherwise it finishes the splash at once. Opening an ad link runs it as a deep link
 * and then finishes the splash.
 */
package com.store.tool.preview.delegate

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Outline
import android.util.Log
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.PathInterpolator

import androidx.appcompat.app.AppCompatActivity

import com.heytap.store.base.core.data.SplashAdData
import com.heytap.store.base.core.splash.SplashHelper
import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter

import kotlin.math.abs

/**
 * 普通预热开屏逻辑处理
 */

class NormalPreviewSplashDelegate(
    activity: AppCompatActivity, splashHideCallBack: (() -> Unit)? = null
) : PreViewSplashDelegate(activity, splashHideCallBack) {

    private val tag = "NormalSplashDelegate"

    init {
        // Registering at construction means the delegate receives the activity's lifecycle events
        // from creation onward, with no separate setup call.
        activity.lifecycle.addObserver(this)
    }

    companion object {
        /**
         * Runs on every animator frame and installs a new outline provider. The top edge moves in
         * proportion to the bottom edge's travel. With bottomDistance 1500, topDistance 200 and
         * animatedValue 750, the top moves down 100 and the bottom moves up 750.
         */
        private fun updateOutline(bottomDistance:Int,topDistance:Int,splashView:View,splashViewBottom:Int,animation:ValueAnimator) {
            val animatedValue = animation.animatedValue as Float
            val bottom = (animatedValue / (bottomDistance.toFloat()) * topDistance).toInt()
            val fl = bottomDistance.toFloat()
            splashView.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    view?.let { vs ->
                        outline?.setRoundRect(
                            0,
                            (vs.top + bottom),
                            vs.right + 0,
                            (splashViewBottom - (fl * (animatedValue / fl))).toInt(),
                            24f
                        )
                        // Clipping is switched on the first time the outline is queried, so the
                        // 24-pixel rounded corners take effect from the first frame.
                        vs.clipToOutline = true
                    }
                }
            }
        }

        private fun notifyBannerShow() {
            // Entries that are null, or whose get() returns null, are skipped.
            SplashHelper.get().splashStatusListener.forEach {
                it?.get()?.onBannerShow()
            }
        }
    }

    /**
     * 开屏视图按动画进度向banner位置裁剪收缩并淡出
     */
    private fun playAnimation(splashView: View, bannerView: View) {
        // Both positions are taken in screen coordinates so that their offsets can be compared
        // directly.
        val splashViewLocationSpace = IntArray(2)
        splashView.getLocationOnScreen(splashViewLocationSpace)
        val bannerLocation = IntArray(2)
        bannerView.getLocationOnScreen(bannerLocation)
        // A banner starting left of the screen is treated as horizontally centred within the
        // splash view.
        if (bannerLocation[0] < 0) {
            bannerLocation[0] = (splashView.width - bannerView.width) / 2
        }
        var bannerHeight = bannerView.height
        // A banner partly above the screen counts only its visible part. For example, a height of
        // 300 at y=-100 becomes a height of 200 at y=0.
        if (bannerLocation[1] < 0) {
            bannerHeight = bannerView.height - abs(bannerLocation[1])
            bannerLocation[1] = 0
        }

        Log.d(tag, "bannerView: ${bannerView.left} ${bannerView.right} ${bannerView.top} ${bannerView.bottom}")
        Log.d(tag, "playAnimation:  splashViewSize[${splashView.width},${splashView.height}]  bannerViewSize[${bannerView.width}, $bannerHeight]  splashViewLocation = [${splashViewLocationSpace[0]}, ${splashViewLocationSpace[1]}]  bannerLocation =[${bannerLocation[0]}, ${bannerLocation[1]}]")

        val dx = abs(bannerLocation[0] - splashViewLocationSpace[0])
        // Example: a splash view at y=0 with height 2000 and a banner at y=200 with height 300
        // give top=200 and bottom=|200+300-0-2000|=1500.
        val top = abs(bannerLocation[1] - splashViewLocationSpace[1])
        val bottom = abs(bannerLocation[1] + bannerHeight - splashViewLocationSpace[1] - splashView.height)

        // The bottom edge is captured before the animation starts, so each frame measures from the
        // original edge.
        val splashViewBottom = splashView.bottom

        //底部向上移动的距离
        val animator = ValueAnimator.ofFloat(0f, bottom.toFloat()).setDuration(500)
        val interpolator = PathInterpolator(0.41f, 0.17f, 0.17f, 1f)

        // The fade starts at 300 ms and runs for 200 ms, so it ends together with the 500 ms clip
        // animator.
        val objectAnimator = ObjectAnimator.ofFloat(splashView, "alpha", 1f, 0f)
        objectAnimator.startDelay = 300
        objectAnimator.duration = 200
        animator.addUpdateListener { animation -> updateOutline(bottom, top, splashView, splashViewBottom, animation) }
        val set = AnimatorSet()
        set.playTogether(objectAnimator,animator)
        // The set's interpolator replaces the interpolator of both child animators.
        set.interpolator = interpolator
        set.start()
        // Only the clip animator's end triggers finishSplash.
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                finishSplash()
            }
        })
        // The banner listeners are told to show at 300 ms, the same moment the fade begins.
        splashView.postDelayed({
            notifyBannerShow()
        }, 300)

    }

    /**
     * The return inside the let skips the fallback. If there is no binding, no root or no banner,
     * the splash finishes without animation.
     */
    private fun startSplashAnimation() {
        binding?.let { b ->
            if (SplashHelper.get().bannerView != null) {
                b.root?.let { view ->
                    playAnimation(view, SplashHelper.get().bannerView!!)
                    return
                }
            }
        }
        finishSplash()
    }

    fun prepareSplash(activity: Activity, showSplash: Boolean, isFirstStart: Boolean) {
    }

    override fun showAfterSplash(showAnimation: Boolean) {
        if (showAnimation) {
            startSplashAnimation()
        } else {
            finishSplash()
        }
    }

    override fun onSplashHide() {
        finishSplash()
    }

    override fun onSplashImageShow(detailsBean: SplashAdData.data.DetailsBean?, url: String?) {
        showImage(detailsBean, url)
    }

    override fun onSplashVideoShow(detailsBean: SplashAdData.data.DetailsBean?, url: String?) {
        showVideo(detailsBean, url)
    }

    override fun openAdLink(link: String?) {
        // The deep link is launched from this delegate's activity before the splash is finished.
        DeepLinkInterpreter(link).operate(activity, null)
        finishSplash()
    }

    override fun startPreview(previewTime: Long) {
    }
}
