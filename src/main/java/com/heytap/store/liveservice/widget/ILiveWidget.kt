/*
 * Contract for an embedded live view that loads a Lottie animation or an image, attaches to a
 * parent layout, plays or stops a stream by URL, follows pause, resume and destroy, and reports
 * status changes to a listener.
 */
package com.heytap.store.liveservice.widget

import android.view.ViewGroup
import android.widget.ImageView
import com.heytap.store.liveservice.util.LiveStatusListener

interface ILiveWidget {

    fun loadLottie(lottieUrl: String)
    fun loadImage(picUrl: String)

    fun attachTo(parentLayout: ViewGroup)

    fun pause()

    fun resume()

    fun onDestroy()

    fun getImageConfig(): LottieConfig

    fun getLottieConfig(): LottieConfig

    fun setScaleType(type: ImageView.ScaleType)

    fun startPlay(url: String)

    fun stopPlay()

    fun setStatusListener(listener: LiveStatusListener)

    /**
     * 设置静音状态
     * @param muted true-静音，false-取消静音
     */
    fun setMute(muted: Boolean)
}
