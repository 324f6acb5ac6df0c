package com.heytap.store.homemodule.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.home.R
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.widget.MultiBlockCardView

/**
 * One card of the 836 multi-block floor, drawn by a [MultiBlockCardView]: cardType 2 is a live
 * card, 3 a seckill card with its count-down, anything else the goods card (label, name,
 * description, price and background). The adapter position is kept in the view's
 * pf_home_item_pos_key tag, which the adapter's click listener reads.
 */
class MultiTypeTwoCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Elapsed-realtime stamp of the request the data came from; the seckill count-down adds the
     * time passed since then to the server time. -1 (or any value not above 0) uses the server
     * time as it is.
     */
    private var itemSpacing: Long = -1L

    fun setItemSpacing(itemSpacing: Long) {
        this.itemSpacing = itemSpacing
    }

    fun bindData(data: HomeItemDetail) {
        itemView.setTag(R.id.pf_home_item_pos_key, bindingAdapterPosition)
        val cardView = itemView as? MultiBlockCardView ?: return
        when (data.cardType) {
            2 -> {
                bindBackground(cardView, data)
                cardView.setLiveContent(data)
            }
            3 -> {
                bindBackground(cardView, data)
                cardView.setSecKillData(data, itemSpacing)
            }
            else -> cardView.setData(data)
        }
    }

    private fun bindBackground(cardView: MultiBlockCardView, data: HomeItemDetail) {
        cardView.setBgColor(data.backgroundColor)
        // A JSON background takes precedence; the picture is its fallback.
        if (data.picJson.isNotEmpty()) {
            cardView.setBgLottie(data.picJson, data.pic)
        } else if (data.pic.isNotEmpty()) {
            cardView.setBgImg(data.pic)
        }
    }

    fun setOnclickListener(listener: View.OnClickListener) {
        itemView.setOnClickListener(listener)
    }
}
