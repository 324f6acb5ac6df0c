/*
 * Shows the suggestion list under the search box: plain word rows and product rows, capped at ten.
 * submitWordList stores the typed word and hands the list to ListAdapter. onBindViewHolder binds
 * each row with that word and logs an exposure. The shared onClick reads the clicked view's tag
 * and either reports a word pick to itemClickListener or opens a product link, so word must be set
 * before rows are bound or clicked.
 */
package com.heytap.store.product.search.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.product.R
import com.heytap.store.product.common.utils.buildPointsTextData
import com.heytap.store.product.common.utils.navigateToUrl
import com.heytap.store.product.search.SearchActivity
import com.heytap.store.product.search.data.SearchPreWordItemData
import com.heytap.store.product.search.utils.trackRelatedWordExposure
import com.heytap.store.product.search.utils.trackRelatedWordGoodsClick
import com.heytap.store.product.search.utils.trackRelatedWordGoodsExposure
import com.heytap.store.product.search.viewHolder.MaxAttentionViewHolder
import com.heytap.store.product.search.viewHolder.PreWordViewHolder
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import kotlin.math.min

class PreWordAdapter : ListAdapter<SearchPreWordItemData, RecyclerView.ViewHolder>(diffCallback()),
        View.OnClickListener {

    var word: String = ""

    /**
     * Called with the row data and its index when a word row is clicked; while null, word clicks
     * do nothing.
     */
    var itemClickListener: ((data: SearchPreWordItemData, index: Int) -> Unit)? = null

    fun submitWordList(word: String, list: List<SearchPreWordItemData>?) {
        this.word = word
        submitList(list)
        // Forces every visible row to rebind, so rows that DiffUtil treats as unchanged still pick
        // up the new word.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // 超过10个不展示
        return min(currentList.size, 10)
    }

    /**
     * Type 1 is a product row (goods present) and type 0 is a word row; a position past the end of
     * the list falls back to 0.
     */
    override fun getItemViewType(position: Int): Int =
            if (currentList.getOrNull(position)?.goods != null) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            LayoutInflater.from(parent.context)
                    .inflate(R.layout.pf_product_search_max_attention_item_layout, parent, false)
                    .apply {
                        setOnClickListener(this@PreWordAdapter)
                    }.let { MaxAttentionViewHolder(it) }
        } else {
            LayoutInflater.from(parent.context)
                    .inflate(R.layout.pf_product_search_pre_word_item_layout, parent, false)
                    .apply {
                        background = ContextCompat.getDrawable(context, com.support.appcompat.R.drawable.coui_list_selector_background)
                        background = ContextCompat.getDrawable(context, com.support.appcompat.R.drawable.coui_list_selector_background)
                        setOnClickListener(this@PreWordAdapter)
                    }.let { PreWordViewHolder(it) }
        }
    }

    /**
     * Each holder type gets its matching bind and exposure call; exposure uses the bound position,
     * so with a 14-item list only positions 0 to 9 are ever logged.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        currentList.getOrNull(position)?.apply {
            if (holder is PreWordViewHolder) {
                holder.bind(this, word)
                trackRelatedWordExposure(preWord ?: "", word, position)
            }
            if (holder is MaxAttentionViewHolder) {
                holder.bind(this)
                val priceInfo =
                        buildPointsTextData(goods?.goodsActivityInfoDTOList)
                trackRelatedWordGoodsExposure(goods?.skuId?.toString() ?: "", goods?.title ?: "", word, priceInfo?.text ?: "", position)
            }
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        (v.tag as? Pair<*, *>)?.apply {
            val data = first as? SearchPreWordItemData
            val index = second as? Int ?: 0
            // A non-empty preWord wins over goods, so a row with both only reports the word; a row
            // with neither a word nor a product link does nothing.
            if (data?.preWord.isNullOrEmpty().not()) {
                itemClickListener?.invoke(data!!, index)
            } else {
                data?.goods?.apply {
                    if (link.isNullOrEmpty().not()) {
                        val priceInfo =
                                buildPointsTextData(goodsActivityInfoDTOList)
                        trackRelatedWordGoodsClick(skuId?.toString() ?: "", title ?: "", word, priceInfo?.text ?: "", index)
                        // Opens the product link, then tells the hosting SearchActivity that a
                        // goods link was opened, if the context is one.
                        link?.navigateToUrl(v.context)
                        (v.context as? SearchActivity)?.onGoodsLinkOpened()
                    }
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}

/**
 * A row stands for the same item when it has the same word, or the same product (sku); rows are
 * rebound on every new list anyway (see submitWordList).
 */
private fun diffCallback(): DiffUtil.ItemCallback<SearchPreWordItemData> =
        object : DiffUtil.ItemCallback<SearchPreWordItemData>() {
            override fun areItemsTheSame(oldItem: SearchPreWordItemData, newItem: SearchPreWordItemData): Boolean =
                    oldItem.preWord == newItem.preWord && oldItem.goods?.skuId == newItem.goods?.skuId

            override fun areContentsTheSame(oldItem: SearchPreWordItemData, newItem: SearchPreWordItemData): Boolean =
                    areItemsTheSame(oldItem, newItem) && oldItem.first == newItem.first && oldItem.end == newItem.end
        }
