/*
 * Shows a 3D showcase page in the product gallery. bind loads the mask and cover images and sets a
 * click that opens the 3D detail link. A video player plays the 3D clip into the layout's render
 * view. Playback follows two signals that share pageVisible: the holder's own onResume and onPause
 * from IGalleryVideoHolder, and the hosting activity's lifecycle, which can only resume a page the
 * holder last resumed.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.videoplayer.wrapper.VideoPlayerWrapper
import com.heytap.store.product.R
import com.heytap.store.product.common.config.ProductGlobalConfigViewModel
import com.heytap.store.product.common.utils.navigateToUrl
import com.heytap.store.product.productdetail.data.NaviThreeDimFrom
import com.heytap.store.product.productdetail.utils.BrowseModeClickHook
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.getPadMinWidth

class Gallery3dItemViewHolder(val rootView: View) :  ProductBaseViewHolder<NaviThreeDimFrom?>(
    rootView
), IGalleryVideoHolder {

    /**
     * Set by bind; onResume reads the video URL from it.
     */
    private var threeDimData:NaviThreeDimFrom? = null


    /**
     * Created once per holder. Play-when-ready means the first setVideoUrl in onResume starts
     * playback without a separate play call. Mute defaults to on unless the global switch config
     * turns it off.
     */
    private val videoPlayer: VideoPlayerWrapper = VideoPlayerWrapper(itemView.context).apply {
        setPlayWhenReady(true)
        setMute(
            ProductGlobalConfigViewModel.getSwitchConfig("PRODUCT_GALLERY_3D_MUTE_SWITCH", true)
        )
        setRenderView(rootView.findViewById<View>(R.id.video_play_view))
        // On pad windows, both the video surface and the cover are narrowed to the pad minimum
        // width.
        if (DisplayUtil.isPadWindow()) {
            rootView.findViewById<View>(R.id.video_play_view).layoutParams.width = getPadMinWidth
            rootView.findViewById<View>(R.id.iv_3d_cover).layoutParams.width = getPadMinWidth
        }
    }

    private var firstLoad:Boolean=true

    /**
     * Set by onResume and cleared by onPause; the activity ON_RESUME handler resumes only while it
     * is true.
     */
    private var pageVisible: Boolean = false

    override fun bind(data: NaviThreeDimFrom?) {
        threeDimData = data
        // A missing URL is passed as an empty string; the mask falls back to the 3D icon drawable.
        ImageLoader.from(data?.maskImageUrl ?: "")
            .defaultImage(R.drawable.pf_product_icon_threedim)
            .load(rootView.findViewById(R.id.iv_3d_mask))
        ImageLoader.from(data?.threeDimImageUrl ?: "")
            .load(rootView.findViewById(R.id.iv_3d_cover))
        // In web browse mode a tap only posts the exit-browse event. Otherwise it opens
        // threeDimUrl and reports the click, and does nothing when data or the URL is null.
        rootView.setOnClickListener {
            if (AppConfig.getInstance().webBrowseMode){
                BrowseModeClickHook.postExitBrowseEvent()
                return@setOnClickListener
            }
            data?.threeDimUrl?.let {
                navigateToUrl(it, rootView.context)
                ProductDetailDataReport.reportProductClick("3D橱窗-查看3D详情")
            }
        }
    }

    override fun onResume() {
        // The video is loaded on the first resume, later resumes only continue playback
        pageVisible = true
        when (firstLoad) {
            true -> {
                // firstLoad is cleared even when the URL is empty, so a later bind with new data
                // does not cause another load here.
                videoPlayer.setVideoUrl(threeDimData?.threeDimVedioUrl ?: "")
                firstLoad =false
            }
            else -> {
                videoPlayer.resume()
            }
        }
    }

    override fun onPause() {
        pageVisible = false
        // Rewinding before pausing makes the next onResume continue from the start of the clip.
        videoPlayer.seek(0)
        videoPlayer.pause()
    }


    /**
     * Registers only when the item context is an AppCompatActivity; otherwise playback follows
     * onResume and onPause alone.
     */
    init {

        (this.itemView.context as? AppCompatActivity)?.lifecycle?.addObserver(object :
            LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        if (pageVisible) {
                            videoPlayer.resume()
                        }
                    }
                    // Unlike onPause, this keeps the playback position, so returning to the app
                    // continues where the clip stopped.
                    Lifecycle.Event.ON_PAUSE -> {
                        videoPlayer.pause()
                    }
                    // Releases the player and unregisters this observer so the activity lifecycle
                    // no longer references the holder.
                    Lifecycle.Event.ON_DESTROY -> {
                        videoPlayer.onDestroy()
                        (this@Gallery3dItemViewHolder.itemView.context as? AppCompatActivity)?.lifecycle?.removeObserver(
                            this
                        )
                    }
                    else -> {

                    }
                }
            }

        })
    }

    companion object {

        fun create(parent: ViewGroup): Gallery3dItemViewHolder {
            return Gallery3dItemViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.pf_product_3d_layout,
                    parent,
                    false
                )
            )
        }
    }
}
