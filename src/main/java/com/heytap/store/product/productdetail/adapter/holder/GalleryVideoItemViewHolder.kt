/*
 * Plays a product video item in the gallery, using the same controller setup as the intro holder.
 * Its mute switch has false as its fallback, and it takes the media resource's url and
 * previewImage. onResume does nothing, so this holder never starts or resumes playback by itself,
 * while onPause still pauses the controller. Pad padding is applied in the constructor and can be
 * reapplied through updatePadding.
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
import com.heytap.store.product.productdetail.utils.getPadMinWidth
import com.heytap.store.product.productlite.data.MediaResourceForm

class GalleryVideoItemViewHolder(val rootView: View, val listener: IVideoPlayerListener?) :
    ProductBaseViewHolder<MediaResourceForm>(rootView), IGalleryVideoHolder {

    private val controller = VideoPlayerController(itemView, itemView.context, listener)

    fun updatePadding(isPad: Boolean) {
        val layout = rootView.findViewById<View>(R.id.video_root_layout)
        if (isPad) {
            val padding =
                (DisplayUtil.getScreenWidth(rootView.context) - getPadMinWidth) / 2
            layout.setPadding(padding, 0, padding, 0)
        } else {
            layout.setPadding(0, 0, 0, 0)
        }
    }

    init {
        controller.setTitle("ITEM_GALLERY")
        // Unlike the intro video, the fallback passed here is false.
        controller.setMute(
            ProductGlobalConfigViewModel.getSwitchConfig(
                "PRODUCT_GALLERY_PRODUCT_VIDEO_MUTE_SWITCH", false
            )
        )
        (itemView.context as? AppCompatActivity)?.lifecycle?.addObserver(controller)
        controller.setPlayerClass(ProductVideoPlayActivity::class.java)
        if (DisplayUtil.isPad()) {
            updatePadding(true)
        } else {
            updatePadding(false)
        }
    }

    /**
     * Because this does nothing, returning to the page does not resume this video; only onPause
     * acts on it.
     */
    override fun onResume() {
    }

    override fun bind(data: MediaResourceForm?) {
        data?.run {
            // A null url or previewImage is passed as an empty string, and the third argument is
            // always empty.
            controller.setVideoSource(url ?: "", previewImage ?: "", "")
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
        fun create(parent: ViewGroup, listener: IVideoPlayerListener?): GalleryVideoItemViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.pf_videoplayer_control_layout, parent, false)
            return GalleryVideoItemViewHolder(view, listener)
        }
    }
}
