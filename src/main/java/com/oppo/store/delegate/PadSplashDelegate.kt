/*
 * Runs the tablet splash. The splash view is added only when an ad image or video is about to be
 * shown. Each exit path (finishing, hiding or opening the ad link) finishes this activity and
 * starts NoBgWindowMainActivity with no transition. A bitmap splash first gets a blurred copy of
 * its image as the view background.
 */
package com.oppo.store.delegate

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.heytap.store.base.core.data.SplashAdData
import com.heytap.store.base.core.splash.SplashHelper
import com.heytap.store.platform.tools.ContextGetterUtils
import com.oppo.store.NoBgWindowMainActivity
import com.oppo.store.util.BitmapUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PadSplashDelegate(activity: AppCompatActivity) : SplashDelegate(activity) {

    private val tag3 = "PadSplashDelegate"

    init {
        // Unlike the phone delegate, this one observes the lifecycle of any host activity.
        activity.lifecycle.addObserver(this)
    }

    /**
     * 打开深链的Activity
     */
    private fun startDeepLinkActivity(activity: Activity, link: String?) {
        val intent = Intent(activity, NoBgWindowMainActivity::class.java)
        // The link is not opened here; it is passed to the new activity as an extra.
        intent.putExtra("____deep_link", link)
        activity.startActivity(intent)
        activity.overridePendingTransition(0, 0)
        activity.finish()
    }

    /**
     * 打开透明Activity
     */
    private fun startNoBgActivity(activity: Activity) {
        val intent = Intent(activity, NoBgWindowMainActivity::class.java)
        activity.startActivity(intent)
        activity.overridePendingTransition(0, 0)
        activity.finish()
    }

    override fun showBitmapSplash(detailsBean: SplashAdData.data.DetailsBean?, resource: Bitmap) {
        // The empty item only triggers the chain. Blurring runs on Schedulers.computation(), and the views
        // are updated on the main thread.
        Observable.just("")
                .map { BitmapUtils.blurBitmap(resource, ContextGetterUtils.getContext(), 16, 25f) }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bitmap ->
                    if (bitmap != null) {
                        // The blurred copy becomes the view's background, and CENTER_INSIDE keeps
                        // the whole image inside the view, with the blur showing around it.
                        binding?.splashImgView?.scaleType = ImageView.ScaleType.CENTER_INSIDE
                        binding?.splashImgView?.background = BitmapDrawable(ContextGetterUtils.getContext().resources, bitmap)
                    }
                    super.showBitmapSplash(detailsBean, resource)
                }, {
                    // On an error the base splash is still shown, only without the blurred
                    // background.
                    super.showBitmapSplash(detailsBean, resource)
                })
    }

    override fun playSplashExit(showAnimation: Boolean) {
        // showAnimation is ignored: the flag is cleared and the activity is replaced at once.
        SplashHelper.get().isShowSplashView = false
        startNoBgActivity(activity)
    }

    override fun onSplashHide() {
        SplashHelper.get().isShowSplashView = false
        startNoBgActivity(activity)
    }

    override fun onSplashImageShow(detailsBean: SplashAdData.data.DetailsBean?, url: String?) {
        // The splash view is added here, before showImage runs.
        addSplashView()
        showImage(detailsBean, url)
    }

    override fun onSplashVideoShow(detailsBean: SplashAdData.data.DetailsBean?, url: String?) {
        addSplashView()
        showVideo(detailsBean, url)
    }

    override fun openAdLink(link: String?) {
        startDeepLinkActivity(activity, link)
    }
}
