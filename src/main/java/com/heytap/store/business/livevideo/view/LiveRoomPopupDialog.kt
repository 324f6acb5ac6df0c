/*
 * Shows an image ad over the live room in a full-screen, transparent window, closes it after a
 * countdown, and reports exposure and clicks to analytics. The caller sets closeListener and
 * loginListener, then calls showAd. The image is downloaded first; a failed download goes straight
 * to closeListener, while a successful one starts the countdown and shows the dialog with the
 * image. The countdown's Disposable is shared with the close button and the login path, so either
 * can stop the auto-close. A click reports statistics and then checks login, which ends in
 * loginListener or a second check with checkLogin(true).
 */
package com.heytap.store.business.livevideo.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.business.component.dialog.DisplayCutoutHelper
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.repository.LiveLoginRepository
import com.heytap.store.platform.imageloader.DownloadListener
import com.heytap.store.platform.imageloader.ImageLoader

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.io.File
import java.util.concurrent.TimeUnit

class LiveRoomPopupDialog(context: Context) : Dialog(context) {
    /**
     * Seconds before closeListener fires on its own; init sets 15, showAd can override it, and a
     * value of zero or less turns the auto-close off.
     */
    var countdownSeconds = 0
    var closeListener: (() -> Unit)? = null
    var loginListener: (() -> Unit)? = null
    /**
     * Holds only the countdown subscription; the close button and loginCheck dispose of it to stop
     * the auto-close.
     */
    var disposable: Disposable? = null
    /**
     * Set when the first exposure timer fires, even if the dialog was not showing at that moment;
     * after that, scheduleExpose schedules nothing more.
     */
    var isExposed = false
    var dpUrl: String? = null
    var activityName: String? = null

    init {
        val inflate = LayoutInflater.from(context).inflate(R.layout.pf_livevideo_dialog_announce, null)
        setContentView(inflate)
        // Runs after setContentView because setupWindow looks up the dialog_delete view in the
        // inflated layout.
        setupWindow()

        countdownSeconds = 15
    }

    private fun setupWindow() {
        val decorView: View? = window?.decorView
        // Lays the content out behind the status and navigation bars, and LIGHT_STATUS_BAR gives
        // dark status bar icons.
        decorView?.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE
                    or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)

        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        val lp: WindowManager.LayoutParams? = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT

        window?.navigationBarColor = Color.TRANSPARENT
        window?.statusBarColor = Color.TRANSPARENT

        window?.setType(1000)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp?.let { DisplayCutoutHelper.setCutoutMode(it, 1) }
        }
        // The edited attributes are written back after the cutout mode is set, so both the size
        // and the cutout settings take effect.
        window?.attributes = lp
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val imageView: View = findViewById(R.id.dialog_delete)
        // Closing by button disposes of the countdown first, so the timer does not call
        // closeListener a second time.
        imageView.setOnClickListener {
            disposable?.dispose()
            closeListener?.invoke()
        }
    }

    private fun startCountdown() {
        // The timer emits once after countdownSeconds on the main thread and calls closeListener;
        // scheduleExpose runs even when no timer is set.
        if (countdownSeconds > 0) {
            disposable = Observable.just("")
                .delay(countdownSeconds.toLong(), TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    closeListener?.invoke()
                }
        }
        scheduleExpose()
    }

    // Reports the exposure once, one second after the countdown starts
    private fun scheduleExpose() {
        if (isExposed) return
        Observable.just("")
            .delay(1, TimeUnit.SECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Checked again because several timers may be pending if startCountdown ran more
                // than once before the first one fired.
                if (!isExposed) {
                    if (this@LiveRoomPopupDialog.isShowing) {
                        reportStatistics(false)

                    }
                    isExposed = true
                }
            }
    }

    /**
     * Called from the download callback, and the countdown starts before the dialog is shown;
     * posting makes displayImage run on the main thread whatever thread delivered the callback.
     */
    private fun showImage(file: File?, dpUrl: String, image: ImageView) {
        startCountdown()
        Handler(Looper.getMainLooper()).post {
            displayImage(image, file, this@LiveRoomPopupDialog)
        }
    }

    /**
     * Sends one analytics event with activityName and dpUrl attached: storeapp_ad_clk for a click,
     * storeapp_ad_exp for an exposure.
     */
    private fun reportStatistics(isClick: Boolean) {
        val sensorsBean = SensorsBean()
        sensorsBean.setValue("module", "直播间-插屏广告")
        sensorsBean.setValue("attach", activityName)
        sensorsBean.setValue("attach2", dpUrl)
        if (isClick) {
            StatisticsUtil.sensorsStatistics("storeapp_ad_clk", sensorsBean)
        } else {
            StatisticsUtil.sensorsStatistics("storeapp_ad_exp", sensorsBean)
        }
    }

    fun showAd(
        imgUrl: String,
        jumpUrl: String,
        timeOut: Int?,
        activityName: String?,
    ) {
        // Both values are stored for reportStatistics; a null activityName is stored as an empty
        // string.
        dpUrl = jumpUrl
        this.activityName = activityName ?: ""

        val image: ImageView = findViewById<View>(R.id.dialog_img) as ImageView
        // The dialog is not shown here: only onReady leads through showImage to show(), and
        // onFailure just calls closeListener.
        ImageLoader.downloadImage(imgUrl, object : DownloadListener {

            override fun onFailure(data: Throwable?) {
                closeListener?.invoke()
            }

            override fun onReady(data: File?) {
                showImage(data, jumpUrl, image)
            }
        })
        // Assigned after the download has started; startCountdown reads countdownSeconds only when
        // onReady arrives, and a null timeOut keeps the current value, which is 15 unless changed.
        if (timeOut != null) {
            countdownSeconds = timeOut
        }
    }

    private fun displayImage(
        image: ImageView,
        data: File?,
        dialog: LiveRoomPopupDialog,
    ) {
        // For a finishing Activity the method returns here, so the dialog is not shown and no
        // click handler is set, although the countdown has already started.
        if (image.context is Activity && (image.context as Activity).isFinishing) {
            return
        }
        // With no file, the dialog is still shown and clickable, just without an image.
        if (data != null) {
            ImageLoader.loadFile(data).loadWithListener(image)
        }
        // Each click sends a click event before the login check.
        image.setOnClickListener {
            dialog.reportStatistics(true)
            loginCheck(dialog)
        }
        dialog.show()
    }

    // On click: notify if logged in, otherwise close the dialog and ask for login
    private fun loginCheck(dialog: LiveRoomPopupDialog) {
        LiveLoginRepository().checkLogin(false) {
            if (it != null) {
                dialog.loginListener?.invoke()
            } else {
                dialog.disposable?.dispose()
                dialog.dismiss()
                // This second check runs after the dialog has been dismissed. A null result starts
                // a fresh countdown, so closeListener still fires after countdownSeconds even
                // though the dialog is hidden.
                LiveLoginRepository().checkLogin(true) {
                    if (it != null) {
                        dialog.loginListener?.invoke()
                    } else {
                        dialog.startCountdown()
                    }
                }
            }
        }
    }
}
