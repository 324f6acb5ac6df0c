/*
 * Shows a preview splash overlay over an activity's content view, either a Glide-loaded image or a
 * muted TXVodPlayer video, followed by a "跳过" skip countdown and an optional ad button.
 * startPreview passes this delegate to PreviewSplashHelper, and showSplashView inflates the
 * overlay hidden on top of the content. showImage or showVideo then reveals it and arms a 2-second
 * load timeout; once the media is ready, initCountDownText starts the countdown and applies the ad
 * details. When the countdown ends, showAfterSplash runs; skip and ad clicks notify the listeners
 * held in the helper singleton. finishSplash removes the overlay and restores the window, and
 * onDestroy clears the helper's shared listener list and splashView.
 */
package com.store.tool.preview.delegate

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.FrameLayout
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
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.file.FileUtils
import com.heytap.store.base.core.util.postDelayed
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.base.widget.R
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.track.EventData
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.store.tool.preview.databinding.PreviewSplashLayoutBinding
import com.store.tool.preview.splash.PreviewSplashHelper
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXVodPlayConfig
import com.tencent.rtmp.TXVodPlayer
import org.json.JSONObject
import java.math.BigDecimal

/**
 * 预览开屏代理
 */
abstract class PreViewSplashDelegate(
    protected val activity: AppCompatActivity,
    private val splashHideCallback: (() -> Unit)? = null
) :
    LifecycleObserver, PreviewSplashHelper.ISplashStateListener {

    /**
     * Created lazily on the first showVideo and reused by later calls; stopped and set to null in
     * onDestroy.
     */
    var vodPlayer: TXVodPlayer? = null

    /**
     * Set by showSplashView; until then every view access here is a no-op, and finishSplash
     * returns early.
     */
    var binding: PreviewSplashLayoutBinding? = null

    /**
     * The skip countdown built by initCountDownText; skipping cancels and clears it, while an ad
     * click only cancels it.
     */
    private var countDownTimer: CountDownTimer? = null

    var paused = false
    /**
     * True between ON_RESUME and the next ON_PAUSE or ON_DESTROY.
     */
    var resumed = false

    private val logTag = "SplashDelegate"

    /**
     * The decor's systemUiVisibility captured by showSplashView and written back by finishSplash.
     */
    var savedUiVisibility = 0

    abstract fun openAdLink(link: String?)

    abstract fun showAfterSplash(showSkipAnimation: Boolean)

    /**
     * Clearing the listeners list and splashView affects the shared PreviewSplashHelper singleton,
     * so listeners registered by others are dropped as well.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        LogUtils.instance.i(logTag, "onDestroy${activity}")
        PreviewSplashHelper.instance.listeners.clear()
        PreviewSplashHelper.instance.splashView = null
        cancelCountDown()
        vodPlayer?.stopPlay(true)
        vodPlayer = null
        resumed = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        paused = true
        resumed = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        LogUtils.instance.i(logTag, "onResume${activity}")
        resumed = true
    }

    open fun startPreview(previewTime: Long) {
        // Passes this delegate and previewTime to the helper, which receives splash state
        // callbacks through ISplashStateListener.
        PreviewSplashHelper.instance.showSplash(this,previewTime)
    }

    open fun showSplashView() {
        PreviewSplashHelper.instance.isShown = true
        val decor = activity.window.decorView
        val content = decor.findViewById<FrameLayout>(android.R.id.content)
        // Captured before the overlay is added, so that finishSplash can restore the original
        // flags.
        savedUiVisibility = decor.systemUiVisibility

        // Inflated with no parent and attachToRoot false, so that it can be added to the content
        // FrameLayout below.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(decor.context),
            com.store.tool.preview.R.layout.preview_splash_layout,
            null,
            false
        )
        val splashView = binding?.root
        // A large translationZ draws the overlay above the other content children; it stays GONE
        // until showImage or showVideo makes it visible.
        splashView?.translationZ = 10000f
        splashView?.visibility = View.GONE
        content?.addView(splashView)

        setupWindow(activity.window)
    }

    private fun setupWindow(window: Window?) {

    }

    /**
     * 图片开屏
     */
    fun showImage(bean: SplashAdData.data.DetailsBean?, url: String?) {
        binding?.root?.visibility = View.VISIBLE
        // Lets a bitmap that arrives after the timeout be discarded instead of being drawn over a
        // splash that has already finished.
        var timedOut = false
        //超时，闪屏未能加载或耗时太长2秒
        val timeOutTimer: CountDownTimer = object : CountDownTimer(2000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                timedOut = true
                finishSplash()
                onSplashHide()
            }
        }
        timeOutTimer.start()
        Glide.with(ContextGetterUtils.instance.getContext())
            .asBitmap()
            .load(Uri.parse(url ?: ""))
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // After a timeout, finishSplash and onSplashHide have already run, so the late
                    // bitmap is dropped.
                    if (timedOut) return
                    timeOutTimer.cancel()
                    handleSplashReady()
                    onImageReady(bean, resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    timeOutTimer.cancel()
                    finishSplash()
                    onSplashHide()
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    open fun onImageReady(bean: SplashAdData.data.DetailsBean?, resource: Bitmap) {
        PreviewSplashHelper.instance.isShown = true
        binding?.splashLogo?.visibility = View.GONE
        binding?.splashVideo?.visibility = View.GONE
        binding?.splashImage?.visibility = View.VISIBLE
        binding?.splashImage?.setImageBitmap(resource)
        PreviewSplashHelper.instance.recordShow(bean?.id)
        // An image always counts down a fixed 3000 ms, which initCountDownText turns into 3
        // seconds.
        initCountDownText(bean, 3000)
    }

    fun showVideo(bean: SplashAdData.data.DetailsBean?, url: String?) {
        binding?.root?.visibility = View.VISIBLE
        //超时，闪屏未能加载或耗时太长2秒
        val timeOutTimer: CountDownTimer = object : CountDownTimer(2000, 1000) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                // On timeout the player is stopped too, so a late start does not play behind the
                // removed overlay.
                vodPlayer?.stopPlay(true)
                finishSplash()
                onSplashHide()
            }
        }
        timeOutTimer.start()
        // A one-element array, so that the listener object can store the computed length.
        val duration = longArrayOf(0)
        if (vodPlayer == null) vodPlayer = TXVodPlayer(activity)
        val vodPlayConfig = TXVodPlayConfig()
        vodPlayConfig.setCacheFolderPath(FileUtils.VIDEO_CACHE_STORAGE_PATH)
        // Caches a single item in the shared video cache folder; muting and not requesting audio
        // focus keep the preview from interrupting other audio.
        vodPlayConfig.setMaxCacheItems(1)
        vodPlayer?.setConfig(vodPlayConfig)
        vodPlayer?.setMute(true)
        vodPlayer?.setRequestAudioFocus(false)
        // Requires showSplashView to have run first, because splashVideo is force-unwrapped here.
        vodPlayer?.setPlayerView(binding?.splashVideo!!)
        vodPlayer?.setVodListener(object : ITXVodPlayListener {
            override fun onPlayEvent(player: TXVodPlayer?, event: Int, param: Bundle?) {
                // 2004: playback has begun
                if (event == 2004) {
                    timeOutTimer.cancel()
                    handleSplashReady()
                    PreviewSplashHelper.instance.isShown = true
                    binding?.splashVideo?.visibility = View.VISIBLE
                    binding?.splashImage?.visibility = View.GONE
                    binding?.splashLogo?.visibility = View.GONE
                    bean?.let { PreviewSplashHelper.instance.recordShow(it.id) }
                    // The player duration is in seconds as a float, so 4.5f gives 4500 ms; a null
                    // player or a 0 duration gives 0, which falls back to 3000 below.
                    val playDur =
                        (((player?.duration ?:0f) * 1000).toLong())  // 视频总时长（毫秒）
                    duration[0] = playDur.takeIf { it > 0 } ?: 3000L  // 视频时长小于等于0，3秒

                    initCountDownText(bean, duration[0])
                }
            }

            override fun onNetStatus(player: TXVodPlayer?, param: Bundle?) {}
        })
        vodPlayer?.startPlay(url)
    }

    /**
     * Removes the overlay, restores the saved UI flags, stops any video, tells each live listener
     * onFinish(false), and then invokes splashHideCallback.
     */
    fun finishSplash() {
        if (binding == null) return
        val decor = activity.window.decorView
        val content = decor.findViewById<FrameLayout>(android.R.id.content)
        content?.removeView(binding?.root)
        decor.systemUiVisibility = savedUiVisibility

        PreviewSplashHelper.instance.isShown = false
        vodPlayer?.stopPlay(true)
        for (listener in PreviewSplashHelper.instance.listeners) {
            // Each listener entry is a reference read through get(), so null entries and cleared
            // references are skipped.
            listener?.get()?.onFinish(false)
        }
        if (splashHideCallback != null) {
            splashHideCallback.invoke()
        }
    }

    private fun handleSplashReady() {

    }

    private fun cancelCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    private fun initCountDownText(bean: SplashAdData.data.DetailsBean?, milliseconds: Long) {
        LogUtils.instance.i(logTag, "initCountDownText")
        // The value is rounded up to a whole second. For example, 2960 ms gives 2.96, then 3,
        // while 4500 ms gives 4.5, then 5. The countdown therefore does not end before a video does.
        val seconds: Int = BigDecimal(milliseconds).divide(BigDecimal(1000L))
            .setScale(0, BigDecimal.ROUND_UP).toInt()

        val textView = binding?.splashCountDown
        textView?.visibility = View.VISIBLE
        textView?.setOnClickListener { view -> onSkipClicked(this, view) }
        textView?.text = String.format("跳过 %d", seconds)

        // Runs a whole number of seconds; for example, 2960 ms was rounded to 3, so the timer
        // lasts 3000 ms and ticks every second.
        countDownTimer = object : CountDownTimer(seconds * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division plus one shows the current second as still pending; for
                // example, 2998 ms left shows 3, and 1500 ms shows 2.
                val remainingSeconds = millisUntilFinished / 1000 + 1
                textView?.text = String.format("跳过 %d", remainingSeconds)
            }

            override fun onFinish() {
                textView?.text = String.format("跳过 %d", 0)
                // The 100 ms delay lets "跳过 0" be drawn before showAfterSplash runs; the one-shot
                // flag is true only for a non-null bean with isSupportOneShot.
                postDelayed(100) {
                    showAfterSplash(bean != null && bean.isSupportOneShot)
                }
            }
        }
        countDownTimer?.start()
        // Ad controls are set up after the countdown starts and only when media loaded, so a
        // timed-out or failed load shows no ad button.
        applyAdDetails(bean)
    }

    private fun applyAdDetails(detailsBean: SplashAdData.data.DetailsBean?) {
        // The ad label appears only when isShowAdvertLabel is true; the button section below is
        // skipped entirely when link is null or empty.
        if (detailsBean?.isShowAdvertLabel == true) {
            binding?.adTipsText?.visibility = View.VISIBLE
        }
        if (!detailsBean?.link.isNullOrEmpty()) {
            if (!detailsBean?.buttonDesc.isNullOrEmpty()) {
                binding?.adText?.text = detailsBean?.buttonDesc
                binding?.adTextAnimation?.text = detailsBean?.buttonDesc
                if (DisplayUtil.isPadWindow()) {
                    binding?.adTextAnimation?.textSize = 16F
                }
            }
            // On pad windows, both ad layouts have their constrained maximum width capped at
            // dp_287.
            if (DisplayUtil.isPadWindow()) {
                val width = ContextGetterUtils.instance
                    .getContext().resources.getDimensionPixelSize(R.dimen.dp_287)
                (binding?.adLayoutAnimation?.layoutParams as? ConstraintLayout.LayoutParams)?.matchConstraintMaxWidth =
                    width
                (binding?.adLayout?.layoutParams as? ConstraintLayout.LayoutParams)?.matchConstraintMaxWidth =
                    width
            }
            // adButton always gets the click handler with fromAnimation true; buttonEffect 1 plays
            // the breathing Lottie and 2 plays the sweep, while any other value shows the plain
            // adLayout with its own handler, where fromAnimation is false, and hides the animated
            // layout.
            binding?.adButton?.let {
                bindClickListener(it, detailsBean, true)
                when (detailsBean?.buttonEffect) {
                    1 -> {
                        playLottieAnimation(detailsBean, it, BREATHING)
                    }

                    2 -> {
                        playLottieAnimation(detailsBean, it, SWEEP)
                    }

                    else -> {
                        binding?.adLayout?.let { layout ->
                            bindClickListener(layout, detailsBean, false)
                            layout.visibility = View.VISIBLE
                        }
                        binding?.adLayoutAnimation?.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Swaps the visible ad layout to the animated one, cancels any running animation before
     * loading the new asset, and loops it with repeatCount -1.
     */
    private fun playLottieAnimation(detailsBean: SplashAdData.data.DetailsBean?, lv: LottieAnimationView?, jsonName: String){
        binding?.adLayout?.visibility = View.GONE
        binding?.adLayoutAnimation?.visibility = View.VISIBLE
        lv?.cancelAnimation()
        lv?.setAnimation(jsonName)
        lv?.repeatCount = -1
        lv?.playAnimation()
    }

    private fun bindClickListener(view: View?, detailsBean: SplashAdData.data.DetailsBean?, fromAnimation: Boolean) {
        view?.setOnClickListener {
            onAdClicked(this, detailsBean, fromAnimation, it)
        }
    }

    /**
     * The click helpers take the delegate explicitly and reach its private countDownTimer and
     * cancelCountDown.
     */
    private companion object {
        private const val BREATHING = "breathing.json"
        private const val SWEEP = "sweep.json"

        /**
         * Cancelling the countdown keeps its onFinish from calling showAfterSplash; the hide is
         * then driven through onSplashHide instead.
         */
        private fun onSkipClicked(delegate: PreViewSplashDelegate, view: View) {
            for (listener in PreviewSplashHelper.instance.listeners) {
                listener?.get()?.onSkip()
            }
            delegate.cancelCountDown()
            delegate.onSplashHide()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        private fun onAdClicked(
            delegate: PreViewSplashDelegate,
            bean: SplashAdData.data.DetailsBean?,
            fromAnimation: Boolean,
            view: View
        ) {
            // Only cancels the timer without clearing the field, so showAfterSplash is not
            // triggered while the link opens; a null link is still passed to openAdLink.
            delegate.countDownTimer?.cancel()
            for (listener in PreviewSplashHelper.instance.listeners) {
                listener?.get()?.onClickAd()
            }

            delegate.openAdLink(bean?.link)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    private fun trackAdEvent(detailsBean: SplashAdData.data.DetailsBean?, isClick :Boolean) {
        // Effect 1 is reported as "呼吸"; every other value, including a null bean, is reported as
        // "扫光".
        val adStatus = if (detailsBean?.buttonEffect == 1) {
            "呼吸"
        } else {
            "扫光"
        }
        val trackJson = JSONObject()
        trackJson.put("module", "公用-开屏广告")
        // rowNum is reported zero-based, so rowNum 1 gives 0; a null bean also gives 0.
        trackJson.put("adPosition", detailsBean?.let {
            it.rowNum-1
        }?: 0)
        trackJson.put("adStatus", adStatus)
        trackJson.put("adName", detailsBean?.title?:"")
        trackJson.put("adId", detailsBean?.id?:0L)
        trackJson.put("transparent", detailsBean?.transparent?:"")
        val data= EventData<JSONObject>()
        data.value = trackJson
        // The same payload is sent as the click event or the exposure event, depending on isClick.
        if(isClick) {
            HTStoreFacade.getInstance().getTrackProxy().trackEvent("storeapp_ad_clk", data)
        }else{
            HTStoreFacade.getInstance().getTrackProxy().trackEvent("storeapp_ad_exp", data)
        }
    }
}
