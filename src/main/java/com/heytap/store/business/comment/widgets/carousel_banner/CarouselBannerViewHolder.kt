package com.heytap.store.business.comment.widgets.carousel_banner

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * carousel banner item ViewHolder
 */
class CarouselBannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
