/*
 * Shows a transparent full-screen preview that reads a code and a timestamp from its intent and,
 * for code 200003 only, passes a splash delegate to the shared PreviewSplashHelper. Extras must be
 * read before the code is checked. Closing the screen is left to the delegate's finish callback,
 * and onDestroy clears the helper's listeners and previewing flag.
 */
package com.store.tool.preview.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.base.core.util.DisplayUtil
import com.store.tool.preview.R
import com.store.tool.preview.delegate.NormalPreviewSplashDelegate
import com.store.tool.preview.delegate.PadPreviewSplashDelegate
import com.store.tool.preview.delegate.PreViewSplashDelegate
import com.store.tool.preview.splash.PreviewSplashHelper
import java.lang.ref.WeakReference
import java.util.Locale

val previewCodes = arrayOf(200003, 210017)

class OStorePreViewActivity : AppCompatActivity() {
    private var previewCode = 0
    private var lottieView:LottieAnimationView? = null
    private var previewTime = System.currentTimeMillis()

    // Kept in a field because the helper holds it only through a WeakReference.
    private val splashListener = object : PreviewSplashHelper.ISplashListener{
        override fun onBannerShow() {
        }

        override fun onClickAd() {
        }

        override fun onFinish(isAnimation: Boolean) {
        }

        override fun onSkip() {
        }
    }

    private fun checkPreviewCodeAndShowSplash() {
        if (previewCode == 200003) {
            showSplash()
        }
    }

    private fun readIntentExtras() {
        intent?.apply {
            // Missing extras default to the current time and 0.
            previewTime = getLongExtra("KEY_PREVIEW_TIME", System.currentTimeMillis())
            previewCode = getIntExtra("KEY_PREVIEW_CODE", 0)
        }
        // finish() does not stop onCreate; the later check simply skips a code of 0.
        if (previewCode == 0) {
            finish()
        }
    }

    private fun showSplash() {
        // The pad delegate is used only for a real split window whose store brand, upper-cased,
        // equals the fixed string; either delegate finishes this activity when done.
        val delegate: PreViewSplashDelegate =
            if (DisplayUtil.isRealSpitWindow() && DeviceInfoUtil.getStoreBrand()
                    .uppercase(Locale.getDefault()) == "OPPO"
            ) {
                PadPreviewSplashDelegate(this) { finish() }
            } else {
                NormalPreviewSplashDelegate(this) { finish() }
            }
        // Clearing first leaves this activity's listener as the only one registered.
        PreviewSplashHelper.instance.listeners.clear()
        PreviewSplashHelper.instance.listeners.add(WeakReference(splashListener))
        delegate.showSplashView()
        PreviewSplashHelper.instance.showSplash(delegate,previewTime)
    }


    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview_transparent_layout)
        kotlin.run {
            val window:Window = window ?: return@run
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT
            // Draws content behind transparent bars, hides the status bar and requests dark bar
            // icons.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR or View.SYSTEM_UI_FLAG_FULLSCREEN
        }
        lottieView = findViewById(R.id.preview_lottie)
        lottieView?.repeatCount = LottieDrawable.INFINITE
        readIntentExtras()
        checkPreviewCodeAndShowSplash()
    }

    override fun onDestroy() {
        super.onDestroy()
        PreviewSplashHelper.instance.listeners.clear()
        // Resets the helper's previewing flag when the screen goes away.
        PreviewSplashHelper.setPreviewing(false)
    }
}
