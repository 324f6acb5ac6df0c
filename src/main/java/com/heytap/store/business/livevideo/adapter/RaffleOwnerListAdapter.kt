/*
 * Shows raffle winners in a grid RecyclerView. Items with a non-empty awardName become full-width
 * title rows, and the rest become one-span owner cells with an avatar and a name. setData copies
 * the caller's list into the adapter's own list and refreshes the whole adapter. getItemViewType
 * reads that list, and both onCreateViewHolder and the lookup from createSpanSizeLookup follow its
 * choice. The lookup should be set on the same GridLayoutManager it is built from, because title
 * rows take that manager's spanCount.
 */
package com.heytap.store.business.livevideo.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.bean.RaffleOwnerItem
import com.heytap.store.platform.imageloader.ImageLoader

class RaffleOwnerListAdapter : RecyclerView.Adapter<BaseRViewHolder<RaffleOwnerItem>>() {
    private val items = mutableListOf<RaffleOwnerItem>()

    companion object {
        const val TYPE_TITLE = 0x1
        const val TYPE_OWNER_MSG = 0x2
    }


    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // A position outside the list falls back to the base adapter's view type, which matches
        // neither constant.
        val item = items.getOrNull(position) ?: return super.getItemViewType(position)
        // A null or empty awardName marks an owner cell, so awardName "" gives TYPE_OWNER_MSG.
        return if (item.awardName.isNullOrEmpty()) {
            TYPE_OWNER_MSG
        } else {
            TYPE_TITLE
        }
    }

    fun createSpanSizeLookup(gridLayoutManager: GridLayoutManager): GridLayoutManager.SpanSizeLookup {
        return object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // With spanCount 4, a title row takes all 4 spans and each owner cell takes 1, so
                // owners fill rows of four.
                return if (getItemViewType(position) == TYPE_TITLE) {
                    gridLayoutManager.spanCount
                } else {
                    1
                }
            }
        }
    }

    override fun onBindViewHolder(holder: BaseRViewHolder<RaffleOwnerItem>, position: Int) {
        val item = items.getOrNull(position) ?: return
        holder.bindData(item)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseRViewHolder<RaffleOwnerItem> {
        // Any type other than TYPE_TITLE, including the fallback type, gets an owner holder.
        return if (viewType == TYPE_TITLE) {
            RaffleOwnerTitleHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.pf_livevideo_raffle_award_title, parent, false)
            )
        } else {
            RaffleOwnerHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.pf_livevideo_raffle_award_owner_msg, parent, false)
            )
        }
    }


    fun setData(data: List<RaffleOwnerItem>) {
        // The identity check stops clear() from emptying the caller's list before addAll when the
        // adapter's own list is passed back in.
        if (data !== items) {
            items.clear()
            items.addAll(data)
        }
        // This refreshes every row whether or not the data changed.
        notifyDataSetChanged()
    }


    class RaffleOwnerTitleHolder(itemView: View) : BaseRViewHolder<RaffleOwnerItem>(itemView) {
        /**
         * The title text is set only when the whole item view is a TextView.
         */
        override fun bindData(data: RaffleOwnerItem?) {
            super.bindData(data)
            (itemView as? TextView)?.text = data?.awardName ?: ""
        }
    }

    class RaffleOwnerHolder(itemView: View) : BaseRViewHolder<RaffleOwnerItem>(itemView) {
        private val imageView: ImageView = itemView.findViewById(R.id.img)
        private val nameView: TextView = itemView.findViewById(R.id.tv_name)

        override fun bindData(data: RaffleOwnerItem?) {
            super.bindData(data)
            // A missing name is bound as an empty string, so a recycled cell does not keep the
            // previous row's name.
            val avatar = data?.avatar ?: ""
            ImageLoader.loadImage(avatar, imageView)
            nameView.text = data?.userName ?: ""
        }
    }

}
