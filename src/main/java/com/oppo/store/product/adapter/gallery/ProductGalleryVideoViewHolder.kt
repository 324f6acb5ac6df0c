/*
 * Wraps a ProductVideoControl in a gallery page as wide as the screen or the scaled display, and
 * passes play, pause, seek and auto-play requests from the adapter on to it. When the context is
 * an AppCompatActivity, the control is registered as that activity's lifecycle observer. bindData
 * gives the control the video url, a cover image and the shop-window ad url.
 */
package com.oppo.store.product.adapter.gallery

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.oppo.store.ContextGetter
import com.oppo.store.controller.ProductVideoControl
import com.oppo.store.listener.IProductVideoPlayListener
import com.oppo.store.product.R
import com.oppo.store.protobuf.ResourceForm
import com.oppo.store.util.DisplayUtil
import com.oppo.store.widget.ProductVideoPlayActivity

private const val TAG = "ProductGalleryVideoView"

class ProductGalleryVideoViewHolder constructor(private val context: Context, private val listener: IProductVideoPlayListener) :
	RecyclerView.ViewHolder(View.inflate(context, R.layout.product_gallery_video_view_holder, null)) {

	private val galleryLayout: View
	val imageView: ImageView
	/**
	 * Records the last auto-play request, not whether the video is actually playing.
	 */
	private var playing: Boolean = false
	private val videoControl: ProductVideoControl

	init {
		galleryLayout = itemView.findViewById(R.id.gallery_video_layout)
		imageView = itemView.findViewById(R.id.iv_gallery_item)
		videoControl = ProductVideoControl(itemView, context, listener)
		// Other context types get no lifecycle observer, so the control then receives no lifecycle
		// events.
		if (context is AppCompatActivity) {
			context.lifecycle.addObserver(videoControl)
		}
		videoControl.setVideoSource("ITEM_GALLERY")
		videoControl.setFullScreenActivity(ProductVideoPlayActivity::class.java)
		val displayWidth = DisplayUtil.getScreenWidth(ContextGetter.getContext())
		galleryLayout.layoutParams.width = if (DisplayUtil.isScaledDisplay()) {
			(displayWidth * DisplayUtil.getDisplayScale()).toInt()
		} else {
			displayWidth
		}
	}

	fun isPlaying() = playing

	fun pauseVideo() {
		videoControl.pause()
	}

	fun bindData(data: ResourceForm, position: Int, shopWindowAdUrl: String) {
		// The cover uses jsonUrl first, then previewImage, and otherwise an empty string.
		val coverImgUrl = if (data.jsonUrl.isNullOrEmpty()) {
			if (data.previewImage.isNullOrEmpty()) {
				""
			} else {
				data.previewImage!!
			}
		} else {
			data.jsonUrl!!
		}
		videoControl.setVideoData(data.url, coverImgUrl, shopWindowAdUrl)
	}

	fun setPlaying(isVideoAutoPlay: Boolean) {
		playing = isVideoAutoPlay
		// Auto-play is enabled only when requested and the layout is currently shown on screen,
		// meaning it is attached and visible along with all of its ancestors.
		videoControl.setAutoPlay(playing && galleryLayout.isShown)
	}

	fun seekTo(seekTo: Int) {
		videoControl.seekTo(seekTo)
	}

	/**
	 * The defaults of -1 and false match the initial values of the adapter's videoPosition and
	 * isVideoAutoPlay.
	 */
	fun playAt(position: Int = -1, isVideoAutoPlay: Boolean = false) {
		videoControl.playAt(position, isVideoAutoPlay)
	}

}
