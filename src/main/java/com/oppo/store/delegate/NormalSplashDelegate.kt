/*
 * Runs the phone splash screen. showSplash2 relaunches MainActivity with splash extras, and the
 * base SplashDelegate callbacks show the ad image or video, follow an ad link or hide the splash.
 * On an animated exit, the splash view's outline is clipped from full size down to the home
 * banner's on-screen rectangle while the view fades out, and then the splash view is removed. The
 * banner listeners in SplashHelper are told at 300 ms that the banner can show, which is when the
 * fade begins.
 */
package com.oppo.store.delegate

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Outline
import android.util.Log
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.PathInterpolator
import androidx.appcompat.app.AppCompatActivity
import com.heytap.store.base.core.data.SplashAdData
import com.heytap.store.base.core.splash.SplashHelper
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.MainActivity

class NormalSplashDelegate(activity: AppCompatActivity, splashHideCallBack: (() -> Unit)? = null) : SplashDelegate(activity, splashHideCallBack) {

    //监听生命周期绑定
    init {
        // Only a MainActivity host has this delegate observe its lifecycle; other hosts give it no
        // lifecycle callbacks.
        if (activity is MainActivity) {
            activity.lifecycle.addObserver(this)
        }
    }

    private val tag2 = "NormalSplashDelegate"

    private fun playAnimation(splashView: View, bannerView: View) {
        val splashViewLocation = intArrayOf(0, 0)
        splashView.getLocationOnScreen(splashViewLocation)
        val bannerLocation = intArrayOf(0, 0)
        bannerView.getLocationOnScreen(bannerLocation)

        //如果Banner图左侧在屏幕之外，重置bannerLocation为屏幕中心值
        if (bannerLocation[0] < 0) {
            // Center the banner horizontally in the splash: a splash 1080 wide with a banner 1000
            // wide gives x = 40.
            bannerLocation[0] = (splashView.width - bannerView.width) / 2
        }

        //如果Banner图上侧在屏幕之外，重置bannerLocation/bannerView高度
        var bannerViewHeight = bannerView.height
        if (bannerLocation[1] < 0) {
            // Keep only the on-screen part: a banner at y = -100 with height 600 is treated as y =
            // 0 with height 500.
            bannerViewHeight = bannerView.height - Math.abs(bannerLocation[1])
            bannerLocation[1] = 0
        }

        val fullScreenHeight = splashView.height   //初始屏幕高度
        Log.d(tag2, "bannerView: ${bannerView.left} ${bannerView.right} ${bannerView.top} ${bannerView.bottom}")
        Log.d(tag2, "playAnimation:  splashViewSize[${splashView.width},$fullScreenHeight]  " +
                "bannerViewSize[${bannerView.width}, $bannerViewHeight]  splashViewLocation = [${splashViewLocation[0]}, ${splashViewLocation[1]}]  bannerLocation =[${bannerLocation[0]}, ${bannerLocation[1]}]")

        //左侧偏移量
        val startXOffset = Math.abs(bannerLocation[0] - splashViewLocation[0])
        //顶部偏移量
        val startYOffset = Math.abs(bannerLocation[1] - splashViewLocation[1])
        //动画偏移量
        val offset = Math.abs(bannerLocation[1] + bannerViewHeight - splashViewLocation[1] - splashView.height)

        //初始底部高度
        val bottom = splashView.bottom

        //变化高度
        val valueAnimator = ValueAnimator.ofFloat(0f, offset.toFloat()).setDuration(500)

        val interpolator = PathInterpolator(0.41f, 0.17f, 0.17f, 1f)

        // The fade starts at 300 ms and lasts 200 ms, so it ends together with the 500 ms clip,
        // and both use the set's curve.
        val alphaAnimator = ObjectAnimator.ofFloat(splashView, "alpha", 1f, 0f).apply {
            startDelay = 300
            duration = 200
        }

        // The top edge moves down by startYOffset and the bottom edge rises by offset, the gap
        // between the banner's bottom and the splash's bottom. Example: a splash at y 0 with
        // height 2400 and a banner at y 300 with height 600 give 300 and 1500; at the value 750
        // the clip is 150..1650, and at the end it is 300..900, the banner's own bounds.
        valueAnimator.addUpdateListener { animation -> updateOutline(offset, startYOffset, splashView, bottom, animation) }

        AnimatorSet().apply {
            playTogether(alphaAnimator, valueAnimator)
            this.interpolator = interpolator
        }.start()

        // The splash view is removed only when the clip animation ends.
        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                removeSplashView()
            }
        })


        //bannerView显示逻辑
        splashView.postDelayed({
            // Fires as the fade begins, so the banner appears while the splash turns transparent.
            notifyBannerShow()
        }, 300)

    }

    /**
     * Runs on every frame, with the clip distance passed as fullHeight and the top distance as
     * offset. progress = value / fullHeight goes from 0 to 1. The top moves down by progress *
     * offset, and the bottom, measured from the bottom captured before the animation, moves up by
     * the value itself. A new provider is set each frame so that the outline is recomputed.
     */
    private fun updateOutline(fullHeight: Int, offset: Int, splashView: View, bottom: Int, animation: ValueAnimator) {
        // 设置Outline顶部圆角
        val topRadius = 24f
        val animatorValue = (animation.animatedValue as Float)   // 高度
        val progress = animatorValue / fullHeight // 进度 0->1

        //顶部裁剪高度
        val top = (progress * offset).toInt()

        //底部裁剪高度
        val bottomOffset = bottom

        val bottomCorners = (progress * fullHeight)
        splashView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                view?.let {
                    // Corners are rounded by 24 px, and clipToOutline makes the view draw only
                    // inside this rectangle.
                    outline?.setRoundRect(0, it.top + top, it.right + 0, (bottomOffset - bottomCorners).toInt(), topRadius)
                    it.clipToOutline = true
                }
            }
        }
    }

    private fun notifyBannerShow(){
        // Entries that are null, or whose get() returns null, are skipped.
        SplashHelper.get().splashStatusListener.let {
            it.forEach { listener ->
                listener?.get()?.onBannerShow()
            }
        }
    }

    private fun showBannerAnimation() {
        val splashView = binding?.root
        val bannerView = SplashHelper.get().bannerView
        // With no splash root or no registered banner there is nothing to animate toward, so the
        // splash is removed at once.
        if (splashView == null || bannerView == null) {
            removeSplashView()
            return
        }
        playAnimation(splashView, bannerView)
    }

    override fun showSplash2(isFirstStart: Boolean) {
        LogUtils.log(tag2, "showSplash")
        startMainActivity(activity, true, isFirstStart)
    }

    fun startMainActivity(activity: Activity, showSplash: Boolean, isFirstStart: Boolean){
        val intent = Intent(activity, MainActivity::class.java)
        // In split-window mode the new activity starts a fresh task and clears the current one.
        if (DisplayUtil.needSplitWindow()) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        // These extras tell MainActivity whether to show the splash and whether this is the first
        // launch.
        intent.putExtra("____show_splash", showSplash)
        intent.putExtra("____is_first_start", isFirstStart)
        activity.startActivity(intent)
        activity.overridePendingTransition(0, 0)
        activity.finish()
    }

    /**
     * 开始退出开屏View, showAnimation 表示是否展示动画
     */
    override fun playSplashExit(showAnimation: Boolean) {
        if(!showAnimation){
            removeSplashView()
        }else{
            showBannerAnimation()
        }
    }

    override fun onSplashHide() {
        LogUtils.log(tag2, "onSplashHide")
        removeSplashView()
    }

    override fun onSplashImageShow(detailsBean: SplashAdData.data.DetailsBean?, url: String?) {
        LogUtils.log(tag2, "onSplashImageShow")
        showImage(detailsBean, url)
    }

    override fun onSplashVideoShow(detailsBean: SplashAdData.data.DetailsBean?, url: String?) {
        LogUtils.log(tag2, "onSplashVideoShow")
        showVideo(detailsBean, url)
    }

    override fun openAdLink(link: String?) {
        // The link is handled before the splash view is removed.
        DeepLinkInterpreter(link).operate(activity, null)
        removeSplashView()
    }

}
