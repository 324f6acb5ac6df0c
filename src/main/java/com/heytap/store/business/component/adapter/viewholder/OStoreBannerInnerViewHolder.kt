/*
 * Plain RecyclerView holder that wraps an item view with no binding.
 */
package com.heytap.store.business.component.adapter.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class OStoreBannerInnerViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)
