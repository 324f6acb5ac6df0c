/*
 * Shows each card special detail as one pager page, with each page holding up to two business
 * details as an image plus a price view. getItemCount and onBindViewHolder work together for
 * wrapping: the extra last page binds detail 0 again. The caller sets cardSpecialInfo, and the
 * adapter reads it on every count and bind.
 */
package com.oppo.store.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oppo.store.entity.CardSpecialDetail
import com.oppo.store.entity.CardSpecialInfo
import com.oppo.store.home.R
import com.oppo.store.util.NullObjectUtil
import com.oppo.widget.LoadImageView
import com.oppo.widget.PriceTextView

class OneHalfCardContentPagerAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var cardSpecialInfo: CardSpecialInfo? = null


    override fun getItemCount(): Int {
        // With more than one page, an extra last page repeats the first one
        val size = cardSpecialInfo?.cardSpecialDetails?.size ?: 0
        // For example, 3 details give 4 pages, 1 detail gives 1 page and no details give 0 pages.
        return if (size > 1) {
            size + 1
        } else {
            size
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var position = position
        // itemCount is only 2 or more when there are at least two details, so only then is the
        // last position mapped back to 0 (with 3 details, position 3 binds detail 0).
        if (itemCount >= 2) {
            if (position == itemCount - 1) {
                position = 0
            }
        }
        val cardSpecialDetails = cardSpecialInfo?.cardSpecialDetails
        // Returns early unless hasItemAt reports an item at the mapped position, leaving the
        // holder's earlier content in place.
        if (!NullObjectUtil.hasItemAt(cardSpecialDetails, position)) {
            return
        }

        // onCreateViewHolder only creates this holder type, so the safe cast is expected to
        // succeed.
        val content = (holder as? OneHalfCardContentViewHolder)
        if (content != null) {
            content.bindDetail(cardSpecialInfo?.cardSpecialDetails?.get(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var view = LayoutInflater.from(parent.context)
            .inflate(R.layout.home_card_universal_page_content, parent, false)
        return OneHalfCardContentViewHolder(view)
    }

    class OneHalfCardContentViewHolder(item: View) :
        RecyclerView.ViewHolder(item) {
        private val firstImg by lazy { item.findViewById<LoadImageView>(R.id.first_img) }
        private val secondImg by lazy { item.findViewById<LoadImageView>(R.id.second_img) }
        private val firstPrice by lazy { item.findViewById<PriceTextView>(R.id.first_price) }
        private val secondPrice by lazy { item.findViewById<PriceTextView>(R.id.second_price) }
        /**
         * Runs before every bind so a recycled page never keeps the previous detail's images or
         * prices when the new detail has fewer than two entries.
         */
        private fun clearViews() {
            firstImg.setImageResource("")
            firstPrice.visibility = View.GONE
            secondImg.setImageResource("")
            secondPrice.visibility = View.GONE
        }

        fun bindDetail(item: CardSpecialDetail?) {
            clearViews()
            // On the repeated last page this tag holds the extra index, not 0.
            itemView.setTag(R.id.key_tag_position, position)
            item?.businessDetails?.getOrNull(0)?.let { businessDetail ->
                firstImg.setImageResource(businessDetail.url)
                // With empty text, the config carries price, originalPrice and the ¥ sign;
                // otherwise text takes the price slot and the other two are empty strings.
                var priceConfig = PriceTextView.Config(
                    "",
                    if (businessDetail.text.isEmpty()) businessDetail.price else businessDetail.text,
                    false,
                    "",
                    if (businessDetail.text.isEmpty()) businessDetail.originalPrice else "",
                    true,
                    if (businessDetail.text.isEmpty()) "\u00A5" else ""
                )
                firstPrice.applyConfig(priceConfig)
                firstPrice.visibility = View.VISIBLE
            }
            // Any business details after the second are never shown.
            item?.businessDetails?.getOrNull(1)?.let { businessDetail ->
                secondImg.setImageResource(businessDetail.url)
                var priceConfig = PriceTextView.Config(
                    "",
                    if (businessDetail.text.isEmpty()) businessDetail.price else businessDetail.text,
                    false,
                    "",
                    if (businessDetail.text.isEmpty()) businessDetail.originalPrice else "",
                    true, if (businessDetail.text.isEmpty()) "\u00A5" else ""
                )
                secondPrice.applyConfig(priceConfig)
                secondPrice.visibility = View.VISIBLE
            }
        }

    }
}
