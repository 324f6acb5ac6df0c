/*
 * Feeds a gallery RecyclerView from a list of ResourceForm entries. Entries typed "video" get a
 * ProductLiteVideoCard. All other entries get a full-size ImageView that opens the current link
 * when tapped. One extra trailing slot holds ProductGalleryLastViewHolder. updateData replaces the
 * resources, item state, link and price bar switch, then refreshes every row.
 */
package com.heytap.store.product.productlite.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.product.R
import com.heytap.store.product.common.utils.navigateToUrl
import com.heytap.store.product.productdetail.data.newdata.ResourceForm
import com.heytap.store.product.productlite.adapter.gallery.ProductGalleryLastViewHolder
import com.heytap.store.product.productlite.util.ProductLitePlayerManager
import com.heytap.store.product.productlite.util.ProductLiteStatisticsUtils
import com.heytap.store.product.productlite.widget.ProductLiteVideoCard
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ProductLiteGalleryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  companion object {
    const val TYPE_IMAGE = 0
    const val TYPE_VIDEO = 1
    const val TYPE_LAST = 2
  }

  private var playManager: ProductLitePlayerManager? = null
  private var cardPlayManager: ProductLitePlayerManager? = null

  private var itemState: ProductLiteListAdapter.ItemState = ProductLiteListAdapter.ItemState()
  private var priceBarAbSwitch: Boolean? = null
  private var link: String? = null
  private var resources: MutableList<ResourceForm> = mutableListOf()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    return when (viewType) {
      TYPE_VIDEO -> {
        val view = inflater.inflate(R.layout.pf_product_product_lite_video_card_layout, parent, false)
        cardPlayManager?.let { (view as ProductLiteVideoCard).setPlayManager(it) }
        ProductLiteGalleryVideoHolder(view)
      }
      TYPE_LAST -> {
        ProductGalleryLastViewHolder(parent, true)
      }
      else -> {
        ImageView(parent.context).apply {
          layoutParams = ViewGroup.LayoutParams(-1, -1)
          setOnClickListener {
            // The link is read at tap time, so a later updateData changes where images that
            // already exist navigate to.
            val link = link
            if (link != null) {
              ProductLiteStatisticsUtils.applyRecommendCommonValues()
              // The parent's context is cast to Activity for navigation.
              navigateToUrl(link, parent.context as Activity)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
          }
        }.run {
          ProductLiteGalleryImageHolder(this)
        }
      }
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // The trailing slot has no resource, so getOrNull returns null and that holder is left
    // unbound.
    val res = resources.getOrNull(position) ?: return
    when(holder) {
      is ProductLiteGalleryVideoHolder -> {
        holder.bind(res, itemState, priceBarAbSwitch)
        // The play manager is attached again on each bind, once one has been set, so a recycled
        // card picks up the current one.
        playManager?.let { holder.bindPlayManager(it) }
      }
      is ProductLiteGalleryImageHolder -> {
        holder.bind(res)
      }
      is ProductLiteGalleryGotoHolder -> {}
    }
  }

  /**
   * Three resources give four items, with positions 0 to 2 for the resources and 3 for the last
   * slot. An empty list shows nothing, not even that slot.
   */
  override fun getItemCount() = if (resources.isEmpty()) {
    0
  } else {
    resources.size + 1
  }

  override fun getItemViewType(position: Int): Int {
    // Checked before the type lookup, so the final slot is TYPE_LAST even though it has no
    // resource.
    if (position == itemCount - 1) {
      return TYPE_LAST
    }
    return when(resources.getOrNull(position)?.type) {
      "video" -> TYPE_VIDEO
      else -> TYPE_IMAGE
    }
  }

  internal fun updateData(
    resources: List<ResourceForm>,
    itemState: ProductLiteListAdapter.ItemState,
    link: String?,
    priceBarAbSwitch: Boolean?
  ) {
    this.itemState = itemState
    this.link = link
    this.priceBarAbSwitch = priceBarAbSwitch
    this.resources.clear()
    this.resources.addAll(resources)
    notifyDataSetChanged()
  }

  /**
   * Takes effect on later binds only; cards that are already bound keep their previous manager
   * until they are bound again.
   */
  fun setPlayManager2(playManager: ProductLitePlayerManager) {
    this.playManager = playManager
  }
}
