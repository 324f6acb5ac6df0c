/*
 * Binds AdvertDetail entries into MediaCardView items for a looping banner. With two or more items
 * the adapter reports Int.MAX_VALUE positions and folds each one onto the list by modulo, so the
 * layout manager can keep scrolling. The lazily created action and video manager both wrap the
 * layout manager. setData hands the list and the reported count to the video manager before
 * notifying, and each bind attaches its card to that manager. A click opens the item's deeplink,
 * calls onItemClickListener and records a click event.
 */
package com.heytap.store.business.comment.widgets.carousel_banner

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.business.comment.data.entity.AdvertDetail
import com.heytap.store.business.comment.widgets.carousel_banner.video.CarouselBannerVideoManager
import com.heytap.store.business.comment.widgets.carousel_banner.video.OnSnapPositionChangeListener
import com.heytap.store.platform.tools.SizeUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class CarouselBannerAdapter(var layoutManager: CarouselBannerLayoutManager) :
    RecyclerView.Adapter<CarouselBannerViewHolder>() {

    companion object {
        /**
         * Navigation needs an Activity context; with any other context it is skipped, but the
         * listener and the tracker are still called.
         */
        @SensorsDataInstrumented
        private fun onItemClick(adapter: CarouselBannerAdapter, data: AdvertDetail, currentPosition: Int, view: View) {
            (view.context as? Activity)?.let {
                DeeplinkHelper.navigation(it, data.link)
            }
            adapter.onItemClickListener?.invoke(data.id, data.title, currentPosition)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    private val data = ArrayList<AdvertDetail>()

    /**
     * Both lazies are created on first use and wrap the layoutManager held at that moment, so
     * assigning layoutManager later does not reach them.
     */
    private val actionLazy = lazy { CarouselBannerAction(layoutManager) }
    private val videoManagerLazy = lazy { CarouselBannerVideoManager(getAction()) }

    private fun getAction() = actionLazy.value

    private fun getVideoManager() = videoManagerLazy.value

    var onItemClickListener: ((bannerId: String?, bannerName: String?, position: Int) -> Unit)? = null
    /**
     * Height given to newly created cards, taken from the first item's image in setData, with
     * 93.33dp used when that gives 0.
     */
    private var itemHeight = 0

    fun setVideoVisible(isShow: Boolean) = getVideoManager().onVisibilityChanged(isShow)

    /**
     * Zero or one item reports its own count, so a single banner does not loop; two or more report
     * Int.MAX_VALUE.
     */
    override fun getItemCount() = if (data.size <= 1) data.size else Int.MAX_VALUE

    fun setData(data: List<AdvertDetail>) {
        if (data.isNotEmpty()) {
            itemHeight = ImageSizeUtil.getScaledHeight(data[0].pic)
            if (itemHeight == 0) {
                itemHeight = SizeUtils.dp2px(93.33f)
            }
        }
        this.data.clear()
        this.data.addAll(data)
        // itemCount is read after the list is replaced, so the video manager gets the new reported
        // count.
        getVideoManager().setDataList(this.data, itemCount)
        notifyDataSetChanged()
    }

    fun stopVideo() = getVideoManager().destroy()

    fun getSnapPositionChangeListener(): OnSnapPositionChangeListener = getVideoManager().getSnapPositionListener()

    override fun onBindViewHolder(holder: CarouselBannerViewHolder, position: Int) {
        // Binding happens only when itemCount is non-zero, so data.size is positive here; with 3
        // items, position 10 binds item 1.
        val realPosition = position % data.size
        val item = data.getOrNull(realPosition) ?: return
        (holder.itemView as? MediaCardView)?.let {
            val scaledHeight = ImageSizeUtil.getScaledHeight(item.pic)
            // A non-positive scaled height keeps the height set in onCreateViewHolder.
            if (scaledHeight > 0) {
                it.layoutParams.height = scaledHeight
            }
            // Glide treats Int.MIN_VALUE as its original-size marker, so the image is loaded at
            // its own size rather than the view's.
            Glide.with(it.imgView).load(item.pic).override(Int.MIN_VALUE, Int.MIN_VALUE).into(it.imgView)
            // The video manager receives the virtual position, while the click handler below
            // receives the folded position.
            getVideoManager().onItemAttached(it, position)
            it.contentDescription = item.title
            it.setOnClickListener { view ->
                onItemClick(this, item, realPosition, view)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselBannerViewHolder {
        val root = MediaCardView(parent.context).also {
            it.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // Cards start at the height from the last setData, which is 0 before any data
                // arrives.
                height = itemHeight
        } }
        return CarouselBannerViewHolder(root)
    }
}
