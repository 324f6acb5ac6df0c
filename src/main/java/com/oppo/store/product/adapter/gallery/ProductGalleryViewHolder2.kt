/*
 * Drives a horizontally paged product gallery: a NestedSlidingRecyclerView laid out by
 * BannerLayoutManager and filled by ProductGalleryAdapter, plus a "current/total" index label and
 * a cover image drawn over it. setResourceForms loads the data, jumps to the first page and resets
 * the index, while the scroll listener follows the direction of travel, pauses or recycles the
 * page at the leading edge and reports each page switch once through lastReportedPosition. When
 * the last page is more than 85% on screen and scrolling stops, a click is reported and the
 * callback gets onPageSelected(2). The adapter's video listener shows or hides the overlays and
 * the system bars as playback starts and stops.
 */
package com.oppo.store.product.adapter.gallery

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.store.ContextGetter
import com.oppo.store.listener.IProductVideoPlayListener
import com.oppo.store.product.R
import com.oppo.store.product.listener.IGalleryLastItemSelectedCallBack
import com.oppo.store.protobuf.ResourceForm
import com.oppo.store.util.DeviceInfoUtil
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.GlideUtil
import com.oppo.store.util.LogUtil
import com.oppo.store.util.exposure.ProductStatisticsUtils
import com.oppo.store.util.navigationbar.SystemUiHelper
import com.oppo.widget.recycler.BannerLayoutManager
import com.oppo.widget.recycler.NestedSlidingRecyclerView

private const val TAG = "ProductGalleryViewHolde"

class ProductGalleryViewHolder2(val context: Context, itemView: View,
                                callBack: IGalleryLastItemSelectedCallBack?) {

    var galleryAdapter: ProductGalleryAdapter
    /**
     * Only read for its size, which becomes the total shown by the index label.
     */
    private var resourceForms: List<ResourceForm>? = null
    /**
     * Set from the sign of dx on every scroll step, so a dx of 0 counts as backward.
     */
    private var scrollForward = true
    /**
     * Set by the adapter through hasVideoItem; when true, scrollToItem shifts the target position
     * by one.
     */
    private var hasVideo: Boolean = false
    /**
     * Last page reported as a switch; stays -1 until setResourceForms or scrollToItem sets it, so
     * the first page seen while moving is reported.
     */
    private var lastReportedPosition = -1

    var videoPlaying = false
    var currentPosition: Int = 0
    private var imageUrl: String = ""

    val recyclerView: NestedSlidingRecyclerView = itemView.findViewById<NestedSlidingRecyclerView>(R.id.product_gallery_view)
    val indexView: TextView = itemView.findViewById<TextView>(R.id.gallery_index)
    val coverImageView: ImageView = itemView.findViewById<ImageView>(R.id.iv_gallery_item_2)

    var bannerLayoutManager: BannerLayoutManager

    init {
        // On large screens the item is narrowed to the screen width times DisplayUtil's width
        // ratio.
        if (DisplayUtil.isLargeScreen()) {
            val screenWidth = DisplayUtil.getScreenWidth(ContextGetter.getContext())
            itemView.layoutParams.width = (screenWidth * DisplayUtil.getWidthRatio()).toInt()
        }
        bannerLayoutManager = BannerLayoutManager(context, recyclerView)
        // The layout manager only observes the lifecycle when the context is an AppCompatActivity;
        // with any other context it gets no lifecycle events.
        if (context is AppCompatActivity) {
            context.lifecycle.addObserver(bannerLayoutManager)
        }
        recyclerView.layoutManager = bannerLayoutManager
        galleryAdapter = ProductGalleryAdapter(callBack)
        galleryAdapter.videoPlayListener = object : IProductVideoPlayListener {
            override fun hasVideoItem(hasVideo: Boolean) {
                this@ProductGalleryViewHolder2.hasVideo = hasVideo
            }

            override fun videoPlay(isPlay: Boolean) {
                videoPlaying = isPlay
                // While a video plays, the index label and cover are hidden so they do not cover
                // it; they come back when it stops.
                val visible = if (isPlay) View.GONE else View.VISIBLE
                indexView.visibility = visible
                coverImageView.visibility = visible
                updateSystemUi(context)
            }
        }
        recyclerView.adapter = galleryAdapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Set in onScrolled and consumed once the list goes idle, then cleared, so each settle
            // on the last page fires the report and callback at most once.
            var lastItemVisible = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastItemVisible) {
                    lastItemVisible = false
                    ProductStatisticsUtils.reportClick(ProductStatisticsUtils.pageName, "橱窗图-更多", "", "")
                    callBack?.onPageSelected(2)
                }

                LogUtil.logDebugTagged(TAG, "onScrolled: ---------------------------------")
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                LogUtil.logDebugTagged(TAG, "onScrolled dx: $dx")
                scrollForward = dx > 0

                if (recyclerView.layoutManager is LinearLayoutManager) {
                    val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                    // 当前屏幕显示的最后一个Item的position
                    val lastPosition = linearLayoutManager.findLastVisibleItemPosition()
                    val lastVisiblePosition = linearLayoutManager.findLastCompletelyVisibleItemPosition()
                    // 当前屏幕显示的第一个Item的Position
                    val firstPosition = linearLayoutManager.findFirstVisibleItemPosition()
                    val firstVisiblePosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                    val itemCount = recyclerView.adapter?.itemCount ?: 0

                    LogUtil.logDebugTagged(TAG, "lastPosition: $lastPosition")
                    LogUtil.logDebugTagged(TAG, "firstPosition: $firstPosition")

                    // Forward scrolling picks the last fully visible page and backward the first;
                    // either is -1 when no page is fully visible, and then no holder key matches.
                    val currentVideoPosition = if (scrollForward) lastVisiblePosition else firstVisiblePosition

                    // The holder at that position is stopped and its image released: an image
                    // holder is recycled, a video holder is paused.
                    if (galleryAdapter.viewHolders.isNotEmpty()) {
                        for (viewHolder in galleryAdapter.viewHolders) {
                            if (viewHolder.key == currentVideoPosition) {
                                val holder = viewHolder.value
                                if (holder is ProductGalleryItemViewHolder) {
                                    holder.recycle()
                                    GlideUtil.releaseImage(holder.imageView)
                                } else if (holder is ProductGalleryVideoViewHolder) {
                                    holder.pauseVideo()
                                    GlideUtil.releaseImage(holder.imageView);
                                }
                            }
                        }
                    }

                    if (hasVideo) {
                        // 播放视频
                        var videoShow = 0
                        // Values 8 and 0 are View.GONE and View.VISIBLE; moving forward past page
                        // 0 keeps the overlays visible and turns off autoplay, and returning to
                        // page 0 hides them only while a video plays.
                        if (scrollForward && lastVisiblePosition > 0) {
                            galleryAdapter.videoAutoPlay = false
                            galleryAdapter.videoPosition = 2
                            videoShow = 0

                        } else if (firstPosition == 0) {
                            galleryAdapter.videoPosition = 1
                            videoShow = if (videoPlaying) 8 else 0

                        }
                        indexView.visibility = videoShow
                        coverImageView.visibility = videoShow
                    }
                    // Reaching the last item arms lastItemVisible instead of updating the index,
                    // so the final page never counts as a page switch.
                    if (lastPosition == itemCount - 1) {
                        //最后一块区域，是否显示大于85%
                        LogUtil.logDebugTagged(TAG, "onSelected dx: $dx")
                        val view = bannerLayoutManager.findViewByPosition(lastPosition)
                        if (view != null) {
                            lastItemVisible = computeVisibleRatio(view) > 85
                        }
                    } else {
                        lastItemVisible = false
                        // A switch is reported only while the list is still moving, not when it is
                        // idle, and once per page.
                        val moving = recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE
                        val pageChanged = moving && lastVisiblePosition >= 0 && lastVisiblePosition != lastReportedPosition
                        if (pageChanged) lastReportedPosition = lastVisiblePosition
                        updateIndicator(lastVisiblePosition, pageChanged)
                    }
                }
            }
        })
    }

    /**
     * Returns how much of the view's width lies on screen, as a percentage from 0 to 100. Example:
     * width 1000, screen width 1080, left edge at x=300 and only partly visible gives (1080 - 300)
     * * 100 / 1000 = 78, which is below the 85 threshold.
     */
    private fun computeVisibleRatio(view: View): Int {
        val rect = Rect()
        val location = IntArray(2)
        view.getLocalVisibleRect(rect)
        view.getLocationOnScreen(location)
        val widgetWidth = view.width
        // A view that is not shown counts as 0 even if its rectangle was measured.
        if (!view.isShown) {
            return 0
        }
        when {
            rect.right <= 0 -> {
                return 0
            }
            // A fully visible rectangle whose left edge is on screen counts as 100.
            rect.right == widgetWidth && location[0] <= DeviceInfoUtil.screenWidth -> {
                return 100
            }
            rect.right > 0 -> {
                val widgetRight = (location[0] + widgetWidth)
                val screenRight = DeviceInfoUtil.screenWidth
                // A view whose right edge lies more than one width past the screen's right edge
                // counts as 0.
                if (widgetRight > screenRight + widgetWidth) {
                    return 0
                } else {
                    return (screenRight - location[0]) * 100 / widgetWidth
                }
            }
            rect.right in 1 until widgetWidth -> {
                return rect.right * 100 / widgetWidth
            }
        }
        return 0
    }

    fun updateSystemUi(context: Context) {
        if (context is Activity) {
            if (videoPlaying) {
                SystemUiHelper.hideSystemUi(context)
            } else {
                SystemUiHelper.showSystemUi(context)
            }
        }
    }

    /**
     * The progress is only stored on the adapter, for it to use.
     */
    fun setSelectedItem(progress: Int) {
        galleryAdapter.videoProgress = progress
    }

    /**
     * A position of -1 means no selection. Jumps happen only with more than two items, and the
     * target moves up by one when a video is present; a target equal to the last index is skipped.
     * Example: count 5, position 2, with video gives target 3, which is scrolled to and reported.
     */
    fun scrollToItem(position: Int) {
        var scrollItem = position
        if (scrollItem == -1) return
        val count = recyclerView.adapter?.itemCount ?: 0
        if (count > 2) {
            if (hasVideo) {
                scrollItem += 1
            }
            if (scrollItem == count - 1) return
            bannerLayoutManager.scrollToPositionWithOffset(scrollItem, 0)
            updateIndicator(scrollItem, forward = true)
            // Recording the target stops the scroll listener from reporting the same page again.
            lastReportedPosition = scrollItem
        }
    }

    fun getResourceForms(): List<ResourceForm>? = resourceForms

    fun setResourceForms(forms: List<ResourceForm>?) {
        resourceForms = forms
        // The view cache is sized to the data so every page's holder stays bound; null data gives
        // 0.
        recyclerView.setItemViewCacheSize(resourceForms?.size ?: 0)
        galleryAdapter.resources = resourceForms
        galleryAdapter.notifyDataSetChanged()
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            layoutManager?.scrollToPositionWithOffset(0, 0)
        }
        // After a reload the label reads 1/size and page 0 counts as already reported, so no
        // switch is logged until the user moves.
        updateIndicator(0)
        lastReportedPosition = 0
    }

    fun getImageUrl() = imageUrl

    fun setImageUrl(imageUrl: String) {
        this.imageUrl = imageUrl
        // An empty URL hides the cover rather than loading nothing into it.
        if (this.imageUrl.isNotEmpty()) {
            coverImageView.visibility = View.VISIBLE
            ImageLoader.load(this.imageUrl, coverImageView)
        } else {
            coverImageView.visibility = View.GONE
        }
    }

    /**
     * Turning autoplay on for the chosen position, unlike the scroll listener, which turns it off.
     */
    fun selectVideoItem(selectedItem: Int) {
        galleryAdapter.videoAutoPlay = true
        galleryAdapter.videoPosition = selectedItem
    }

    @SuppressLint("SetTextI18n")
    fun updateIndicator(position: Int, forward: Boolean = false) {
        if (position < 0) return
        val size = resourceForms?.size ?: 0
        indexView.post {
            indexView.text = "${position + 1}" + "/" + size
        }
        if (forward) {
            ProductStatisticsUtils.reportClick(ProductStatisticsUtils.pageName, "橱窗图-切换", position.toString(), "")
        }
    }

    fun releaseCurrentItem() {
        // While a video plays, this only keeps the system bars hidden; the context must then be an
        // Activity for the cast to work.
        if (videoPlaying) {
            SystemUiHelper.hideSystemUi(context as Activity)
        } else {
            val scrollPosition = bannerLayoutManager.getCurrentPosition()
            // Otherwise the image of the page under the banner's current position is released, if
            // its holder is still in the adapter's map.
            if (galleryAdapter.viewHolders.isNotEmpty() && galleryAdapter.viewHolders.containsKey(scrollPosition)) {
                val holder = galleryAdapter.viewHolders[scrollPosition]
                if (holder is ProductGalleryItemViewHolder) {
                    GlideUtil.releaseImage(holder.imageView)
                } else if (holder is ProductGalleryVideoViewHolder) {
                    GlideUtil.releaseImage(holder.imageView);
                }
            }
        }
    }
}
