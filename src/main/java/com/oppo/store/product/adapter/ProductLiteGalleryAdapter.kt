/*
 * Pages through a product's images and videos and ends with one extra last page. updateData
 * replaces the resources, the item state handed to video cards and the link that image taps open.
 * attachPlayerManager supplies the manager passed to video holders on bind. View types come from
 * each page's position and its resource's type field.
 */
package com.oppo.store.product.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.deeplink.interceptor.LoginInterceptor
import com.oppo.store.product.R
import com.oppo.store.product.adapter.gallery.ProductGalleryLastViewHolder
import com.oppo.store.product.util.ProductLitePlayerManager
import com.oppo.store.product.widget.ProductLiteVideoCard
import com.oppo.store.protobuf.ResourceForm

class ProductLiteGalleryAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var playerManager: ProductLitePlayerManager? = null

    private var videoPlayerManager: ProductLitePlayerManager? = null

    private var linkUrl: String? = null

    /**
     * Shared state passed to each video card on bind; replaced wholesale by updateData.
     */
    private var itemState: ProductLiteListAdapter.ItemState = ProductLiteListAdapter.ItemState()

    private val resources = mutableListOf<ResourceForm>()

    companion object {
        const val TYPE_IMAGE = 0
        const val TYPE_VIDEO = 1
        const val TYPE_LAST = 2
    }

    override fun getItemCount(): Int {
        // An empty list shows nothing, not even the last page; three resources give four items.
        return if (resources.isEmpty()) 0 else resources.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // The last position is always the last page; a resource typed "video" becomes a video
        // page, and anything else, including null, becomes an image page.
        return if (position == itemCount - 1) {
            TYPE_LAST
        } else when (resources.getOrNull(position)?.type) {
            "video" -> TYPE_VIDEO
            else -> TYPE_IMAGE
        }
    }

    fun updateData(
            realResource: List<ResourceForm>,
            itemState: ProductLiteListAdapter.ItemState,
            linkUrl: String?
    ) {
        this.itemState = itemState
        this.linkUrl = linkUrl
        resources.clear()
        resources.addAll(realResource)
        notifyDataSetChanged()
    }

    fun attachPlayerManager(manager: ProductLitePlayerManager) {
        playerManager = manager
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The last position has no resource, so getOrNull skips binding it.
        resources.getOrNull(position)?.also { resource ->
            when (holder) {
                is ProductLiteGalleryVideoHolder -> {
                    holder.bind(resource, itemState)
                    playerManager?.also {
                        holder.attachPlayManager(it)
                    }
                }
                is ProductLiteGalleryGotoHolder -> { }
                is ProductLiteGalleryImageHolder -> {
                    holder.bind(resource)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_VIDEO -> {
                val videoView = inflater.inflate(R.layout.product_lite_video_card_layout, parent, false)
                videoPlayerManager?.also {
                    (videoView as ProductLiteVideoCard).setPlayManager(it)
                }
                ProductLiteGalleryVideoHolder(videoView)
            }
            TYPE_LAST -> {
                ProductGalleryLastViewHolder(parent, true)
            }
            else -> {
                val imageView = ImageView(parent.context)
                imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // Tapping an image opens linkUrl through DeepLinkInterpreter with a login
                // interceptor, and does nothing when no link is set; the cast requires the
                // parent's context to be an Activity.
                imageView.setOnClickListener { linkUrl?.also { DeepLinkInterpreter(it, LoginInterceptor()).navigate(parent.context as Activity?, null) } }
                ProductLiteGalleryImageHolder(imageView)
            }
        }
    }

}
