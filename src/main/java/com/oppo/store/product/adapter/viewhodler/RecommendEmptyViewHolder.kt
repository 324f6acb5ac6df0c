/*
 * Inflates the empty-recommendation layout as a RecyclerView row that binds no data.
 */
package com.oppo.store.product.adapter.viewhodler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oppo.store.product.R

class RecommendEmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun create(parent: ViewGroup): RecommendEmptyViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.product_empty_bottom_recommend,parent,false)
            return RecommendEmptyViewHolder(itemView)
        }
    }
}
