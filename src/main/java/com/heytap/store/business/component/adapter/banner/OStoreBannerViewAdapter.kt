/*
 * Shows a banner that loops by reporting an almost unlimited item count and mapping each adapter
 * position back onto the real list with a modulo. Every page is a VideoCardView that gets an image
 * and a click listener. The page is also handed to an OStoreBannerVideoManager, which is built in
 * the init block with the same data and count and is registered with the splash helper. The host
 * should set itemWidth and itemHeight before the first view is created, and can take the snap
 * listener from getSnapPositionChangeListener.
 */
package com.heytap.store.business.component.adapter.banner

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.splash.SplashHelper
import com.heytap.store.base.widget.recycler.OnSnapPositionChangeListener
import com.heytap.store.business.component.R
import com.heytap.store.business.component.adapter.OStoreBannerViewAction
import com.heytap.store.business.component.adapter.viewholder.OStoreBannerInnerViewHolder
import com.heytap.store.business.component.entity.BannerDetail
import com.heytap.store.business.component.listener.IOStoreBannerBindListener
import com.heytap.store.business.component.utils.OStoreBannerVideoManager
import com.heytap.store.business.component.widget.VideoCardView
import com.heytap.store.business.component.widget.banner.OStoreBannerView
import com.heytap.store.platform.imageloader.ImageLoader
import java.lang.ref.WeakReference

class OStoreBannerViewAdapter(
    val dataLists: List<BannerDetail>,
    val banner: OStoreBannerView,
    val itemCorner: Float
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Called with the constant 2, the raw adapter position as a Long, and the index into
     * dataLists.
     */
    var itemClickCallback: ((type: Int, position: Long, realPosition: Int) -> Unit)? = null
    var bindListener: IOStoreBannerBindListener? = null
    /**
     * A value of -1 equals MATCH_PARENT, so an unset size makes cards fill the parent.
     */
    var itemWidth: Int = -1
    var itemHeight: Int = -1

    lateinit var videoManager: OStoreBannerVideoManager

    private val action = OStoreBannerViewAction(banner)

    init {
        initVideoManager()
    }

    private fun initVideoManager() {
        videoManager = OStoreBannerVideoManager(action).apply {
            // The splash helper holds only a weak reference, so this registration does not keep
            // the listener alive by itself.
            SplashHelper.get().splashStatusListener.add(WeakReference(splashListener))
            // itemCount here is already 0, 1 or Int.MAX_VALUE, since dataLists is set before init
            // runs.
            initVideoState(bannerList = dataLists, type = 3, itemCount = itemCount)
        }
    }

    fun setBannerVisible(show: Boolean) {
        videoManager.setBannerVisible(isBannerVisible = show)
    }

    override fun getItemCount(): Int {
        // With two or more items the count is Int.MAX_VALUE so the banner can keep scrolling; a
        // single item stays a single, non-looping page.
        return when (dataLists.size) {
            0 -> 0
            1 -> 1
            else -> Int.MAX_VALUE
        }
    }

    fun getRealCount(): Int {
        return dataLists.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only bind when hosted by a live Activity
        if (holder.itemView.context !is Activity || (holder.itemView.context as Activity).isDestroyed) return

        // dataLists cannot be empty here, because an item count of 0 means no bind happens; with 3
        // items, position 7 maps to 7 % 3 = 1.
        val corePosition: Int = position % dataLists.size
        val data: BannerDetail = dataLists.getOrNull(corePosition) ?: return

        (holder.itemView as VideoCardView).imgView.apply {
            data.pic?.let { ImageLoader.loadImage(it, this) }
        }
        // The manager gets the raw looping position, not corePosition.
        videoManager.onCardShow(cardView = holder.itemView as VideoCardView, index = position)

        holder.itemView.contentDescription = data.title
        holder.itemView.setOnClickListener {
            itemClickCallback?.invoke(2, position.toLong(), corePosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = VideoCardView(context = parent.context, cornerRadius = itemCorner).also {
            it.layoutParams = ViewGroup.MarginLayoutParams(itemWidth, itemHeight).apply {
                marginStart = parent.context.resources.getDimensionPixelSize(R.dimen.pf_heytap_business_widget_base_content_padding)
                marginEnd = parent.context.resources.getDimensionPixelSize(R.dimen.pf_heytap_business_widget_base_content_padding)
            }
        }
        // Runs once per created view, not on each rebind.
        bindListener?.onBannerViewAttached(itemView)
        return OStoreBannerInnerViewHolder(itemView)
    }

    fun getSnapPositionChangeListener(): OnSnapPositionChangeListener? = videoManager.onScrollListener
}
