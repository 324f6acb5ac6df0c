/*
 * Declares an empty RecyclerView holder that only keeps a card's item view.
 */
package com.heytap.store.business.component.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class AssistCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
}
