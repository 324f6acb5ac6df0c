/*
 * Pages through a card's special details, showing up to two business entries per page, each with
 * an image and a price. getItemCount adds one trailing item when there are several details, and
 * onBindViewHolder maps that last position back to index 0, so the final page repeats the first.
 * Each bind first clears both slots, so recycled views don't keep older images or prices.
 * cardSpecialInfo is assigned from outside the adapter.
 */
package com.heytap.store.homemodule.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.NullObjectUtil
import com.heytap.store.base.widget.view.LoadImageView
import com.heytap.store.base.widget.view.PriceTextView
import com.heytap.store.home.R
import com.heytap.store.homemodule.data.CardSpecialDetail
import com.heytap.store.homemodule.data.CardSpecialInfo
import com.heytap.store.homemodule.utils.bindBusinessPrice

class OneHalfCardContentPagerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var cardSpecialInfo: CardSpecialInfo? = null

    override fun getItemCount(): Int {
        val size = cardSpecialInfo?.cardSpecialDetails?.size ?: 0
        // With more than one page, one extra item is added that shows the first page again
        return if (size > 1) {
            size + 1
        } else {
            size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // For example, with three details itemCount is 4, so position 3 binds detail 0 while
        // positions 0 to 2 bind as they are; with one detail itemCount is 1 and nothing is
        // remapped.
        val realPos = if (itemCount >= 2 && position == itemCount - 1) {
            0
        } else {
            position
        }
        // If the helper reports realPos outside the list, the holder is left with whatever it
        // showed before.
        if (!NullObjectUtil.isIndexInOfBounds(cardSpecialInfo?.cardSpecialDetails, realPos)) {
            return
        }
        when (holder) {
            is OneHalfCardContentViewHolder -> {
                val specialDetail = cardSpecialInfo?.cardSpecialDetails?.get(realPos)
                holder.bindData(specialDetail)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view =
            inflater.inflate(R.layout.pf_home_card_universal_page_content, parent, false)
        return OneHalfCardContentViewHolder(view)
    }

    /**
     * The views are looked up lazily on first use, and reused for every later bind of this holder.
     */
    class OneHalfCardContentViewHolder(item: View) :
        RecyclerView.ViewHolder(item) {
        private val firstImg by lazy { item.findViewById<LoadImageView>(R.id.first_img) }
        private val secondImg by lazy { item.findViewById<LoadImageView>(R.id.second_img) }
        private val firstPrice by lazy { item.findViewById<PriceTextView>(R.id.first_price) }

        private fun resetViews() {
            firstImg.setImageResource("")
            firstPrice.visibility = View.GONE

            secondImg.setImageResource("")
            secondPrice.visibility = View.GONE
        }

        private val secondPrice by lazy { item.findViewById<PriceTextView>(R.id.second_price) }

        fun bindData(data: CardSpecialDetail?) {
            // Clearing first means a detail with only one entry, or none, leaves the unused slots
            // blank and their prices hidden.
            resetViews()
            itemView.setTag(R.id.pf_home_item_pos_key, this.position)
            // Only entries 0 and 1 are shown, and any later entries are ignored.
            data?.businessDetails?.getOrNull(0)?.let {
                firstImg.setImageResource(it.url)
                bindBusinessPrice(it, firstPrice)
                firstPrice.visibility = View.VISIBLE
            }
            data?.businessDetails?.getOrNull(1)?.let {
                secondImg.setImageResource(it.url)
                bindBusinessPrice(it, secondPrice)
                secondPrice.visibility = View.VISIBLE
            }
        }
    }
}
