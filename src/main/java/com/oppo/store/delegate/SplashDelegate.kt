/*
 * Runs a splash overlay inside the hosting activity's window. addSplashView inflates the splash
 * layout into the content frame; showImage or showVideo then load the ad, and once it is ready
 * they reveal the matching view and start a per-second skip countdown. If the media is not ready
 * within two seconds, a wait timer in each show path removes the overlay instead. When the
 * countdown reaches zero, the subclass's playSplashExit runs, while skip, ad click and removal
 * notify SplashHelper's weakly held status listeners. binding, countDownTimer and vodPlayer are
 * shared across these paths: removeSplashView nulls binding, and onDestroy stops and drops the
 * player.
 */
package com.oppo.store.delegate

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.heytap.store.base.core.data.SplashAdData
import com.heytap.store.base.core.splash.SplashHelper
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.base.core.util.file.FileUtils
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.base.widget.R
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.track.EventData
import com.oppo.store.ContextGetter
import com.oppo.store.databinding.SplashLayoutBinding
import com.oppo.store.util.thread.MainLooper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXVodPlayConfig
import com.tencent.rtmp.TXVodPlayer
import org.json.JSONObject
import java.math.BigDecimal

/**
 * Abstract splash controller observed by the activity lifecycle; subclasses supply playSplashExit
 * and openAdLink and may override showSplash2, showBitmapSplash and addSplashView.
 * splashHideCallBack, when given, is invoked near the end of removeSplashView.
 */
abstract class SplashDelegate(
    protected val activity: AppCompatActivity,
    private val splashHideCallBack: (() -> Unit)? = null
) : LifecycleObserver, SplashHelper.ISplashStateListener {
    private val tag = "SplashDelegate"
    /**
     * Set on ON_PAUSE; onResume clears it only after the asynchronous "privacy_statu" read returns
     * true while the activity is not finishing.
     */
    var wasPaused = false

    /**
     * True between ON_RESUME and the next ON_PAUSE or ON_DESTROY.
     */
    var isResumed = false
    /**
     * Holds the skip countdown started by initCountDownText; cancelCountDown cancels it and clears
     * the reference.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Assigned by addSplashView and nulled by removeSplashView, so the safe calls on it do nothing
     * once the overlay has been removed.
     */
    var binding: SplashLayoutBinding? = null

    /**
     * Cached system UI visibility to restore after splash.
     */
    var savedSystemUiVisibility = 0
    /**
     * Created on first use by showVideo and reused afterwards; onDestroy stops it and drops the
     * reference.
     */
    var vodPlayer: TXVodPlayer? = null
    /**
     * Passes this delegate to SplashHelper as its ISplashStateListener, together with the
     * cold-start flag.
     */
    open fun showSplash2(isColdStart: Boolean) {
        LogUtils.print(tag, "showSplash")
        SplashHelper.get().showSplash(this, isColdStart)
    }

    /**
     * Show image splash screen.
     */
    fun showImage(bean: SplashAdData.data.DetailsBean?, adUrl: String?) {
        // Lets a bitmap that arrives after the two-second timer has already removed the splash be
        // ignored.
        var timedOut = false
        val waitTimer: CountDownTimer =
            object : CountDownTimer(2000L, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    timedOut = true
                    removeSplashView()
                    onSplashHide()
                }
            }
        waitTimer.start()
        // Loads through the application context, so the request is tied to the application rather
        // than to the activity.
        Glide.with(ContextGetter.getContext()).asBitmap().load(Uri.parse(adUrl ?: ""))
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    if (timedOut) return
                    waitTimer.cancel()
                    hideSystemUi()
                    this@SplashDelegate.showBitmapSplash(bean, resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }

                // A failed load cancels the wait timer and tears down at once instead of waiting
                // out the two seconds.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    waitTimer.cancel()
                    removeSplashView()
                    onSplashHide()
                }
            })
    }

    /**
     * Shows only the image view, marks SplashHelper as showing, records the bean id and starts a
     * fixed 3000 ms countdown, which displays as 3 seconds.
     */
    open fun showBitmapSplash(bean: SplashAdData.data.DetailsBean?, resource: Bitmap) {
        SplashHelper.get().isShowSplashView = true
        binding?.splashLogoView?.visibility = View.GONE
        binding?.splashVideoView?.visibility = View.GONE
        binding?.splashImgView?.visibility = View.VISIBLE
        binding?.splashImgView?.setImageBitmap(resource)
        SplashHelper.get().updateSplashData(bean?.id)
        initCountDownText(bean, 3000L)
    }

    /**
     * Play video splash screen.
     */
    fun showVideo(bean: SplashAdData.data.DetailsBean?, videoUrl: String?) {
        // If event 2004 has not arrived within two seconds, playback is stopped and the splash is
        // removed.
        val waitTimer: CountDownTimer =
            object : CountDownTimer(2000L, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    vodPlayer?.stopPlay(true)
                    removeSplashView()
                    onSplashHide()
                }
            }
        waitTimer.start()
        if (vodPlayer == null) {
            vodPlayer = TXVodPlayer(activity)
        }
        // Playback caches into the shared video folder, keeps one cached item, stays muted and
        // does not request audio focus.
        val config = TXVodPlayConfig()
        config.setCacheFolderPath(FileUtils.VIDEO_CACHE_STORAGE_PATH)
        config.setMaxCacheItems(1)
        vodPlayer?.setConfig(config)
        vodPlayer?.setMute(true)
        vodPlayer?.setRequestAudioFocus(false)
        // showVideo must run after addSplashView and before removeSplashView, because the !!
        // throws when binding or the video view is null.
        vodPlayer?.setPlayerView(binding?.splashVideoView!!)
        vodPlayer?.setVodListener(object : ITXVodPlayListener {
            override fun onPlayEvent(player: TXVodPlayer?, event: Int, bundle: Bundle?) {
                if (event == 2004) {
                    waitTimer.cancel()
                    hideSystemUi()
                    SplashHelper.get().isShowSplashView = true
                    binding?.splashVideoView?.visibility = View.VISIBLE
                    binding?.splashLogoView?.visibility = View.GONE
                    binding?.splashImgView?.visibility = View.GONE
                    if (bean != null) {
                        SplashHelper.get().updateSplashData(bean.id)
                    }
                    // Multiplying by 1000 treats the duration as seconds, so 4.96 becomes 4960 ms
                    // and shows a 5-second countdown; a duration of zero or less falls back to
                    // 3000 ms.
                    val progress = ((player?.duration ?: 0f) * 1000).toLong()
                    initCountDownText(bean, if (progress > 0) progress else 3000L)
                }
            }

            override fun onNetStatus(player: TXVodPlayer?, bundle: Bundle?) {
            }
        })
        vodPlayer?.startPlay(videoUrl)
    }

    /**
     * Cancels the skip countdown and clears its reference.
     */
    private fun cancelCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Shows the skip label, wires its click to onSkipClicked, starts the countdown for the
     * rounded-up seconds and then binds the ad details for the bean.
     */
    private fun initCountDownText(bean: SplashAdData.data.DetailsBean?, progress: Long) {
        LogUtils.d(tag, "initCountDownText")
        // Converts ms to whole seconds, rounded up, so 5400 ms gives 6 and 4960 ms gives 5. Dividing
        // by 1000 always terminates, so the divide never throws.
        val countDownTime =
            BigDecimal(progress).divide(BigDecimal(1000L)).setScale(0, BigDecimal.ROUND_UP)
                .toInt()
        val skipTextView: TextView? = binding?.splashCountDown
        if (skipTextView != null) {
            skipTextView.visibility = View.VISIBLE
        }
        skipTextView?.setOnClickListener { view -> onSkipClicked(view) }
        skipTextView?.text = String.format("跳过 %d", countDownTime)
        // The timer runs countDownTime whole seconds with 1 s ticks. For 3000 ms the first tick at
        // about 2999 ms left shows 2999/1000+1 = 3, matching the initial text, and the next at
        // about 1999 ms shows 2.
        countDownTimer =
            object : CountDownTimer(countDownTime * 1000L, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    skipTextView?.text =
                        String.format("跳过 %d", millisUntilFinished / 1000 + 1)
                }

                override fun onFinish() {
                    skipTextView?.text = String.format("跳过 %d", 0)
                    // After showing 0, waits 100 ms on the main looper before calling
                    // playSplashExit, passing isSupportOneShot, or false when the bean is null.
                    MainLooper.get().postDelayed({ playSplashExit(if (bean != null) bean.isSupportOneShot else false) }, 100)
                }
            }
        countDownTimer?.start()
        bindDetails(bean)
    }

    /**
     * Configures the ad button area only when the bean has a non-empty link; the advert label is
     * shown whenever isShowAdvertLabel is set, even without a link.
     */
    private fun bindDetails(bean: SplashAdData.data.DetailsBean?) {
        if (bean != null && bean.isShowAdvertLabel) {
            binding?.adTipsText?.visibility = View.VISIBLE
        }
        if (bean?.link?.isNotEmpty() == true) {
            if (bean?.buttonDesc?.isNotEmpty() == true) {
                binding?.adText?.text = bean?.buttonDesc
                binding?.adTextAnimation?.text = bean?.buttonDesc
                if (DisplayUtil.isPadWindow()) {
                    binding?.adTextAnimation?.textSize = 16f
                }
            }
            // In a pad window, both the plain and animated ad layouts are capped at the dp_287
            // pixel width.
            if (DisplayUtil.isPadWindow()) {
                val dimension =
                    ContextGetter.getContext().resources.getDimensionPixelSize(R.dimen.dp_287)
                (binding?.adLayoutAnimation?.layoutParams as? ConstraintLayout.LayoutParams)?.matchConstraintMaxWidth =
                    dimension
                (binding?.adLayout?.layoutParams as? ConstraintLayout.LayoutParams)?.matchConstraintMaxWidth =
                    dimension
            }
            // The animated button always gets a click listener with isAnimation true. A
            // buttonEffect of 1 plays breathing.json and 2 plays sweep.json; any other value shows
            // the plain adLayout with its own listener (isAnimation false) and hides the animated
            // layout.
            val link = binding?.adButton
            if (link != null) {
                setAdClickListener(link, bean, true)
                val effectType = bean?.buttonEffect
                if (effectType == 1) {
                    playLottieAnimation(bean, link, "breathing.json")
                } else if (effectType == 2) {
                    playLottieAnimation(bean, link, "sweep.json")
                } else {
                    binding?.adLayout?.let { adLayout ->
                        setAdClickListener(adLayout, bean, false)
                        adLayout.visibility = View.VISIBLE
                    }
                    binding?.adLayoutAnimation?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Reports an exposure event, swaps the plain layout for the animated one, cancels any running
     * animation, then loads the asset and plays it in an endless loop (a repeatCount of -1).
     */
    private fun playLottieAnimation(
        bean: SplashAdData.data.DetailsBean?,
        animationView: LottieAnimationView?,
        assetName: String
    ) {
        trackAdEvent(bean, false)
        binding?.adLayout?.visibility = View.GONE
        binding?.adLayoutAnimation?.visibility = View.VISIBLE
        if (animationView != null) {
            animationView.cancelAnimation()
        }
        animationView?.setAnimation(assetName)
        animationView?.repeatCount = -1
        animationView?.playAnimation()
    }

    /**
     * Builds the tracking payload. adPosition is rowNum minus one (rowNum 1 gives 0) and 0 when
     * either is null; buttonEffect 1 selects one adStatus label and every other value the other;
     * clk picks the click event name, otherwise the exposure name.
     */
    private fun trackAdEvent(bean: SplashAdData.data.DetailsBean?, clk: Boolean) {
        val splashJson = JSONObject()
        splashJson.put("module", "公用-开屏广告")
        splashJson.put("adPosition", bean?.rowNum?.minus(1) ?: 0)
        splashJson.put("adStatus", if (bean != null && bean.buttonEffect == 1) "呼吸" else "扫光")
        splashJson.put("adName", bean?.title ?: "")
        splashJson.put("adId", bean?.id ?: 0L)
        splashJson.put("transparent", bean?.transparent ?: "")
        val event = EventData<JSONObject>()
        event.value = splashJson
        HTStoreFacade.instance.getTrackProxy().trackEvent(
            if (clk) "storeapp_ad_clk" else "storeapp_ad_exp", event
        )
    }

    /**
     * Apply transparent light/navigation bars.
     *
     * @param window the hosting activity window
     */
    private fun setTransparentBars(window: Window?) {
        // Assigns the whole systemUiVisibility value rather than OR-ing flags, which is why
        // addSplashView saves the previous value first.
        window?.statusBarColor = Color.TRANSPARENT
        window?.navigationBarColor = Color.TRANSPARENT
        @Suppress("DEPRECATION")
        window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
            View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_FULLSCREEN
    }

    /**
     * Hide system bars for fullscreen splash experience.
     */
    private fun hideSystemUi() {
            // Applies only above API 23. It ORs the fullscreen, hide-navigation and immersive
            // flags onto the value saved in addSplashView, not onto the current flags.
            if (Build.VERSION.SDK_INT > 23) {
                val view = activity.window.decorView
                @Suppress("DEPRECATION")
                val systemFlags = View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_IMMERSIVE
                view?.systemUiVisibility = savedSystemUiVisibility or systemFlags
            }
    }

    /**
     * Attach the splash container to the window content layout.
     */
    open fun addSplashView() {
        LogUtils.print(tag, "addSplashView - setting SplashHelper.isShowSplashView to true")
        SplashHelper.get().isShowSplashView = true
        val decorView = activity.window.decorView
        LogUtils.print(tag, "addSplashView - decorView: $decorView")
        val contentLayout = decorView.findViewById<FrameLayout>(android.R.id.content)
        // Saved before setTransparentBars overwrites the flags, so removeSplashView can restore
        // the original value.
        savedSystemUiVisibility = decorView.systemUiVisibility
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(decorView.context), com.oppo.store.R.layout.splash_layout, null, false
        )
        // A large Z translation draws the splash above the other children of the content frame.
        binding?.root?.translationZ = 10000F
        if (contentLayout != null && binding?.root != null) {
            contentLayout.addView(binding?.root)
            LogUtils.print(tag, "addSplashView - splashView added successfully")
        } else {
            LogUtils.print(tag, "addSplashView - contentLayout or splashView is null, cannot add")
        }
        setTransparentBars(activity.window)
        LogUtils.print(tag, "addSplashView - completed")
    }

    /**
     * Tear down the splash view and restore UI visibility flags.
     */
    fun removeSplashView() {
        LogUtils.print(tag, "removeSplashView")

        // Keep a local copy because we null out the binding later to help GC.
        val localBinding = binding
        if (localBinding == null) {
            LogUtils.print(tag, "removeSplashView - splashLayoutBinding is null, return early")
            return
        }
        LogUtils.print(tag, "removeSplashView - splashLayoutBinding is not null, proceeding with removal")

        // Clear any drawables/bitmaps set on ImageViews to free memory
        try {
            // Failures while clearing views are logged and do not stop the removal.
            localBinding.splashLogoView?.background = null
            localBinding.splashImgView?.setImageDrawable(null)
            localBinding.splashImgView?.setImageBitmap(null)
            localBinding.splashVideoView?.visibility = View.GONE
            LogUtils.print(tag, "removeSplashView - ImageView drawables cleared")
        } catch (e: Exception) {
            LogUtils.e(tag, "removeSplashView - Error clearing drawables: ${e.message}")
        }
        val decorView = activity.window.decorView
        LogUtils.print(tag, "removeSplashView - decorView: $decorView")
        val contentLayout = decorView.findViewById<FrameLayout>(android.R.id.content)
        LogUtils.print(tag, "removeSplashView - contentLayout: $contentLayout")
        if (contentLayout == null || localBinding.root == null) {
            LogUtils.print(tag, "removeSplashView - contentLayout or splashLayoutBinding.root is null, cannot remove")
        } else {
            contentLayout.removeView(localBinding.root)
            LogUtils.print(tag, "removeSplashView - splashLayoutBinding.root removed successfully")
        }
        // Restores the flags captured in addSplashView, undoing both setTransparentBars and
        // hideSystemUi.
        decorView.systemUiVisibility = savedSystemUiVisibility
        LogUtils.print(tag, "removeSplashView - setting SplashHelper.isShowSplashView to false")
        SplashHelper.get().isShowSplashView = false
        LogUtils.print(tag, "removeSplashView - stopping vodPlayer")
        vodPlayer?.stopPlay(true)

        val splashListener = SplashHelper.get().splashStatusListener
        LogUtils.print(tag, "removeSplashView - notifying splashStatusListener, count: ${splashListener?.size}")
        // Listeners are held as weak references; entries whose referent is gone are skipped, and
        // the rest receive onFinish(false).
        for (weakRef in SplashHelper.get().splashStatusListener) {
            val listener = weakRef?.get()
            listener?.onFinish(false)
        }
        splashHideCallBack?.invoke()

        // Clear the binding to help GC and prevent memory leaks
        this.binding = null
        LogUtils.print(tag, "removeSplashView - splashLayoutBinding set to null, memory should be released")
        LogUtils.print(tag, "removeSplashView - completed")
    }

    /**
     * Called 100 ms after the countdown reaches zero, with the bean's one-shot flag.
     */
    abstract fun playSplashExit(showLottieAnimation: Boolean)

    /**
     * Receives the bean's link, which may be null.
     */
    abstract fun openAdLink(link: String?)

    @SensorsDataInstrumented
    private fun onSkipClicked(view: View) {
        // Skipping notifies every live listener, cancels the countdown so playSplashExit is not
        // reached, and hands off to onSplashHide.
        for (weakRef in SplashHelper.get().splashStatusListener) {
            val listener = weakRef?.get()
            listener?.onSkip()
        }
        cancelCountDown()
        onSplashHide()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun setAdClickListener(
        targetView: View?,
        bean: SplashAdData.data.DetailsBean?,
        isAnimation: Boolean
    ) {
        targetView?.setOnClickListener { view ->
            onAdClicked(bean, isAnimation, view)
        }
    }

    @SensorsDataInstrumented
    private fun onAdClicked(bean: SplashAdData.data.DetailsBean?, isAnimation: Boolean, view: View) {
        // Cancelling here stops the countdown from reaching playSplashExit; only clicks on the
        // animated button are reported as click events.
        countDownTimer?.cancel()
        for (weakRef in SplashHelper.get().splashStatusListener) {
            val listener = weakRef?.get()
            listener?.onClickAd()
        }
        openAdLink(bean?.link)
        if (isAnimation) {
            trackAdEvent(bean, true)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        LogUtils.d(tag, "onDestroy" + activity)
        // Clears every status listener and the banner view held by SplashHelper, not only the ones
        // this delegate added.
        SplashHelper.get().splashStatusListener.clear()
        SplashHelper.get().bannerView = null
        cancelCountDown()
        vodPlayer?.stopPlay(true)
        vodPlayer = null
        isResumed = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        wasPaused = true
        isResumed = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        LogUtils.d(tag, "onResume" + activity)
        isResumed = true
        if (wasPaused) {
            // wasPaused stays true until the stored privacy flag reads true.
            SpUtil.getBooleanAsync("privacy_statu", false, object : SpUtil.SpResultSubscriber<Boolean>() {
                override fun onSuccess(status: Boolean?) {
                    if (!activity.isFinishing) {
                        if (status!!) {
                            wasPaused = false
                        }
                    }
                }
            })
        }
    }
}
