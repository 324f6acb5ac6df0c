/*
 * Plain holder that wraps one banner card view and adds no state.
 */
package com.oppo.store.home.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class HomeBannerInnerViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView)
