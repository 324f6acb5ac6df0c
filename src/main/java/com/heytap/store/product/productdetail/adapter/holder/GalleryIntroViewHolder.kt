/*
 * Plays the intro video at the head of the product gallery through a VideoPlayerController bound
 * to the inflated player layout. The constructor sets mute from a global switch with true as its
 * fallback, registers the controller with the host activity's lifecycle, and pads the video on
 * pads. bind supplies the video and cover URLs. Through IGalleryVideoHolder, the first onResume
 * starts playback, later calls only resume it, and onPause pauses it.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.platform.videoplayer.R
import com.heytap.store.platform.videoplayer.VideoPlayerController
import com.heytap.store.platform.videoplayer.base.IVideoPlayerListener
import com.heytap.store.product.common.ProductVideoPlayActivity
import com.heytap.store.product.common.config.ProductGlobalConfigViewModel
import com.heytap.store.product.productdetail.data.NaviIntroFrom
import com.heytap.store.product.productdetail.utils.getPadMinWidth

class GalleryIntroViewHolder(val rootView: View, val listener: IVideoPlayerListener?) :
    ProductBaseViewHolder<NaviIntroFrom>(rootView), IGalleryVideoHolder {

    /**
     * This is declared above the init block so that it exists when init configures it, since
     * Kotlin runs initializers in source order.
     */
    private val controller = VideoPlayerController(itemView, itemView.context, listener)

    // 首次展示时直接开始播放，之后只恢复播放
    private var firstShow = true

    fun updatePadding(isPad: Boolean) {
        val layout = rootView.findViewById<View>(R.id.video_root_layout)
        if (isPad) {
            // The width beyond getPadMinWidth is split equally between the left and right sides.
            val padding =
                (DisplayUtil.getScreenWidth(rootView.context) - getPadMinWidth) / 2
            layout.setPadding(padding, 0, padding, 0)
        } else {
            layout.setPadding(0, 0, 0, 0)
        }
    }

    init {
        controller.setMute(
            ProductGlobalConfigViewModel.getSwitchConfig(
                "PRODUCT_GALLERY_INTRO_MUTE_SWITCH", true
            )
        )
        controller.setTitle("ITEM_GALLERY")
        (itemView.context as? AppCompatActivity)?.lifecycle?.addObserver(controller)
        controller.setPlayerClass(ProductVideoPlayActivity::class.java)
        if (DisplayUtil.isPad()) {
            updatePadding(true)
        } else {
            updatePadding(false)
        }
    }

    override fun onResume() {
        if (firstShow) {
            controller.play()
            firstShow = false
        } else {
            controller.onResume()
        }
    }

    override fun bind(data: NaviIntroFrom?) {
        data?.run {
            // Null URLs become empty strings. Null data leaves the previously set source in place
            // on a recycled holder.
            controller.setVideoSource(introVideoUrl ?: "", introImageUrl ?: "", "")
        }
    }

    fun isPlaying() = controller.isPlaying()

    override fun onPause() {
        controller.onPause()
    }

    fun updatePlayState(isPlay: Int = -1, isShowPause: Boolean = false) {
        controller.setPlayState(isPlay, isShowPause)
    }

    companion object {
        fun create(parent: ViewGroup, listener: IVideoPlayerListener?): GalleryIntroViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.pf_videoplayer_control_layout, parent, false)
            return GalleryIntroViewHolder(view, listener)
        }
    }
}
