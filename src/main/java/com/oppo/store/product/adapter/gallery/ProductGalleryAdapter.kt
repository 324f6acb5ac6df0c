/*
 * Shows one gallery page per resource plus one trailing page, and picks an image, video or
 * trailing holder for each page from the resource's type. Setting resources or viewDataList
 * redraws the whole list. The most recently created video holder is kept, so later writes to
 * isVideoAutoPlay, videoProgress and videoPosition reach it; before a video holder exists, those
 * setters only store the value. A click on an image page either opens the resource's link as a
 * deep link or reports the page to lastItemCallBack.
 */
package com.oppo.store.product.adapter.gallery

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.listener.IProductVideoPlayListener
import com.oppo.store.product.listener.IGalleryLastItemSelectedCallBack
import com.oppo.store.protobuf.ResourceForm
import com.oppo.store.util.LogUtil
import com.oppo.store.util.exposure.ProductStatisticsUtils
import indi.liyi.viewer.ViewData

private const val TAG = "ProductGalleryAdapter"

class ProductGalleryAdapter(private val lastItemCallBack: IGalleryLastItemSelectedCallBack?) :
	RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	var viewDataList: List<ViewData>? = null
		set(value) {
			field = value
			notifyDataSetChanged()
		}

	var videoPlayListener: IProductVideoPlayListener? = null

	var resources: List<ResourceForm>? = null
		set(value) {
			field = value
			notifyDataSetChanged()
		}

	var isVideoAutoPlay = false
		set(value) {
			field = value
			// Forwards the new flag to the current video holder, if one has been created.
			videoViewHolder?.setPlaying(isVideoAutoPlay)
		}

	/**
	 * Only the newest video holder is kept here; a holder created earlier stops receiving the
	 * play, seek and auto-play setters.
	 */
	private var videoViewHolder: ProductGalleryVideoViewHolder? = null
	/**
	 * These view types are negative so they cannot clash with the default type 0 that
	 * super.getItemViewType returns for image pages.
	 */
	private val lastViewType = -1 //最后一项
	private val videoViewType = -2 //视频

	var videoProgress = -1
		set(value) {
			field = value
			videoViewHolder?.seekTo(videoProgress)
		}

	var videoPosition = -1
		set(value) {
			field = value
			videoViewHolder?.playAt(videoPosition, isVideoAutoPlay)
		}

	var shopWindowAdUrl: String = ""

	/**
	 * The extra one is the trailing page; for example, 3 resources give 4 items. A null or empty
	 * list gives 0, with no trailing page either.
	 */
	override fun getItemCount() = if (resources.isNullOrEmpty()) {
		0
	} else {
		resources!!.size + 1
	}

	override fun getItemViewType(position: Int): Int {
		// The last position is checked first, so with 3 resources position 3 is always the
		// trailing page and never indexes resources.
		return if (position == itemCount - 1) {
			lastViewType
		} else {
			if (!resources.isNullOrEmpty()) {
				if (0 <= position && resources!!.size > position) {
					if (resources!![position]?.type == "video") {
						videoViewType
					} else {
						super.getItemViewType(position)
					}
				} else {
					super.getItemViewType(position)
				}
			} else {
				super.getItemViewType(position)
			}

		}
	}

	/**
	 * Holders are stored by adapter position, and a rebind at the same position replaces the
	 * entry.
	 */
	var viewHolders = mutableMapOf<Int, RecyclerView.ViewHolder>()

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

		// The trailing page sits at position resources.size, so it returns here and gets no data
		// bound.
		if (resources.isNullOrEmpty() || position < 0 || position >= resources!!.size) {
			return
		}

		when (holder) {
			is ProductGalleryItemViewHolder -> {
				val resourceList = resources!!
				holder.loadImage(resourceList, position)
				viewHolders[position] = holder
				// A null link becomes empty, which sends the click to the selection callback
				// instead of the deep link.
				val link = resourceList[position].link ?: ""
				holder.itemView.setOnClickListener {
					ProductStatisticsUtils.getInstance().sendClickStatistics("橱窗图-点击", "$position", "")
					if (link.isNotEmpty()) {
						// The deep link opens only when the view's context is an Activity;
						// otherwise the click does nothing more.
						if (it.context is Activity) {
							val deepLinkInterpreter = DeepLinkInterpreter(link)
							deepLinkInterpreter.open(it.context as Activity, null)
						}
					} else if (0 <= position && position < resourceList.size && lastItemCallBack != null) {
						// When a video item comes before this item, the reported position is shifted
						// down by one. For example, adapter position 2 is reported as 1.
						lastItemCallBack.onItemSelected(
							position = if (resourceList.take(position).any { it?.type == "video" }) position - 1 else position,
							view = holder.itemView
						)
					}
				}
			}
			is ProductGalleryVideoViewHolder -> {
				videoPlayListener?.hasVideoItem(true)
				viewHolders[position] = holder
				holder.bindData(resources!![position], position, shopWindowAdUrl)
			}
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		LogUtil.logDebugTagged(TAG, "onCreateViewHolder: ")
		val viewHolder: RecyclerView.ViewHolder
		if (viewType == lastViewType) {
			viewHolder = ProductGalleryLastViewHolder(parent)
		} else if (viewType == videoViewType) {
			// Each new video holder replaces the stored one.
			videoViewHolder = ProductGalleryVideoViewHolder(parent.context, videoPlayListener!!)
			viewHolder = videoViewHolder!!
		} else {
			viewHolder = ProductGalleryItemViewHolder(parent.context)
		}
		return viewHolder
	}
}
