/*
 * Feeds a gallery list from a product detail bean. Each media item becomes an image row or a video
 * row, and one footer row follows them. bindDetail replaces the list and refreshes every row.
 * getItemCount adds the footer only when media exists, so empty media shows no rows at all. The
 * most recently created video holder is kept so that updateStatus can forward play state to it.
 */
package com.heytap.store.product.productdetail.adapter

import android.view.View
import android.view.ViewGroup
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.platform.tools.DeviceUtils
import com.heytap.store.product.productdetail.IGalleryAdapter
import com.heytap.store.product.productdetail.adapter.holder.GalleryFooterViewHolder
import com.heytap.store.product.productdetail.adapter.holder.GalleryImageItemViewHolder
import com.heytap.store.product.productdetail.adapter.holder.GalleryVideoItemViewHolder
import com.heytap.store.product.productdetail.adapter.holder.ProductBaseViewHolder
import com.heytap.store.product.productdetail.data.ProductDetailDataBean
import com.heytap.store.product.productlite.data.MediaResourceForm

class ProductGalleryAdapter : IGalleryAdapter<ProductBaseViewHolder<Any>>() {

    private val mediaList = mutableListOf<MediaResourceForm>()

    /**
     * This holds only the last video holder created, and updateStatus reaches that one alone.
     */
    private var videoHolder: GalleryVideoItemViewHolder? = null

    override fun getItemViewType(position: Int): Int {
        // The last position is always the footer. Its type is selectedIndex, which
        // onCreateViewHolder maps to GalleryFooterViewHolder.
        if (position == itemCount - 1) {
            return selectedIndex
        } else {
            val item = mediaList.getOrNull(position)
            // Any type other than "img", including a null item, is treated as video.
            return if ("img" == item?.type) {
                firstViewType
            } else {
                fifthViewType
            }
        }
    }

    override fun getItemCount(): Int {
        return if (mediaList.isEmpty()) 0 else mediaList.size + 1
    }

    override fun bindDetail(detailBean: ProductDetailDataBean?) {
        mediaList.clear()
        detailBean?.galleryData?.itemData?.apply {
            mediaList.addAll(this)
        }
        notifyDataSetChanged()
    }

    /**
     * This adapter has no sections, so both section lookups below return 0.
     */
    override fun getItemSpan(index: Int): Int {
        return 0
    }

    override fun getItemLayout(position: Int): Int {
        return 0
    }

    override fun updateStatus(status: Int) {
        videoHolder?.updatePlayState(status, true)
    }

    override fun onBindViewHolder(holder: ProductBaseViewHolder<Any>, position: Int) {
        // At the footer position getOrNull returns null, so bind is skipped for that row.
        val item = mediaList.getOrNull(position)
        item?.apply {
            holder.bind(this)
        }
        // Only image rows get a click listener. The click reports the item's url (empty if null)
        // and its position to onItemAction.
        if (holder.itemViewType == firstViewType) {
            holder.itemView.setOnClickListener {
                onItemClick(position, it)
            }
        }
    }

    private fun onItemClick(position: Int, it: View?) {
        onItemAction?.invoke(mediaList[position].url ?: "", position)
    }

    private fun adjustItemWidth(itemView: View) {
        if (!DisplayUtil.isPadWindow()) {
            return
        }
        itemView.layoutParams.width =
            (DeviceUtils.getWindowWidth() * 480F / 711F).toInt()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ProductBaseViewHolder<Any> {
        return when (viewType) {
            selectedIndex -> {
                GalleryFooterViewHolder.create(parent)
            }
            fifthViewType -> {
                (GalleryVideoItemViewHolder.create(parent, oldPlayerListener) as ProductBaseViewHolder<Any>)
                    .also { videoHolder = it as? GalleryVideoItemViewHolder }
            }
            else -> {
                GalleryImageItemViewHolder.create(parent) as ProductBaseViewHolder<Any>
            }
        }
    }

}
